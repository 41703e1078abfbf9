/*
 * Serves a list of strings to a wheel through WheelAdapter, holding the caller's list itself, so
 * later changes to that list show up.
 */
package com.zenveria.xiaowei.wheels;

import java.util.List;

public class AdaNumericWheel implements WheelAdapter{
		  private List<String> map;
		  
		  /**
		   * 构造方法
		   */
		  public AdaNumericWheel(List<String> maps) {
		        this.map=maps;
		    }
		  
		    @Override
		    public String getItem(int index) {
		        // Any index outside the list gives null.
		        if (index >= 0 && index < getItemsCount()) {
		            return map.get(index);
		        }
		        return null;
		    }
		    
		    @Override
		    public int getItemsCount() {
		        return map.size();
		    }
		    
		    @Override
		    public int getMaximumLength() {
		    	// Reports the item count, not a text length.
		    	return map.size();
		    }
}
