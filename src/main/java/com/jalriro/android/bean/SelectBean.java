/*
 * Holds an array of Items records, each a flat set of eighteen String values: a city, a check-in
 * date split into parts, a check-out date split the same way, a keyword with coordinates, and a
 * day value. Nothing here parses, validates or links the values. Whoever fills an Items must keep
 * the parts consistent. Readers get the array through getItems and index it themselves.
 */
package com.jalriro.android.bean;

public class SelectBean {
	
	/**
	 * Plain holder that does not override equals or hashCode. Two Items with the same values
	 * therefore compare unequal, and collections do not treat them as duplicates.
	 */
	public static class Items{
		private String cityId;
        private String cityName;
        
        /**
         * The check-in date is kept as five independent Strings. Nothing derives checkinWeek or
         * checkintime from checkinYear, checkinMouth and checkinDay, so changing one part leaves
         * the others as they were.
         */
        private String checkinYear;
        private String checkinMouth;
        private String checkinDay;
        private String checkinWeek;
        private String checkintime;
        
        /**
         * Mirrors the check-in group. No ordering between the check-in and check-out values is
         * enforced here.
         */
        private String checkoutYear;
        private String checkoutMouth;
        private String checkoutDay;
        private String checkoutWeek;
        private String checkouttime;
        
        /**
         * latitude and longtitude stay Strings and must be parsed by the reader; a null or
         * non-numeric value is stored as given.
         */
        private String keyId;
        private String keyWord;
        private String latitude;
        private String longtitude;
        private String baiduKeyWord;
        
        private String day;
        
        

        /**
         * This is the only constructor, so every Items needs all eighteen values. Each parameter
         * is a String, so swapping two arguments still compiles. Pass them in declared order:
         * city, five check-in parts, five check-out parts, the keyword and coordinate fields, then
         * day.
         */
        public Items(String cityId, String cityName, String checkinYear,
				String checkinMouth, String checkinDay, String checkinWeek,
				String checkintime, String checkoutYear, String checkoutMouth,
				String checkoutDay, String checkoutWeek, String checkouttime,
				String keyId, String keyWord, String latitude,
				String longtitude, String baiduKeyWord, String day) {
			super();
			this.cityId = cityId;
			this.cityName = cityName;
			this.checkinYear = checkinYear;
			this.checkinMouth = checkinMouth;
			this.checkinDay = checkinDay;
			this.checkinWeek = checkinWeek;
			this.checkintime = checkintime;
			this.checkoutYear = checkoutYear;
			this.checkoutMouth = checkoutMouth;
			this.checkoutDay = checkoutDay;
			this.checkoutWeek = checkoutWeek;
			this.checkouttime = checkouttime;
			this.keyId = keyId;
			this.keyWord = keyWord;
			this.latitude = latitude;
			this.longtitude = longtitude;
			this.baiduKeyWord = baiduKeyWord;
			this.day = day;
		}

		public String getDay() {
			return day;
		}

		public void setDay(String day) {
			this.day = day;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getCityName() {
			return cityName;
		}

		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		public String getCheckinYear() {
			return checkinYear;
		}

		public void setCheckinYear(String checkinYear) {
			this.checkinYear = checkinYear;
		}

		public String getCheckinMouth() {
			return checkinMouth;
		}

		public void setCheckinMouth(String checkinMouth) {
			this.checkinMouth = checkinMouth;
		}

		public String getCheckinDay() {
			return checkinDay;
		}

		public void setCheckinDay(String checkinDay) {
			this.checkinDay = checkinDay;
		}

		public String getCheckinWeek() {
			return checkinWeek;
		}

		public void setCheckinWeek(String checkinWeek) {
			this.checkinWeek = checkinWeek;
		}

		public String getCheckintime() {
			return checkintime;
		}

		public void setCheckintime(String checkintime) {
			this.checkintime = checkintime;
		}

		public String getCheckoutYear() {
			return checkoutYear;
		}

		public void setCheckoutYear(String checkoutYear) {
			this.checkoutYear = checkoutYear;
		}

		public String getCheckoutMouth() {
			return checkoutMouth;
		}

		public void setCheckoutMouth(String checkoutMouth) {
			this.checkoutMouth = checkoutMouth;
		}

		public String getCheckoutDay() {
			return checkoutDay;
		}

		public void setCheckoutDay(String checkoutDay) {
			this.checkoutDay = checkoutDay;
		}

		public String getCheckoutWeek() {
			return checkoutWeek;
		}

		public void setCheckoutWeek(String checkoutWeek) {
			this.checkoutWeek = checkoutWeek;
		}

		public String getCheckouttime() {
			return checkouttime;
		}

		public void setCheckouttime(String checkouttime) {
			this.checkouttime = checkouttime;
		}

		public String getKeyId() {
			return keyId;
		}

		public void setKeyId(String keyId) {
			this.keyId = keyId;
		}

		public String getKeyWord() {
			return keyWord;
		}

		public void setKeyWord(String keyWord) {
			this.keyWord = keyWord;
		}

		public String getLatitude() {
			return latitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public String getLongtitude() {
			return longtitude;
		}

		public void setLongtitude(String longtitude) {
			this.longtitude = longtitude;
		}

		public String getBaiduKeyWord() {
			return baiduKeyWord;
		}

		public void setBaiduKeyWord(String baiduKeyWord) {
			this.baiduKeyWord = baiduKeyWord;
		}
        
	}
	
	/**
	 * Starts as an empty array, so getItems returns a zero-length array rather than null until
	 * setItems is called.
	 */
	private Items[] items     = new Items[0];

	
	public Items[] getItems() {
		return items;
	}
	/**
	 * Stores the given array reference itself. Later changes to that array show through getItems,
	 * and passing null makes getItems return null.
	 */
	public void setItems(Items[] items) {
		this.items = items;
	}
	
}
