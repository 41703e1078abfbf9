/*
 * Adapts invited-friend records to rows of name, reward and date, reusing rows through a
 * tag-stored ViewHolder. The reward column depends on the signed-in user's type held in
 * Constant.centerBean.
 */
package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.bean.FriendsBean;
import com.zenveria.xiaowei.constant.Constant;

import java.util.List;

/**
 * @describe 邀请好友的适配器
 */
public class FriendsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FriendsBean> friendsBeans;

	public FriendsAdapter(Context context, List<FriendsBean> friendsBeans) {
		this.inflater = LayoutInflater.from(context);
		this.friendsBeans = friendsBeans;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return friendsBeans != null ? friendsBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null.
		return (position < friendsBeans.size()) ? friendsBeans.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.friends_item, null);
			holder = new ViewHolder();
			holder.friends_item_name = (TextView) convertView
					.findViewById(R.id.friends_item_name);
			holder.friends_item_jiangli = (TextView) convertView
					.findViewById(R.id.friends_item_jiangli);
			holder.friends_item_date = (TextView) convertView
					.findViewById(R.id.friends_item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.friends_item_name
				.setText(friendsBeans.get(position).getFriName());
		// The user type is parsed as an integer each time a row is bound: "20" or more shows the
		// reward, lower values show nothing, and non-numeric text makes parseInt throw
		// NumberFormatException.
		if (Integer.parseInt(Constant.centerBean.getUserType()) >= 20) {
			holder.friends_item_jiangli.setText(friendsBeans.get(position)
					.getAdwards());
		} else {
			// Cleared explicitly so a recycled row does not keep a reward shown for another
			// friend.
			holder.friends_item_jiangli.setText("");
		}
		holder.friends_item_date
				.setText(friendsBeans.get(position).getDate());
		return convertView;
	}

	class ViewHolder {
		private TextView friends_item_name, friends_item_jiangli,
				friends_item_date;
	}

}
