/*
 * Holds a feedback type, name and content string, set together through the constructor or one at a
 * time through the setters.
 */
package com.jalriro.android.bean;

public class FeedBackClassifyBean {
	private String FeedBackType;
	private String FeedBackName;
	private String FeedBackContent;
	public String getFeedBackType() {
		return FeedBackType;
	}
	public void setFeedBackType(String feedBackType) {
		FeedBackType = feedBackType;
	}
	public String getFeedBackName() {
		return FeedBackName;
	}
	public void setFeedBackName(String feedBackName) {
		FeedBackName = feedBackName;
	}
	public String getFeedBackContent() {
		return FeedBackContent;
	}
	public void setFeedBackContent(String feedBackContent) {
		FeedBackContent = feedBackContent;
	}
	/**
	 * Declaring this constructor removes the implicit no-argument one, so every instance needs all
	 * three values up front; null is accepted for each.
	 */
	public FeedBackClassifyBean(String feedBackType, String feedBackName,
			String feedBackContent) {
		super();
		FeedBackType = feedBackType;
		FeedBackName = feedBackName;
		FeedBackContent = feedBackContent;
	}
	
	
}
