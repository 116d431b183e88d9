/*
 * Holds one picture group of a hotel's detail page: a type label and a list of ImageList entries,
 * each an image URL with a name. Both classes are Serializable, so a group and its list serialize
 * as one object.
 */
package com.jalriro.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店详情图片分组：一种类型（外观与周边、公共设施、客房、早餐）和它的图片。
 */
public class HotelDetailImageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imagetype;
	/**
	 * The getter returns this same list, not a copy, so a caller's edits change the bean; it is
	 * null until set.
	 */
	private List<ImageList> imagelist;

	public String getImagetype() {
		return imagetype;
	}

	public void setImagetype(String imagetype) {
		this.imagetype = imagetype;
	}

	public List<ImageList> getImagelist() {
		return imagelist;
	}

	public void setImagelist(List<ImageList> imagelist) {
		this.imagelist = imagelist;
	}

	/**
	 * 一张图片
	 */
	public static class ImageList implements Serializable {
		private static final long serialVersionUID = 1L;
		private String imageUrl;
		private String name;

		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
