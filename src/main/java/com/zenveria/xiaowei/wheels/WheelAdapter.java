/*
 * Contract through which a wheel reads its item texts and count.
 */
package com.zenveria.xiaowei.wheels;

 /**Wheel adapter.*/ 


public interface WheelAdapter {  
      
    String getItem(int index);  
      
    int getItemsCount();  
  
    int getMaximumLength();  
}
