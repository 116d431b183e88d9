/*
 * Holds one page of reviews as a three-level tree. The outer object carries the result code and
 * message, ResponseData carries the page counts and the review array, and each Item is one review
 * with an optional merchant reply. Every value is kept as a String, including counts, scores and
 * dates, so any arithmetic or sorting happens in the caller. The classes only store and return
 * what they are given and never validate or convert it.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 周边商户点评列表（togethotelsurroundcommentlist）的应答（分页）。
 */
public class HotelSurroundCommentlistBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * Null on a new instance; check it before reading the page counts or items.
	 */
	private ResponseData responseData;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public void setResponseData(ResponseData responseData) {
		this.responseData = responseData;
	}

	public static class ResponseData implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Both counts are strings, so comparing the current page with TotalPage needs a numeric
		 * parse first: as strings "10" sorts before "9".
		 */
		private String TotalPage;
		private String TotalItems;
		/**
		 * Starts as a zero-length array, so a new instance reports no items instead of null.
		 * setItems can still store null, and the getter returns the stored array itself, not a
		 * copy.
		 */
		private Item[] Items = new Item[0];

		public String getTotalPage() {
			return TotalPage;
		}

		public void setTotalPage(String totalPage) {
			this.TotalPage = totalPage;
		}

		public String getTotalItems() {
			return TotalItems;
		}

		public void setTotalItems(String totalItems) {
			this.TotalItems = totalItems;
		}

		public Item[] getItems() {
			return Items;
		}

		public void setItems(Item[] items) {
			this.Items = items;
		}
	}

	/**
	 * 一条点评，商户回复的字段可能为空
	 */
	public static class Item implements Serializable {
		private static final long serialVersionUID = 1L;
		private String ID;
		private String MerchantID;
		/**
		 * Stored as given; no numeric range is enforced, and averaging needs a parse by the
		 * caller.
		 */
		private String CommentScore;// 评分
		private String Comment;
		private String CommentBy;
		private String CreatedDate;
		/**
		 * Unlike Items this list has no initializer and is null on a new instance, so check for
		 * null before iterating.
		 */
		private List<String> CommentImage;
		private String RespondContent;
		private String RespondBy;
		private String RespondCreatedDate;

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			this.ID = iD;
		}

		public String getMerchantID() {
			return MerchantID;
		}

		public void setMerchantID(String merchantID) {
			this.MerchantID = merchantID;
		}

		public String getCommentScore() {
			return CommentScore;
		}

		public void setCommentScore(String commentScore) {
			this.CommentScore = commentScore;
		}

		public String getComment() {
			return Comment;
		}

		public void setComment(String comment) {
			this.Comment = comment;
		}

		public String getCommentBy() {
			return CommentBy;
		}

		public void setCommentBy(String commentBy) {
			this.CommentBy = commentBy;
		}

		public String getCreatedDate() {
			return CreatedDate;
		}

		public void setCreatedDate(String createdDate) {
			this.CreatedDate = createdDate;
		}

		public List<String> getCommentImage() {
			return CommentImage;
		}

		public void setCommentImage(List<String> commentImage) {
			this.CommentImage = commentImage;
		}

		public String getRespondContent() {
			return RespondContent;
		}

		public void setRespondContent(String respondContent) {
			this.RespondContent = respondContent;
		}

		public String getRespondBy() {
			return RespondBy;
		}

		public void setRespondBy(String respondBy) {
			this.RespondBy = respondBy;
		}

		public String getRespondCreatedDate() {
			return RespondCreatedDate;
		}

		public void setRespondCreatedDate(String respondCreatedDate) {
			this.RespondCreatedDate = respondCreatedDate;
		}
	}
}
