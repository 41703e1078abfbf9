/*
 * Turns a list of MyBorrowType2Bean records into rows of a list widget, one row per element, in
 * list order. The framework asks getCount for the row count, then calls getView for each visible
 * position and passes back an old row to reuse when it has one. getView inflates myborrow2_item
 * only when there is no row to reuse, caches its child views in a ViewHolder stored as the row's
 * tag, and then fills nine text fields and up to four badge images from the bean at that position.
 * The list is the only data this class holds, and it is read on every call and never changed here.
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
import com.zenveria.xiaowei.bean.MyBorrowType2Bean;

import java.util.List;

public class MyBorrow2Adapter extends BaseAdapter {


	/**
	 * Held by reference, not copied, so the caller's edits show up in the next getCount and
	 * getView; a null list makes getCount throw.
	 */
	private List<MyBorrowType2Bean> myBorrowBeans;
	private LayoutInflater inflater;
    public MyBorrow2Adapter(Context context,List<MyBorrowType2Bean> myBorrowBeans){

    	this.myBorrowBeans=myBorrowBeans;
    	this.inflater = LayoutInflater.from(context);
    }
	@Override
	public int getCount() {
		return myBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return myBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list order and shift when items are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A null convertView means a new row, so its thirteen child views are looked up once;
		// otherwise the holder is read from the tag, which assumes every reused row was built
		// here, or the cast throws.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.myborrow2_item, null);
			holder = new ViewHolder();
			holder.myborrow3_name = (TextView) convertView.findViewById(R.id.myborrow3_name);
			holder.myborrow3_money = (TextView) convertView.findViewById(R.id.myborrow3_money);
			holder.myborrow3_rate = (TextView) convertView.findViewById(R.id.myborrow3_rate);
			holder.myborrow3_time = (TextView) convertView.findViewById(R.id.myborrow3_time);
			holder.myborrow3_start = (TextView) convertView.findViewById(R.id.myborrow3_start);
			holder.myborrow3_type = (TextView) convertView.findViewById(R.id.myborrow3_type);
			holder.myborrow3_borrowtype = (TextView) convertView.findViewById(R.id.myborrow3_borrowtype);
			holder.myborrow3_process = (TextView) convertView.findViewById(R.id.myborrow3_process);
			holder.myborrow3_state = (TextView) convertView.findViewById(R.id.myborrow3_state);
			holder.myborrow3_img1 = (ImageView) convertView.findViewById(R.id.myborrow3_img1);
			holder.myborrow3_img2 = (ImageView) convertView.findViewById(R.id.myborrow3_img2);
			holder.myborrow3_img3 = (ImageView) convertView.findViewById(R.id.myborrow3_img3);
			holder.myborrow3_img4 = (ImageView) convertView.findViewById(R.id.myborrow3_img4);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is set on every call, recycled rows included, so no old values linger; ids and
		// getters do not match by name, e.g. myborrow3_money shows getRecDate, so follow these
		// calls when editing the layout.
		holder.myborrow3_name.setText(myBorrowBeans.get(position).getTitle());
		holder.myborrow3_money.setText(myBorrowBeans.get(position).getRecDate());
		holder.myborrow3_rate.setText(myBorrowBeans.get(position).getThePriInt());
		holder.myborrow3_time.setText(myBorrowBeans.get(position).getTheInterest());
		holder.myborrow3_start.setText(myBorrowBeans.get(position).getLateInterest());
		holder.myborrow3_type.setText(myBorrowBeans.get(position).getPeriods());
		holder.myborrow3_borrowtype.setText(myBorrowBeans.get(position).getLateDays());
		holder.myborrow3_process.setText(myBorrowBeans.get(position).getState());
		holder.myborrow3_state.setText(myBorrowBeans.get(position).getEarlyAllRec());
		// Each remark tag picks one image. Unknown tags are ignored. The images are cleared first,
		// so an empty list shows none and a recycled row keeps none of its old ones. A null remark
		// list or a null element throws.
		holder.myborrow3_img1.setBackgroundResource(0);
		holder.myborrow3_img2.setBackgroundResource(0);
		holder.myborrow3_img3.setBackgroundResource(0);
		holder.myborrow3_img4.setBackgroundResource(0);
		// Tags are applied in list order, and a later one overwrites an earlier one on the same
		// image; "qiye" and "geren" both set img4, so ["geren","qiye"] ends showing
		// invest_company.
		for (int i = 0;i<myBorrowBeans.get(position).getRemark().size();i++){
			if(myBorrowBeans.get(position).getRemark().get(i).equals("miao")){
				holder.myborrow3_img1.setBackgroundResource(R.drawable.invest_miao);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("mima")){
				holder.myborrow3_img2.setBackgroundResource(R.drawable.invest_mi);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("jiangli")){
				holder.myborrow3_img3.setBackgroundResource(R.drawable.invest_jiang);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("tuijian")){

			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("qiye")){
				holder.myborrow3_img4.setBackgroundResource(R.drawable.invest_company);
			}else if(myBorrowBeans.get(position).getRemark().get(i).equals("geren")){
				holder.myborrow3_img4.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}
	/**
	 * Caches one inflated row's child views so reuse skips the findViewById searches.
	 */
	class ViewHolder{
		private TextView myborrow3_name;
		private TextView myborrow3_money;
		private TextView myborrow3_rate;
		private TextView myborrow3_time;
		private TextView myborrow3_start;
		private TextView myborrow3_type;
		private TextView myborrow3_borrowtype;
		private TextView myborrow3_process;
		private TextView myborrow3_state;
		private ImageView myborrow3_img1;
		private ImageView myborrow3_img2;
		private ImageView myborrow3_img3;
		private ImageView myborrow3_img4;
	}
}
