/*
 * Shows a list of MyBorrowType0Bean items, one myborrow0_item row each, from the list given to the
 * constructor. The adapter keeps that list by reference and does not copy it. getView reuses rows
 * through a ViewHolder, copies nine bean strings into text views, and then turns the bean's remark
 * strings into up to four badge images.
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
import com.zenveria.xiaowei.bean.MyBorrowType0Bean;

import java.util.List;

public class MyBorrow0Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * getCount, getItem and getView all read this one list, so its size and contents decide both
	 * the number of rows and what they show.
	 */
	private List<MyBorrowType0Bean> myBorrowBeans;

	/**
	 * Holds the thirteen child views of one row so that a reused row skips findViewById; it is
	 * stored as the row's tag.
	 */
	class ViewHolder {
		private TextView myborrow1_name, myborrow1_money, myborrow1_rate,
				myborrow1_time, myborrow1_start, myborrow1_type,myborrow1_borrowtype,
				myborrow1_process, myborrow1_state;
		private ImageView myborrow1_img1, myborrow1_img2, myborrow1_img3,
				myborrow1_img4;
	}

	public MyBorrow0Adapter(Context context,
			List<MyBorrowType0Bean> myBorrowBeans) {
		this.myBorrowBeans = myBorrowBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The row count is the list's size, so an empty list gives no rows.
		return myBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself; a position outside the list throws, as List.get does.
		return myBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated with no parent, and only when there is no recycled row to reuse; the views
			// are looked up once and kept in the holder.
			convertView = inflater.inflate(R.layout.myborrow0_item, null);
			viewHolder = new ViewHolder();
			viewHolder.myborrow1_name = (TextView) convertView
					.findViewById(R.id.myborrow1_name);
			viewHolder.myborrow1_money = (TextView) convertView
					.findViewById(R.id.myborrow1_money);
			viewHolder.myborrow1_rate = (TextView) convertView
					.findViewById(R.id.myborrow1_rate);
			viewHolder.myborrow1_time = (TextView) convertView
					.findViewById(R.id.myborrow1_time);
			viewHolder.myborrow1_start = (TextView) convertView
					.findViewById(R.id.myborrow1_start);
			viewHolder.myborrow1_type = (TextView) convertView
					.findViewById(R.id.myborrow1_type);
			viewHolder.myborrow1_borrowtype = (TextView) convertView
					.findViewById(R.id.myborrow1_borrowtype);
			viewHolder.myborrow1_process = (TextView) convertView
					.findViewById(R.id.myborrow1_process);
			viewHolder.myborrow1_state = (TextView) convertView
					.findViewById(R.id.myborrow1_state);
			viewHolder.myborrow1_img1 = (ImageView) convertView
					.findViewById(R.id.myborrow1_img1);
			viewHolder.myborrow1_img2 = (ImageView) convertView
					.findViewById(R.id.myborrow1_img2);
			viewHolder.myborrow1_img3 = (ImageView) convertView
					.findViewById(R.id.myborrow1_img3);
			viewHolder.myborrow1_img4 = (ImageView) convertView
					.findViewById(R.id.myborrow1_img4);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row brings back the holder stored as its tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every text view is overwritten on each call, so a recycled row shows only the new bean's
		// values. getDiedline fills the time view, getPublish the start view and getRepaymentMode
		// the type view.
		viewHolder.myborrow1_name.setText(myBorrowBeans.get(position)
				.getTitle());
		viewHolder.myborrow1_money.setText(myBorrowBeans.get(position)
				.getBrowwerMoney());
		viewHolder.myborrow1_rate
				.setText(myBorrowBeans.get(position).getRate());
		viewHolder.myborrow1_time.setText(myBorrowBeans.get(position)
				.getDiedline());
		viewHolder.myborrow1_start.setText(myBorrowBeans.get(position)
				.getPublish());
		viewHolder.myborrow1_type.setText(myBorrowBeans.get(position)
				.getRepaymentMode());
		viewHolder.myborrow1_borrowtype.setText(myBorrowBeans.get(position)
				.getBrowwerType());
		viewHolder.myborrow1_process.setText(myBorrowBeans.get(position)
				.getSchedule());
		viewHolder.myborrow1_state.setText(myBorrowBeans.get(position)
				.getState());

		// Each remark string sets one badge, and strings not listed here are ignored. "qiye" and
		// "geren" both target img4, so when both appear, the one later in the list decides the
		// picture. A repeated string just sets the same background again. The badges are cleared
		// first, so an empty list shows none and a recycled row keeps none of its old ones.
		viewHolder.myborrow1_img1.setBackgroundResource(0);
		viewHolder.myborrow1_img2.setBackgroundResource(0);
		viewHolder.myborrow1_img3.setBackgroundResource(0);
		viewHolder.myborrow1_img4.setBackgroundResource(0);
		// The remark list's size is checked on every pass, so an empty list skips the loop and
		// leaves all four badges cleared.
		for (int i = 0; i < myBorrowBeans.get(position).getRemark().size(); i++) {
			// Matching is exact and case-sensitive, so "Miao" or " miao" sets no badge.
			if (myBorrowBeans.get(position).getRemark().get(i).equals("miao")) {
				viewHolder.myborrow1_img1
						.setBackgroundResource(R.drawable.invest_miao);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("mima")) {
				viewHolder.myborrow1_img2
						.setBackgroundResource(R.drawable.invest_mi);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("jiangli")) {
				viewHolder.myborrow1_img3
						.setBackgroundResource(R.drawable.invest_jiang);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("tuijian")) {
				// no badge is shown for "tuijian"
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("qiye")) {
				viewHolder.myborrow1_img4
						.setBackgroundResource(R.drawable.invest_company);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("geren")) {
				viewHolder.myborrow1_img4
						.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}
}
