/*
 * Groups five enums that map a brand code string to drawable resources: a logo, a surround icon, a
 * highlighted and normal marker pair, and two full and plain price icon pairs. The enums share
 * code strings, so one code such as "30" appears in each, and every enum ends with a "00" default.
 * No lookup logic lives here; each constant only carries its code and resource ids, and a setter
 * overwrites those values on the single shared constant for the rest of the process.
 */
package com.jalriro.android.enums;

import com.jalriro.android.R;

public class BaiduMarkIconType {
	/**
	 * Maps a brand code to one logo drawable. Codes 111 to 118 all pass logo111, so any of those
	 * eight gives the same image, and unlike the other enums here there is no 121 entry.
	 */
	public enum HotelLogo {
		BRAND_30("30", R.drawable.logo30), BRAND_40("40", R.drawable.logo40), BRAND_50(
				"50", R.drawable.logo50), BRAND_70("70", R.drawable.logo70), BRAND_20(
				"20", R.drawable.logo20), BRAND_21("21", R.drawable.logo21), BRAND_22(
				"22", R.drawable.logo22), BRAND_23("23", R.drawable.logo23), BRAND_81(
				"81", R.drawable.logo81),BRAND_91("91", R.drawable.logo91),BRAND_94("94", R.drawable.logo94),
				BRAND_98("98", R.drawable.logo98), BRAND_95("95", R.drawable.logo95),
				BRAND_96("96", R.drawable.logo96), BRAND_97("97", R.drawable.logo97),
				BRAND_111("111", R.drawable.logo111), BRAND_112("112", R.drawable.logo111),
				BRAND_113("113", R.drawable.logo111), BRAND_114("114", R.drawable.logo111),
				BRAND_115("115", R.drawable.logo111), BRAND_116("116", R.drawable.logo111),
				BRAND_117("117", R.drawable.logo111), BRAND_118("118", R.drawable.logo111),
				
				
				/**
				 * The default constant uses code "00", which no brand constant in this enum
				 * shares.
				 */
				BRAND_Default("00", R.drawable.logo00);
		
		private int mResId;
		private String mCode;
		/**
		 * Takes the code first and the resource second, even though it stores them in the other
		 * order; the constant list must follow the argument order.
		 */
		private HotelLogo(String code, int resId) {
			this.mResId = resId;
			this.mCode = code;
		}

		public int getResId() {
			return mResId;
		}

		public void setResId(int resId) {
			this.mResId = resId;
		}

		public String getCode() {
			return mCode;
		}

		public void setCode(String code) {
			this.mCode = code;
		}

	}
	
	/**
	 * Gives each brand code a surround icon, with the same codes as HotelLogo plus 121, which has
	 * its own drawable; codes 111 to 118 again share one image.
	 */
	public static enum SurroundHotelType{
		SURROUND_BRAND_30("30", R.drawable.surlianmeng), SURROUND_BRAND_40("40", R.drawable.sureast), SURROUND_BRAND_50(
				"50", R.drawable.survatica), SURROUND_BRAND_70("70", R.drawable.surshell), SURROUND_BRAND_20(
				"20", R.drawable.surgome), SURROUND_BRAND_21("21", R.drawable.surya), SURROUND_BRAND_22(
				"22", R.drawable.surfei), SURROUND_BRAND_23("23", R.drawable.wumian), SURROUND_BRAND_81(
				"81", R.drawable.gelingonyu),SURROUND_BRAND_91("91", R.drawable.yibai91),SURROUND_BRAND_94("94", R.drawable.yibai94),
					/**
					 * Codes 95 to 98 are listed in ascending order here while HotelLogo puts 98
					 * first; this changes only the order of values() and each ordinal().
					 */
					SURROUND_BRAND_95("95", R.drawable.yibai95),SURROUND_BRAND_96("96", R.drawable.yibai96),SURROUND_BRAND_97("97", R.drawable.yibai97),
					SURROUND_BRAND_98("98", R.drawable.yibai98),
		SURROUND_BRAND_111("111", R.drawable.geya111),SURROUND_BRAND_112("112", R.drawable.geya111),SURROUND_BRAND_113("113", R.drawable.geya111),
		SURROUND_BRAND_114("114", R.drawable.geya111),SURROUND_BRAND_115("115", R.drawable.geya111),SURROUND_BRAND_116("116", R.drawable.geya111),
		SURROUND_BRAND_117("117", R.drawable.geya111),SURROUND_BRAND_118("118", R.drawable.geya111),
		
		
		SURROUND_BRAND_121("121", R.drawable.syt121),
				
				SURROUND_BRAND_Default("00", R.drawable.surgreen);
		private int mResId;
		private String mCode;
		private SurroundHotelType(String code, int resId) {
			this.mResId = resId;
			this.mCode = code;
		}

		public int getResId() {
			return mResId;
		}

		public void setResId(int resId) {
			this.mResId = resId;
		}

		public String getCode() {
			return mCode;
		}

		public void setCode(String code) {
			this.mCode = code;
		}

	}
	/**
	 * 搜索列表的marker middelPrice
	 *
	 */
	public static enum MidelTypeIcon {
		/**
		 * Each constant passes its code, then the highlighted drawable, then the normal one. For
		 * example, MIDEL_30 stores middle_price30high in mHightResid and middle_price30 in
		 * mNormalResId.
		 */
		MIDEL_30("30",R.drawable.middle_price30high,
				R.drawable.middle_price30), 
		MIDEL_40("40", R.drawable.middle_price40high,R.drawable.middle_price40), 
		MIDEL_50("50", R.drawable.middle_price50high,R.drawable.middle_price50), 
		MIDEL_70("70", R.drawable.middle_price70high,R.drawable.middle_price70), 
		MIDEL_20("20", R.drawable.middle_price20high,R.drawable.middle_price20), 
		MIDEL_21("21", R.drawable.middle_price21high,R.drawable.middle_price21), 
		MIDEL_22("22", R.drawable.middle_price22high,R.drawable.middle_price22), 
		MIDEL_23("23", R.drawable.middle_price23high,R.drawable.middle_price23), 
		MIDEL_81("81", R.drawable.middle_price81high,R.drawable.middle_price81),
		
		/**
		 * Codes 91, 94, 95, 96, 97 and 98 use a separately named drawable set, but they are stored
		 * and read the same way as the others.
		 */
		MIDEL_91("91", R.drawable.yibai_price91high,R.drawable.yibai_price91),
		MIDEL_94("94", R.drawable.yibai_price94high,R.drawable.yibai_price94),
		MIDEL_98("98", R.drawable.yibai_price98high,R.drawable.yibai_price98),
		MIDEL_95("95", R.drawable.yibai_price95high,R.drawable.yibai_price95),
		MIDEL_96("96", R.drawable.yibai_price96high,R.drawable.yibai_price96),
		MIDEL_97("97", R.drawable.yibai_price97high,R.drawable.yibai_price97),
		
		/**
		 * As in the other enums, codes 111 to 118 share the 111 pair, so replacing that pair of
		 * images changes all eight.
		 */
		MIDEL_111("111", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_112("112", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_113("113", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_114("114", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_115("115", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_116("116", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_117("117", R.drawable.middle_price111high,R.drawable.middle_price111),
		MIDEL_118("118", R.drawable.middle_price111high,R.drawable.middle_price111),
		
		
		MIDEL_121("121", R.drawable.middle_price121high,R.drawable.middle_price121),
				
				
				
				MIDEL_Default("00",R.drawable.pricehight00,
						R.drawable.price00);

		private int mNormalResId;
		private String mCode;
		private int mHightResid;

		/**
		 * The highlighted id comes before the normal one, so swapping the last two arguments in a
		 * constant would show the wrong image for each state.
		 */
		private MidelTypeIcon(String code, int hightResid, int normalResId) {
			this.mNormalResId = normalResId;
			this.mCode = code;
			this.mHightResid = hightResid;
		}

		public String getCode() {
			return mCode;
		}

		public int getNormalResId() {
			return mNormalResId;
		}

		public void setNormalResId(int normalResId) {
			this.mNormalResId = normalResId;
		}

		public int getHightResid() {
			return mHightResid;
		}

		public void setHightResid(int hightResid) {
			this.mHightResid = hightResid;
		}

		public void setCode(String code) {
			this.mCode = code;
		}

	}
	
	/**
	 * 非pc城市点击后又优惠及非优惠状态
	 *
	 */
	public static enum HightType {
		/**
		 * Each constant passes the full variant second and the plain high variant third, so
		 * BRAND_30 stores price30fullhigh in mFullHighResid and price30high in mHighResId.
		 */
		BRAND_30("30",R.drawable.price30fullhigh,
				R.drawable.price30high), 
		BRAND_40("40", R.drawable.price40fullhigh,R.drawable.price40high), 
		BRAND_50("50", R.drawable.price50fullhigh,R.drawable.price50high), 
		/**
		 * Code 60 passes the same drawable for both variants, so getFullHighResid and getHighResId
		 * return the same id for it; 60 appears only here and in NormalType.
		 */
		BRAND_60("60", R.drawable.price60,R.drawable.price60), 
		BRAND_70("70", R.drawable.price70fullhigh,R.drawable.price70high), 
		BRAND_20("20", R.drawable.price20fullhigh,R.drawable.price20high), 
		BRAND_21("21", R.drawable.price21fullhigh,R.drawable.price21high), 
		BRAND_22("22", R.drawable.price22fullhigh,R.drawable.price22high), 
		BRAND_23("23", R.drawable.price23fullhigh,R.drawable.price23high), 
		BRAND_81("81", R.drawable.price81fullhigh,R.drawable.price81high),
		BRAND_91("91", R.drawable.price91fullhigh,R.drawable.price91high),
		BRAND_94("94", R.drawable.price94fullhigh,R.drawable.price94high),
		
		BRAND_98("98", R.drawable.price98fullhigh,R.drawable.price98high),
		BRAND_95("95", R.drawable.price95fullhigh,R.drawable.price95high),
		BRAND_96("96", R.drawable.price96fullhigh,R.drawable.price96high),
		BRAND_97("97", R.drawable.price97fullhigh,R.drawable.price97high),
		
		BRAND_111("111", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_112("112", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_113("113", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_114("114", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_115("115", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_116("116", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_117("117", R.drawable.price111fullhigh,R.drawable.price111high),
		BRAND_118("118", R.drawable.price111fullhigh,R.drawable.price111high),
		
		
		BRAND_121("121", R.drawable.price121fullhigh,R.drawable.price121high),
				
				BRAND_Default("00",R.drawable.pricefullhigh,
						R.drawable.pricehigh);

		private int mHighResId;
		private String mCode;
		private int mFullHighResid;

		/**
		 * The argument order is code, then the full-high id, then the high id.
		 */
		private HightType(String code, int fullHightResid, int hightResId) {
			this.mHighResId = hightResId;
			this.mCode = code;
			this.mFullHighResid = fullHightResid;
		}

		public int getHighResId() {
			return mHighResId;
		}

		public void setHighResId(int highResId) {
			this.mHighResId = highResId;
		}

		public int getFullHighResid() {
			return mFullHighResid;
		}

		public void setFullHighResid(int fullHighResid) {
			this.mFullHighResid = fullHighResid;
		}

		public String getCode() {
			return mCode;
		}

		public void setCode(String code) {
			this.mCode = code;
		}

	}

	/**
	 * Mirrors HightType code for code, including 60, but with the non-high drawables. Each
	 * constant passes the full drawable second and the plain one third; for example,
	 * NORMAL_BRAND_40 gets price40full and price40.
	 */
	public static enum NormalType {
		NORMAL_BRAND_30("30",R.drawable.price30full,
				R.drawable.price30), 
		NORMAL_BRAND_40("40", R.drawable.price40full,R.drawable.price40), 
		NORMAL_BRAND_50("50", R.drawable.price50full, R.drawable.price50),
		/**
		 * As in HightType, code 60 has one drawable in both slots, so getFullResid and getResId
		 * return the same id.
		 */
		NORMAL_BRAND_60("60",R.drawable.price60,R.drawable.price60),
		NORMAL_BRAND_70("70", R.drawable.price70full, R.drawable.price70), 
		NORMAL_BRAND_20("20", R.drawable.price20full, R.drawable.price20),
		NORMAL_BRAND_21("21", R.drawable.price21full, R.drawable.price21), 
		NORMAL_BRAND_22("22", R.drawable.price22full, R.drawable.price22),
		NORMAL_BRAND_23("23", R.drawable.price23full, R.drawable.price23),
		NORMAL_BRAND_81("81", R.drawable.price81full, R.drawable.price81),
		
		NORMAL_BRAND_91("91", R.drawable.price91full, R.drawable.price91),
		NORMAL_BRAND_94("94", R.drawable.price94full, R.drawable.price94),
		NORMAL_BRAND_98("98", R.drawable.price98full, R.drawable.price98),
		NORMAL_BRAND_95("95", R.drawable.price95full, R.drawable.price95),
		NORMAL_BRAND_96("96", R.drawable.price96full, R.drawable.price96),
		NORMAL_BRAND_97("97", R.drawable.price97full, R.drawable.price97),
		
		
		NORMAL_BRAND_111("111", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_112("112", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_113("113", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_114("114", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_115("115", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_116("116", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_117("117", R.drawable.price111full, R.drawable.price111),
		NORMAL_BRAND_118("118", R.drawable.price111full, R.drawable.price111),
		
		NORMAL_BRAND_121("121", R.drawable.price121full, R.drawable.price121),
				
				/**
				 * The "00" entry uses the unnumbered pricefull and price drawables.
				 */
				NORMAL_BRAND_Default("00",R.drawable.pricefull,
						R.drawable.price);

		private int mResId;
		private String mCode;
		private int mFullResid;

		/**
		 * The parameter order is code, full, then plain; the plain id lands in mResId, which
		 * getResId returns.
		 */
		private NormalType(String code, int fullResid, int resId) {
			this.mResId = resId;
			this.mCode = code;
			this.mFullResid = fullResid;
		}

		public int getResId() {
			return mResId;
		}

		public void setResId(int resId) {
			this.mResId = resId;
		}

		public int getFullResid() {
			return mFullResid;
		}

		public void setFullResid(int fullResid) {
			this.mFullResid = fullResid;
		}

		public String getCode() {
			return mCode;
		}

		public void setCode(String code) {
			this.mCode = code;
		}

	}
}
