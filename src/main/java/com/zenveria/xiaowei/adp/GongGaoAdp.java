/*
 * Fills notice rows with title, content and time, reading every value straight from the static
 * list XiaoWeiGongGaoActivity.gonggaoBeans rather than keeping its own copy. The count and each
 * row reflect whatever that list holds when the list view asks, and only the first row hides its
 * top divider line.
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
import com.zenveria.xiaowei.XiaoWeiGongGaoActivity;

/**
 * @describe 公告界面的数据填充器
 *
 */
public class GongGaoAdp extends BaseAdapter {

	private LayoutInflater inflater;

	public GongGaoAdp(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The count comes straight from the shared static list, so the list view sees that list's
		// current size each time it asks.
		return XiaoWeiGongGaoActivity.gonggaoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// No bounds check here; the position is passed straight to the list.
		return XiaoWeiGongGaoActivity.gonggaoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per new row and cached in the holder; recycled rows reuse it
		// from the tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.gonggao_item, null);
			holder = new ViewHolder();
			holder.gonggao_item_title = (TextView) convertView
					.findViewById(R.id.gonggao_item_title);
			holder.gonggao_item_body = (TextView) convertView
					.findViewById(R.id.gonggao_item_body);
			holder.gonggao_item_time = (TextView) convertView
					.findViewById(R.id.gonggao_item_time);
			holder.gonggao_item_linetop = (ImageView) convertView
					.findViewById(R.id.gonggao_item_linetop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches are needed because a recycled view may come from any position; only row 0
		// hides the top line.
		if(position == 0){
			holder.gonggao_item_linetop.setVisibility(View.GONE);
		}else{
			holder.gonggao_item_linetop.setVisibility(View.VISIBLE);
		}
		// Title, content and time are reset on every bind so recycled rows show the current
		// notice.
		holder.gonggao_item_title
				.setText(XiaoWeiGongGaoActivity.gonggaoBeans.get(position)
						.getTitle());
		holder.gonggao_item_body
				.setText(XiaoWeiGongGaoActivity.gonggaoBeans.get(position)
						.getContent());
		holder.gonggao_item_time
				.setText(XiaoWeiGongGaoActivity.gonggaoBeans.get(position)
						.getDateTime());
		return convertView;
	}

	class ViewHolder {
		private TextView gonggao_item_title, gonggao_item_body,
				gonggao_item_time;
		private ImageView gonggao_item_linetop;
	}
}
