/*
 * Exercises the in-stay service screens and the travel orders through Robolectric against the
 * StandInServer. A member is logged in by writing the user id and phone through LoginState, and
 * the services fragment is hosted in a bare FragmentActivity. Tests click a service, read the
 * started intent from the host's shadow and, where needed, build the next activity from it.
 * Anything loaded from the server is awaited with Screen.waitFor before views are read.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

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

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hotel services during a stay (wifi, promotions, red packets) and the travel orders. */
@RunWith(RobolectricTestRunner.class)
public class StayServiceTest {

    /**
     * Runs once before any test of the class; the screens here load their data from this server.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void permissions() {
        // Only phone state and location are granted in this class; the storage permissions the
        // other tests grant are left out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The member is logged in as the login screen leaves it. */
    private static void logIn() {
        // buildActivity(...).get() without setup() gives an activity that never went through
        // onCreate; it is used only as the Context passed to LoginState.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, "80000001");
        LoginState.setUserPhone(any, "13800000001");
    }

    /** The services page (no host in the app: a root), shown in an activity as a tab is. */
    private static FragmentActivity services() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist when this returns;
        // android.R.id.content is the activity's root content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentService()).commitNow();
        return host;
    }

    /** The hotel wifi logs the member in at the portal (the setting's address) and opens the promotions with the expiry. */
    @Test
    public void wifiLoginOpensThePromotions() {
        logIn();
        FragmentActivity host = services();
        host.findViewById(R.id.sev_wifi).performClick();
        // The start follows the portal login over the network, so it is awaited with peek before
        // the intent is taken off the queue.
        assertTrue(Screen.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), next.getComponent().getClassName());
        // The date extra must look like 2026-12-15 12:00:00: four digits, then two-digit fields;
        // the value itself is the failure message.
        assertTrue(next.getStringExtra("date"), next.getStringExtra("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    /** The promotions of the hotels near the member show as banners; the red packet entry opens the member's page. */
    @Test
    public void promotionsNearbyAndTheRedPacketPage() {
        logIn();
        // The date extra is given directly, so the promotions screen is tested without going
        // through the wifi login.
        PromotionActivity promotions = Robolectric.buildActivity(PromotionActivity.class,
                new Intent().putExtra("date", "2026-12-15 12:00:00")).setup().get();
        View root = promotions.findViewById(android.R.id.content);
        assertTrue(Screen.waitFor(() -> Screen.texts(root).contains("绿岛酒店上海人民广场店 住两晚送双早")));
        // This text joins a fixed prefix to exactly the date extra passed in above.
        assertTrue(Screen.texts(root).contains("认证成功，上网有效期至2026-12-15 12:00:00"));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager)
                ((android.view.ViewGroup) promotions.findViewById(R.id.promotion_banner)).getChildAt(0);
        // The banner's first child is its ViewPager, whose adapter must hold 2 pages.
        assertEquals(2, pager.getAdapter().getCount());

        FragmentActivity host = services();
        host.findViewById(R.id.sev_redwalletelay).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        RedPacketActivity packets = Robolectric.buildActivity(RedPacketActivity.class, next).setup().get();
        String url = shadowOf((WebView) packets.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL must start with the server base from the jalriro.server system property; the
        // userId value that follows is not checked.
        assertTrue(url, url.startsWith(System.getProperty("jalriro.server") + "h5/Member/RedPacket?userId="));
    }

    /** The member's travel orders, newest first. */
    @Test
    public void travelOrdersAreListed() {
        logIn();
        TripOrderActivity orders = Robolectric.buildActivity(TripOrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.triporder_list);
        // Exactly two orders must come back; only row 0 is checked, for its title, status and
        // price.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 2));
        List<String> first = Screen.texts(list.getAdapter().getView(0, null, list));
        assertTrue(first.toString(), first.contains("杭州西湖一日游") && first.contains("待支付") && first.contains("¥168.00"));
    }

    /** A guest who taps the wifi or the red packets is sent to log in first. */
    @Test
    public void guestIsSentToLogIn() {
        // No logIn() here, so each click must start LoginRegistActivity, and the last check shows
        // neither click logged anyone in.
        FragmentActivity host = services();
        host.findViewById(R.id.sev_wifi).performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.sev_redwalletelay).performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginState.isLogin(host));
    }
}
