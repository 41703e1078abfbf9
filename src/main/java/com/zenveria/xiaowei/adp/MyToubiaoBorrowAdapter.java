/*
 * Feeds a list of TouBiaoBorrowBean0 records into list rows built from tbborrow_item, one row per
 * element. getCount reports the list size, and getView fills the row for one position, inflating
 * only when the framework offers no recycled row. The child views of a new row are found once and
 * kept in a ViewHolder set as the row's tag, so reuse skips the lookups. Seven text fields and up
 * to four badge images are rewritten from the bean on every call.
 */
package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean0;

import java.util.List;

/**
 * 我的投标借款
 *
 */
public class MyToubiaoBorrowAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The caller's list is kept by reference and only read, so its later changes appear on the
	 * next getCount or getView.
	 */
	private List<TouBiaoBorrowBean0>biaoBorrowBeans;
    public MyToubiaoBorrowAdapter(Context context,List<TouBiaoBorrowBean0>biaoBorrowBeans){

    	this.biaoBorrowBeans=biaoBorrowBeans;
    	this.inflater = LayoutInflater.from(context);
    }
	@Override
	public int getCount() {
		return biaoBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return biaoBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A fresh row gets its eleven child views looked up once; a recycled one must carry the
		// holder tag, or the cast fails.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.tbborrow_item, null);
			holder = new ViewHolder();
			holder.tbb_item_name = (TextView) convertView.findViewById(R.id.tbb_item_name);
			holder.tbb_money = (TextView) convertView.findViewById(R.id.tbb_money);
			holder.tbb_rate = (TextView) convertView.findViewById(R.id.tbb_rate);
			holder.tbb_state = (TextView) convertView.findViewById(R.id.tbb_state);
			holder.tbb_type = (TextView) convertView.findViewById(R.id.tbb_type);
			holder.tbb_time = (TextView) convertView.findViewById(R.id.tbb_time);
			holder.tbb_progress = (TextView) convertView.findViewById(R.id.tbb_progress);
			holder.tbb_item_img1 = (ImageView) convertView.findViewById(R.id.tbb_item_img1);
			holder.tbb_item_img2 = (ImageView) convertView.findViewById(R.id.tbb_item_img2);
			holder.tbb_item_img3 = (ImageView) convertView.findViewById(R.id.tbb_item_img3);
			holder.tbb_item_img4 = (ImageView) convertView.findViewById(R.id.tbb_item_img4);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// All seven texts are set on every call, so a recycled row never keeps the text of the
		// item it showed before.
		holder.tbb_item_name.setText(biaoBorrowBeans.get(position).getTitle());
		holder.tbb_money.setText(biaoBorrowBeans.get(position).getBrowwerMoney());
		holder.tbb_rate.setText(biaoBorrowBeans.get(position).getRate());
		holder.tbb_state.setText(biaoBorrowBeans.get(position).getState());
		holder.tbb_type.setText(biaoBorrowBeans.get(position).getBrowwerType());
		holder.tbb_time.setText(biaoBorrowBeans.get(position).getDiedline());
		holder.tbb_progress.setText(biaoBorrowBeans.get(position).getSchedule());
		// Each remark tag maps to one image. Unmatched tags are ignored. The images are cleared
		// first, so an empty list shows none and a recycled row keeps none of its old ones. A null
		// list or null element throws.
		holder.tbb_item_img1.setBackgroundResource(0);
		holder.tbb_item_img2.setBackgroundResource(0);
		holder.tbb_item_img3.setBackgroundResource(0);
		holder.tbb_item_img4.setBackgroundResource(0);
		// No tag stops the loop, so for a shared image the last tag wins; "qiye" and "geren" both
		// set img4, so ["qiye","geren"] leaves invest_per.
		for (int i = 0;i<biaoBorrowBeans.get(position).getRemark().size();i++){
			if(biaoBorrowBeans.get(position).getRemark().get(i).equals("miao")){
				holder.tbb_item_img1.setBackgroundResource(R.drawable.invest_miao);
			}else if(biaoBorrowBeans.get(position).getRemark().get(i).equals("mima")){
				holder.tbb_item_img2.setBackgroundResource(R.drawable.invest_mi);
			}else if(biaoBorrowBeans.get(position).getRemark().get(i).equals("jiangli")){
				holder.tbb_item_img3.setBackgroundResource(R.drawable.invest_jiang);
			}else if(biaoBorrowBeans.get(position).getRemark().get(i).equals("tuijian")){

			}else if(biaoBorrowBeans.get(position).getRemark().get(i).equals("qiye")){
				holder.tbb_item_img4.setBackgroundResource(R.drawable.invest_company);
			}else if(biaoBorrowBeans.get(position).getRemark().get(i).equals("geren")){
				holder.tbb_item_img4.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}
	/**
	 * Caches one row's eleven child views across getView calls.
	 */
	class ViewHolder{
		private TextView tbb_item_name;
		private TextView tbb_money;
		private TextView tbb_rate;
		private TextView tbb_state;
		private TextView tbb_type;
		private TextView tbb_time;
		private TextView tbb_progress;
		private ImageView tbb_item_img1;
		private ImageView tbb_item_img2;
		private ImageView tbb_item_img3;
		private ImageView tbb_item_img4;
	}
}
