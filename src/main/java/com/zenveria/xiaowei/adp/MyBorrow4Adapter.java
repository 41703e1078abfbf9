/*
 * Shows a list of MyBorrowType4Bean records as rows of myborrow4_item, one row per element, in
 * list order. getCount gives the framework the row total, and getView builds or reuses the row for
 * one position. A fresh row gets its twelve child views looked up once and stored in a ViewHolder
 * set as the row's tag; a reused row reads them back from that tag. Each call then writes eight
 * text fields and up to four badge images from the bean at that position.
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
import com.zenveria.xiaowei.bean.MyBorrowType4Bean;

import java.util.List;

public class MyBorrow4Adapter extends BaseAdapter {


	/**
	 * The list is stored as given, with no copy and no null check, and this class only reads it.
	 */
	private List<MyBorrowType4Bean> myBorrowBeans;
	private LayoutInflater inflater;
    public MyBorrow4Adapter(Context context,List<MyBorrowType4Bean> myBorrowBeans){

    	this.myBorrowBeans=myBorrowBeans;
    	this.inflater = LayoutInflater.from(context);
    }
	@Override
	public int getCount() {
		// An empty list gives zero rows; a null list throws here.
		return myBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return myBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returning the position means an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Inflation and the lookups run only for a new row, and recycled rows carry the holder set
		// on them below.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.myborrow4_item, null);
			holder = new ViewHolder();
			holder.myborrow5_name = (TextView) convertView.findViewById(R.id.myborrow5_name);
			holder.myborrow5_money = (TextView) convertView.findViewById(R.id.myborrow5_money);
			holder.myborrow5_rate = (TextView) convertView.findViewById(R.id.myborrow5_rate);
			holder.myborrow5_time = (TextView) convertView.findViewById(R.id.myborrow5_time);
			holder.myborrow5_start = (TextView) convertView.findViewById(R.id.myborrow5_start);
			holder.myborrow5_type = (TextView) convertView.findViewById(R.id.myborrow5_type);
			holder.myborrow5_process = (TextView) convertView.findViewById(R.id.myborrow5_process);
			holder.myborrow5_state = (TextView) convertView.findViewById(R.id.myborrow5_state);
			holder.myborrow5_img1 = (ImageView) convertView.findViewById(R.id.myborrow5_img1);
			holder.myborrow5_img2 = (ImageView) convertView.findViewById(R.id.myborrow5_img2);
			holder.myborrow5_img3 = (ImageView) convertView.findViewById(R.id.myborrow5_img3);
			holder.myborrow5_img4 = (ImageView) convertView.findViewById(R.id.myborrow5_img4);
			// Without this tag the else branch would get null from getTag and the next holder
			// access would throw.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.myborrow5_name.setText(myBorrowBeans.get(position).getTitle());
		// Each view shows the getter called on it here rather than what its id suggests, e.g.
		// myborrow5_type shows getNeedPriInt.
		holder.myborrow5_money.setText(myBorrowBeans.get(position).getBrowwerMoney());
		holder.myborrow5_rate.setText(myBorrowBeans.get(position).getRate());
		holder.myborrow5_time.setText(myBorrowBeans.get(position).getDiedline());
		holder.myborrow5_start.setText(myBorrowBeans.get(position).getBrowwerDate());
		holder.myborrow5_type.setText(myBorrowBeans.get(position).getNeedPriInt());
		holder.myborrow5_process.setText(myBorrowBeans.get(position).getRecPriInt());
		holder.myborrow5_state.setText(myBorrowBeans.get(position).getRecLatePenalty());
		// Each remark tag sets at most one image. Unknown tags do nothing. The images are cleared
		// first, so an empty list shows none and a recycled row keeps none of its old ones. A null
		// list or null element throws.
		holder.myborrow5_img1.setBackgroundResource(0);
		holder.myborrow5_img2.setBackgroundResource(0);
		holder.myborrow5_img3.setBackgroundResource(0);
		holder.myborrow5_img4.setBackgroundResource(0);
		// Tags are read in list order with no break, so a later tag overrides an earlier one on
		// the same image; "qiye" and "geren" both target img4, so ["geren","qiye"] leaves
		// invest_company.
		for (int i = 0;i<myBorrowBeans.get(position).getRemark().size();i++){
			if(myBorrowBeans.get(position).getRemark().get(i).equals("miao")){
				holder.myborrow5_img1.setBackgroundResource(R.drawable.invest_miao);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("mima")){
				holder.myborrow5_img2.setBackgroundResource(R.drawable.invest_mi);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("jiangli")){
				holder.myborrow5_img3.setBackgroundResource(R.drawable.invest_jiang);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("tuijian")){

			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("qiye")){
				holder.myborrow5_img4.setBackgroundResource(R.drawable.invest_company);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("geren")){
				holder.myborrow5_img4.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}
	/**
	 * Keeps the twelve looked-up child views of one row for reuse.
	 */
	class ViewHolder{
		private TextView myborrow5_name;
		private TextView myborrow5_money;
		private TextView myborrow5_rate;
		private TextView myborrow5_time;
		private TextView myborrow5_start;
		private TextView myborrow5_type;
		private TextView myborrow5_process;
		private TextView myborrow5_state;
		private ImageView myborrow5_img1;
		private ImageView myborrow5_img2;
		private ImageView myborrow5_img3;
		private ImageView myborrow5_img4;
	}
}
