/*
 * Fills each row of an investment list from the static InvestmentActivity.investmentBeans list,
 * which every method reads directly instead of keeping its own copy. The constructor prepares the
 * image loader, the display options and two slide-in animations once, and every row reuses them.
 * getView inflates a row or reuses one through a ViewHolder, then picks up to three badges from
 * the bean's tip values. It colours the text by whether OC equals "100%", fills the text and
 * picture, and starts a slide-in whose side depends on whether the position is even or odd.
 */
package com.zenveria.xiaowei.adp;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenveria.xiaowei.InvestmentActivity;
import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.custom.RoundImageView;
import com.zenveria.xiaowei.utils.XiaoWeiUtils;

public class InvestmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Built once in the constructor and passed to every displayImage call, so all row pictures
	 * share the same placeholder, caching and fade settings.
	 */
	private DisplayImageOptions displayImageOptions;
	/**
	 * Holds the library's process-wide ImageLoader singleton, fetched after it has been
	 * initialised below.
	 */
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Loaded once and shared by every row. getView sets each to 500 ms before use, so that value
	 * replaces any duration in the animation XML.
	 */
	private Animation push_left_in, push_right_in;

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups; getView stores
	 * it as the row's tag.
	 */
	class ViewHolder {
		private RoundImageView invest_item_img;
		private ImageView invest_item_sign1,invest_item_sign2,invest_item_sign3;
		private TextView invest_item_name, invest_item_money_able_show,
				invest_item_apr_show, invest_item_finish_show,
				invest_item_timeshow;
	}

	public InvestmentAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		push_left_in = AnimationUtils.loadAnimation(context,
				R.anim.invest_item_leftin);

		push_right_in = AnimationUtils.loadAnimation(context,
				R.anim.invest_item_righttin);

		// Loader threads run at priority 3 (Thread.NORM_PRIORITY 5 minus 2), below normal work.
		// Only one decoded size per image stays in memory, and disk-cache files are named by the
		// MD5 hash of the image URI. LIFO order serves the newest requests first, so rows just
		// scrolled into view load before rows already passed.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		// Runs on every adapter construction against the same singleton; the instance is then
		// fetched into the field.
		ImageLoader.getInstance().init(configuration);
		imageLoader = ImageLoader.getInstance();
		// A null or empty URI and a failed load both show slid_nor. Before a new picture arrives,
		// a recycled row's old picture is cleared. Images are cached on disk, scaled exactly to
		// the view and decoded as RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888, then
		// faded in over 300 ms.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.slid_nor)
				.showImageOnFail(R.drawable.slid_nor).resetViewBeforeLoading(true).cacheOnDisc(
						true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(
						Bitmap.Config.RGB_565).displayer(
						new FadeInBitmapDisplayer(300)).build();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list stays empty until the activity has set its
		// beans.
		return InvestmentActivity.investmentBeans != null ? InvestmentActivity.investmentBeans
				.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the list size returns null instead of throwing.
		return position < InvestmentActivity.investmentBeans.size() ? InvestmentActivity.investmentBeans
				.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot and not the bean in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views are looked up only when the list view has no recycled
		// view to offer.
		if (convertView == null) {
			// Inflated with no parent, so the layout root's own layout parameters are not applied.
			convertView = inflater.inflate(R.layout.investment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.invest_item_img = (RoundImageView) convertView
					.findViewById(R.id.invest_item_img);
			viewHolder.invest_item_sign1 = (ImageView) convertView
					.findViewById(R.id.invest_item_sign1);
			viewHolder.invest_item_sign2 = (ImageView) convertView
					.findViewById(R.id.invest_item_sign2);
			viewHolder.invest_item_sign3 = (ImageView) convertView
					.findViewById(R.id.invest_item_sign3);
			viewHolder.invest_item_name = (TextView) convertView
					.findViewById(R.id.invest_item_name);
			viewHolder.invest_item_money_able_show = (TextView) convertView
					.findViewById(R.id.invest_item_money_able_show);
			viewHolder.invest_item_apr_show = (TextView) convertView
					.findViewById(R.id.invest_item_apr_show);
			viewHolder.invest_item_finish_show = (TextView) convertView
					.findViewById(R.id.invest_item_finish_show);
			viewHolder.invest_item_timeshow = (TextView) convertView
					.findViewById(R.id.invest_item_timeshow);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries the holder set as its tag in the branch above.
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tip1, tip2 and tip3 each choose the badge for one sign view. -1 hides the view, and 1 to
		// 5 select a drawable. When getOC() is exactly "100%", the variant with the 2 suffix is
		// used. For example, tip 3 with OC "100%" gives invest_mi2, and with "99%" it gives
		// invest_mi. A recycled row may have a sign view hidden, so all three are shown first.
		viewHolder.invest_item_sign1.setVisibility(View.VISIBLE);
		viewHolder.invest_item_sign2.setVisibility(View.VISIBLE);
		viewHolder.invest_item_sign3.setVisibility(View.VISIBLE);
		// Tip1 drives sign1. A value outside -1 and 1 to 5 matches no case and leaves the view
		// visible with whatever background it already had.
		switch (InvestmentActivity.investmentBeans.get(position).getTip1()) {
		case -1:
			viewHolder.invest_item_sign1.setVisibility(View.GONE);
			break;
		case 1:
			if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_miao2);
			} else {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_miao);
			}
			break;
		case 2:
			if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_jiang2);
			} else {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_jiang);
			}
			break;
		case 3:
			if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_mi2);
			} else {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_mi);
			}
			break;
		case 4:
			if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_xin2);
			} else {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_xin);
			}
			break;
		case 5:
			if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_di2);
			} else {
				viewHolder.invest_item_sign1.setBackgroundResource(R.drawable.invest_di);
			}
			break;
		}
			// Same mapping as tip1, applied to sign2 from tip2.
			switch (InvestmentActivity.investmentBeans.get(position).getTip2()) {
			case -1:
				viewHolder.invest_item_sign2.setVisibility(View.GONE);
				break;
			case 1:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_miao2);
				} else {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_miao);
				}
				break;
			case 2:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_jiang2);
				} else {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_jiang);
				}
				break;
			case 3:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_mi2);
				} else {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_mi);
				}
				break;
			case 4:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_xin2);
				} else {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_xin);
				}
				break;
			case 5:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_di2);
				} else {
					viewHolder.invest_item_sign2.setBackgroundResource(R.drawable.invest_di);
				}
				break;
			}
			// Same mapping again for sign3 from tip3; OC is read again from the bean for each
			// check.
			switch (InvestmentActivity.investmentBeans.get(position).getTip3()) {
			case -1:
				viewHolder.invest_item_sign3.setVisibility(View.GONE);
				break;
			case 1:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_miao2);
				} else {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_miao);
				}
				break;
			case 2:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_jiang2);
				} else {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_jiang);
				}
				break;
			case 3:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_mi2);
				} else {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_mi);
				}
				break;
			case 4:
				if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
					viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_xin2);
				} else {
				viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_xin);
			}
			break;
		case 5:
			if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
				viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_di2);
			} else {
				viewHolder.invest_item_sign3.setBackgroundResource(R.drawable.invest_di);
			}
			break;
		}
		
		// Both branches set all three colours, so a recycled row never keeps the colours of its
		// previous item. At "100%" the name uses invest_item_choose and the money and rate use
		// invest_tv_nor. Any other OC, such as "99%", gives invest_item_nor and invest_tv_chose.
		if ((InvestmentActivity.investmentBeans.get(position).getOC()).equals("100%")) {
			viewHolder.invest_item_name.setTextColor(context.getResources()
					.getColor(R.color.invest_item_choose));
			viewHolder.invest_item_money_able_show
				.setTextColor(convertView.getResources().getColor(
					R.color.invest_tv_nor));
			viewHolder.invest_item_apr_show
				.setTextColor(convertView.getResources().getColor(
							R.color.invest_tv_nor));
		} else {
			viewHolder.invest_item_name.setTextColor(context.getResources()
					.getColor(R.color.invest_item_nor));
			viewHolder.invest_item_money_able_show
				.setTextColor(convertView.getResources().getColor(
					R.color.invest_tv_chose));
			viewHolder.invest_item_apr_show
				.setTextColor(convertView.getResources().getColor(
							R.color.invest_tv_chose));
		}

		viewHolder.invest_item_name
				.setText(InvestmentActivity.investmentBeans.get(position)
						.getTitle());

		// The picture URL comes from getPic and loads with the shared options, so an empty URL
		// shows slid_nor.
		imageLoader.displayImage(InvestmentActivity.investmentBeans
				.get(position).getPic(), viewHolder.invest_item_img,
				displayImageOptions);
		// TACBC is passed through XiaoWeiUtils.dealNum before it is shown, while APR, OC and TT
		// are shown exactly as the bean returns them.
		viewHolder.invest_item_money_able_show
				.setText(XiaoWeiUtils.dealNum(InvestmentActivity.investmentBeans
						.get(position).getTACBC()));
		viewHolder.invest_item_apr_show
				.setText(InvestmentActivity.investmentBeans.get(position)
						.getAPR());
		viewHolder.invest_item_finish_show
				.setText(InvestmentActivity.investmentBeans.get(position)
						.getOC());
		viewHolder.invest_item_timeshow
				.setText(InvestmentActivity.investmentBeans.get(position)
						.getTT());

		// Even positions slide in with push_left_in and odd ones with push_right_in. For example,
		// position 0 enters from one side and position 3 from the other. setAnimation attaches the
		// same shared instance to every row on that side.
		if (position % 2 == 0) {
			push_left_in.setDuration(500);
			convertView.setAnimation(push_left_in);
		} else {
			push_right_in.setDuration(500);
			convertView.setAnimation(push_right_in);
		}
		return convertView;
	}

}
