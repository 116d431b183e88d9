/*
 * Holds whether self-service room choice is allowed and which room numbers are already chosen,
 * both at the top level next to result and message.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

/**
 * 自助选房（autoChooseRoom）的应答。
 */
public class AutoChooseRoomBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String result;
	private String message;
	/**
	 * A primitive boolean, so it is false unless set; RoomNos has no default and stays null when
	 * nothing sets it.
	 */
	private boolean IsAllowSelfHelpChooseRoom;// 是否允许自助选房
	private String[] RoomNos;// 已选房号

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

	public boolean isIsAllowSelfHelpChooseRoom() {
		return IsAllowSelfHelpChooseRoom;
	}

	public void setIsAllowSelfHelpChooseRoom(boolean isAllowSelfHelpChooseRoom) {
		this.IsAllowSelfHelpChooseRoom = isAllowSelfHelpChooseRoom;
	}

	public String[] getRoomNos() {
		return RoomNos;
	}

	public void setRoomNos(String[] roomNos) {
		this.RoomNos = roomNos;
	}
}
