/*
 * Wraps a result string, a message and a Data holder whose DynamicInfo array lists info entries.
 * Each entry has ids, a type, a title, content, times and a read flag, all kept as strings. Every
 * class here implements Serializable with serialVersionUID 1L, and the array starts empty.
 */
package com.jalriro.android.bean;

import java.io.Serializable;

    public class DynamicInfoBean implements Serializable {

		/**
		 * With a fixed serialVersionUID, adding a field keeps older serialized forms readable, and
		 * the new field is left at its default value. The number must stay unchanged for that to
		 * hold.
		 */
		private static final long serialVersionUID = 1L;
		private String message;
		private Data ResponseData;
		private String result;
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

		public Data getResponseData() {
			return ResponseData;
		}

		public void setResponseData(Data responseData) {
			ResponseData = responseData;
		}

		/**
		 * Data implements Serializable, so a DynamicInfoBean whose ResponseData is not null
		 * can be serialized.
		 */
		public static class Data implements Serializable{
			private static final long serialVersionUID = 1L;
			/**
			 * Starts empty, so a fresh Data returns a length-zero array. If the setter is given
			 * null, the getter then returns null.
			 */
			private DynamicInfo[] DynamicInfoList=new DynamicInfo[0];

			public DynamicInfo[] getDynamicInfoList() {
				return DynamicInfoList;
			}

			public void setDynamicInfoList(DynamicInfo[] dynamicInfoList) {
				DynamicInfoList = dynamicInfoList;
			}
			
		}
    	/**
    	 * Nested in DynamicInfoBean rather than in Data, so it is referred to as
    	 * DynamicInfoBean.DynamicInfo.
    	 */
    	public static class DynamicInfo implements Serializable{
    		private static final long serialVersionUID = 1L;
    		private String InfoId;
    		private String MemberCode;
    		private String InfoType;
    		private String InfoTitle;
    		private String InfoContent;
    		private String CreateTime;
    		/**
    		 * A String rather than a boolean, so callers compare its text; this class defines no
    		 * allowed values.
    		 */
    		private String IsRead;
    		private String ReadTime;
    		
			public String getInfoId() {
				return InfoId;
			}
			public void setInfoId(String infoId) {
				InfoId = infoId;
			}
			public String getMemberCode() {
				return MemberCode;
			}
			public void setMemberCode(String memberCode) {
				MemberCode = memberCode;
			}
			public String getInfoType() {
				return InfoType;
			}
			public void setInfoType(String infoType) {
				InfoType = infoType;
			}
			public String getInfoTitle() {
				return InfoTitle;
			}
			public void setInfoTitle(String infoTitle) {
				InfoTitle = infoTitle;
			}
			public String getInfoContent() {
				return InfoContent;
			}
			public void setInfoContent(String infoContent) {
				InfoContent = infoContent;
			}
			public String getCreateTime() {
				return CreateTime;
			}
			public void setCreateTime(String createTime) {
				CreateTime = createTime;
			}
			public String getIsRead() {
				return IsRead;
			}
			public void setIsRead(String isRead) {
				IsRead = isRead;
			}
			public String getReadTime() {
				return ReadTime;
			}
			public void setReadTime(String readTime) {
				ReadTime = readTime;
			}
    		
    	}
    }
