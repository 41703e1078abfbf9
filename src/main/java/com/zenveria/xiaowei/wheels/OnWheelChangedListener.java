package com.zenveria.xiaowei.wheels;

/*** 
 * Wheel changed listener interface. <br> 
 * <p> 
 * The onChanged() method is called whenever current wheel positions is changed
 */  

  
public interface OnWheelChangedListener {  
    /** 
     * Callback method to be invoked when current item changed 
     * @param wheel the wheel view whose state has changed   wheel  当前车轮状态发生变化 
     * @param oldValue the old value of current item 
     * @param newValue the new value of current item 
     */  
    void onChanged(WheelView wheel, int oldValue, int newValue);  
}
