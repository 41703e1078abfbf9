/*
 * Shows one of three information pages about credit products on a single screen: application
 * conditions, application steps or repayment terms. The page and the product are chosen by the
 * static fields Constant.whichTab and Constant.whichCredit, which must be set before this activity
 * starts. Each text is an HTML string, turned into styled text by Html.fromHtml and placed in one
 * TextView. The screen closes by a swipe on its SildingFinishLayout, by the back label or by the
 * system back key; only the last two play the slide-right exit animation.
 */
package com.zenveria.xiaowei;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenveria.xiaowei.base.OtherBaseActivity;
import com.zenveria.xiaowei.constant.Constant;
import com.zenveria.xiaowei.custom.SildingFinishLayout;

public class CreditonditionActivity extends OtherBaseActivity {

	/**
	 * condition_title_text and condition_msg are filled by the switch in initView, and
	 * condition_back is wired after it.
	 */
	private TextView	condition_back, condition_title_text, condition_msg;

	private SildingFinishLayout	cindition_all;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws when
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_creditcondition);
		initView();
	}

	/**
	 * Builds the text for every product and page, though only one is shown, then picks one by the
	 * two Constant fields.
	 */
	private void initView() {
		// The br tags become line breaks once Html.fromHtml parses the string, and the two breaks
		// at the end leave space below the last item.
		String haveCar = "<p>\t\t以车子作为抵押物，用于各种消费、资金周转和经营性用途，向“示例信贷”公司申请贷款。借款后车子可正常使用（当天放款）<br/>"
				+ "\t\t申请资料：<br/>"
				+ "\t\t1.身份证<br/>"
				+ "\t\t2.车辆行驶证<br/>"
				+ "\t\t3.机动车辆登记证<br/>"
				+ "\t\t4.保险单<br/>"
				+ "\t\t5.购车发票<br/><br/></p>";
		
		String buyCar = "<p>\t\t适合想买车但资金不足以全额支付车款的人群。<br/>"
				+ "\t\t申请资料：<br/>"
				+ "\t\t1.身份证、户口本、居住证<br/>"
				+ "\t\t2.婚姻证明<br/>"
				+ "\t\t3.工作收入证明<br/>"
				+ "\t\t4.近半年银行流水清单<br/>"
				+ "\t\t5.其它资产证明<br/><br/></p>";
		
		
		String haveHouse = "<p>\t\t以房产作为抵押物，用于各种消费、资金周转和经营性用途，通过委托我们“示例信贷”公司向银行申请的房产抵押贷款担保或者直接抵押给我们公司。抵押后房产仍然可以正常使用或出租（向银行申请后可提前用款）<br/>"
				+ "\t\t申请资料：<br/>"
				+ "\t\t1.身份证、户口本<br/>"
				+ "\t\t2.婚姻证明<br/>"
				+ "\t\t3.工作收入证明<br/>"
				+ "\t\t4.近半年银行流水清单<br/>"
				+ "\t\t5.房产证（其它资产证明）<br/>"
				+ "\t\t6.贷款用途<br/><br/></p>";

		
		String shopHouse = "<p>\t\t以按揭中的房产作为抵押物，用于各种消费、资金周转和经营性用途，通过委托我们“示例信贷”公司向银行申请的房产抵押贷款担保。抵押后房产仍然可以正常使用或出租。<br/>"
				+ "\t\t申请资料：<br/>"
				+ "\t\t1.身份证、户口本<br/>"
				+ "\t\t2.婚姻证明<br/>"
				+ "\t\t3.工作收入证明<br/>"
				+ "\t\t4.近半年银行流水清单<br/>"
				+ "\t\t5.房产抵押借款合同<br/>"
				+ "\t\t6.房产证（其它资产证明）<br/>"
				+ "\t\t7.贷款用途<br/><br/></p>"; 

		
		String personCredit = "<p>\t\t只要您在中国人民银行的征信良好，银行代发工资4000元的月收入或有房产、车辆月供半年以上，并有半年或以上的固定工作收入，即可申请“示例信贷”的信用无抵押贷款，用作消费、购车或装修等用途。<br/>"
				+ "\t\t申请资料：<br/>"
				+ "\t\t1.身份证<br/>"
				+ "\t\t2.工作收入证明<br/>"
				+ "\t\t3.近半年银行流水清单<br/>"
				+ "\t\t4.住址证明<br/>"
				+ "\t\t5.其它资产证明<br/><br/></p>";

		
		String companyCredit = "<p>\t\t是以中小企业、微型企业以及私营业主为服务对象，通过委托我们公司向银行申请贷款，帮助借款人快速融到资金，解决企业经营资金周转难题。<br/>"
				+ "\t\t申请资料：<br/>"
				+ "\t\t1.身份证<br/>"
				+ "\t\t2.营业执照、税务登记证等<br/>"
				+ "\t\t3.办公场地租赁合同及交租单据<br/>"
				+ "\t\t4.资产证明（房产、车辆、机器设备）、<br/>"
				+ "\t\t5.其它<br/><br/></p>";
		

		// Process texts are used when whichTab is 2. The house and mortgaged-house texts are
		// identical, and so are the personal and company ones.
		String haveCarProcess = "<p>\t\t1.在线提交申请<br/>"
				+ "\t\t2.示例信贷平台初步审核<br/>"
				+ "\t\t3.车辆评估询价和查个人信用情况<br/>"
				+ "\t\t4.定制最佳办理方案和报价（收集资料）<br/>"
				+ "\t\t5.风控审核（确定额度）<br/>"
				+ "\t\t6.办理抵押手续（放款）<br/><br/></p>";

		String buyCarProcess = "<p>\t\t1.在线提交申请（示例信贷平台初步审核）<br/>"
				+ "\t\t2.定制最佳办理方案和报价（收集资料）<br/>"
				+ "\t\t3.委托办理（安排银行申请贷款）<br/>"
				+ "\t\t4.银行批款（办理抵押登记、担保手续）<br/>"
				+ "\t\t5.车行提车<br/><br/></p>";
		
		String haveHouseProcess = "<p>\t\t1.在线提交申请（示例信贷平台初步审核）<br/>"
				+ "\t\t2.房产评估询价和查个人信用情况<br/>"
				+ "\t\t3.定制最佳办理方案和报价（收集资料）<br/>"
				+ "\t\t4.委托办理（安排银行申请贷款）<br/>"
				+ "\t\t5.银行批贷<br/>"
				+ "\t\t6.抵押登记（银行放款）<br/><br/></p>";

		
		String shopHouseProcess = "<p>\t\t1.在线提交申请（示例信贷平台初步审核）<br/>"
				+ "\t\t2.房产评估询价和查个人信用情况<br/>"
				+ "\t\t3.定制最佳办理方案和报价（收集资料）<br/>"
				+ "\t\t4.委托办理（安排银行申请贷款）<br/>"
				+ "\t\t5.银行批贷<br/>"
				+ "\t\t6.抵押登记（银行放款）<br/><br/></p>";

		
		String personCreditProcess = "<p>\t\t1.在线提交申请（示例信贷平台初步审核）<br/>"
				+ "\t\t2.评估贷款额度<br/>"
				+ "\t\t3.定制最佳办理方案和报价（收集资料）<br/>"
				+ "\t\t4.委托办理（安排银行申请贷款）<br/>"
				+ "\t\t5.银行批款（放款）<br/><br/></p>";

		
		String companyCreditProcess = "<p>\t\t1.在线提交申请（示例信贷平台初步审核）<br/>"
				+ "\t\t2.评估贷款额度<br/>"
				+ "\t\t3.定制最佳办理方案和报价（收集资料）<br/>"
				+ "\t\t4.委托办理（安排银行申请贷款）<br/>"
				+ "\t\t5.银行批款（放款）<br/><br/></p>";

		
		// The repayment text is shared by all products and shown for whichTab 3 whatever
		// whichCredit holds.
		String payback = "<p>\t\t等额本息<br/>"
				+ "\t\t每月按相等的金额偿还贷款本息<br/>"
				+ "\t\t先息后本<br/>"
				+ "\t\t每月只偿还利息，到期一次性还本<br/>"
				+ "\t\t提前还款违约金<br/>"
				+ "\t\t一般按照剩余本金3%收取<br/><br/></p>";
		

		cindition_all = (SildingFinishLayout) findViewById(R.id.cindition_all);
		// A finished swipe closes the screen without the custom exit animation that the back label
		// and back key use.
		cindition_all.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

			@Override
			public void onSildingFinish() {
				CreditonditionActivity.this.finish();
			}
		});
		cindition_all.setTouchView(cindition_all);
		condition_title_text = (TextView) findViewById(R.id.condition_title_text);
		condition_msg = (TextView) findViewById(R.id.condition_msg);
		// whichTab 1 shows conditions, 2 shows process and 3 shows repayment; any other value
		// leaves the title and message as the layout defines them. In cases 1 and 2 whichCredit
		// must be non-null, because equals is called on it, and an unmatched key leaves the
		// message unchanged. For example, whichTab 2 with whichCredit "buyCar" sets the process
		// heading and renders buyCarProcess.
		switch (Constant.whichTab) {
		case 1:
			condition_title_text.setText("申请条件");
			if(Constant.whichCredit.equals("haveHouse")){
				condition_msg.setText(Html.fromHtml(haveHouse));
			}else if(Constant.whichCredit.equals("shopHouse")){
				condition_msg.setText(Html.fromHtml(shopHouse));
			}else if(Constant.whichCredit.equals("haveCar")){
				condition_msg.setText(Html.fromHtml(haveCar));
			}else if(Constant.whichCredit.equals("buyCar")){
				condition_msg.setText(Html.fromHtml(buyCar));
			}else if(Constant.whichCredit.equals("personCredit")){
				condition_msg.setText(Html.fromHtml(personCredit));
			}else if(Constant.whichCredit.equals("companyCredit")){
				condition_msg.setText(Html.fromHtml(companyCredit));
			}
			break;
		case 2:
			condition_title_text.setText("申请流程");
			if(Constant.whichCredit.equals("haveHouse")){
				condition_msg.setText(Html.fromHtml(haveHouseProcess));
			}else if(Constant.whichCredit.equals("shopHouse")){
				condition_msg.setText(Html.fromHtml(shopHouseProcess));
			}else if(Constant.whichCredit.equals("haveCar")){
				condition_msg.setText(Html.fromHtml(haveCarProcess));
			}else if(Constant.whichCredit.equals("buyCar")){
				condition_msg.setText(Html.fromHtml(buyCarProcess));
			}else if(Constant.whichCredit.equals("personCredit")){
				condition_msg.setText(Html.fromHtml(personCreditProcess));
			}else if(Constant.whichCredit.equals("companyCredit")){
				condition_msg.setText(Html.fromHtml(companyCreditProcess));
			}
			break;
		case 3:
			condition_title_text.setText("还款说明");
			condition_msg.setText(Html.fromHtml(payback));
			break;
		}
		condition_back = (TextView) findViewById(R.id.condition_back);
		condition_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CreditonditionActivity.this.finish();
				// Zero gives no enter animation for the screen that comes back, while the
				// finishing screen slides out to the right.
				overridePendingTransition(0, R.anim.base_slide_right_out);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Plays the same exit animation as the back label, after the default back handling has
		// finished the activity.
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
}
