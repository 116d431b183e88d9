package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H1–H6: the wallet tab and what it opens: stored-value card, union card, coins, vouchers. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The member is logged in (as the login screen leaves it) and allows what the app asks for. */
    @Before
    public void loggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, "80000001");
        LoginState.setUserPhone(any, "13800000001");
    }

    private static View walletTab() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 3)).setup().get();
        return index.findViewById(R.id.index_content);
    }

    /** H1: the wallet tab shows the member's balances and the shop's goods. */
    @Test
    public void walletTabShowsBalances() {
        View tab = walletTab();
        assertTrue(Screen.waitFor(() -> "1笔".equals(text(tab, R.id.waitpayordernum))));
        assertEquals("120", text(tab, R.id.gtcoinstxt));
        assertEquals("2张", text(tab, R.id.freeroomnum));
        assertEquals("￥20", text(tab, R.id.myshopmoneytxt));
        assertTrue(Screen.waitFor(() -> "1000.00".equals(text(tab, R.id.walletstorebalance)), 1500));
        assertTrue(Screen.waitFor(() -> "高山绿茶礼盒".equals(text(tab, R.id.shoptxt1))));
    }

    /** H2: a recharge from the wallet goes to the pay form; Alipay answers unpaid, so the card stays as it was. */
    @Test
    public void rechargeGoesToThePayFormAndStaysUnpaid() {
        View tab = walletTab();
        Activity index = (Activity) tab.getContext();
        tab.findViewById(R.id.walletstorerecharge).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(StoreCardRechargeActivity.class.getName(), next.getComponent().getClassName());

        StoreCardRechargeActivity recharge = Robolectric.buildActivity(StoreCardRechargeActivity.class, next).setup().get();
        assertTrue(Screen.waitFor(() -> "储值余额：1000.00".equals(text(recharge, R.id.store_balance))));
        ((EditText) recharge.findViewById(R.id.store_money)).setText("300");
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null));
        Intent form = shadowOf(recharge).getNextStartedActivity();
        assertEquals(StorePayFormActivity.class.getName(), form.getComponent().getClassName());

        StorePayFormActivity pay = Robolectric.buildActivity(StorePayFormActivity.class, form).setup().get();
        assertEquals("300.00元", text(pay, R.id.totalPrice));
        String no = text(pay, R.id.orderNumber);
        pay.findViewById(R.id.alipay).performClick();
        assertTrue(Screen.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(no.startsWith("CZ"));
    }

    /** The text of a TextView. */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
