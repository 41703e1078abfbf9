/*
 * Shows one financial record that the list screen passes in as a Serializable "data" extra,
 * filling seven text fields from it. The amount line is signed and coloured by typeID: 0 gives a
 * green "+" amount and 1 a red "-" amount. A swipe on the layout or a tap on the back image closes
 * the screen.
 */
package com.zenveria.xiaowei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.bean.FinancialbBean;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

public class FinancialRecodeDetailActivity extends OtherBaseActivity {

	private Intent intent;
	private TextView finandetail_type, finandetail_inout, finandetail_dongjie,
			finandetail_daishou, finandetail_yue, finandetail_time,
			finandetail_beizhu;
	private SildingFinishLayout finandetail_all;
	private ImageView finandetail_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_finan_recode_detail);

		initView();
		
	}

	private void initView() {
		intent = getIntent();
		// The extra must be present, since bean is dereferenced below without a check.
		FinancialbBean bean=(FinancialbBean) intent.getSerializableExtra("data");
		
		finandetail_all=(SildingFinishLayout) findViewById(R.id.finandetail_all);
		finandetail_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
			
			@Override
			public void onSildingFinish() {
				   FinancialRecodeDetailActivity.this.finish(); 

			}
		});
		finandetail_all.setTouchView(finandetail_all);
		
		finandetail_type=(TextView) findViewById(R.id.finandetail_type);
		finandetail_inout=(TextView) findViewById(R.id.finandetail_inout);
		finandetail_dongjie=(TextView) findViewById(R.id.finandetail_dongjie);
		finandetail_daishou=(TextView) findViewById(R.id.finandetail_daishou);
		finandetail_yue=(TextView) findViewById(R.id.finandetail_yue);
		finandetail_time=(TextView) findViewById(R.id.finandetail_time);
		finandetail_beizhu=(TextView) findViewById(R.id.finandetail_beizhu);
		finandetail_type.setText(bean.getType());
		// For example, much "100" with typeID 0 shows "+100". Any other typeID leaves the text and
		// colour as the layout defines them.
		if(bean.getTypeID()==0){
			finandetail_inout.setText("+"+bean.getMuch());
			finandetail_inout.setTextColor(getResources().getColor(R.color.green));
		}else if(bean.getTypeID()==1){
			finandetail_inout.setText("-"+bean.getMuch());
			finandetail_inout.setTextColor(getResources().getColor(R.color.red));
		}
		finandetail_dongjie.setText(bean.getBlocking());
		finandetail_daishou.setText(bean.getCollection());
		finandetail_yue.setText(bean.getNum());
		finandetail_time.setText(bean.getDate());
		finandetail_beizhu.setText(bean.getRemark());
		finandetail_back=(ImageView) findViewById(R.id.finandetail_back);
		finandetail_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike the list screen, no slide-out animation is applied when closing.
				finish();
				
			}
		});
	}

}
