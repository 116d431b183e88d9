/*
 * Describes the share targets in a share menu, each with a numeric state, a label string and an
 * icon, and builds contiguous sublists of them by declaration position.
 */
package com.jalriro.android.enums;

import com.jalriro.android.R;

import java.util.ArrayList;

/**
 * 分享方式
 *
 */
public class ShareMenuState {
	/**
	 * Returns the constants at positions startVaule up to endVaule minus one, by declaration order
	 * rather than by state: getList(0, 3) gives CRESTIMG, WEIXIN and WXCIRCLE. The list is empty
	 * when startVaule is not below endVaule, and positions outside 0 to 9 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static ArrayList<ShareType> getList(int startVaule, int endVaule) {
		ArrayList<ShareType> list = new ArrayList<ShareType>();
		for (int i = startVaule; i < endVaule; i++) {
			list.add(ShareType.values()[i]);
		}
		return list;
	}

	public enum ShareType {
		/**
		 * CRESTIMG has state 9 but comes first, so every later constant's state is one less than
		 * its position.
		 */
		CRESTIMG(9, R.string.share_menu_creat, R.drawable.hotelshareimg_creatimg), WEIXIN(
				0, R.string.umeng_socialize_text_weixin_key,
				R.drawable.umeng_socialize_wechat), WXCIRCLE(1,
				R.string.umeng_socialize_text_weixin_circle_key,
				R.drawable.umeng_socialize_wxcircle), QQ(2,
				R.string.umeng_socialize_text_qq_key,
				R.drawable.umeng_socialize_qq), QZONE(3,
				R.string.umeng_socialize_text_qq_zone_key,
				R.drawable.umeng_socialize_qzone), SINA(4,
				R.string.umeng_socialize_sina,
				R.drawable.umeng_socialize_sina), SMS(5,
				R.string.umeng_socialize_sms, R.drawable.umeng_socialize_sms), GMAIL(
				6, R.string.umeng_socialize_mail,R.drawable.umeng_socialize_gmail), COPY(
				7, R.string.umeng_sharebutton_copy,R.drawable.umeng_socialize_copy), COPYURL(8,
				R.string.umeng_sharebutton_copyurl,R.drawable.umeng_socialize_copyurl);
		private int mState;
		private int mResId;

		private ShareType(int state, int resId, int iconResId) {
			this.mState = state;
			this.mResId = resId;
			this.mIconResId = iconResId;
		}

		public int getIconResId() {
			return mIconResId;
		}

		public void setIconResId(int iconResId) {
			this.mIconResId = iconResId;
		}

		private int mIconResId;

		public int getState() {
			return mState;
		}

		public void setState(int state) {
			this.mState = state;
		}

		public int getResId() {
			return mResId;
		}

		public void setResId(int resId) {
			this.mResId = resId;
		}

	}
}
