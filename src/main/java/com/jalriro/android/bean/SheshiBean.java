/*
 * Serializable pair of KeyID and KeyValue strings, filled through its setters.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

public  class SheshiBean  implements Serializable{
	/**
	 * Explicit version number, so Java serialization does not compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	//============住店服务的参数============	
	private String KeyID;//服务id,
	private String KeyValue;//服务名称
	public String getKeyID() {
		return KeyID;
	}
	public void setKeyID(String keyID) {
		KeyID = keyID;
	}
	public String getKeyValue() {
		return KeyValue;
	}
	public void setKeyValue(String keyValue) {
		KeyValue = keyValue;
	}
	
}
