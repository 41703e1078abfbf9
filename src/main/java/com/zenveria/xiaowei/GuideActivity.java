/*
 * Runs the first-launch guide: a ViewPager over three full-screen images and a fourth inflated
 * page whose button opens TabActivity and closes the guide. Four dots taken from ll_dot mark the
 * current page through their enabled state. onPageSelected moves the lit dot from the old page to
 * the new one, and the dot row is hidden on the last page.
 */
package com.zenveria.xiaowei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveria.xiaowei.adp.GuideAdapter;

import java.util.ArrayList;

/**
 *	新手引导页
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener 
{
	
	private ViewPager viewPagePic;
	private ArrayList<View> mArrayList;

	private GuideAdapter guideAdapter;
	/**
	 * One dot per page, with each index equal to its pager position, sized to match the four pages
	 * in mArrayList.
	 */
	private ImageView[] dots;
	/**
	 * currentImage and oldPosition both start at 0, which matches the first page shown and its lit
	 * dot.
	 */
	private int currentImage=0;
	private int oldPosition = 0;
	private LinearLayout ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		initView();
		initDot();
	}
	
	private void initView() 
	{
		viewPagePic = (ViewPager) findViewById(R.id.viewPagePic);
		
		mArrayList = new ArrayList<View>();

		ImageView image1 = new ImageView(this);
		image1.setBackgroundResource(R.drawable.page1);
		image1.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageView image2 = new ImageView(this);
		image2.setBackgroundResource(R.drawable.page2);
		image2.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageView image3 = new ImageView(this);
		image3.setBackgroundResource(R.drawable.page3);
		image3.setScaleType(ImageView.ScaleType.FIT_XY);

		View item4 = LayoutInflater.from(this).inflate(R.layout.gudie_item4, null);
		
		TextView guide_item4_tv = (TextView) item4.findViewById(R.id.guide_item4_tv);
		
		guide_item4_tv.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent(GuideActivity.this, TabActivity.class);
				startActivity(intent);
				// finish() takes the guide off the back stack, so pressing back in TabActivity
				// does not come back here.
				finish();
			}
		});

		mArrayList.add(image1);
		mArrayList.add(image2);
		mArrayList.add(image3);
		mArrayList.add(item4);

		guideAdapter = new GuideAdapter(mArrayList);

		viewPagePic.setAdapter(guideAdapter);

		viewPagePic.setOnPageChangeListener(this);
	}

	private void initDot() 
	{
		ll = (LinearLayout) findViewById(R.id.ll_dot);
		dots = new ImageView[4]; 
		for (int i = 0; i < dots.length; i++) 
		{
			// ll_dot needs at least four ImageView children; with fewer, or with other view types,
			// the cast or setEnabled fails.
			dots[i] = (ImageView) ll.getChildAt(i);
			dots[i].setEnabled(false);  
		}
		dots[currentImage].setEnabled(true); 
	}

	@Override
	public void onPageScrollStateChanged(int arg0) 
	{
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) 
	{
		
	}

	@Override
	public void onPageSelected(int arg0) 
	{
		// Example: moving from page 1 to page 2 lights dots[2], turns off dots[1] and stores 2 as
		// oldPosition for the next change.
		currentImage = arg0;
		//当前页面点亮，其他页面熄灭  
		dots[arg0].setEnabled(true);
		dots[oldPosition].setEnabled(false);
		
		oldPosition = currentImage;
		
		// Index 3 is the inflated last page with its own button, so the dot row is hidden there
		// and shown again when the user swipes back.
		if(arg0==3)
		{
			ll.setVisibility(View.GONE);
		}else
		{
			ll.setVisibility(View.VISIBLE);
		}
	}
}
