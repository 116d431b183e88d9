/*
 * Holds a fixed catalogue of hotel tiers and brands for display. BrandType gives each of five
 * tiers a string resource and a type code, and DetailBrandType gives each brand a name resource, a
 * drawable, its own code and the type code of the tier it belongs to. The static getters clear and
 * refill one shared static list per tier and return it. Every caller therefore gets the same
 * mutable list object, and any change a caller makes to it lasts until the next call to that
 * getter resets it.
 */
package com.jalriro.android.activity;

import com.jalriro.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrandInfo {
	/**
	 * Filled only by getBrandTypeList, with the constants in declaration order.
	 */
	private static List<BrandType> sBrandTypeList = new ArrayList<BrandType>();
	// 经济型连锁
	private static List<DetailBrandType> sDetailEnconomyHotelList = new ArrayList<DetailBrandType>();
	// 中档酒店
	private static List<DetailBrandType> sDetailMiddleHotelList = new ArrayList<DetailBrandType>();
	// 奢华连锁
	private static List<DetailBrandType> sDetailExclusiveHotelList = new ArrayList<DetailBrandType>();
	// 高端酒店
	private static List<DetailBrandType> sDetailHightHotelList = new ArrayList<DetailBrandType>();
	// 连锁公寓
	private static List<DetailBrandType> sDetailApartmentHotelList = new ArrayList<DetailBrandType>();

	/**
	 * The type string of each constant is the value a DetailBrandType carries as its hotel type,
	 * e.g. MIDDLE has "2", the same as MIDDLE_JALRIRO.
	 */
	public enum BrandType {
		/**
		 * The declaration order here is the order getBrandTypeList returns, since it copies
		 * values(). The codes "0" to "4" are the values DetailBrandType constants carry as their
		 * hotel type.
		 */
		HIGHT(R.string.brand_type_hight, "0"), EXCLUSIVE(
				R.string.brand_type_exclusive, "1"), MIDDLE(
				R.string.brand_type_middle, "2"), ECONOMY(
				R.string.brand_type_economy, "3"), APARTMENT(
				R.string.brand_type_apartment, "4");
		private int mNameId;
		private String mType;

		public int getNameId() {
			return mNameId;
		}

		public String getType() {
			return mType;
		}

		/**
		 * The setters change the enum constant itself, which is one instance per process, so every
		 * later reader of that constant sees the new value.
		 */
		public void setType(String type) {
			this.mType = type;
		}

		public void setNameId(int nameId) {
			this.mNameId = nameId;
		}

		private BrandType(int nameId, String type) {
			this.mNameId = nameId;
			this.mType = type;
		}
	}

	/**
	 * The fourth constructor argument ties a brand to a BrandType by matching its type string.
	 * Each of the 23 constants below appears in exactly one tier getter, and each getter lists
	 * only brands whose hotel type equals that tier's code.
	 */
	public enum DetailBrandType {
		// 高端酒店
		HIGHT_YAGEDAJIUDIAN(R.string.hight_yagedajiudian,
				R.drawable.detail_brand_type_yagedajiudian, "111", "0"), HIGHT_YAGEPUDI(
				R.string.hight_yagepudi, R.drawable.detail_brand_type_yagepudi,
				"112", "0"), HIGHT_YAGEDUJIA(R.string.hight_yagedujia,
				R.drawable.detail_brand_type_yagedujia, "113", "0"),
		// 奢华连锁
		EXCLUSIVE_GELINDONFAN(R.string.exclusive_gelindonfan,
				R.drawable.detail_brand_type_hig_donfan, "40", "1"), EXCLUSIVE_GEMEI(
				R.string.exclusive_gemei,
				R.drawable.detail_brand_type_hig_gemei, "20", "1"), EXCLUSIVE_GEYA(
				R.string.exclusive_geya, R.drawable.detail_brand_type_hig_yage,
				"21", "1"), EXCLUSIVE_GEFEI(R.string.exclusive_gefei,
				R.drawable.detail_brand_type_hig_gefei, "22", "1"),
		EXCLUSIVE_YAGE(R.string.exclusive_yages,
				R.drawable.detail_brand_type_yagejiudian, "114", "1"), EXCLUSIVE_YAGAOSHITE(
				R.string.exclusive_yagaoshite,
				R.drawable.detail_brand_type_yageoshite, "115", "1"),
		EXCLUSIVE_TUKE(R.string.exclusive_tuke,
				R.drawable.detail_brand_type_hig_tuke, "91", "1"),
		// 中档酒店
		MIDDLE_JALRIRO(R.string.middle_jalriro,
				R.drawable.detail_brand_type_mid_gelinhaotai, "00", "2"), MIDDLE_WUMIANG(
				R.string.middle_wumiang,
				R.drawable.detail_brand_type_mid_wumian, "23", "2"), MIDDLE_GEMENG(
				R.string.middle_gemeng, R.drawable.detail_brand_type_mid_gemeng,
				"30", "2"), MIDDLE_AOSHITEJIXUAN(R.string.middle_aoshitejixuan,
				R.drawable.detail_brand_type_aoshitejingxuan, "116", "2"), MIDDLE_YIZHI(
				R.string.middle_yizhi, R.drawable.detail_brand_type_mid_yizhi,
				"94", "2"),

		// 经济连锁
		ECONOMY_QINGPISHI(R.string.economy_qingpishi,
				R.drawable.detail_brand_type_eco_qinpishu, "50", "3"),
		ECONOMY_BEIKE(R.string.economy_beike,
				R.drawable.detail_brand_type_eco_beike, "70", "3"),
		ECONOMY_YIBAI(R.string.economy_yibai,
				R.drawable.detail_brand_type_eco_yibai, "95", "3"),
		ECONOMY_YIBAILIANGPIN(R.string.economy_yibailiangpin,
				R.drawable.detail_brand_type_eco_yibailpin, "96", "3"),
		ECONOMY_RUISITE(R.string.economy_ruisite,
				R.drawable.detail_brand_type_eco_siruite, "98", "3"),
		// 服务公寓
		APARTMENT_GREENTREEAPARTMENT(R.string.apartment_greentreeapartment,
				R.drawable.detail_brand_type_mid_gelinapartment, "81", "4"), APARTMENT_YAGEAPARTMENT(
				R.string.apartment_yageapartment,
				R.drawable.detail_brand_type_yagegongyu, "117", "4"), APARTMENT_AOSHITEAPARTMENT(
				R.string.apartment_aoshiteapartment,
				R.drawable.detail_brand_type_aoshitegongyu, "118", "4");

		/**
		 * String resource id for the brand's display name.
		 */
		private int mNameId;
		/**
		 * Drawable resource id for the brand's image.
		 */
		private int mResId;
		/**
		 * Codes are compared as strings, not numbers, so "00" for MIDDLE_JALRIRO is not the same
		 * as "0", and leading zeros must be kept.
		 */
		private String mCode;// 类型代号
		private String mHotelType;// 0：高端、1：奢华、2：中档、3：经济型、4：连锁公寓

		public int getResId() {
			return mResId;
		}

		public void setResId(int resId) {
			this.mResId = resId;
		}

		public int getNameId() {
			return mNameId;
		}

		public void setNameId(int nameId) {
			this.mNameId = nameId;
		}

		public String getCode() {
			return mCode;
		}

		public void setCode(String code) {
			this.mCode = code;
		}

		public String getHotelType() {
			return mHotelType;
		}

		public void setHotelType(String hotelType) {
			this.mHotelType = hotelType;
		}

		/**
		 * Argument order is name resource, drawable, code, then tier type; the two ints and the
		 * two strings can be swapped without a compile error.
		 */
		private DetailBrandType(int nameId, int resId, String code,
				String hotelType) {
			this.mNameId = nameId;
			this.mResId = resId;
			this.mCode = code;
			this.mHotelType = hotelType;
		}
	}

	public static List<BrandType> getBrandTypeList() {
		// Clearing first keeps repeated calls from piling up entries. Without it, a second call
		// would leave ten items in the list instead of five.
		sBrandTypeList.clear();
		sBrandTypeList.addAll(Arrays.asList(BrandType.values()));
		return sBrandTypeList;
	}

	// 经济连锁
	public static List<DetailBrandType> getDetailEnconomyHotelList() {
		// The order of these adds is the order callers receive. The list is written out by hand,
		// so a new ECONOMY constant is left out until it is added here.
		sDetailEnconomyHotelList.clear();
		sDetailEnconomyHotelList
				.add(DetailBrandType.ECONOMY_QINGPISHI);
		sDetailEnconomyHotelList.add(DetailBrandType.ECONOMY_BEIKE);
		sDetailEnconomyHotelList.add(DetailBrandType.ECONOMY_YIBAI);
		sDetailEnconomyHotelList
				.add(DetailBrandType.ECONOMY_YIBAILIANGPIN);
		sDetailEnconomyHotelList.add(DetailBrandType.ECONOMY_RUISITE);

		return sDetailEnconomyHotelList;
	}

	// 中档连锁
	public static List<DetailBrandType> getDetailMiddleHotelList() {
		// Five brands, all with hotel type "2". MIDDLE_JALRIRO comes first.
		sDetailMiddleHotelList.clear();
		sDetailMiddleHotelList.add(DetailBrandType.MIDDLE_JALRIRO);
		sDetailMiddleHotelList.add(DetailBrandType.MIDDLE_WUMIANG);
		sDetailMiddleHotelList.add(DetailBrandType.MIDDLE_GEMENG);
		sDetailMiddleHotelList
				.add(DetailBrandType.MIDDLE_AOSHITEJIXUAN);
		sDetailMiddleHotelList.add(DetailBrandType.MIDDLE_YIZHI);
		return sDetailMiddleHotelList;
	}

	// 奢华连锁
	public static List<DetailBrandType> getDetailExclusiveHotelList() {
		// Seven brands, all with hotel type "1". Their codes differ in length ("40", "114"), which
		// is one reason codes are kept as strings.
		sDetailExclusiveHotelList.clear();
		sDetailExclusiveHotelList
				.add(DetailBrandType.EXCLUSIVE_GELINDONFAN);
		sDetailExclusiveHotelList.add(DetailBrandType.EXCLUSIVE_GEMEI);
		sDetailExclusiveHotelList.add(DetailBrandType.EXCLUSIVE_GEYA);
		sDetailExclusiveHotelList.add(DetailBrandType.EXCLUSIVE_GEFEI);
		sDetailExclusiveHotelList.add(DetailBrandType.EXCLUSIVE_YAGE);
		sDetailExclusiveHotelList
				.add(DetailBrandType.EXCLUSIVE_YAGAOSHITE);
		sDetailExclusiveHotelList.add(DetailBrandType.EXCLUSIVE_TUKE);
		return sDetailExclusiveHotelList;
	}

	// 高端酒店
	public static List<DetailBrandType> getDetailHightHotelList() {
		// Three brands with hotel type "0", added in declaration order.
		sDetailHightHotelList.clear();
		sDetailHightHotelList.add(DetailBrandType.HIGHT_YAGEDAJIUDIAN);
		sDetailHightHotelList.add(DetailBrandType.HIGHT_YAGEPUDI);
		sDetailHightHotelList.add(DetailBrandType.HIGHT_YAGEDUJIA);
		return sDetailHightHotelList;
	}

	// 服务式公寓
	public static List<DetailBrandType> getApartmentHightHotelList() {
		// Returns the three apartment brands, all with hotel type "4". Like the other getters, it
		// hands back the shared static list rather than a new one.
		sDetailApartmentHotelList.clear();
		sDetailApartmentHotelList
				.add(DetailBrandType.APARTMENT_GREENTREEAPARTMENT);
		sDetailApartmentHotelList
				.add(DetailBrandType.APARTMENT_YAGEAPARTMENT);
		sDetailApartmentHotelList
				.add(DetailBrandType.APARTMENT_AOSHITEAPARTMENT);
		return sDetailApartmentHotelList;
	}
}
