package com.zenveria.xiaowei.adp;

import android.content.Context;

import com.zenveria.xiaowei.R;

import java.util.List;

/**
 * A loan's pictures, one per URL, loaded into the detail_picitem layout.
 */
public class DetailPicAdapter extends HomeSlideAdapter {

	public DetailPicAdapter(Context context, List<String> urls) {
		super(context, urls, R.layout.detail_picitem, R.id.detailpic_item_img);
	}
}
