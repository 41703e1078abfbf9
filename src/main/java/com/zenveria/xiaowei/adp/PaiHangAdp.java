package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.bean.PaiHangBean;

import java.util.List;

/**
 * One leaderboard row per PaiHangBean, in list order, numbered from 1. The ImageLoader is the one
 * PaiHangActivity set up.
 */
public class PaiHangAdp extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PaiHangBean> paiHangBeans;
	private DisplayImageOptions displayImageOptions;

	class ViewHolder {
		private ImageView paihang_item_img;
		private TextView paihang_item_mark, paihang_item_money, paihang_item_username;
	}

	public PaiHangAdp(Context context, List<PaiHangBean> paiHangBeans) {
		this.paiHangBeans = paiHangBeans;
		inflater = LayoutInflater.from(context);
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.slid_nor)
				.showImageOnFail(R.drawable.slid_nor).cacheOnDisc(true).build();
	}

	@Override
	public int getCount() {
		return paiHangBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return paiHangBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paihang_item, null);
			holder = new ViewHolder();
			holder.paihang_item_img = (ImageView) convertView.findViewById(R.id.paihang_item_img);
			holder.paihang_item_mark = (TextView) convertView.findViewById(R.id.paihang_item_mark);
			holder.paihang_item_money = (TextView) convertView.findViewById(R.id.paihang_item_money);
			holder.paihang_item_username = (TextView) convertView.findViewById(R.id.paihang_item_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PaiHangBean bean = paiHangBeans.get(position);
		holder.paihang_item_mark.setText(String.valueOf(position + 1));
		holder.paihang_item_username.setText(bean.getUserAccount());
		holder.paihang_item_money.setText(bean.getUserMoney());
		ImageLoader.getInstance().displayImage(bean.getUserImageURL(), holder.paihang_item_img, displayImageOptions);
		return convertView;
	}
}
