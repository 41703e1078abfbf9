/*
 * Holds a borrower's repayment summary as nine strings, each null until its setter runs.
 */
package com.zenveria.xiaowei.bean;

public class DaihuanBenXiBean {

    /**
     * Counts are text like the amounts, so a caller must parse any value and handle null before
     * doing arithmetic or comparing.
     */
    private String allBrowwed;// 全部借款
    private String recoveredPriInt;// 已还本息
    /**
     * Each value is stored as given; no field is derived from another, so any relation between
     * these totals is the caller's to keep.
     */
    private String waitRecPriInt;// 待还本息
    /**
     * waitRecNum, lateTimes and earlyRepayNum hold counts, but as strings, so "10" sorts before
     * "9" if they are compared as text.
     */
    private String waitRecNum;// 待还期数
    private String borrowerIncPay;// 借款者收入
    private String lateTimes;// 严重逾期次数
    private String latePenalty;// 逾期罚金
    private String earlyRepayNum;// 提前还款次数
    private String earlyRepayDedit;// 提前还款扣除利息

    public String getAllBrowwed() {
        return allBrowwed;
    }

    public void setAllBrowwed(String allBrowwed) {
        this.allBrowwed = allBrowwed;
    }

    public String getRecoveredPriInt() {
        return recoveredPriInt;
    }

    public void setRecoveredPriInt(String recoveredPriInt) {
        this.recoveredPriInt = recoveredPriInt;
    }

    public String getWaitRecPriInt() {
        return waitRecPriInt;
    }

    public void setWaitRecPriInt(String waitRecPriInt) {
        this.waitRecPriInt = waitRecPriInt;
    }

    public String getWaitRecNum() {
        return waitRecNum;
    }

    public void setWaitRecNum(String waitRecNum) {
        this.waitRecNum = waitRecNum;
    }

    public String getBorrowerIncPay() {
        return borrowerIncPay;
    }

    public void setBorrowerIncPay(String borrowerIncPay) {
        this.borrowerIncPay = borrowerIncPay;
    }

    public String getLateTimes() {
        return lateTimes;
    }

    public void setLateTimes(String lateTimes) {
        this.lateTimes = lateTimes;
    }

    public String getLatePenalty() {
        return latePenalty;
    }

    public void setLatePenalty(String latePenalty) {
        this.latePenalty = latePenalty;
    }

    public String getEarlyRepayNum() {
        return earlyRepayNum;
    }

    public void setEarlyRepayNum(String earlyRepayNum) {
        this.earlyRepayNum = earlyRepayNum;
    }

    public String getEarlyRepayDedit() {
        return earlyRepayDedit;
    }

    public void setEarlyRepayDedit(String earlyRepayDedit) {
        this.earlyRepayDedit = earlyRepayDedit;
    }

    /**
     * Builds one line with all nine fields in declaration order, printing unset ones as null.
     */
    @Override
    public String toString() {
        return "DaihuanBenXiBean [allBrowwed=" + allBrowwed
                + ", recoveredPriInt=" + recoveredPriInt + ", waitRecPriInt="
                + waitRecPriInt + ", waitRecNum=" + waitRecNum
                + ", borrowerIncPay=" + borrowerIncPay + ", lateTimes="
                + lateTimes + ", latePenalty=" + latePenalty
                + ", earlyRepayNum=" + earlyRepayNum + ", earlyRepayDedit="
                + earlyRepayDedit + "]";
    }

}
