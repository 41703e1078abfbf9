/*
 * Holds a user's personal-centre profile: identity strings, two record counters, two twelve-slot
 * float series, and four nested beans for bank, account, earnings and pending repayment data.
 * Every string field starts as an empty string, and the arrays and nested beans are created when
 * the object is built, so the getters return null only if a setter was given null. The nested
 * beans have getters but no setters, so callers fill them in place through the returned
 * references. toString gives a bracketed one-line dump and expands both arrays with
 * Arrays.toString.
 */
package com.zenveria.xiaowei.bean;

import java.util.Arrays;

public class PersonCenterBean {

	private String isVip = "";
	private String userName = "";
	private String userId = "";
	private String realName = "";
	private String ID = "";
	private String friendNum = "";
	private String Iphone = "";
	private int bidRecord = 0;
	private int browwerRecord = 0;
	private String headImage = "";
	private int realNameState = 0;
	private String userType = "";
	private String friendUrl = "";
	private String friendWord = "";
	/**
	 * Twelve slots by default. The setters store the caller's array itself, so after a set the
	 * length is whatever the caller passed. The getters return this same array, so writes through
	 * it change the bean.
	 */
	private float lastInsertRecord[] = new float[12];
	private float lastRepaymentRecord[] = new float[12];
	// 银行卡信息
	private BankBean bankBean = new BankBean();
	// 账户信息
	private AccountMsgBean accountMsgBean = new AccountMsgBean();
	// 收益信息
	private InterestBean interestBean = new InterestBean();
	// 待还本息信息
	private DaihuanBenXiBean daihuanBenXiBean = new DaihuanBenXiBean();

	public String getFriendWord() {
		return friendWord;
	}

	public void setFriendWord(String friendWord) {
		this.friendWord = friendWord;
	}

	public String getFriendUrl() {
		return friendUrl;
	}

	public void setFriendUrl(String friendUrl) {
		this.friendUrl = friendUrl;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public int getRealNameState() {
		return realNameState;
	}

	public void setRealNameState(int realNameState) {
		this.realNameState = realNameState;
	}

	public String getHeadImage() {
		return headImage;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public String getIsVip() {
		return isVip;
	}

	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getID() {
		return ID;
	}

	/**
	 * The parameter differs from the field only in case, so the plain assignment writes the field
	 * without needing this.
	 */
	public void setID(String iD) {
		ID = iD;
	}

	public String getFriendNum() {
		return friendNum;
	}

	public void setFriendNum(String friendNum) {
		this.friendNum = friendNum;
	}

	public String getIphone() {
		return Iphone;
	}

	public void setIphone(String iphone) {
		Iphone = iphone;
	}

	public int getBidRecord() {
		return bidRecord;
	}

	public void setBidRecord(int bidRecord) {
		this.bidRecord = bidRecord;
	}

	public int getBrowwerRecord() {
		return browwerRecord;
	}

	public void setBrowwerRecord(int browwerRecord) {
		this.browwerRecord = browwerRecord;
	}

	public float[] getLastInsertRecord() {
		return lastInsertRecord;
	}

	public void setLastInsertRecord(float[] lastInsertRecord) {
		this.lastInsertRecord = lastInsertRecord;
	}

	public float[] getLastRepaymentRecord() {
		return lastRepaymentRecord;
	}

	public void setLastRepaymentRecord(float[] lastRepaymentRecord) {
		this.lastRepaymentRecord = lastRepaymentRecord;
	}

	/**
	 * There is no matching setter. Callers change bank data by mutating the returned instance,
	 * which is the one created when this bean was built.
	 */
	public BankBean getBankBean() {
		return bankBean;
	}

	public AccountMsgBean getAccountMsgBean() {
		return accountMsgBean;
	}

	public InterestBean getInterestBean() {
		return interestBean;
	}

	public DaihuanBenXiBean getDaihuanBenXiBean() {
		return daihuanBenXiBean;
	}

	@Override
	public String toString() {
		// Includes everything except realNameState, userType, friendUrl and friendWord. The nested
		// beans print through their own toString.
		return "PersonCenterBean [isVip=" + isVip + ", userName=" + userName
				+ ", userId=" + userId + ", realName=" + realName + ", ID="
				+ ID + ", friendNum=" + friendNum + ", Iphone=" + Iphone
				+ ", bidRecord=" + bidRecord + ", browwerRecord="
				+ browwerRecord + ", headImage=" + headImage
				+ ", lastInsertRecord=" + Arrays.toString(lastInsertRecord)
				+ ", lastRepaymentRecord="
				+ Arrays.toString(lastRepaymentRecord) + ", bankBean="
				+ bankBean + ", accountMsgBean=" + accountMsgBean
				+ ", interestBean=" + interestBean + ", daihuanBenXiBean="
				+ daihuanBenXiBean + "]";
	}

}
