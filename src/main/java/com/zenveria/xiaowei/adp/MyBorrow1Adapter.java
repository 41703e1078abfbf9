/*
 * Shows a list of MyBorrowType1Bean records, one myborrow1_item row each, from the list handed to
 * the constructor and kept by reference. getView follows the same steps as MyBorrow0Adapter. Rows
 * are reused through a ViewHolder, eight bean strings fill the text views, and remark strings turn
 * on up to four badges.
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
import com.zenveria.xiaowei.bean.MyBorrowType1Bean;

import java.util.List;

public class MyBorrow1Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * getCount, getItem and getView all read this list, so its size and contents decide the rows.
	 */
	private List<MyBorrowType1Bean> myBorrowBeans;

	/**
	 * Holds the twelve child views of one row so that a reused row skips findViewById; it travels
	 * as the row's tag.
	 */
	class ViewHolder {
		private TextView myborrow2_name, myborrow2_money, myborrow2_rate,
		myborrow2_time, myborrow2_start, myborrow2_type,
		myborrow2_process, myborrow2_state;
		private ImageView myborrow2_img1, myborrow2_img2, myborrow2_img3,
		myborrow2_img4;
	}

	public MyBorrow1Adapter(Context context,
			List<MyBorrowType1Bean> myBorrowBeans) {
		this.myBorrowBeans = myBorrowBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty list gives no rows.
		return myBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside the list throws, as List.get does.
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
			// The layout is myborrow1_item, while its view ids use the myborrow2 prefix. The views
			// are looked up only when no recycled row is offered.
			convertView = inflater.inflate(R.layout.myborrow1_item, null);
			viewHolder = new ViewHolder();
			viewHolder.myborrow2_name = (TextView) convertView
					.findViewById(R.id.myborrow2_name);
			viewHolder.myborrow2_money = (TextView) convertView
					.findViewById(R.id.myborrow2_money);
			viewHolder.myborrow2_rate = (TextView) convertView
					.findViewById(R.id.myborrow2_rate);
			viewHolder.myborrow2_time = (TextView) convertView
					.findViewById(R.id.myborrow2_time);
			viewHolder.myborrow2_start = (TextView) convertView
					.findViewById(R.id.myborrow2_start);
			viewHolder.myborrow2_type = (TextView) convertView
					.findViewById(R.id.myborrow2_type);
			viewHolder.myborrow2_process = (TextView) convertView
					.findViewById(R.id.myborrow2_process);
			viewHolder.myborrow2_state = (TextView) convertView
					.findViewById(R.id.myborrow2_state);

			viewHolder.myborrow2_img1 = (ImageView) convertView
					.findViewById(R.id.myborrow2_img1);
			viewHolder.myborrow2_img2 = (ImageView) convertView
					.findViewById(R.id.myborrow2_img2);
			viewHolder.myborrow2_img3 = (ImageView) convertView
					.findViewById(R.id.myborrow2_img3);
			viewHolder.myborrow2_img4 = (ImageView) convertView
					.findViewById(R.id.myborrow2_img4);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row returns the holder stored as its tag.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All eight text views are rewritten on every call, so nothing from a recycled row's old
		// bean remains.
		viewHolder.myborrow2_name.setText(myBorrowBeans.get(position)
				.getTitle());
		viewHolder.myborrow2_money.setText(myBorrowBeans.get(position)
				.getBrowwerMoney());
		viewHolder.myborrow2_rate
				.setText(myBorrowBeans.get(position).getRate());
		viewHolder.myborrow2_time.setText(myBorrowBeans.get(position)
				.getDiedline());
		// The start view shows getBrowwerDate here. The views named type, process and state show
		// getNeedPriInt, getRecPriInt and getNoPriInt, in that order.
		viewHolder.myborrow2_start.setText(myBorrowBeans.get(position)
				.getBrowwerDate());
		viewHolder.myborrow2_type.setText(myBorrowBeans.get(position)
				.getNeedPriInt());
		viewHolder.myborrow2_process.setText(myBorrowBeans.get(position)
				.getRecPriInt());
		viewHolder.myborrow2_state.setText(myBorrowBeans.get(position)
				.getNoPriInt());

		// Each remark string sets one badge, and unknown strings are ignored. "qiye" and "geren"
		// share img4, so the later of the two in the list decides the picture. The badges are
		// cleared first, so a recycled row keeps none of its old ones.
		viewHolder.myborrow2_img1.setBackgroundResource(0);
		viewHolder.myborrow2_img2.setBackgroundResource(0);
		viewHolder.myborrow2_img3.setBackgroundResource(0);
		viewHolder.myborrow2_img4.setBackgroundResource(0);
		// An empty remark list skips the loop, so the row shows no badges.
		for (int i = 0; i < myBorrowBeans.get(position).getRemark().size(); i++) {
			// Matching is exact and case-sensitive, so "MIAO" sets nothing.
			if (myBorrowBeans.get(position).getRemark().get(i).equals("miao")) {
				viewHolder.myborrow2_img1
						.setBackgroundResource(R.drawable.invest_miao);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("mima")) {
				viewHolder.myborrow2_img2
						.setBackgroundResource(R.drawable.invest_mi);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("jiangli")) {
				viewHolder.myborrow2_img3
						.setBackgroundResource(R.drawable.invest_jiang);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("tuijian")) {
				// no badge is shown for "tuijian"
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("qiye")) {
				viewHolder.myborrow2_img4
						.setBackgroundResource(R.drawable.invest_company);
			} else if (myBorrowBeans.get(position).getRemark().get(i)
					.equals("geren")) {
				viewHolder.myborrow2_img4
						.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}
}
