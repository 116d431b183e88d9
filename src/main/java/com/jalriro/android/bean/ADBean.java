/*
 * Holds one hotel label as five plain strings, each with a matching getter and setter and no other
 * logic.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 酒店标签：列表适配器从酒店的 HotelLable（JSON 数组文本）逐条解析而来，
 * 字段名即该数组里对象的键。
 */
public class ADBean implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized labels readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String HotelCode;// 酒店编号
	private String ID;// 标签编号
	/**
	 * The code is a string, so leading zeros such as those in 011 are kept.
	 */
	private String LabelCode;// 标签代码（如 011 立即送）
	private String LabelName;// 标签名称
	private String LabelType;// 标签位置类型（首图顶部、店名后方等）

	public String getHotelCode() {
		return HotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.HotelCode = hotelCode;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getLabelCode() {
		return LabelCode;
	}

	public void setLabelCode(String labelCode) {
		this.LabelCode = labelCode;
	}

	public String getLabelName() {
		return LabelName;
	}

	public void setLabelName(String labelName) {
		this.LabelName = labelName;
	}

	public String getLabelType() {
		return LabelType;
	}

	public void setLabelType(String labelType) {
		this.LabelType = labelType;
	}
}
