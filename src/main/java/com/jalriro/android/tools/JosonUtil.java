/*
 * Wraps Gson for JSON conversion and keeps a browsing history of hotel items in an ACache entry
 * under the key "hotelList". saveFootPrint reads that list with jsontolist, merges in the new item
 * and writes it back with listtojson.
 */
package com.jalriro.android.tools;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.bean.SearchHotelBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** 
 * 类描述：json解析工具类
 
 */
public class JosonUtil {
	/** 
	 * 方法描述：转换json 为bean
	 * 
	 * @param jsonString
	 * @param cls
	 * @methodName：jsonResolve
	 */
	public static <T> T jsonResolve(String jsonString, Class<T> cls) {
		T t = null;
		Gson gson = new Gson();
		t = gson.fromJson(jsonString, cls);
		return t;
	}

	/**
	 * 方法描述：酒店列表转换为json
	 */
	public static String listtojson(ArrayList<SearchHotelBean.Items> list) {
		Gson gson = new Gson();
		String data = gson.toJson(list);
		return data;
	}

	/**
	 * 方法描述：json转换为酒店列表
	 */
	public static ArrayList<SearchHotelBean.Items> jsontolist(String data) {
		ArrayList<SearchHotelBean.Items> list;
		try {
			Gson gson = new Gson();
			// The TypeToken carries the generic element type, so Gson builds SearchHotelBean.Items
			// objects rather than maps.
			Type listType = new TypeToken<List<SearchHotelBean.Items>>() {
			}.getType();
			list = gson.fromJson(data, listType);
		} catch (IndexOutOfBoundsException e) {
			System.out.println("数组越界进来了");
			list = new ArrayList<>();
		}
		return list;
	}

	/**
	 * 方法描述：保存浏览足迹，按id去重，最多保留最近的15条
	 */
	public static void saveFootPrint(ACache mCache, int position, ArrayList<SearchHotelBean.Items> allList) {
		ArrayList<SearchHotelBean.Items> footalllist = new ArrayList<>();
		ArrayList<SearchHotelBean.Items> footlist = new ArrayList<>();
		// position must be a valid index into allList. Example: stored [A, B, C] plus a new B
		// gives [A, B, C, B], reversed to [B, C, B, A], deduplicated to [B, C, A], and saved as
		// [A, C, B], oldest first.
		if (mCache.getAsString("hotelList") != null && mCache.getAsString("hotelList").length() > 0) {
			footlist = jsontolist(mCache.getAsString("hotelList"));
			if (allList != null && allList.size() > 0) {
				footlist.add(allList.get(position));
			}
			// 倒序后最新的在前，去重时保留较新的记录
			Collections.reverse(footlist);
			int i;
			for (i = 0; i < footlist.size() - 1; i++) {
				for (int j = footlist.size() - 1; j > i; j--) {
					if (footlist.get(j).getId().equals(footlist.get(i).getId())) {
						footlist.remove(j);
					}
				}
			}
			// Keeps the 15 newest entries, then reverses back so the stored list stays oldest
			// first.
			if (footlist.size() > 15) {
				for (i = 0; i < 15; i++) {
					footalllist.add(footlist.get(i));
				}
				Collections.reverse(footalllist);
				mCache.put("hotelList", listtojson(footalllist));
			} else {
				Collections.reverse(footlist);
				mCache.put("hotelList", listtojson(footlist));
			}
		} else if (allList != null && allList.size() > 0) {
			footlist.add(allList.get(position));
			mCache.put("hotelList", listtojson(footlist));
		}
	}

}
