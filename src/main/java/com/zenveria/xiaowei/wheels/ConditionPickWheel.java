/*
 * Layout holding one cyclic wheel of four fixed housing options. Once inflated, it fills the
 * wheel, sizes its text and copies each newly selected option into
 * ReserMoreMsgActivity.resermore_con. Outside code may add a scroll-finished listener, which is
 * passed straight to the wheel.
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

/** 
 * 居住情况
 */  
public class ConditionPickWheel extends LinearLayout{  
  
    private final Context mContext;  
    private WheelView wv_condition;  
    private OnWheelScrollFinishListener scrollFinishlistener;  
    
    //居住情况
    private  List<String>  conditionList;  
      
    private final OnWheelChangedListener wheelListener_condition =   
            new OnWheelChangedListener() {  

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// Both the static text view and the index are checked, so nothing is written
					// when the form's view is not set or the index is past the list.
					if(ReserMoreMsgActivity.resermore_con!=null && newValue<conditionList.size()){
						ReserMoreMsgActivity.resermore_con.setText(conditionList.get(newValue));
					}
				}  
                
            };  

    /**
     * Constructors only keep the context. The wheel is looked up in onFinishInflate, so the
     * inflated layout must contain R.id.wv_condition.
     */
    public ConditionPickWheel(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        mContext = context;  
    }  
  
    public ConditionPickWheel(Context context) {  
        super(context);  
        mContext = context;  
    }  
  
      
    @Override  
    protected void onFinishInflate() {  
        // findView must run first, because each later step uses wv_condition.
        findView();  
        getConditionData();
        adjustView();  
        setListener();  
        setDate();  
    }  
  
    private void findView() {  
    	wv_condition = (WheelView) findViewById(R.id.wv_condition);  
    }  
  
    private void adjustView() {  
        // dipToPixels multiplies by screen density and adds 2. For example, 15 at density 2.0
        // gives (int)(30 + 2) = 32 pixels.
        int textSize = dipToPixels(mContext.getResources(), 15);  
        wv_condition.TEXT_SIZE = textSize;  
    }  
    public static int dipToPixels(Resources res, int dips) {  
        float scale = res.getDisplayMetrics().density;  
        return (int) (dips * scale + 2.0f);  
    }  
  
    private void setListener() {  
    	wv_condition.addChangingListener(wheelListener_condition);  
    }  
  
    /** 
     * 外部注册滚动停止事件的监听器 
     *  
     */  
    public void setOnScrollingFinishedLinstener(OnWheelScrollFinishListener listener) {  
        // A null listener is ignored. wv_condition stays null until inflation finishes, so this
        // must be called after that.
        if (listener != null) {  
            scrollFinishlistener = listener;  
            wv_condition.addScrollingFinishedListener(scrollFinishlistener);
        }  
    }  
  
    public  ConditionPickWheel setDate() {  

    	// Starts on the second option, 有房没车.
    	wv_condition.setCurrentItem(1);
    	
        return this;  
    }  
    
    
    /**
     * Despite its name, this returns nothing: it rebuilds conditionList and installs a new adapter
     * over it.
     */
    public void getConditionData(){
    	conditionList = new ArrayList<String>();
    	conditionList.add("有车没房");
    	conditionList.add("有房没车");
    	conditionList.add("有车有房");
    	conditionList.add("没车没房");
    	
		wv_condition.setAdapter(new AdaNumericWheel(conditionList));  
        wv_condition.setCyclic(true);
    }
}
