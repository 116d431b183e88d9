package com.jalriro.android.activity.friends;

/**
 * 页面之间共用的开关。
 */
public class Constant {

    /**
     * Set while a store-card recharge should return to the page that opened it instead of
     * showing the success page; cleared after each successful payment.
     */
    public static boolean NEEDTOBACK = false;

    /**
     * Set by the WeChat pay result when NEEDTOBACK was on, so the pay form closes back to the store
     * on its next resume.
     */
    public static boolean BACKTOSTORE = false;
}
