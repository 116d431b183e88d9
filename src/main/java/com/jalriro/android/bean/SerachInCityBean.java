/*
 * Holds an array of InCityItems. Each item pairs a keyWord and a baiduKeyWord with a curId, all
 * set together through the constructor and replaceable one by one through the setters.
 */
package com.jalriro.android.bean;

public class SerachInCityBean {
	public static class InCityItems{
		private String keyWord;
        private String baiduKeyWord;
        private String curId;
        
        public String getCurId() {
			return curId;
		}

		public void setCurId(String curId) {
			this.curId = curId;
		}

		public InCityItems(String keyWord, String baiduKeyWord,String curId) {
			super();
			this.keyWord = keyWord;
			this.baiduKeyWord = baiduKeyWord;
			this.curId = curId;
		}
		
		public String getKeyWord() {
			return keyWord;
		}
		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}
		public String getBaiduKeyWord() {
			return baiduKeyWord;
		}
		public void setBaiduKeyWord(String baiduKeyWord) {
			this.baiduKeyWord = baiduKeyWord;
		}        
	}



	/**
	 * Empty by default, so getCityItem yields null only after setCityItem(null). setCityItem keeps
	 * the caller's array without copying it.
	 */
	private InCityItems[] cityItem = new InCityItems[0];

	public InCityItems[] getCityItem() {
		return cityItem;
	}

	public void setCityItem(InCityItems[] cityItem) {
		this.cityItem = cityItem;
	}
	
}
