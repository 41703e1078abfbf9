/*
 * Binds a list of TouBiaoBorrowBean4 records to overborrow_item rows, one row per record. The
 * count and items come straight from the constructor's list. getView recycles rows through a
 * ViewHolder stored as the view tag, fills seven text views from the record, then sets icons from
 * the record's remark tags.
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
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean4;

import java.util.List;

public class MyToubiaoOverAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's list itself, not a copy, so later changes to it are seen by getCount and
	 * getView; a null list makes getCount throw.
	 */
	private List<TouBiaoBorrowBean4> biaoBorrowBeans;

	public MyToubiaoOverAdapter(Context context,
			List<TouBiaoBorrowBean4> biaoBorrowBeans) {
		this.biaoBorrowBeans = biaoBorrowBeans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return biaoBorrowBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// A position outside 0 to size-1 throws from List.get, and getView fails the same way.
		return biaoBorrowBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they are not stable when the list's order or length changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row pays for inflation and the findViewById lookups; the holder is tagged
		// onto the row so a recycled row can skip both.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.overborrow_item, null);
			holder = new ViewHolder();

			holder.over_item_name = (TextView) convertView
					.findViewById(R.id.over_item_name);
			holder.over_money = (TextView) convertView
					.findViewById(R.id.over_money);
			holder.over_rate = (TextView) convertView
					.findViewById(R.id.over_rate);
			holder.over_state = (TextView) convertView
					.findViewById(R.id.over_state);
			holder.over_type = (TextView) convertView
					.findViewById(R.id.over_type);
			holder.over_time = (TextView) convertView
					.findViewById(R.id.over_time);
			holder.over_progress = (TextView) convertView
					.findViewById(R.id.over_progress);
			holder.over_item_img1 = (ImageView) convertView
					.findViewById(R.id.over_item_img1);
			holder.over_item_img2 = (ImageView) convertView
					.findViewById(R.id.over_item_img2);
			holder.over_item_img3 = (ImageView) convertView
					.findViewById(R.id.over_item_img3);
			holder.over_item_img4 = (ImageView) convertView
					.findViewById(R.id.over_item_img4);
			holder.over_item_img5 = (ImageView) convertView
					.findViewById(R.id.over_item_img5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is rewritten on every call, so a recycled row never keeps another item's values.
		// State shows getRecPeople, type getBrowwerType, time getInvestMoney and progress
		// getRecPriInt, not what the view names suggest.
		holder.over_item_name.setText(biaoBorrowBeans.get(position).getTitle());
		holder.over_money.setText(biaoBorrowBeans.get(position)
				.getBrowwerMoney());
		holder.over_rate.setText(biaoBorrowBeans.get(position).getRate());
		holder.over_state.setText(biaoBorrowBeans.get(position).getRecPeople());
		holder.over_type.setText(biaoBorrowBeans.get(position).getBrowwerType());
		holder.over_time.setText(biaoBorrowBeans.get(position).getInvestMoney());
		holder.over_progress.setText(biaoBorrowBeans.get(position)
				.getRecPriInt());
		// Each known remark tag sets one icon. The icons are cleared first, so a recycled row shows
		// only this item's icons and an empty remark list shows none. Other tags are ignored, and a
		// null entry throws on equals.
		holder.over_item_img1.setBackgroundResource(0);
		holder.over_item_img2.setBackgroundResource(0);
		holder.over_item_img3.setBackgroundResource(0);
		holder.over_item_img5.setBackgroundResource(0);
		// The remark list is walked in order. "qiye" and "geren" share img5, so the last of them
		// decides it: ["qiye", "geren"] ends with invest_per. "tuijian" is matched and leaves
		// every icon as it is.
		for (int i = 0; i < biaoBorrowBeans.get(position).getRemark()
				.size(); i++) {
			if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("miao")) {
				holder.over_item_img1
						.setBackgroundResource(R.drawable.invest_miao);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("mima")) {
				holder.over_item_img2
						.setBackgroundResource(R.drawable.invest_mi);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("jiangli")) {
				holder.over_item_img3
						.setBackgroundResource(R.drawable.invest_jiang);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("tuijian")) {

			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("qiye")) {
				holder.over_item_img5
						.setBackgroundResource(R.drawable.invest_company);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("geren")) {
				holder.over_item_img5
						.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}

	class ViewHolder {
		/**
		 * Child views of one row, looked up once when the row is inflated and reused each time it
		 * is recycled.
		 */
		private TextView over_item_name, over_money, over_rate, over_state,
				over_type, over_time, over_progress;
		private ImageView over_item_img1, over_item_img2, over_item_img3,
				over_item_img4, over_item_img5;
	}

}
