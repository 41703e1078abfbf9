/*
 * Holds a lender's interest summary as eleven strings, each null until its setter runs.
 */
package com.zenveria.xiaowei.bean;

public class InterestBean {

    /**
     * All eleven values are text, so a caller must parse them and handle null before adding or
     * comparing them.
     */
    private String allLoan;// 贷款总额
    private String recoveredPriInt;// 已回收本息
    /**
     * recoveredNum and waitRecoverNum are period counts kept as text; nothing here checks that
     * they add up to any total.
     */
    private String recoveredNum;// 已回收期数
    private String waitRecoverPriInt;// 待回收本息
    private String waitRecoverNum;// 待回收期数
    /**
     * The earned interest, awards, penalty and deducted interest are separate fields, and no net
     * total is computed from them here.
     */
    private String earnedInterest;// 已赚利息
    private String earnedAwards;// 已赚奖励
    private String earnedPenalty;// 已赚罚息
    private String earnedDedit;// 已扣利息
    private String totalBadDebt;// 累计坏账
    /**
     * weightedAverageYield is stored as given; no code here computes it from the loan or interest
     * fields.
     */
    private String weightedAverageYield;// 加权平均收益率

    public String getAllLoan() {
        return allLoan;
    }

    public void setAllLoan(String allLoan) {
        this.allLoan = allLoan;
    }

    public String getRecoveredPriInt() {
        return recoveredPriInt;
    }

    public void setRecoveredPriInt(String recoveredPriInt) {
        this.recoveredPriInt = recoveredPriInt;
    }

    public String getRecoveredNum() {
        return recoveredNum;
    }

    public void setRecoveredNum(String recoveredNum) {
        this.recoveredNum = recoveredNum;
    }

    public String getWaitRecoverPriInt() {
        return waitRecoverPriInt;
    }

    public void setWaitRecoverPriInt(String waitRecoverPriInt) {
        this.waitRecoverPriInt = waitRecoverPriInt;
    }

    public String getWaitRecoverNum() {
        return waitRecoverNum;
    }

    public void setWaitRecoverNum(String waitRecoverNum) {
        this.waitRecoverNum = waitRecoverNum;
    }

    public String getEarnedInterest() {
        return earnedInterest;
    }

    public void setEarnedInterest(String earnedInterest) {
        this.earnedInterest = earnedInterest;
    }

    public String getEarnedAwards() {
        return earnedAwards;
    }

    public void setEarnedAwards(String earnedAwards) {
        this.earnedAwards = earnedAwards;
    }

    public String getEarnedPenalty() {
        return earnedPenalty;
    }

    public void setEarnedPenalty(String earnedPenalty) {
        this.earnedPenalty = earnedPenalty;
    }

    public String getEarnedDedit() {
        return earnedDedit;
    }

    public void setEarnedDedit(String earnedDedit) {
        this.earnedDedit = earnedDedit;
    }

    public String getTotalBadDebt() {
        return totalBadDebt;
    }

    public void setTotalBadDebt(String totalBadDebt) {
        this.totalBadDebt = totalBadDebt;
    }

    public String getWeightedAverageYield() {
        return weightedAverageYield;
    }

    public void setWeightedAverageYield(String weightedAverageYield) {
        this.weightedAverageYield = weightedAverageYield;
    }

    /**
     * Builds one line listing all eleven fields in declaration order, printing any unset field as
     * null.
     */
    @Override
    public String toString() {
        return "InterestBean [allLoan=" + allLoan + ", recoveredPriInt="
                + recoveredPriInt + ", recoveredNum=" + recoveredNum
                + ", waitRecoverPriInt=" + waitRecoverPriInt
                + ", waitRecoverNum=" + waitRecoverNum + ", earnedInterest="
                + earnedInterest + ", earnedAwards=" + earnedAwards
                + ", earnedPenalty=" + earnedPenalty + ", earnedDedit="
                + earnedDedit + ", totalBadDebt=" + totalBadDebt
                + ", weightedAverageYield=" + weightedAverageYield + "]";
    }


}
