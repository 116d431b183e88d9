/*
 * A zone title with two flags, chosen and new, both false until set.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public class Activity_ZoneTitle_Bean implements Serializable{
	private String Activity_ZoneTitle;
	private boolean IsChoose = false;
	private boolean IsNew = false;
	
	public String getActivity_ZoneTitle() {
		return Activity_ZoneTitle;
	}
	public void setActivity_ZoneTitle(String activity_ZoneTitle) {
		Activity_ZoneTitle = activity_ZoneTitle;
	}
	/**
	 * The accessors follow boolean bean naming, so the properties read as choose and new rather
	 * than by the field names.
	 */
	public boolean isChoose() {
		return IsChoose;
	}
	public void setChoose(boolean choose) {
		IsChoose = choose;
	}
	public boolean isNew() {
		return IsNew;
	}
	public void setNew(boolean aNew) {
		IsNew = aNew;
	}
}
