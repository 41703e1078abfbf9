/*
 * Runs the real-name verification screen, which gathers a name, an ID number and photos of the
 * front and back of an ID card, then uploads them. The name and number are read from shared
 * Constant fields and shown here. They are refreshed on resume and when a broadcast arrives.
 * Photos come from the camera or the gallery through a bottom popup and are saved as JPEGs under
 * the app's files directory, with their paths also kept in Constant. Submitting needs all four
 * Constant values: it re-reads both photos downsampled, Base64-encodes them, posts them with the
 * token and acts on the server's state code.
 */
package com.zenveria.xiaowei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.net.AsyncHttpClient;
import com.zenveria.net.JsonHttpResponseHandler;
import com.zenveria.net.RequestParams;
import com.zenveria.utils.LogMessage;
import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.custom.SildingFinishLayout;
import com.zenveria.xiaowei.utils.XiaoWeiImageUtils;
import com.zenveria.xiaowei.utils.XiaoWeiRequestParams;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameActivity extends OtherBaseActivity implements
		OnClickListener {

	private TextView realname_back;
	private RelativeLayout realname_name, realname_card, realname_pic1,realname_pic2;
	private TextView realname_commit, realname_name_show, realname_idnum;
	private SildingFinishLayout realname_all;
	private ImageView realname_pic1show ,realname_pic2show;
	/**
	 * Which side the next photo is for: 1 saves to the front file and Constant.fileNamefont, 2 to
	 * the back file and Constant.fileNamebe. It is set just before the popup opens.
	 */
	private int idCard = 1;
	private PopupWindow pop;
	/**
	 * Set together with idCard. After a photo is saved, 1 reveals the first preview and any other
	 * value reveals the second.
	 */
	private int whichPop = 1;
	/**
	 * Shared static flags that other classes can reach through the class name.
	 */
	public static boolean headPic = false;
	public static boolean fontPic = false;
	/**
	 * Progress dialog, created when the first upload starts and shown again on later ones.
	 */
	private Dialog dialog;
	/**
	 * Registered in initView and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	RealNameBroadCast broadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform rejects it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_realname);
		initView();

	}

	private void initView() {
		IntentFilter filter = new IntentFilter();
		// When this action is broadcast, the receiver re-reads the name and ID rows even while the
		// screen is not in the foreground.
		filter.addAction("com.zenveria.realnamebroad");

		broadCast = new RealNameBroadCast();
		registerReceiver(broadCast, filter);

		realname_back = (TextView) findViewById(R.id.realname_back);
		realname_name = (RelativeLayout) findViewById(R.id.realname_name);
		realname_card = (RelativeLayout) findViewById(R.id.realname_card);
		realname_pic1 = (RelativeLayout) findViewById(R.id.realname_pic1);
		realname_pic2 = (RelativeLayout) findViewById(R.id.realname_pic2);
		realname_pic1show = (ImageView) findViewById(R.id.realname_pic1show);
		realname_pic2show = (ImageView) findViewById(R.id.realname_pic2show);
		realname_commit = (TextView) findViewById(R.id.realname_commit);
		realname_name_show = (TextView) findViewById(R.id.realname_name_show);
		realname_idnum = (TextView) findViewById(R.id.realname_idnum);
		realname_all = (SildingFinishLayout) findViewById(R.id.realname_all);
		realname_all
				.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
					@Override
					public void onSildingFinish() {
						RealNameActivity.this.finish();
					}
				});
		// The layout finishes the activity when it is slid away, the same as the back button.
		realname_all.setTouchView(realname_all);

		realname_back.setOnClickListener(this);
		realname_name.setOnClickListener(this);
		realname_card.setOnClickListener(this);
		realname_pic1.setOnClickListener(this);
		realname_pic2.setOnClickListener(this);
		realname_commit.setOnClickListener(this);

		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the shared values every time the screen returns to the foreground, so edits
		// made while it was paused appear. An empty string hides the row instead of showing blank
		// text.
		if (!Constant.realname.equals("")) {
			realname_name_show.setVisibility(View.VISIBLE);
			realname_name_show.setText(Constant.realname);
		} else {
			realname_name_show.setVisibility(View.GONE);
		}
		if (!Constant.IDNum.equals("")) {
			realname_idnum.setVisibility(View.VISIBLE);
			realname_idnum.setText(Constant.IDNum);
		} else {
			realname_idnum.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.realname_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.realname_commit:
			// All four shared values must be non-empty: name, ID number and both photo paths. A
			// photo path is only set once a picture has been saved in onActivityResult.
			if("".equals(Constant.realname)||"".equals(Constant.IDNum)||"".equals(Constant.fileNamefont)||"".equals(Constant.fileNamebe)){
				MyToast.show(AccountGroupActivity.accountGroup, "请完善信息", Toast.LENGTH_SHORT);
				realname_commit.setEnabled(true);
			}else{
				MyToast.show(AccountGroupActivity.accountGroup, "提交", Toast.LENGTH_SHORT);
				sendRealnameToServer(Constant.fileNamefont, Constant.fileNamebe);
				// Disabling the button stops a second tap from posting twice while the request is
				// in flight.
				realname_commit.setEnabled(false);
			}
			break;
		case R.id.realname_name:
			Intent intent = new Intent(this, WriteNameActivity.class);
			// The same screen opens for both fields. Only the "nameornum" extra differs: "name"
			// here and "num" below.
			intent.putExtra("nameornum", "name");
			startActivity(intent);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.realname_card:
			Intent intentNum = new Intent(this, WriteNameActivity.class);
            intentNum.putExtra("nameornum", "num");
            startActivity(intentNum);
			overridePendingTransition(R.anim.base_slide_right_in, 0);
			break;
		case R.id.realname_pic1:
			// The popup is built on the first photo tap, so pop is non-null from here on.
			if (pop == null) {
				showPOP();
			}
			// Tapping a photo row while the popup is open only closes it. Otherwise the chosen
			// side is recorded before the popup shows, so the result handler knows which file to
			// write.
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				idCard = 0x01;
				whichPop = 0x01;
				pop.showAtLocation(realname_all, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.realname_pic2:
			if (pop == null) {
				showPOP();
			}
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				idCard = 0x02;
				whichPop = 0x02;
				pop.showAtLocation(realname_all, Gravity.BOTTOM, 0, 0);
			}
			break;
		default:
			break;
		}

	}

	private void showPOP() {
		View popView = LayoutInflater.from(this).inflate(R.layout.pop_idpic,
				null);
		TextView idpid_xc = (TextView) popView.findViewById(R.id.idpid_xc);
		TextView idpid_pic = (TextView) popView.findViewById(R.id.idpid_pic);
		TextView idpid_cancle = (TextView) popView
				.findViewById(R.id.idpid_cancle);
		idpid_xc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent picture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Request code 0x04 must match the gallery branch in onActivityResult.
				startActivityForResult(picture, 0x04);
				pop.dismiss();
			}
		});
		idpid_pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 0x03 must match the camera branch in onActivityResult.
				startActivityForResult(cameraIntent, 0x3);
				pop.dismiss();
			}
		});
		idpid_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		pop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		pop.setAnimationStyle(R.anim.popidpicanim);
		// Focusable, a background drawable and outside-touchable together let a tap outside the
		// popup dismiss it.
		pop.setFocusable(true);
		pop.setAnimationStyle(R.anim.popanim);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled camera or gallery pick leaves the files, paths and previews unchanged.
		if (resultCode == RESULT_OK) {
			String sdStatus = Environment.getExternalStorageState();
			// If external storage is not mounted, the result is dropped after logging, whichever
			// request it came from.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
				Log.v("TestFile", "SD card is not avaiable/writeable right now.");
			} else if (requestCode == 0x03) { // 　拍照
				// No output URI was passed to the camera, so the picture arrives as the small
				// bitmap in the "data" extra.
				final Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				FileOutputStream fos = null;
				String path = getFilesDir()
						.toString();
				// mkdirs makes sure the folder exists; if it is already there, nothing changes.
				File file = new File(path + "/xiaowei/");
				file.mkdirs();
				try {
					// Example: tapping the second row sets idCard to 2, so the image goes to
					// behind.jpg and its path to Constant.fileNamebe. The file names are fixed, so
					// a retake overwrites the earlier photo for that side.
					if (idCard == 0x01) {
						Constant.fileNamefont = path + "/xiaowei/font.jpg";
						fos = new FileOutputStream(
								new File(Constant.fileNamefont));
						realname_pic1show
								.setBackgroundResource(R.drawable.makesuer);
					} else if(idCard == 0x02){
						Constant.fileNamebe = path + "/xiaowei/behind.jpg";
						fos = new FileOutputStream(new File(Constant.fileNamebe));
						realname_pic2show
						.setBackgroundResource(R.drawable.makesuer);
					}
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (FileNotFoundException e) {
					e.printStackTrace();

				} finally {
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(whichPop == 0x01){
					realname_pic1show.setVisibility(View.VISIBLE);
				}else{
					realname_pic2show.setVisibility(View.VISIBLE);
				}
			} else if (requestCode == 0x04) {

				Uri selectedImage = data.getData();
				// Asks the provider for the DATA column to get a file path for the picked image,
				// which is then decoded straight from disk.
				String[] filePathColumns = { MediaStore.Images.Media.DATA };
				Cursor c = getContentResolver().query(selectedImage,
						filePathColumns, null, null, null);
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String picturePath = c.getString(columnIndex);
				c.close();
				Bitmap rawBitmap1 = BitmapFactory.decodeFile(picturePath, null);
				if (rawBitmap1 == null) { // 没有本地路径时从内容提供者读取
					rawBitmap1 = XiaoWeiImageUtils.decodeFromProvider(this, selectedImage);
				}
				FileOutputStream fos = null;
				String path = getFilesDir()
						.toString();
				File file = new File(path + "/xiaowei/");
				file.mkdirs();
				try {
					if (idCard == 0x01) {

						// The gallery branch saves the same way as the camera branch, with the
						// same fixed files and the same idCard choice.
						LogMessage.i("realname", idCard+"");
						Constant.fileNamefont = path + "/xiaowei/font.jpg";
						fos = new FileOutputStream(
								new File(Constant.fileNamefont));
						realname_pic1show
						.setBackgroundResource(R.drawable.makesuer);
					} else if(idCard == 0x02){
						LogMessage.i("realname", idCard+"");
						Constant.fileNamebe = path + "/xiaowei/behind.jpg";
						fos = new FileOutputStream(new File(Constant.fileNamebe));
						realname_pic2show
						.setBackgroundResource(R.drawable.makesuer);
					}
					rawBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fos);

				} catch (FileNotFoundException e) {
					e.printStackTrace();

				} finally {
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(whichPop == 0x01){
					realname_pic1show.setVisibility(View.VISIBLE);
				}else{
					realname_pic2show.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void initDialog() {
		dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setContentView(R.layout.dialog_layout);

	}

	/**
	 * Both images are read back from disk through imgBase64, so the bytes uploaded are the
	 * downsampled re-encoding, not the saved files themselves.
	 */
	private void sendRealnameToServer(String fileName, String backFileName) {
		String foreImage = imgBase64(fileName);
		String backImage = imgBase64(backFileName);
		// Parameters are passed as alternating key and value. The name is Base64-encoded using the
		// platform's default charset, while the ID number is sent as plain text.
		RequestParams rp = XiaoWeiRequestParams.getRequestParams("token",
				Constant.token, "realName",
				Base64.encodeToString(Constant.realname.getBytes(), Base64.DEFAULT),
				"ID", Constant.IDNum, "foreImage", foreImage,
				"backImage", backImage);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post("https://www.server.example/data/rzpost.php", rp, new JsonHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (dialog == null) {
					initDialog();
				} else if (!dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);

				try {
					// The result code is nested under "data". A missing key raises JSONException,
					// which is only printed.
					int state = response.getJSONObject("data").getInt("state");
					if (state == 0) { //提交成功
						Toast.makeText(
								AccountGroupActivity.accountGroup,
								"恭喜您提交成功，等待审核",
								Toast.LENGTH_SHORT).show();
						// On success, the shared profile bean is updated locally with the
						// submitted name and ID and a state of 0.
						Constant.centerBean.setRealName(Constant.realname);
						Constant.centerBean.setID(Constant.IDNum);
						Constant.centerBean.setRealNameState(0);
						// Deleting the saved photos and clearing their paths means the commit
						// check will demand new pictures next time this screen is used.
						new File(Constant.fileNamefont).delete();
						new File(Constant.fileNamebe).delete();
						Constant.fileNamefont = "";
						Constant.fileNamebe = "";
						Intent intent = new Intent(RealNameActivity.this,ShowNameActivity.class);
						startActivity(intent);
						finish();
						dialog.dismiss();
						
					}else if(state == -1){
						// A state of -1 is handed to XiaoWeiUtils.makeSure with this activity.
						XiaoWeiUtils.makeSure(RealNameActivity.this);
					} else {
						Toast.makeText(
								RealNameActivity.this, "提交失败请稍候再试",
								Toast.LENGTH_SHORT).show();
						realname_commit.setEnabled(true);
						dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
				realname_commit.setEnabled(true);
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(RealNameActivity.this, "提交失败请稍候再试",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				realname_commit.setEnabled(true);
			}
		});
	}
	/**
	 * Downsamples the file through dealWithImg, re-encodes it as JPEG at quality 100 and returns
	 * Base64 text. Base64.DEFAULT inserts line breaks. Any exception along the way returns null
	 * instead of text.
	 */
	private String imgBase64(String imgPath){
		Bitmap rawBitmap1 = dealWithImg(imgPath);
		ByteArrayOutputStream out = null;
	    try {  
	    	out = new ByteArrayOutputStream();
	    	rawBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
	    	out.flush();
	    	out.close();
	    	return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	    } catch (Exception e) {  
	    	return null;
	    }finally{
	    	try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	    }
		
	}
	
	/**
	 * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
	 * outHeight without allocating pixels. The second pass decodes for real with a sample size
	 * taken from the width.
	 */
	private Bitmap dealWithImg(String fileName){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fileName, newOpts);
		newOpts.inJustDecodeBounds = false;
		int outWidth = newOpts.outWidth;
		int outHeight = newOpts.outHeight;

		float ww = 800f;
		// Integer division against 800: a 2400-pixel-wide image gives 3, while a 600-pixel-wide
		// image gives 0, which the check below raises to 1, meaning no downsampling.
		int be = (int) (newOpts.outWidth / ww);
		if (be <= 0) {
		be = 1;
		}
		newOpts.inSampleSize = be;
		return BitmapFactory.decodeFile(fileName,
		newOpts);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initView.
		unregisterReceiver(broadCast);
	}

	/**
	 * Applies the same visibility rules as onResume when the registered action arrives, so the two
	 * must be kept in step.
	 */
	class RealNameBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!Constant.realname.equals("")) {
				realname_name_show.setVisibility(View.VISIBLE);
				realname_name_show.setText(Constant.realname);
			} else {
				realname_name_show.setVisibility(View.GONE);
			}
			if (!Constant.IDNum.equals("")) {
				realname_idnum.setVisibility(View.VISIBLE);
				realname_idnum.setText(Constant.IDNum);
			} else {
				realname_idnum.setVisibility(View.GONE);
			}
		}

	}
}
