/*
 * Groups the display data of one investment item: five integer tip values, a main picture, a list
 * of further pictures, and string fields named APR, title, ID, OC, TACBC, TT and LA. Values are
 * stored exactly as given. Numeric-looking fields such as APR stay text, so any formatting or
 * arithmetic on them happens in the callers.
 */
package com.zenveria.xiaowei.bean;

import java.util.ArrayList;
import java.util.List;

public class InvestmentBean {

	private int tip1;
	private int tip2;
	private int tip3;
	private int tip4;
	private int tip5;
	private String pic;
	private String APR;
	private String title;
	private String ID;
	private String OC;
	private String TACBC;
	private String TT;
	private String LA;
	/**
	 * Created empty along with the object and never replaced. getOtherPic returns this same list,
	 * so callers add pictures to it in place, and it is never null.
	 */
	private List<String> otherPic = new ArrayList<String>();

	public int getTip1() {
		return tip1;
	}

	public void setTip1(int tip1) {
		this.tip1 = tip1;
	}

	public int getTip2() {
		return tip2;
	}

	public void setTip2(int tip2) {
		this.tip2 = tip2;
	}

	public int getTip3() {
		return tip3;
	}

	public void setTip3(int tip3) {
		this.tip3 = tip3;
	}

	public void setTip4(int tip4) {
		this.tip4 = tip4;
	}

	public void setTip5(int tip5) {
		this.tip5 = tip5;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAPR() {
		return APR;
	}

	public void setAPR(String APR) {
		this.APR = APR;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getOC() {
		return OC;
	}

	public void setOC(String OC) {
		this.OC = OC;
	}

	public String getTACBC() {
		return TACBC;
	}

	public void setTACBC(String TACBC) {
		this.TACBC = TACBC;
	}

	public String getTT() {
		return TT;
	}

	public void setTT(String TT) {
		this.TT = TT;
	}

	public void setLA(String LA) {
		this.LA = LA;
	}

	public List<String> getOtherPic() {
		return otherPic;
	}
}
