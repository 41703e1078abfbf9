/*
 * Holds one announcement as plain strings: an id, title, body content, date-time text and a link.
 * Each field is set and read as given, with no parsing, trimming or validation.
 */
package com.zenveria.xiaowei.bean;

public class GonggaoBean {

	private String id;
	private String content;
	/**
	 * Kept as the text received; nothing here parses or formats the date.
	 */
	private String dateTime;
	private String title;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
