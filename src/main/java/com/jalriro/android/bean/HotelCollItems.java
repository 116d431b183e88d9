/*
 * Holds one hotel row shared by the favourites and frequent-stay lists: id, name, starting price,
 * image, a tag flag, service codes and score. All of these are strings except the service array.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 收藏酒店、常住酒店列表中的一家酒店
 */
public class HotelCollItems implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;// 酒店id
	private String name;// 酒店名称
	private String price;// 起价
	private String imageUrl;// 酒店图片
	/**
	 * Compare with equals against the value for the list in question; Boolean.parseBoolean would
	 * read "1" as false.
	 */
	private String isFavorite;// 标签：收藏列表为 "true"，预订页为 "1"
	/**
	 * There is no default, so the array may be null, and the getter returns the same array, not a
	 * copy.
	 */
	private String[] service;// 服务代码，如 "72"、"51"、"41"，"91" 不加“(内宾)”
	private String score;// 评分

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIsFavorite() {
		return isFavorite;
	}

	public void setIsFavorite(String isFavorite) {
		this.isFavorite = isFavorite;
	}

	public String[] getService() {
		return service;
	}

	public void setService(String[] service) {
		this.service = service;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
