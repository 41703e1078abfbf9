/*
 * Binds a list of MyBorrowType3Bean records to list rows built from myborrow3_item, one row per
 * element. The framework sizes the list with getCount and asks getView for each visible position,
 * offering a recycled row when it has one. A new row has its eight text views and four image views
 * found once and kept in a ViewHolder tagged onto the row. Every call then writes all eight texts
 * and resets and redraws the badge images from that position's bean, so a recycled row shows only
 * current data.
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
import com.zenveria.xiaowei.bean.MyBorrowType3Bean;

import java.util.List;

public class MyBorrow3Adapter extends BaseAdapter {


	/**
	 * The caller's list itself is kept, so later changes to it are read by the next getCount or
	 * getView; null here makes getCount throw.
	 */
	private List<MyBorrowType3Bean> myBorrowBeans;
	private LayoutInflater inflater;
    public MyBorrow3Adapter(Context context,List<MyBorrowType3Bean> myBorrowBeans){

    	this.myBorrowBeans=myBorrowBeans;
    	this.inflater = LayoutInflater.from(context);
    }
	@Override
	public int getCount() {
		return myBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself; a position outside 0 to size minus one makes the list throw.
		return myBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions and change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Only a fresh row runs the lookups; a recycled row must carry the ViewHolder tag set
		// below, or the cast in the else branch fails.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.myborrow3_item, null);
			holder = new ViewHolder();
			// If the layout lacks any of these ids, findViewById yields null and the first setText
			// or setBackgroundResource on that view throws.
			holder.myborrow4_name = (TextView) convertView.findViewById(R.id.myborrow4_name);
			holder.myborrow4_money = (TextView) convertView.findViewById(R.id.myborrow4_money);
			holder.myborrow4_rate = (TextView) convertView.findViewById(R.id.myborrow4_rate);
			holder.myborrow4_time = (TextView) convertView.findViewById(R.id.myborrow4_time);
			holder.myborrow4_start = (TextView) convertView.findViewById(R.id.myborrow4_start);
			holder.myborrow4_type = (TextView) convertView.findViewById(R.id.myborrow4_type);
			holder.myborrow4_process = (TextView) convertView.findViewById(R.id.myborrow4_process);
			holder.myborrow4_state = (TextView) convertView.findViewById(R.id.myborrow4_state);
			holder.myborrow4_img1 = (ImageView) convertView.findViewById(R.id.myborrow4_img1);
			holder.myborrow4_img2 = (ImageView) convertView.findViewById(R.id.myborrow4_img2);
			holder.myborrow4_img3 = (ImageView) convertView.findViewById(R.id.myborrow4_img3);
			holder.myborrow4_img4 = (ImageView) convertView.findViewById(R.id.myborrow4_img4);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.myborrow4_name.setText(myBorrowBeans.get(position).getTitle());
		// The view ids do not follow the getters by name, e.g. myborrow4_money shows getInvester;
		// the bean field written to each view is fixed only by these lines.
		holder.myborrow4_money.setText(myBorrowBeans.get(position).getInvester());
		holder.myborrow4_rate.setText(myBorrowBeans.get(position).getRecInt());
		holder.myborrow4_time.setText(myBorrowBeans.get(position).getWaitRecInt());
		holder.myborrow4_start.setText(myBorrowBeans.get(position).getBrowwerTotal());
		holder.myborrow4_type.setText(myBorrowBeans.get(position).getRecPenalty());
		holder.myborrow4_process.setText(myBorrowBeans.get(position).getRepayTotal());
		holder.myborrow4_state.setText(myBorrowBeans.get(position).getWaitRecTotal());
		// Remark tags are matched one by one. Unmatched tags are skipped. Every image is cleared
		// first, so an empty list shows none and a recycled row keeps none of its old ones. A null
		// list or null element throws.
		holder.myborrow4_img1.setBackgroundResource(0);
		holder.myborrow4_img2.setBackgroundResource(0);
		holder.myborrow4_img3.setBackgroundResource(0);
		holder.myborrow4_img4.setBackgroundResource(0);
		// The loop has no early exit, so the last matching tag for an image wins; "qiye" and
		// "geren" share img4, and with ["qiye","geren"] it ends showing invest_per.
		for (int i = 0;i<myBorrowBeans.get(position).getRemark().size();i++){
			if(myBorrowBeans.get(position).getRemark().get(i).equals("miao")){
				holder.myborrow4_img1.setBackgroundResource(R.drawable.invest_miao);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("mima")){
				holder.myborrow4_img2.setBackgroundResource(R.drawable.invest_mi);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("jiangli")){
				holder.myborrow4_img3.setBackgroundResource(R.drawable.invest_jiang);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("tuijian")){

			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("qiye")){
				holder.myborrow4_img4.setBackgroundResource(R.drawable.invest_company);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("geren")){
				holder.myborrow4_img4.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}
	/**
	 * Holds the twelve child views of one row between getView calls.
	 */
	class ViewHolder{
		private TextView myborrow4_name;
		private TextView myborrow4_money;
		private TextView myborrow4_rate;
		private TextView myborrow4_time;
		private TextView myborrow4_start;
		private TextView myborrow4_type;
		private TextView myborrow4_process;
		private TextView myborrow4_state;
		private ImageView myborrow4_img1;
		private ImageView myborrow4_img2;
		private ImageView myborrow4_img3;
		private ImageView myborrow4_img4;
	}
}
