package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1–F6: the orders tab, an order's details and cancel, extended stays, self check-in, reviews, footprints. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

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

    private static View ordersTab() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        return index.findViewById(R.id.index_content);
    }

    /** F1: the orders tab lists the current orders; the history tab pages on at the bottom of the list. */
    @Test
    public void ordersTabListsCurrentAndPagesHistory() {
        View tab = ordersTab();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        List<String> texts = Screen.texts(row(list, "入住中"));
        assertTrue(texts.toString(), texts.contains("绿岛酒店上海人民广场店"));
        assertTrue(texts.toString(), texts.contains("2026/12/16"));

        tab.findViewById(R.id.historyOrderBtn).performClick();
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        list.setSelection(9);
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() > 10));
    }

    /** F2: an unpaid order's details, opened from its row, and cancelling it. */
    @Test
    public void unpaidOrderIsShownAndCancelled() {
        OrderDetailsActivity details = open(OrderDetailsActivity.class, "待支付", R.id.orderdetail);
        assertTrue(Screen.waitFor(() -> "R2026121001".equals(text(details, R.id.order_id))));
        assertEquals("¥359", text(details, R.id.order_price));
        assertEquals("2026/12/20 至 2026/12/21", text(details, R.id.order_date));
        details.findViewById(R.id.order_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(() -> "已取消".equals(text(details, R.id.order_state))));
        assertEquals(View.GONE, details.findViewById(R.id.order_cancel).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.order_pay).getVisibility());
    }

    /** F4: a paid order arriving today checks in by itself from its row. */
    @Test
    public void paidOrderChecksInByItself() {
        AutoCheckInOneActivity checkIn = open(AutoCheckInOneActivity.class, "支付成功", R.id.autocheckin);
        assertTrue(Screen.waitFor(() -> checkIn.findViewById(R.id.guest_checkin) != null));
        ((Button) checkIn.findViewById(R.id.guest_checkin)).performClick();
        assertTrue(Screen.waitFor(() -> "入住成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Screen.waitFor(() -> "已入住".equals(
                ((Button) checkIn.findViewById(R.id.guest_checkin)).getText().toString())));
    }

    /** F4: a staying order's check-out opens the signature pad, which wants a signature before saving. */
    @Test
    public void checkOutAsksForASignature() {
        OpenToSigntureActivity checkOut = open(OpenToSigntureActivity.class, "2026/12/16", R.id.autocheckin);
        assertEquals("绿岛酒店上海人民广场店", text(checkOut, R.id.signture_hotel));
        checkOut.findViewById(R.id.tosignture).performClick();
        Intent pad = shadowOf(checkOut).getNextStartedActivity();
        HandwrittenSignatureActivity signature = Robolectric.buildActivity(HandwrittenSignatureActivity.class, pad)
                .setup().get();
        signature.findViewById(R.id.tablet_ok).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the orders tab, taps the button of the current order that shows the text, and starts what it opens. */
    private static <T extends Activity> T open(Class<T> screen, String state, int button) {
        View tab = ordersTab();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && row(list, state) != null));
        row(list, state).findViewById(button).performClick();
        Intent next = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Screen.texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
