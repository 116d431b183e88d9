/*
 * Holds the string values that a Getui push payload carries in its "type" field.
 * NotificationBroadcastReceiver compares the payload's type against these with equals to choose
 * which screen a tapped notification opens.
 */
package com.jalriro.android.gpush;

/**
 * Matching is exact and case-sensitive, so a value sent by the server must equal the string here
 * character for character. GETUI_SERVICEHIS holds a value with a different prefix from the others
 * and is matched the same way.
 */
public class GtPushConstant {
    public static String GETUIFAIL = "GETUIFail";
    public static String GETUI_MEMBERRECHARGE = "GETUIMemberRecharge";
    public static String GETUI_MEMBERUPGRADE = "GETUIMemberUpgrade";
    public static String GETUI_MEMBERASSETS = "GETUIMemberAssets";
    public static String GETUI_MEMBERCOMMENT = "GETUIMemberComment";
    public static String GETUI_MEMBERBIRTHDAYSAMEDAY = "GETUIMemberBirthdaySameDay";
    public static String GETUI_MEMBERBREAKFAST = "GETUIMemberBreakfast";
    public static String GETUI_AWARDNOTICE = "GETUIAwardNotice";
    public static String GETUI_NOPREPAY = "GETUINoPrepay";
    public static String GETUI_TRIP = "GETUITrip";
    public static String GETUI_PAYMENTREMINDER = "GETUIPaymentReminder";
    public static String GETUI_ASSETEXPIRE = "GETUIAssetExpire";
    public static String GETUI_AUTOPROMOTE = "GETUIAutoPromote";
    public static String GETUI_MEMBERMOMENTSNOTICE = "GETUIMemberMomentsNotice";
    public static String GETUI_CHECKOUTCANOPENEINVOICEREMIND = "GETUICheckOutCanOpenEInvoiceRemind";
    public static String GETUI_CHECKOUTCANTOPENEINVOICEREMIND = "GETUICheckOutCantOpenEInvoiceRemind";
    public static String GETUI_RESERVATION = "GETUIReservation";
    public static String GETUI_WAITFORPAY = "GETUIWaitForPay";
    public static String GETUI_CANCEL = "GETUICancel";
    public static String GETUI_GIfTCARD = "GETUIGiftCard";
    public static String GETUI_SERVICEHIS = "JPushHotel_RoomServiceRemind";
}
