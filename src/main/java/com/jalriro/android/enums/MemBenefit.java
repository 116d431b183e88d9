/*
 * Maps member card tiers to their display resources and lists the benefits shown for each tier.
 * CardType carries a tier code, a name string resource and a background drawable, and each
 * CardDetailBenefit entry carries a tier code of the same kind, an icon drawable and a fixed
 * description. getList joins the two enums by comparing the code strings. MemState then decides
 * whether that result is a short preview or the full set, and pairs each state with the toggle
 * icon and label to display.
 */
package com.jalriro.android.enums;

import com.jalriro.android.R;

import java.util.ArrayList;
import java.util.List;

public class MemBenefit
{
	/**
	 * Card tiers with codes "0" to "6". The code is the only link to the matching
	 * CardDetailBenefit block, so a new tier needs benefit entries that use the same code string.
	 */
	public enum CardType
	{
		PLATINUM("0", R.string.person_card_type_platinum, R.drawable.bojincardbg),
		GOLDEN("1", R.string.person_card_type_golden, R.drawable.jincardbg),
		VIP("2", R.string.person_card_type_vip, R.drawable.guibincardbg),
		DIGITAL("3", R.string.person_card_type_digital, R.drawable.shuzicardbg),
		EMPLOYEE("4", R.string.person_card_type_employee, R.drawable.yuangongcardbg),
		JADE("5", R.string.person_card_type_jade, R.drawable.feicuicardbg),
		BEIKE("6", R.string.person_card_type_beike, R.drawable.beikecardbg);

		/**
		 * The setters change the single shared instance of an enum constant, so any value set here
		 * is seen by every user of that constant for the rest of the process.
		 */
		private String mState;
		private int mResId;
		private int mIconResId;

		public int getIconResId()
		{
			return mIconResId;
		}

		public void setIconResId(int iconResId)
		{
			mIconResId = iconResId;
		}

		private CardType(String state, int resId, int iconResId)
		{
			mState = state;
			mResId = resId;
			mIconResId = iconResId;
		}

		public String getState()
		{
			return mState;
		}

		public void setState(String state)
		{
			mState = state;
		}

		public int getResId()
		{
			return mResId;
		}

		public void setResId(int resId)
		{
			mResId = resId;
		}

	}

	/**
	 * getList returns entries in declaration order, so the order here is the order shown on
	 * screen, and the first four entries of each block form the SHOW preview.
	 */
	public enum CardDetailBenefit
	{

		// 铂金卡
		PLATINUM_DIS("0", R.drawable.tv_icon, "酒店8.5折"),
		PLATINUM_NODDLE("0", R.drawable.tvicondn, "餐饮8折起"),
		PLATINUM_TUI_FAN("0", R.drawable.tv_icon3, "14:00退房"),
		PLATINUM_TE_HUI("0", R.drawable.tvicon_06, "同行特惠"),
		PLATINUM_BIRTHDATE("0", R.drawable.tvicon_05, "生日礼包"),
		PLATINUM_DAI("0", R.drawable.tv_icon2, "电子代金券"),
		PLATINUM_K("0", R.drawable.tv_icon4, "积3倍K币"),
		PLATINUM_TE("0", R.drawable.tvicon_04, "99.8特惠房"),
		PLATINUM_YAJING("0", R.drawable.tvicon_10, "免押金"),
		PLATINUM_ZHENG("0", R.drawable.priceguade, "官方低价保证"),

		// 金卡
		GOLDEN_DIS("1", R.drawable.tv_icon, "酒店8.8折"),
		GOLDEN_NODDLE("1", R.drawable.tvicondn, "餐饮8.5折起"),
		GOLDEN_TUI_FAN("1", R.drawable.tv_icon, "14:00退房"),
		GOLDEN_TE_HUI("1", R.drawable.tvicon_06, "同行特惠"),
		GOLDEN_BIRTHDATE("1", R.drawable.tvicon_05, "生日礼包"),
		GOLDEN_DAI("1", R.drawable.tv_icon2, "电子代金券"),
		GOLDEN_K("1", R.drawable.tv_icon4, "积2.5倍K币"),
		GOLDEN_TE("1", R.drawable.tvicon_04, "99.8特惠房"),
		GOLDEN_YAJING("1", R.drawable.tvicon_10, "免押金"),
		GOLDEN_ZHENG("1", R.drawable.priceguade, "官方低价保证"),

		// vip
		VIP_DIS("2", R.drawable.tv_icon, "酒店9.2折"),
		VIP_NODDLE("2", R.drawable.tvicondn, "餐饮8.8折起"),
		VIP_TUI_FAN("2", R.drawable.tv_icon3, "13:00退房"),
		VIP_TE_HUI("2", R.drawable.tvicon_06, "同行特惠"),
		VIP_BIRTHDATE("2", R.drawable.tvicon_05, "生日礼包"),
		VIP_DAI("2", R.drawable.tv_icon2, "电子代金券"),
		VIP_K("2", R.drawable.tv_icon4, "积2倍K币"),
		VIP_TE("2", R.drawable.tvicon_04, "99.8特惠房"),
		VIP_ZHENG("2", R.drawable.priceguade, "官方低价保证"),

		// 数字卡
		DIGITAL_DIS("3", R.drawable.tv_icon, "酒店9.5折"),
		DIGITAL_NODDLE("3", R.drawable.tvicondn, "餐饮9折起"),
		DIGITAL_TUI_FAN("3", R.drawable.tv_icon3, "13:00退房"),
		DIGITAL_BIRTHDATE("3", R.drawable.tvicon_05, "生日礼包"),
		DIGITAL_DAI("3", R.drawable.tv_icon2, "电子代金券"),
		DIGITAL_K("3", R.drawable.tv_icon4, "积1倍K币"),
		DIGITAL_TE("3", R.drawable.tvicon_04, "99.8特惠房"),
		DIGITAL_ZHENG("3", R.drawable.priceguade, "官方低价保证"),

		// 员工卡
		EMPLOYEE_DIS("4", R.drawable.tv_icon, "酒店7折"),
		EMPLOYEE_NODDLE("4", R.drawable.tvicondn, "餐饮8.5折"),
		EMPLOYEE_TUI_FAN("4", R.drawable.tv_icon3, "13:00退房"),
		EMPLOYEE_TE_HUI("4", R.drawable.tvicon_06, "同行特惠"),
		EMPLOYEE_YAJING("4", R.drawable.tvicon_10, "免押金"),
		EMPLOYEE_DAI("4", R.drawable.tv_icon2, "电子代金券"),

		// 翡翠卡
		JADE_DIS("5", R.drawable.tv_icon, "酒店7折"),
		JADE_NODDLE("5", R.drawable.tvicondn, "餐饮8.5折"),
		JADE_TUI_FAN("5", R.drawable.tv_icon3, "14:00退房"),
		JADE_TE_HUI("5", R.drawable.tvicon_06, "同行特惠"),
		JADE_YAJING("5", R.drawable.tvicon_10, "免押金"),
		JADE_K("5", R.drawable.tv_icon4, "积3倍K币"),
		JADE_TE("5", R.drawable.tvicon_04, "99.8特惠房"),
		JADE_ZHENG("5", R.drawable.priceguade, "官方低价保证"),

		// BEIKE
		BEIKE_TUI_FAN("6", R.drawable.tv_icon, "14:00退房"),
		BEIKE_NODDLE("6", R.drawable.tvicondn, "餐饮9.2折起"),
		BEIKE_TE_HUI("6", R.drawable.tvicon_06, "同行特惠"),
		BEIKE_BIRTHDATE("6", R.drawable.tvicon_05, "生日礼包"),
		BEIKE_DAI("6", R.drawable.tv_icon2, "电子代金券"),
		BEIKE_YAJING("6", R.drawable.tvicon_10, "免押金"),
		BEIKE_K("6", R.drawable.tv_icon4, "积12倍K币"),
		BEIKE_TE("6", R.drawable.tvicon_04, "69特惠房"),
		BEIKE_ZHENG("6", R.drawable.priceguade, "官方低价保证");

		/**
		 * Compared with equals in getList, so it must be exactly the same string as CardType's
		 * code: "02" would not match "2".
		 */
		private String mState;
		private int mResId;
		private String mDes;

		public String getState()
		{
			return mState;
		}

		public void setState(String state)
		{
			mState = state;
		}

		public int getResId()
		{
			return mResId;
		}

		public void setResId(int resId)
		{
			mResId = resId;
		}

		public String getDes()
		{
			return mDes;
		}

		public void setDes(String des)
		{
			mDes = des;
		}

		private CardDetailBenefit(String state, int resId, String des)
		{
			mState = state;
			mResId = resId;
			mDes = des;
		}

	}

	/**
	 * Display states for the benefit list. SHOW pairs the mem_more icon with the show label, and
	 * CLOSE pairs mem_close with the close label; getList trims the list only for SHOW.
	 */
	public static enum MemState
	{
		SHOW(R.drawable.mem_more, R.string.person_card_type_text_show), CLOSE(R.drawable.mem_close, R.string.person_card_type_text_close);
		private int mIconResId;
		private int mResId;

		public int getIconResId()
		{
			return mIconResId;
		}

		public void setIconResId(int iconResId)
		{
			mIconResId = iconResId;
		}

		/**
		 * The first argument, named state, is stored as the icon drawable id.
		 */
		private MemState(int state, int resId)
		{
			mIconResId = state;
			mResId = resId;
		}

		public int getResId()
		{
			return mResId;
		}

		public void setResId(int resId)
		{
			mResId = resId;
		}
	}

	/**
	 * Builds a new list on every call and returns it empty when type is null. Entries whose code
	 * equals type's code are added in declaration order.
	 */
	public static List<CardDetailBenefit> getList(CardType type, MemState state)
	{
		List<CardDetailBenefit> list = new ArrayList<CardDetailBenefit>();
		if (type != null)
		{

			for (int i = 0; i < CardDetailBenefit.values().length; i++)
			{
				if (CardDetailBenefit.values()[i].getState().equals(type.getState()))
				{
					// Any state other than SHOW, including CLOSE or null, adds every matching
					// entry.
					if (MemState.SHOW == state)
					{
						// The size check runs before each add, so items are added while the size
						// is 0 to 3 and the preview holds at most four. For VIP (code "2", nine
						// entries), SHOW gives VIP_DIS, VIP_NODDLE, VIP_TUI_FAN and VIP_TE_HUI,
						// while CLOSE gives all nine.
						if (list.size() <= 3)
						{
							list.add(CardDetailBenefit.values()[i]);
						}
					} else
					{
						list.add(CardDetailBenefit.values()[i]);
					}
				}
			}
		}
		return list;
	}

}
