package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zenveria.xiaowei.R;

import java.util.List;

/**
 * One picture per URL, in list order, loaded into the homeslid_item layout (or the given one). The caller's list is kept
 * by reference.
 */
public class HomeSlideAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> urls;
	private DisplayImageOptions displayImageOptions;
	private int layout;
	private int imageId;

	public HomeSlideAdapter(Context context, List<String> urls) {
		this(context, urls, R.layout.homeslid_item, R.id.item_slideimg);
	}

	HomeSlideAdapter(Context context, List<String> urls, int layout, int imageId) {
		this.urls = urls;
		this.layout = layout;
		this.imageId = imageId;
		inflater = LayoutInflater.from(context);
		// The screens that show these pictures do not set up the shared ImageLoader themselves.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.tasksProcessingOrder(QueueProcessingType.LIFO).build());
		}
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.slid_nor)
				.showImageOnFail(R.drawable.slid_nor).cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);
		}
		ImageView img = (ImageView) convertView.findViewById(imageId);
		ImageLoader.getInstance().displayImage(urls.get(position), img, displayImageOptions);
		return convertView;
	}
}
