/*
 * Binds a list of TouBiaoBorrowBean2 records to weishouborrow_item rows, one per record. getCount
 * and getItem read the list passed to the constructor. getView inflates a row only when no
 * recycled row is given, caching its child views in a ViewHolder tag. It then writes seven strings
 * from the record and picks icons from its remark tags.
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
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean2;

import java.util.List;

public class MyToubiaoWeiShouAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference, so items the caller adds or removes are picked up on the next getCount; a
	 * null list makes getCount throw.
	 */
	private List<TouBiaoBorrowBean2> biaoBorrowBeans;

	public MyToubiaoWeiShouAdapter(Context context,
			List<TouBiaoBorrowBean2> biaoBorrowBeans) {
		this.biaoBorrowBeans = biaoBorrowBeans;
		inflater = LayoutInflater.from(context);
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
		// The row id is just the position, so the same record gets a new id if items before it
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means nothing to recycle: inflate a row, find its child views once,
		// and tag it with the holder so reuse avoids the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weishouborrow_item, null);
			holder = new ViewHolder();

			holder.weishou_item_name = (TextView) convertView
					.findViewById(R.id.weishou_item_name);
			holder.weishou_money = (TextView) convertView
					.findViewById(R.id.weishou_money);
			holder.weishou_rate = (TextView) convertView
					.findViewById(R.id.weishou_rate);
			holder.weishou_state = (TextView) convertView
					.findViewById(R.id.weishou_state);
			holder.weishou_type = (TextView) convertView
					.findViewById(R.id.weishou_type);
			holder.weishou_time = (TextView) convertView
					.findViewById(R.id.weishou_time);
			holder.weishou_progress = (TextView) convertView
					.findViewById(R.id.weishou_progress);
			holder.weishou_item_img1 = (ImageView) convertView
					.findViewById(R.id.weishou_item_img1);
			holder.weishou_item_img2 = (ImageView) convertView
					.findViewById(R.id.weishou_item_img2);
			holder.weishou_item_img3 = (ImageView) convertView
					.findViewById(R.id.weishou_item_img3);
			holder.weishou_item_img4 = (ImageView) convertView
					.findViewById(R.id.weishou_item_img4);
			holder.weishou_item_img5 = (ImageView) convertView
					.findViewById(R.id.weishou_item_img5);
			convertView.setTag(holder);
		} else {
			// The tag set when this row was first inflated is read back; the cast depends on rows
			// coming only from this method.
			holder = (ViewHolder) convertView.getTag();
		}

		// All seven text views are set on each call, clearing whatever a recycled row showed.
		// Money shows getRecDate, rate getPeriods, state getRecPriInt, type getBrowwer, time
		// getRecInt and progress getLatePenalty.
		holder.weishou_item_name.setText(biaoBorrowBeans.get(position)
				.getTitle());
		holder.weishou_money.setText(biaoBorrowBeans.get(position)
				.getRecDate());
		holder.weishou_rate.setText(biaoBorrowBeans.get(position).getPeriods());
		holder.weishou_state.setText(biaoBorrowBeans.get(position)
				.getRecPriInt());
		holder.weishou_type.setText(biaoBorrowBeans.get(position).getBrowwer());
		holder.weishou_time.setText(biaoBorrowBeans.get(position).getRecInt());
		holder.weishou_progress.setText(biaoBorrowBeans.get(position)
				.getLatePenalty());
		// Each known remark tag sets one icon. The icons are cleared first, so a recycled row shows
		// only this item's icons and an empty list shows none. Other tags are skipped, and a null
		// entry throws on equals.
		holder.weishou_item_img1.setBackgroundResource(0);
		holder.weishou_item_img2.setBackgroundResource(0);
		holder.weishou_item_img3.setBackgroundResource(0);
		holder.weishou_item_img5.setBackgroundResource(0);
		// Tags are applied in list order. img5 is shared by "qiye" and "geren", so the later tag
		// wins: ["geren", "qiye"] leaves invest_company. A "tuijian" tag is matched yet sets
		// nothing.
		for (int i = 0; i < biaoBorrowBeans.get(position).getRemark().size(); i++) {
			if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("miao")) {
				holder.weishou_item_img1
						.setBackgroundResource(R.drawable.invest_miao);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("mima")) {
				holder.weishou_item_img2
						.setBackgroundResource(R.drawable.invest_mi);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("jiangli")) {
				holder.weishou_item_img3
						.setBackgroundResource(R.drawable.invest_jiang);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("tuijian")) {

			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("qiye")) {
				holder.weishou_item_img5
						.setBackgroundResource(R.drawable.invest_company);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("geren")) {
				holder.weishou_item_img5
						.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}

	class ViewHolder {
		/**
		 * Per-row cache of child views, filled once at inflation and reused while the row is
		 * recycled.
		 */
		private TextView weishou_item_name, weishou_money, weishou_rate,
				weishou_state, weishou_type, weishou_time, weishou_progress;
		private ImageView weishou_item_img1, weishou_item_img2,
				weishou_item_img3, weishou_item_img4, weishou_item_img5;
	}

}
