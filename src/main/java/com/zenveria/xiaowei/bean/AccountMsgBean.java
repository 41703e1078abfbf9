/*
 * Holds an account's nine money figures as plain strings, each set one by one through its setter
 * and null until set.
 */
package com.zenveria.xiaowei.bean;

public class AccountMsgBean {

    /**
     * Every amount is text, so a caller that adds or compares these values must parse them first
     * and handle null, since no field has a default.
     */
    private String allBalance;// 账户总额
    private String availableBalance; // 可用余额
    /**
     * Each balance is stored as given; nothing here computes one field from another or checks that
     * the parts add up to allBalance.
     */
    private String blockingBalance; // 冻结余额
    private String waitBalance; // 待收余额
    private String mentionSucBalance; // 提现成功金额
    private String onlineRecharge; // 网上充值金额
    private String manualRecharge; // 人工充值金额
    /**
     * credit and availableCredit are separate fields; no code here keeps availableCredit within
     * credit.
     */
    private String credit; // 信用额度
    private String availableCredit; // 可用额度

    public String getAllBalance() {
        return allBalance;
    }

    public void setAllBalance(String allBalance) {
        this.allBalance = allBalance;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getBlockingBalance() {
        return blockingBalance;
    }

    public void setBlockingBalance(String blockingBalance) {
        this.blockingBalance = blockingBalance;
    }

    public String getWaitBalance() {
        return waitBalance;
    }

    public void setWaitBalance(String waitBalance) {
        this.waitBalance = waitBalance;
    }

    public String getMentionSucBalance() {
        return mentionSucBalance;
    }

    public void setMentionSucBalance(String mentionSucBalance) {
        this.mentionSucBalance = mentionSucBalance;
    }

    public String getOnlineRecharge() {
        return onlineRecharge;
    }

    public void setOnlineRecharge(String onlineRecharge) {
        this.onlineRecharge = onlineRecharge;
    }

    public String getManualRecharge() {
        return manualRecharge;
    }

    public void setManualRecharge(String manualRecharge) {
        this.manualRecharge = manualRecharge;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getAvailableCredit() {
        return availableCredit;
    }

    public void setAvailableCredit(String availableCredit) {
        this.availableCredit = availableCredit;
    }

    /**
     * Builds one line with all nine fields in declaration order. Java string concatenation prints
     * an unset field as the word null.
     */
    @Override
    public String toString() {
        return "AccountMsgBean [allBalance=" + allBalance
                + ", availableBalance=" + availableBalance
                + ", blockingBalance=" + blockingBalance + ", waitBalance="
                + waitBalance + ", mentionSucBalance=" + mentionSucBalance
                + ", onlineRecharge=" + onlineRecharge + ", manualRecharge="
                + manualRecharge + ", credit=" + credit + ", availableCredit="
                + availableCredit + "]";
    }

}
