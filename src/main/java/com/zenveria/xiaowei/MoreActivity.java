/*
 * Shows the installed app version, tells whether a newer one is available, and links to the about
 * and agreement screens. getVersion compares the installed versionName, with "V" in front, against
 * Constant.homeBean.getVN() and stores the result in isHaveNewVersion. onClick reads that flag to
 * choose between a toast and opening Constant.homeBean.getVNLink() in a viewer. When
 * Constant.homeBean is null the status text stays unchanged, and the update row always reports the
 * current version.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenveria.xiaowei.base.BaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.MyToast;
import com.zenveria.xiaowei.utils.TabAnimCommon;

public class MoreActivity extends BaseActivity implements OnClickListener {
	private TextView version;
	private RelativeLayout versionUpdate;
	private RelativeLayout company;
	private RelativeLayout aggreement;
	private Intent intent;
	private TextView lastVersion;
	private String versioncode;
	/**
	 * Set only by getVersion, once per creation, so it reflects Constant.homeBean as it was when
	 * the screen opened.
	 */
	private boolean isHaveNewVersion = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		initView();
	}

	private void initView() {
		version = (TextView) findViewById(R.id.more_version_now);
		versionUpdate = (RelativeLayout) findViewById(R.id.more_version_ll);
		lastVersion = (TextView) findViewById(R.id.more_version_tv);
		company = (RelativeLayout) findViewById(R.id.more_company);
		aggreement = (RelativeLayout) findViewById(R.id.more_aggree);

		versionUpdate.setOnClickListener(this);
		company.setOnClickListener(this);
		aggreement.setOnClickListener(this);
		getVersion();
	}

	private void getVersion() {
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versioncode = info.versionName;
			version.setText("小微金融V" + versioncode);
			if (Constant.homeBean != null) {
				// The match must be exact: versionName "2.1" matches only when getVN() returns
				// "V2.1", and any other string, such as "2.1" or "V2.1.0", counts as a newer
				// version.
				if (Constant.homeBean.getVN().equals("V" + versioncode)) {// 最新版本
					lastVersion.setText("已经是最新版本");
					isHaveNewVersion = false;
				} else {// 非最新版本
					lastVersion.setText("发现最新版本点击更新");
					lastVersion.setTextColor(getResources().getColor(
							R.color.red));
					isHaveNewVersion = true;
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_version_ll:
			// The null check on homeBean is repeated here, because isHaveNewVersion stays false
			// when getVersion skipped the comparison.
			if (isHaveNewVersion == false || Constant.homeBean == null) {
				MyToast.show(MoreActivity.this, "已经是最新版本", Toast.LENGTH_SHORT);
				return;
			} else {
				// An empty link does nothing, so the update row gives no feedback in that case.
				if(!"".equals(Constant.homeBean.getVNLink())){
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(Constant.homeBean.getVNLink());
					intent.setData(uri);
					startActivity(intent);
				}
				// Both branches leave the switch, the first by return and the second by this
				// break, so control never falls through into the more_company case.
				break;
			}
		case R.id.more_company:
			// The intent field is reused and replaced on each click.
			intent = new Intent(this, AboutActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			startActivity(intent);
			break;
		case R.id.more_aggree:
			intent = new Intent(this, AggreeActivity.class);
			TabAnimCommon.set(R.anim.base_slide_right_in,
					R.anim.base_slide_left_out);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
