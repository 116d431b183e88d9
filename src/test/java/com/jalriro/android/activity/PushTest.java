/*
 * Drives the app's push-message handling under Robolectric. Each test feeds a JSON payload to
 * PushManager.deliverMessage through tap, then checks which activity the app started. For most
 * message types it then builds that activity from the very intent the push produced and checks
 * what the activity loads from StandInServer. The server is started once for the class, and every
 * test begins with the runtime permissions already granted. The member-task test also walks the
 * login detour: it stores a user id itself before feeding the login result back.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.jalriro.android.R;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.InitialDateCityTools;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push message opens the screen its type names; the news centre and its pages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Runs once before the first test, so every screen built afterwards has StandInServer to load
     * its lists from.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void allow() {
        // Granted before every test because each Robolectric test runs with a fresh application,
        // so grants from an earlier test do not carry over.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The push SDK hands the tapped message to the app's receiver; returns the screen it opened. */
    private static Intent tap(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        PushManager.deliverMessage(app, payload);
        // Idling the main looper runs any work the delivery posted to it, so a start request made
        // there is recorded before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the earliest recorded start, or null when the payload started nothing;
        // memberPushAsksForTheLoginFirst relies on the null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A "newsCenter" push opens the news centre, which lists the news; a row opens its page. */
    @Test
    public void newsPushOpensTheNewsCentreAndAPage() {
        Intent open = tap("{\"type\":\"newsCenter\"}");
        assertEquals(NewsCenterActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the push produced rather than a fresh one, so any extras the
        // receiver set reach the screen.
        NewsCenterActivity centre = Robolectric.buildActivity(NewsCenterActivity.class, open).setup().get();
        ListView list = (ListView) centre.findViewById(R.id.listview);
        // The list fills later, so the test waits for one known title before comparing the whole
        // list.
        assertTrue(Screen.waitFor(() -> Screen.texts(list).contains("上海新店开业")));
        // Rows read title then date, newest first: 2026-12-02, 2026-12-01, 2026-11-21, 2026-11-20.
        assertEquals(Arrays.asList("会员日 房费九折", "2026-12-02", "上海城市漫步", "2026-12-01",
                "上海新店开业", "2026-11-21", "南京秋日游", "2026-11-20"), Screen.texts(list));
        assertEquals("新闻中心", ((TextView) centre.findViewById(R.id.title)).getText().toString());

        // Position 1 is the second news item; only the class of the page it starts is checked.
        shadowOf(list).performItemClick(1);
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), page.getComponent().getClassName());
        NewDetailActivity detail = Robolectric.buildActivity(NewDetailActivity.class, page).setup().get();
        assertTrue(Screen.waitFor(() -> Screen.texts(detail.findViewById(R.id.scrollview)).contains("梧桐区里的周末")));
        assertTrue(Screen.texts(detail.findViewById(R.id.scrollview)).contains("来源:绿岛旅行"));
    }

    /** A banner covering many hotels lists them and opens its introduction page. */
    @Test
    public void cityActivityListsItsHotels() {
        // bannerurl is empty, yet the introduction URL asserted below must still end in
        // page/cityactivity/C1.
        CityActivitysActivity page = Robolectric.buildActivity(CityActivitysActivity.class,
                new Intent().putExtra("bannerId", "C1").putExtra("bannerurl", "")).setup().get();
        ListView hotels = (ListView) page.findViewById(R.id.hotellist);
        // Waits for exactly two hotels; getChildAt(0) then reads the first laid-out row.
        assertTrue(Screen.waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() == 2));
        assertTrue(Screen.texts(hotels.getChildAt(0)).contains("绿岛酒店上海外滩店"));
        // The button is waited for, because clicking it while it is hidden would start nothing.
        assertTrue(Screen.waitFor(() -> page.findViewById(R.id.introducebtn).getVisibility() == View.VISIBLE));
        page.findViewById(R.id.introducebtn).performClick();
        Intent intro = shadowOf(page).getNextStartedActivity();
        assertEquals(AcBannerActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getStringExtra("url").endsWith("page/cityactivity/C1"));
    }

    /** An "activityCenter" push opens the activity centre with the activities of the member's city. */
    @Test
    public void activityPushListsTheCitysActivities() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        // Stores the initial city before the push, so the activity centre asks for that city's
        // activities.
        InitialDateCityTools.setInitialCity(any);
        Intent open = tap("{\"type\":\"activityCenter\"}");
        assertEquals(ActivityMsgActivity.class.getName(), open.getComponent().getClassName());
        ActivityMsgActivity centre = Robolectric.buildActivity(ActivityMsgActivity.class, open).setup().get();
        View list = centre.findViewById(R.id.listview_activitymsg);
        assertTrue(Screen.waitFor(() -> Screen.texts(list).contains("冬季住三晚送一晚")));
    }

    /** An order push opens that order's details, marked as coming from a push. */
    @Test
    public void orderPushOpensTheOrder() {
        // The Order field must come out as the orderid extra, with type set to jupsh.
        Intent open = tap("{\"type\":\"GETUIReservation\",\"Order\":\"9001\"}");
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9001", open.getStringExtra("orderid"));
        assertEquals("jupsh", open.getStringExtra("type"));
    }

    /** Logged out: a member-task push asks to log in first, then opens the tasks; a broken push opens nothing. */
    @Test
    public void memberPushAsksForTheLoginFirst() {
        // No user id is stored yet, so the push leads to JupshLoginActivity and not to the tasks.
        Intent open = tap("{\"type\":\"JPushMemberTaskAll\"}");
        assertEquals(JupshLoginActivity.class.getName(), open.getComponent().getClassName());
        // Setting up the activity shows the login prompt as a dialog, whose positive button is
        // pressed next.
        JupshLoginActivity ask = Robolectric.buildActivity(JupshLoginActivity.class, open).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(ask).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());

        Activity any = Robolectric.buildActivity(Activity.class).get();
        // The user id is stored before the result arrives, so the activity finds a logged-in
        // member when it handles RESULT_OK.
        LoginState.setUserid(any, "80000001");
        // receiveResult replays the login result; the activity must then start MemberTaskActivity
        // and finish itself.
        shadowOf(ask).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals(MemberTaskActivity.class.getName(),
                shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ask.isFinishing());

        // A payload that is not JSON starts no activity, so tap returns null.
        assertNull(tap("not json"));
    }
}
