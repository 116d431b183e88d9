/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves. It is billing: by default
 * payV2 answers as if the user left the Alipay cashier, resultStatus "6001" (cancelled), and nothing
 * is paid. A test may call setTestPaid(true): then payV2 answers resultStatus "9000" with a result
 * text in Alipay's form, the order string followed by &success="true"&sign_type="RSA"&sign="...",
 * where the stand-in's sign is the Base64 SHA-1 of the text before it. When the order string names a
 * notify_url, the paid result is also posted there first (content and sign), as Alipay tells the
 * merchant's server of a payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付；payV2 会阻塞，须在子线程调用。
 */
public class PayTask {

    private static boolean sPaid;

    /**
     * The activity is ignored and no cashier is shown, unlike Alipay's PayTask, which opens its
     * pay page with it.
     */
    public PayTask(Activity activity) {
    }

    /** 测试用：true 时支付返回成功（9000），false 恢复为用户取消（6001）。 */
    public static void setTestPaid(boolean paid) {
        sPaid = paid;
    }

    /** 支付 orderInfo；返回 resultStatus、result、memo。 */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // showPayLoading is ignored, and the answer is returned at once without contacting Alipay.
        Map<String, String> result = new HashMap<>();
        if (!sPaid) {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
        String signed = orderInfo + "&success=\"true\"";
        // The notify request goes from the device, synchronously inside payV2 and before its
        // result returns, whereas Alipay sends its notice from its own servers.
        notifyMerchant(orderInfo, signed);
        result.put("resultStatus", "9000");
        result.put("result", signed + "&sign_type=\"RSA\"&sign=\"" + sign(signed) + "\"");
        result.put("memo", "");
        return result;
    }

    private static void notifyMerchant(String orderInfo, String signed) {
        Matcher url = Pattern.compile("notify_url=\"([^\"]*)\"").matcher(orderInfo);
        if (!url.find()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.group(1)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("content=" + URLEncoder.encode(signed, "UTF-8") + "&sign="
                        + URLEncoder.encode(sign(signed), "UTF-8")).getBytes(Charset.forName("UTF-8")));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // Alipay tells the merchant again later; the app goes on with the result.
        }
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
