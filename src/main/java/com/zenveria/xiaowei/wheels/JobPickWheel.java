/*
 * Layout holding one cyclic wheel of five fixed job categories. After inflation it fills the
 * wheel, sets a density-scaled text size and writes each newly selected category into
 * ReserMoreMsgActivity.resermore_jobtv.
 */
package com.zenveria.xiaowei.wheels;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.ReserMoreMsgActivity;

import java.util.ArrayList;
import java.util.List;

public class JobPickWheel extends LinearLayout{  
  
    private final Context mContext;  
    private WheelView wv_job;  
    private OnWheelScrollFinishListener scrollFinishlistener;  
    
    //职业
    private  List<String>  jobList;  
      
    private final OnWheelChangedListener wheelListener_job =   
            new OnWheelChangedListener() {  

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// The size check keeps jobList.get in range, and the null check skips writing
					// when that static view is not set.
					if(ReserMoreMsgActivity.resermore_jobtv!=null && newValue<jobList.size()){
						ReserMoreMsgActivity.resermore_jobtv.setText(jobList.get(newValue));
					}
				}  
                
            };  

    public JobPickWheel(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        mContext = context;  
    }  
  
    public JobPickWheel(Context context) {  
        super(context);  
        mContext = context;  
    }  

      
    @Override  
    protected void onFinishInflate() {  
        // getJobData needs wv_job from findView, and setDate needs the adapter that getJobData
        // installs.
        findView();  
        getJobData();
        adjustView();  
        setListener();  
        setDate();  
    }  
  
    private void findView() {  
    	wv_job = (WheelView) findViewById(R.id.wv_job);  
    }  
  
    private void adjustView() {  
        int textSize = dipToPixels(mContext.getResources(), 15);  
        wv_job.TEXT_SIZE = textSize;  
    }  
    /**
     * At density 1.5, 15 dips gives (int)(22.5 + 2) = 24 pixels.
     */
    public static int dipToPixels(Resources res, int dips) {  
        float scale = res.getDisplayMetrics().density;  
        return (int) (dips * scale + 2.0f);  
    }  
  
    private void setListener() {  
    	wv_job.addChangingListener(wheelListener_job);  
    }  
  
    /** 
     * 外部注册滚动停止事件的监听器 
     *  
     */  
    public void setOnScrollingFinishedLinstener(OnWheelScrollFinishListener listener) {  
        // A null listener is ignored. Call this only after inflation, since wv_job is assigned in
        // onFinishInflate.
        if (listener != null) {  
            scrollFinishlistener = listener;  
            wv_job.addScrollingFinishedListener(scrollFinishlistener);
        }  
    }  
  
    public  JobPickWheel setDate() {  
    	// Index 1 selects 企业主, the second entry.
    	wv_job.setCurrentItem(1);
    	
        return this;  
    }  
    
    
    /**
     * Each call builds a new list and a new adapter, so the wheel never shares entries with an
     * earlier load.
     */
    public void getJobData(){
    	jobList = new ArrayList<String>();
    	jobList.add("其他");
    	jobList.add("企业主");
    	jobList.add("个体户");
    	jobList.add("上班族");
    	jobList.add("公务员");
    	
        wv_job.setAdapter(new AdaNumericWheel(jobList));  
        wv_job.setCyclic(true);
    }
}
