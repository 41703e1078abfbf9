/*
 * Adapts FinancialbBean records to rows showing type, date, a number and a signed amount, reusing
 * rows through a ViewHolder in the view tag. The context is kept so getView can look up the
 * amount's color.
 */
package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.bean.FinancialbBean;

import java.util.List;

public class FinancialAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FinancialbBean> financialbBeans;
	private Context context;

	public FinancialAdapter(Context context, List<FinancialbBean> financialbBeans) {
		this.inflater = LayoutInflater.from(context);
		this.financialbBeans = financialbBeans;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return financialbBeans != null ? financialbBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end return null instead of throwing.
		return (position < financialbBeans.size()) ? financialbBeans
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows are inflated and their views cached in the holder; recycled rows read the
		// holder back from the tag.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.financial_item, null);
			holder = new ViewHolder();
			holder.financial_type = (TextView) convertView
					.findViewById(R.id.financial_type);
			holder.financial_time = (TextView) convertView
					.findViewById(R.id.financial_time);
			holder.financial_leftshow = (TextView) convertView
					.findViewById(R.id.financial_leftshow);
			holder.financial_get = (TextView) convertView
					.findViewById(R.id.financial_get);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.financial_type.setText(financialbBeans.get(position).getType());
		holder.financial_time.setText(financialbBeans.get(position).getDate());
		holder.financial_leftshow.setText(financialbBeans.get(position).getNum());
		// typeID decides sign and color: with getMuch() "100", typeID 1 shows "-100" in green and
		// typeID 0 shows "+100" in red. Any other typeID leaves this TextView as it was.
		if(financialbBeans.get(position).getTypeID()==1){
			holder.financial_get.setText("-"+financialbBeans.get(position).getMuch());
			holder.financial_get.setTextColor(context.getResources().getColor(R.color.green));
		}else if(financialbBeans.get(position).getTypeID()==0){
			holder.financial_get.setText("+"+financialbBeans.get(position).getMuch());
			holder.financial_get.setTextColor(context.getResources().getColor(R.color.red));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView financial_type, financial_time, financial_leftshow,
				financial_get;
	}
}
