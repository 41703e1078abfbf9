/*
 * Binds a list of TouBiaoBorrowBean3 records to yishouborrow_item rows, one row per record.
 * getCount and getItem read directly from the constructor's list. getView reuses recycled rows
 * through a ViewHolder stored as the view tag, sets seven text views from the record, and then
 * sets icons from the record's remark tags.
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
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean3;

import java.util.List;

public class MyToubiaoYiShouAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Not copied: the adapter reads the caller's list, so edits to it appear on the next getCount
	 * or getView, and a null list makes getCount throw.
	 */
	private List<TouBiaoBorrowBean3> biaoBorrowBeans;

	public MyToubiaoYiShouAdapter(Context context,
			List<TouBiaoBorrowBean3> biaoBorrowBeans) {
		this.biaoBorrowBeans = biaoBorrowBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return biaoBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws from List.get for a position outside 0 to size-1.
		return biaoBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position as the id, so ids move when the list is reordered or resized.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflation and the findViewById lookups happen once per new row; the holder tagged onto
		// the row lets every later reuse skip them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yishouborrow_item, null);
			holder = new ViewHolder();

			holder.yishou_item_name = (TextView) convertView
					.findViewById(R.id.yishou_item_name);
			holder.yishou_money = (TextView) convertView
					.findViewById(R.id.yishou_money);
			holder.yishou_rate = (TextView) convertView
					.findViewById(R.id.yishou_rate);
			holder.yishou_state = (TextView) convertView
					.findViewById(R.id.yishou_state);
			holder.yishou_type = (TextView) convertView
					.findViewById(R.id.yishou_type);
			holder.yishou_time = (TextView) convertView
					.findViewById(R.id.yishou_time);
			holder.yishou_progress = (TextView) convertView
					.findViewById(R.id.yishou_progress);
			holder.yishou_item_img1 = (ImageView) convertView
					.findViewById(R.id.yishou_item_img1);
			holder.yishou_item_img2 = (ImageView) convertView
					.findViewById(R.id.yishou_item_img2);
			holder.yishou_item_img3 = (ImageView) convertView
					.findViewById(R.id.yishou_item_img3);
			holder.yishou_item_img4 = (ImageView) convertView
					.findViewById(R.id.yishou_item_img4);
			holder.yishou_item_img5 = (ImageView) convertView
					.findViewById(R.id.yishou_item_img5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each text view is set on every call, so a recycled row shows only this position's
		// values. Money shows getRecDate, rate getPeriods, state getRecPriInt, type getBrowwer,
		// time getRecInt and progress getLatePenalty.
		holder.yishou_item_name.setText(biaoBorrowBeans.get(position)
				.getTitle());
		holder.yishou_money.setText(biaoBorrowBeans.get(position).getRecDate());
		holder.yishou_rate.setText(biaoBorrowBeans.get(position).getPeriods());
		holder.yishou_state.setText(biaoBorrowBeans.get(position)
				.getRecPriInt());
		holder.yishou_type.setText(biaoBorrowBeans.get(position).getBrowwer());
		holder.yishou_time.setText(biaoBorrowBeans.get(position).getRecInt());
		holder.yishou_progress.setText(biaoBorrowBeans.get(position).getLatePenalty());
		// Each known remark tag sets one icon. The icons are cleared first, so a recycled row shows
		// only this item's icons and an empty list shows none. Unrecognised tags are ignored, and a
		// null entry throws on equals.
		holder.yishou_item_img1.setBackgroundResource(0);
		holder.yishou_item_img2.setBackgroundResource(0);
		holder.yishou_item_img3.setBackgroundResource(0);
		holder.yishou_item_img5.setBackgroundResource(0);
		// The tags are checked in order. "qiye" and "geren" both write img5, so the last one wins:
		// ["qiye", "geren"] shows invest_per. "tuijian" matches but changes no icon.
		for (int i = 0; i < biaoBorrowBeans.get(position).getRemark().size(); i++) {
			if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("miao")) {
				holder.yishou_item_img1
						.setBackgroundResource(R.drawable.invest_miao);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("mima")) {
				holder.yishou_item_img2
						.setBackgroundResource(R.drawable.invest_mi);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("jiangli")) {
				holder.yishou_item_img3
						.setBackgroundResource(R.drawable.invest_jiang);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("tuijian")) {

			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("qiye")) {
				holder.yishou_item_img5
						.setBackgroundResource(R.drawable.invest_company);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("geren")) {
				holder.yishou_item_img5
						.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}

	class ViewHolder {
		/**
		 * Child views of one row, found once when it is inflated and kept for each recycle.
		 */
		private TextView yishou_item_name, yishou_money, yishou_rate,
				yishou_state, yishou_type, yishou_time, yishou_progress;
		private ImageView yishou_item_img1, yishou_item_img2,
				yishou_item_img3, yishou_item_img4, yishou_item_img5;
	}

}
