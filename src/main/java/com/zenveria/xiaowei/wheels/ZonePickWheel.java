/*
 * Three linked cyclic wheels choose a province, city and district from a SQLite database opened
 * through GetData. Provinces are read once. A province change reloads the cities whose ProID
 * equals its ProSort, and a city change reloads the districts whose CityID equals its CitySort;
 * each step calls the next wheel's listener directly with index 0. Each listener writes its
 * wheel's selection into a static text view on ReserMoreMsgActivity. At inflation the city and
 * district wheels load from fixed ids 1, and then every wheel moves to index 1.
 */
package com.zenveria.xiaowei.wheels;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenveria.xiaowei.R;
import com.zenveria.xiaowei.ReserMoreMsgActivity;
import com.zenveria.xiaowei.bean.CityBean;
import com.zenveria.xiaowei.bean.ProvinceBean;
import com.zenveria.xiaowei.utils.GetData;

import java.util.ArrayList;
import java.util.List;

/** 
 * 省市区的选择 地区
 */  
public class ZonePickWheel extends LinearLayout{  
  
    private final Context mContext;  
    private WheelView wv_sheng;  
    private WheelView wv_shi;  
    private WheelView wv_qu;  
    private OnWheelScrollFinishListener scrollFinishlistener;  
    
    /**
     * Built from shengBeans in the same order, so index i here names shengBeans.get(i); the
     * province listener depends on that match.
     */
    private  List<String>  shengList;  //省 
    private List<ProvinceBean> shengBeans;   
    private  List<String>  shiList;  //市
    private List<CityBean> cityBeans; //市所在的地区
    
    private  List<String>  quList;  
      
    //省
    private final OnWheelChangedListener wheelListener_sheng =   
            new OnWheelChangedListener() {  

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// This reloads the city wheel from the chosen province's ProSort, replacing
					// cityBeans and shiList. The city wheel then stands at the first city, and the
					// city listener reloads the districts, so no text keeps another province's place.
					getCityData(shengBeans.get(newValue).getProSort());
					wheelListener_shi.onChanged(wv_shi, 0, 0);
					if(ReserMoreMsgActivity.resermore_pro!=null && newValue<shengList.size()){
						ReserMoreMsgActivity.resermore_pro.setText(shengList.get(newValue));
					}
				}  
                
            };  
    //市
    private final OnWheelChangedListener wheelListener_shi =   
            new OnWheelChangedListener() {  

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					// The wheel displays shiList, where a repeated city name is listed once, so the
					// city is found by the name shown at this index.
					for (CityBean city : cityBeans) {
						// The break keeps the first CityBean with the shown name, so the districts
						// come from that row's CitySort even when a later row has the same name.
						if (city.getCityName().equals(shiList.get(newValue))) {
							getAreaData(city.getCitySort());
							break;
						}
					}
					// The district wheel now stands at the new city's first district.
					wheelListener_qu.onChanged(wv_qu, 0, 0);
					
					if(ReserMoreMsgActivity.resermore_city!=null && newValue<shiList.size()){
						ReserMoreMsgActivity.resermore_city.setText(shiList.get(newValue));
					}
				}  
                
            };  
    //区
    private final OnWheelChangedListener wheelListener_qu =   
            new OnWheelChangedListener() {  

				@Override
				public void onChanged(WheelView wheel, int oldValue,
						int newValue) {
					if(ReserMoreMsgActivity.resermore_are!=null){
						// When the index is past the district list, the text is cleared instead of
						// showing the previous city's district. For example, a city with no T_Zone
						// rows, together with the 0 passed in by the city listener, clears it.
						if(newValue<quList.size()){
							ReserMoreMsgActivity.resermore_are.setText(quList.get(newValue));
						}else{
							ReserMoreMsgActivity.resermore_are.setText("");
						}
					}
				}  
                
            };  
  
    /**
     * The wheels are found only in onFinishInflate, so the layout must contain the three
     * resermore_ wheel ids.
     */
    public ZonePickWheel(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        mContext = context;  
    }  
  
    public ZonePickWheel(Context context) {  
        super(context);  
        mContext = context;  
    }  
  
      
    @Override  
    protected void onFinishInflate() {  
        // findView runs first because each loader installs an adapter on its wheel. getCityData(1)
        // and getAreaData(1) fill the lower wheels from fixed ids, not from the province or city
        // shown on screen.
        findView();  
        getShengData();  
        getCityData(1);  
        getAreaData(1);  
        adjustView();  
        setListener();  
        setDate();  
    }  
  
    private void findView() {  
        wv_sheng = (WheelView) findViewById(R.id.resermore_sheng);  
        wv_shi = (WheelView) findViewById(R.id.resermore_shi);  
        wv_qu = (WheelView) findViewById(R.id.resermore_qu);  
    }  
  
    private void adjustView() {  
        int textSize = dipToPixels(mContext.getResources(), 15);  
        wv_sheng.TEXT_SIZE = textSize;  
        wv_shi.TEXT_SIZE = textSize;  
        wv_qu.TEXT_SIZE = textSize;  
    }  
    /**
     * At density 3.0, 15 dips gives (int)(45 + 2) = 47 pixels, and that size is used for all three
     * wheels.
     */
    public static int dipToPixels(Resources res, int dips) {  
        float scale = res.getDisplayMetrics().density;  
        return (int) (dips * scale + 2.0f);  
    }  
  
    private void setListener() {  
        wv_sheng.addChangingListener(wheelListener_sheng);  
        wv_shi.addChangingListener(wheelListener_shi);  
        wv_qu.addChangingListener(wheelListener_qu);   
    }  
  
    /** 
     * 外部注册滚动停止事件的监听器 
     *  
     */  
    public void setOnScrollingFinishedLinstener(OnWheelScrollFinishListener listener) {  
        // A null listener is ignored. A non-null one is added to all three wheels, so it hears a
        // stop on any of them.
        if (listener != null) {  
            scrollFinishlistener = listener;  
            wv_sheng.addScrollingFinishedListener(scrollFinishlistener);  
            wv_shi.addScrollingFinishedListener(scrollFinishlistener);  
            wv_qu.addScrollingFinishedListener(scrollFinishlistener);   
        }  
    }  
  
    public  ZonePickWheel setDate() {  

        // Each wheel moves to its second entry, using the lists loaded at that moment.
        wv_sheng.setCurrentItem(1);  
        wv_shi.setCurrentItem(1);  
        wv_qu.setCurrentItem(1);  
        return this;  
    }  
    
    
    /**
     * Reads every T_Province row, in cursor order, into shengBeans. It then copies the names into
     * shengList in the same order before installing a new adapter.
     */
    public void getShengData(){
    	shengBeans = new ArrayList<ProvinceBean>();
    	shengBeans.clear();
    	
    	SQLiteDatabase db= GetData.openDatabase(this.mContext);
        String sql="select * from T_Province";
        Cursor c =  db.rawQuery(sql,null); 
        c.moveToFirst();
        
    	// For an empty result, moveToFirst finds no row and isAfterLast is already true, so the
    	// loop is skipped and the wheel gets an empty list.
    	while(!c.isAfterLast()){
    		String name=c.getString(c.getColumnIndex("ProName"));
    		int id=c.getInt(c.getColumnIndex("ProSort"));
    		String ProRemark=c.getString(c.getColumnIndex("ProRemark"));
    		ProvinceBean provinceBean=new ProvinceBean();
    		provinceBean.setProName(name);
    		provinceBean.setProRemark(ProRemark);
    		provinceBean.setProSort(id);
    		shengBeans.add(provinceBean);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();
    	
    	shengList = new ArrayList<String>();
    	shengList.clear();
    	for(int i=0;i<shengBeans.size();i++){
    		shengList.add(shengBeans.get(i).getProName());
    	}
    	
    	if(wv_sheng==null){
    		System.out.println("-=-=-=wv_sheng-=-=-=-=-");
    	}
        
        wv_sheng.setAdapter(new AdaNumericWheel(shengList));  
        wv_sheng.setCyclic(true);
    }
    
    
    /**
     * Replaces cityBeans with the T_City rows whose ProID equals provinceID, then rebuilds shiList
     * from them.
     */
    public void getCityData(int provinceID){
    	cityBeans= new ArrayList<CityBean>();
    	cityBeans.clear();
    	
    	SQLiteDatabase db= GetData.openDatabase(this.mContext);
        String sql="select * from T_City where ProID="+provinceID;
        Cursor c =  db.rawQuery(sql,null); 
        c.moveToFirst();
        
    	while(!c.isAfterLast()){
    		String name=c.getString(c.getColumnIndex("CityName"));
    		int proid=c.getInt(c.getColumnIndex("ProID"));
    		int cityid=c.getInt(c.getColumnIndex("CitySort"));
    		
    		CityBean cityBean =new CityBean();
    		cityBean.setCityName(name);
    		cityBean.setCitySort(cityid);
    		cityBean.setProID(proid);
    		
    		cityBeans.add(cityBean);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();
    	
    	shiList = new ArrayList<String>();
    	shiList.clear();
    	
    	for(int i=0;i<cityBeans.size();i++){
    		// Only the first occurrence of each name is kept, in row order; rows named A, B, A
    		// give the list A, B.
    		if(!shiList.contains(cityBeans.get(i).getCityName())){
    			shiList.add(cityBeans.get(i).getCityName());
    		}
    	}
    	
		wv_shi.setAdapter(new AdaNumericWheel(shiList));  
		wv_shi.setCyclic(true);
    }
    
    
    /**
     * Loads the names of the T_Zone rows whose CityID equals cityID into a new quList, keeping
     * repeated names, and gives the district wheel a new adapter over it.
     */
    public void getAreaData(int cityID){
    	quList = new ArrayList<String>();
    	quList.clear();
    	
    	SQLiteDatabase db= GetData.openDatabase(this.mContext);
        String sql="select * from T_Zone where CityID="+cityID;
        Cursor c =  db.rawQuery(sql,null); 
        c.moveToFirst();
        
    	while(!c.isAfterLast()){
    		String name=c.getString(c.getColumnIndex("ZoneName"));
    		quList.add(name);
    		c.moveToNext();
    	}
    	c.close();
    	db.close();

    	wv_qu.setAdapter(new AdaNumericWheel(quList));  
    	wv_qu.setCyclic(true);
    }
}
