/*
 * Binds a list of TouBiaoBorrowBean1 records to list rows, one row per record. getCount and
 * getItem read straight from the list given to the constructor. getView inflates a
 * huishouborrow_item row, or reuses a recycled one through the ViewHolder kept in its tag. Each
 * row gets seven strings from its record and icons picked from the record's remark tags.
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
import com.zenveria.xiaowei.bean.TouBiaoBorrowBean1;

import java.util.List;

public class MyToubiaoHuiShouAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept as passed, not copied, so changes the caller makes to this list are read on the next
	 * getCount or getView; a null list makes getCount throw.
	 */
	private List<TouBiaoBorrowBean1> biaoBorrowBeans;

	public MyToubiaoHuiShouAdapter(Context context,
			List<TouBiaoBorrowBean1> biaoBorrowBeans) {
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
		// The id is the position itself, so an item's id shifts when earlier items are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row to reuse, inflate one and look up its child views once, storing
		// them in a ViewHolder set as the row's tag so later reuse skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.huishouborrow_item, null);
			holder = new ViewHolder();

			holder.huishou_item_name = (TextView) convertView
					.findViewById(R.id.huishou_item_name);
			holder.huishou_money = (TextView) convertView
					.findViewById(R.id.huishou_money);
			holder.huishou_rate = (TextView) convertView
					.findViewById(R.id.huishou_rate);
			holder.huishou_state = (TextView) convertView
					.findViewById(R.id.huishou_state);
			holder.huishou_type = (TextView) convertView
					.findViewById(R.id.huishou_type);
			holder.huishou_time = (TextView) convertView
					.findViewById(R.id.huishou_time);
			holder.huishou_progress = (TextView) convertView
					.findViewById(R.id.huishou_progress);
			holder.huishou_item_img1 = (ImageView) convertView
					.findViewById(R.id.huishou_item_img1);
			holder.huishou_item_img2 = (ImageView) convertView
					.findViewById(R.id.huishou_item_img2);
			holder.huishou_item_img3 = (ImageView) convertView
					.findViewById(R.id.huishou_item_img3);
			holder.huishou_item_img4 = (ImageView) convertView
					.findViewById(R.id.huishou_item_img4);
			holder.huishou_item_img5 = (ImageView) convertView
					.findViewById(R.id.huishou_item_img5);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the ViewHolder from its first inflation; this cast holds as
			// long as only this method builds the rows handed back here.
			holder = (ViewHolder) convertView.getTag();
		}
		// Every text view is set on each call, new row or recycled, so no text from another
		// position survives. The view names don't match the values: state shows getRecMoney, type
		// getInvestMoney, time getRecPriInt and progress getDiedline.
		holder.huishou_item_name.setText(biaoBorrowBeans.get(position)
				.getTitle());
		holder.huishou_money.setText(biaoBorrowBeans.get(position)
				.getBrowwerMoney());
		holder.huishou_rate.setText(biaoBorrowBeans.get(position).getRate());
		holder.huishou_state.setText(biaoBorrowBeans.get(position)
				.getRecMoney());
		holder.huishou_type.setText(biaoBorrowBeans.get(position)
				.getInvestMoney());
		holder.huishou_time.setText(biaoBorrowBeans.get(position)
				.getRecPriInt());
		holder.huishou_progress.setText(biaoBorrowBeans.get(position)
				.getDiedline());
		// Each remark tag sets one icon. The icons are cleared first, so a recycled row shows only
		// this item's icons and an empty remark list shows none. Unknown tags are skipped, and a
		// null entry throws on equals.
		holder.huishou_item_img1.setBackgroundResource(0);
		holder.huishou_item_img2.setBackgroundResource(0);
		holder.huishou_item_img3.setBackgroundResource(0);
		holder.huishou_item_img5.setBackgroundResource(0);
		// Tags are read in list order, and "qiye" and "geren" both set img5, so the later one
		// wins: for ["geren", "qiye"] the row shows invest_company. "tuijian" matches but sets no
		// icon.
		for (int i = 0; i < biaoBorrowBeans.get(position).getRemark().size(); i++) {
			if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("miao")) {
				holder.huishou_item_img1
						.setBackgroundResource(R.drawable.invest_miao);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("mima")) {
				holder.huishou_item_img2
						.setBackgroundResource(R.drawable.invest_mi);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("jiangli")) {
				holder.huishou_item_img3
						.setBackgroundResource(R.drawable.invest_jiang);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("tuijian")) {

			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("qiye")) {
				holder.huishou_item_img5
						.setBackgroundResource(R.drawable.invest_company);
			} else if (biaoBorrowBeans.get(position).getRemark().get(i)
					.equals("geren")) {
				holder.huishou_item_img5
						.setBackgroundResource(R.drawable.invest_per);
			}
		}
		return convertView;
	}

	class ViewHolder {
		private TextView huishou_item_name, huishou_money, huishou_rate,
				huishou_state, huishou_type, huishou_time, huishou_progress;
		private ImageView huishou_item_img1, huishou_item_img2,
				huishou_item_img3, huishou_item_img4, huishou_item_img5;
	}

}
