/*
 * General helpers: dealNum puts thousands commas into the whole part of a decimal string, and
 * makeSure shows a modal prompt asking whether to log in again. The dialog and its activity live
 * in static fields that the button handlers read at click time, so each makeSure call changes what
 * buttons on earlier dialogs act on.
 */
package com.zenveria.xiaowei.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenveria.xiaowei.LoginActivity;
import com.zenveria.xiaowei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 常规的工具类
 */
public class XiaoWeiUtils {

	private static Activity maty;
	private static Dialog makeSureDialog;

	/**
	 * 返回每三位使用逗号分隔的数字 加分隔逗号
	 */
	public static String dealNum(String data) {
		String result = "";
		if (data.contains(".")) {
			// The dot is swapped for @ because split takes a regex, where a bare dot would match
			// every character.
			String[] dastrs = data.replace('.', '@').split("@");
			int length = dastrs[0].length();
			int start = length - 3;
			List<String> reDatas = new ArrayList<String>();
			// The whole part is cut into three-digit pieces from the right, and each piece goes to
			// the front. For 1234.5 the loop takes 234, the length drops to 1, and the step below
			// adds 1, giving 1,234.5.
			while (start >= 0) {
				reDatas.add(0, dastrs[0].substring(start, length));
				length = length - 3;// 剩下的数
				start = length - 3;// 计算div 3
			}
			if(start<0 && length>=0){
				reDatas.add(0,dastrs[0].substring(0, length));
			}

			for (int i = 0; i < reDatas.size(); i++) {
				result+=reDatas.get(i)+",";
			}
			result=result.substring(0, result.length()-1)+"."+dastrs[1];
		} else {
			result=data;
		}
		// When the whole part's length is a multiple of three, the leftover piece is empty. For
		// 123456.78 the pieces are empty, 123 and 456, which gives ,123,456.78, so the leading
		// comma is removed here.
		if(result.indexOf(",")==0){//第一个是逗号
			result=result.substring(1,result.length());
		}
		return result;
	}

	/**
	 * 弹出提示框
	 * @param aty
	 */
	public static void makeSure(Activity aty){
		maty=aty;
		makeSureDialog = new AlertDialog.Builder(aty).create();
		View view = LayoutInflater.from(aty).inflate(R.layout.netdialog, null);
		((TextView)view.findViewById(R.id.netdialog_tv)).setText("账号在其他设备登陆，是否重新登陆？");
		TextView netdialog_cancle=(TextView) view.findViewById(R.id.netdialog_cancle);
		TextView netdialog_ok=(TextView) view.findViewById(R.id.netdialog_ok);
		netdialog_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();
			}
		});
		netdialog_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				makeSureDialog.dismiss();
				Intent intent=new Intent(maty, LoginActivity.class);
				intent.putExtra("whichAty", "guoqi");
				maty.overridePendingTransition(R.anim.base_slide_right_in, 0);
				maty.startActivity(intent);
			}
		});
		makeSureDialog.setCanceledOnTouchOutside(false);
		makeSureDialog.show();
		makeSureDialog.setContentView(view);
	}
}
