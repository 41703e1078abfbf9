package com.zenveria.xiaowei.wheels;

/**
 * This is passed through the pickers' setOnScrollingFinishedLinstener. ZonePickWheel attaches one
 * listener to all three of its wheels.
 */
public interface OnWheelScrollFinishListener {  
    // Callback called when scrolling stopped    scrollStop 当滚动停止 
    public void scrollStop();  
}
