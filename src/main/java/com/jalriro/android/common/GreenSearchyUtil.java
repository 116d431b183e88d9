/*
 * Plain public statics, so every screen sees and may overwrite the same values, which start over
 * at 100 and "" whenever the process starts.
 */
package com.jalriro.android.common;

/**
 * 酒店列表筛选弹窗的选中位置，在列表页与各筛选 adapter 之间共享。
 * 100 means nothing chosen; the *_sure fields hold the last confirmed choice so that a dismissed
 * dialog can restore it.
 */
public class GreenSearchyUtil {
	/** 位置距离 row */
	public static int chosedistancepos = 100;
	public static int chosedistancepos_sure = 100;
	/** 行政区 row */
	public static int chosedivision = 100;
	public static int chosedivision_sure = 100;
	/** 商圈 row */
	public static int choseshopcenter = 100;
	/**
	 * The intelligent-sort and rating rows below have no confirmed copy, so a dismissed dialog
	 * cannot restore them from here.
	 */
	public static int choseshopcenter_sure = 100;
	/** 智能排序 row */
	public static int choseintelligent = 100;
	/** 好评 row */
	public static int chosebestuser = 100;
	/** 当前定位的纬度、经度, for a distance search. */
	public static String LATITUDE = "";
	public static String LONGITUDE = "";
}
