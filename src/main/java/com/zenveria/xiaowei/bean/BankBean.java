/*
 * Holds one bank card record (the card, its holder, withdrawal fee, bank and location) as
 * unvalidated strings set through setters.
 */
package com.zenveria.xiaowei.bean;

public class BankBean {
	private String card;
	private String cardMaster;
	/**
	 * withdrawalFee is text, so a caller must parse it before doing any fee arithmetic.
	 */
	private String withdrawalFee;
	private String bank;
	private String location;
	public String getCard() {
		return card;
	}
	public void setCard(String card) {
		this.card = card;
	}
	public String getCardMaster() {
		return cardMaster;
	}
	public void setCardMaster(String cardMaster) {
		this.cardMaster = cardMaster;
	}
	public String getWithdrawalFee() {
		return withdrawalFee;
	}
	public void setWithdrawalFee(String withdrawalFee) {
		this.withdrawalFee = withdrawalFee;
	}
	public String getBank() {
		return bank;
	}
	public void setBank(String bank) {
		this.bank = bank;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * Lists all five fields; unset ones appear as null.
	 */
	@Override
	public String toString() {
		return "BankBean [card=" + card + ", cardMaster=" + cardMaster
				+ ", withdrawalFee=" + withdrawalFee + ", bank=" + bank
				+ ", location=" + location + "]";
	}
	
	
}
