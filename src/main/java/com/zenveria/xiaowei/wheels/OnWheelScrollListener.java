package com.zenveria.xiaowei.wheels;

/** 
 *  
 * 滚轮控制 
 */  

  
public interface OnWheelScrollListener {  
    /** 
     * Callback method to be invoked when scrolling started   onScrollingStarted  滚动开始 
     * @param wheel the wheel view whose state has changed 
     */  
    void onScrollingStarted(WheelView wheel);  
  
    /** 
     * Callback method to be invoked when scrolling ended 
     * @param wheel the wheel view whose state has changed 
     */  
    void onScrollingFinished(WheelView wheel);  
}
