/*
 * Displays the user agreement: the text file agree.txt is read from assets, its lines are joined,
 * and the result is rendered as HTML in a TextView. The back button, the back key and a completed
 * swipe all close the screen; the first two also play a slide-right exit animation.
 */
package com.zenveria.xiaowei;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AggreeActivity extends OtherBaseActivity {

	private TextView aggree_back;
	private SildingFinishLayout aggree_all;
	private TextView aggree_show;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉头部标题栏
		setContentView(R.layout.activity_aggree);
		initView();
	}
	
	private void initView(){

		aggree_back =(TextView)findViewById(R.id.aggree_back);

		aggree_all = (SildingFinishLayout)findViewById(R.id.aggree_all);
		aggree_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			@Override
			public void onSildingFinish() {
				// A finished swipe closes the screen without an extra exit animation.
				AggreeActivity.this.finish();
			}
		});
		aggree_all.setTouchView(aggree_all);
		
		aggree_show = (TextView)findViewById(R.id.aggree_show);
		aggree_show.setText(Html.fromHtml(readAgreement()));
		aggree_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AggreeActivity.this.finish();
				// No enter animation for the screen underneath; this one slides out to the right.
				AggreeActivity.this.overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}
	
	/**
	 * 读取文件内容
	 * @return 文件内容
	 */
	private String readAgreement(){
		// Stays empty if the asset cannot be opened; a read failure returns whatever lines were
		// already read.
		String result = "";
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("agree.txt"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			// readLine strips line endings, so lines join with no separator and any line breaks
			// must come from HTML tags in the file.
			while ((line = bufReader.readLine()) != null)
				result += line;
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println(result);
		return result;
	}
	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
}
