/*
 * Adapts a list of IRbean records to list rows showing account, money and time, reusing recycled
 * rows through a ViewHolder stored in the view's tag.
 */
package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.bean.IRbean;

import java.util.List;

public class CreditCodeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<IRbean> iRBeans;
	private Context context;

	public CreditCodeAdapter(Context context, List<IRbean> iRBeans) {
		this.inflater = LayoutInflater.from(context);
		this.iRBeans = iRBeans;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows instead of failing.
		return iRBeans != null ? iRBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end yields null rather than an exception.
		return (position < iRBeans.size()) ? iRBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the three TextViews only for a new row; a recycled row gets its
		// holder back from the tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.creditcode_item, null);
			holder = new ViewHolder();
			holder.codeitem_ac = (TextView) convertView
					.findViewById(R.id.codeitem_ac);
			holder.codeitem_count = (TextView) convertView
					.findViewById(R.id.codeitem_count);
			holder.codeitem_time = (TextView) convertView
					.findViewById(R.id.codeitem_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call so a recycled row never keeps another record's
		// text.
		holder.codeitem_ac.setText(iRBeans.get(position).getAccount());
		holder.codeitem_count.setText(iRBeans.get(position).getMoney());
		holder.codeitem_time.setText(iRBeans.get(position).getTime());
		return convertView;
	}

	class ViewHolder {
		private TextView codeitem_ac, codeitem_count, codeitem_time;
	}
}
