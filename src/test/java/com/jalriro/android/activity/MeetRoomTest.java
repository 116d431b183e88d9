/*
 * Drives meeting-room search, booking, payment and the order list, plus the breakfast voucher
 * list, through Robolectric. StandInServer is started once and kept, so tests can count records in
 * its store. Each test clicks through a screen and builds the next from the intent the previous
 * one started, with Screen.waitFor covering asynchronous replies. The picked date and hours live
 * in static Constans fields: loggedIn sets them before each test and unpicked clears them after,
 * so tests run in any order without seeing each other's picks.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a meeting room and its orders; the member's breakfast vouchers. */
@RunWith(RobolectricTestRunner.class)
public class MeetRoomTest {

    /**
     * Kept so tests can read server.store: the sent SMS codes and the meeting-room bookings.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    /** The member is logged in with a real name (as the login screen leaves it); tomorrow is picked on the date screen. */
    @Before
    public void loggedIn() {
        // Location is granted as well, and the search screen fills in the located city from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A bare Activity serves only as the Context for LoginState and is never created.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, "80000001");
        LoginState.setUserPhone(any, "13800000001");
        // A name is stored alongside the id and phone for this class's screens.
        LoginState.setUserName(any, "张三");
        // Tomorrow keeps the booked day in the future whenever the tests run. For example, run on
        // the 31st, add rolls the Calendar over to the 1st of the next month, and the month and
        // day strings follow.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The full date, month and day are formatted from one Calendar, so the three strings
        // always agree.
        Constans.BOARDCHECKINDATE = new SimpleDateFormat("yyyy/MM/dd").format(tomorrow.getTime());
        Constans.BOARDCHECKINDATEM = new SimpleDateFormat("MM").format(tomorrow.getTime());
        Constans.BOARDCHECKINDATED = new SimpleDateFormat("dd").format(tomorrow.getTime());
        // Empty start and end hours mean none is picked. bookedHoursAreRefused sets its own hours.
        Constans.BOARDYMDSTART = "";
        Constans.BOARDYMDSTEND = "";
    }

    /** The date and hours go back to unpicked, as other screens' tests expect them. */
    @After
    public void unpicked() {
        // Only the full date and the hours are reset; the month and day strings keep their last
        // values.
        Constans.BOARDCHECKINDATE = "";
        Constans.BOARDYMDSTART = "";
        Constans.BOARDYMDSTEND = "";
    }

    /**
     * The search finds the located city's meeting-room hotels; a room of the hotel for the shortest hours,
     * the order written, paid from the stored-value card, then in the meeting-room orders.
     */
    @Test
    public void meetingRoomIsBookedPaidAndListed() {
        HotelSelectBoardroomActivity search = Robolectric.buildActivity(HotelSelectBoardroomActivity.class).setup().get();
        TextView city = (TextView) search.findViewById(R.id.board_city);
        // The city label is filled only after location resolves, so it is polled.
        assertTrue(Screen.waitFor(() -> "上海".equals(city.getText().toString())));
        search.findViewById(R.id.board_search).performClick();
        // The intent is only inspected here to check the city id extra. The detail screen is built
        // separately below from its own intent.
        assertEquals("226", shadowOf(search).getNextStartedActivity().getStringExtra("locationCityId"));

        BoardroomHotelDetailActivity detail = Robolectric.buildActivity(BoardroomHotelDetailActivity.class,
                new Intent().putExtra("hotelId", "SH001")).setup().get();
        ListView rooms = (ListView) detail.findViewById(R.id.listView);
        // Exactly two rooms are expected for this hotel, and the first row's book button is used.
        assertTrue(Screen.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2));
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.bookBtn).performClick();
        // Built from the intent the detail screen started, so the room's extras reach the order
        // form.
        BoardOrderWriteActivity write = Robolectric.buildActivity(BoardOrderWriteActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Screen.texts over the content root collects every text on the form, and the price must
        // appear as one exact string.
        assertTrue(Screen.texts(write.findViewById(android.R.id.content)).contains("¥600.00"));
        ((TextView) write.findViewById(R.id.subject_edit)).setText("年终总结会");
        write.findViewById(R.id.submit_btn).performClick();

        // peekNextStartedActivity is used while polling because, unlike getNextStartedActivity, it
        // leaves the intent in place for the build below.
        assertTrue(Screen.waitFor(() -> shadowOf(write).peekNextStartedActivity() != null));
        BoardSubmitActivity submit = Robolectric.buildActivity(BoardSubmitActivity.class,
                shadowOf(write).getNextStartedActivity()).setup().get();
        // The order number is captured here so the same order can be found in the list at the end.
        String resvNo = ((TextView) submit.findViewById(R.id.orderNo)).getText().toString();
        submit.findViewById(R.id.board_storepay).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(submit).peekNextStartedActivity() != null));
        TopaystoredFormActivity card = Robolectric.buildActivity(TopaystoredFormActivity.class,
                shadowOf(submit).getNextStartedActivity()).setup().get();
        // Counting stored codes before the click lets the poll detect the new one, whatever
        // earlier tests sent.
        int sent = server.store.list("smsCodes").size();
        card.findViewById(R.id.getsms_btn).performClick();
        // The poll also waits for the loading dialog to close, so the code field is filled only
        // after the request completes.
        assertTrue(Screen.waitFor(() -> server.store.list("smsCodes").size() > sent && !loading()));
        // The newest code is the last entry, and it is typed in as the member would.
        List<Map<String, Object>> codes = server.store.list("smsCodes");
        ((TextView) card.findViewById(R.id.sms_input)).setText((String) codes.get(codes.size() - 1).get("code"));
        ((TextView) card.findViewById(R.id.store_password)).setText("123456");
        card.findViewById(R.id.pay_btn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null));
        // After payment, only the class of the started success screen is checked.
        assertEquals(BreakfastPaySucceedActivity.class.getName(),
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());

        MeetRoomOrderActivity orders = Robolectric.buildActivity(MeetRoomOrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.meetroom_list);
        // The list is built fresh, and row 0 is expected to be the order just paid.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() > 0));
        List<String> texts = Screen.texts(list.getAdapter().getView(0, null, list));
        // The room name and subject must appear together as one text joined by two spaces. The
        // texts are put into the failure message to show what was there.
        assertTrue(texts.toString(), texts.contains("订单号：" + resvNo) && texts.contains("已支付")
                && texts.contains("¥600.00") && texts.contains("黄浦厅  年终总结会"));
    }

    /** Rule: hours already booked for a room are refused, and nothing more is kept. */
    @Test
    public void bookedHoursAreRefused() {
        // Fixed hours replace the empty defaults, so both bookings ask for the same slot.
        Constans.BOARDYMDSTART = "13:00";
        Constans.BOARDYMDSTEND = "15:00";
        // One intent is reused for both forms, so the second request matches the first exactly.
        Intent start = new Intent().putExtra("hotelId", "SH001").putExtra("hotelName", "绿岛酒店上海人民广场店")
                .putExtra("id", "M102").putExtra("roomTypeId", "外滩厅").putExtra("Price", "200");
        BoardOrderWriteActivity first = Robolectric.buildActivity(BoardOrderWriteActivity.class, start).setup().get();
        ((TextView) first.findViewById(R.id.subject_edit)).setText("培训");
        first.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));
        // Counted after the first booking is accepted, so the comparison below shows the refused
        // one added nothing.
        int kept = server.store.list("meetRoomBookings").size();

        BoardOrderWriteActivity again = Robolectric.buildActivity(BoardOrderWriteActivity.class, start).setup().get();
        ((TextView) again.findViewById(R.id.subject_edit)).setText("培训");
        again.findViewById(R.id.submit_btn).performClick();
        // dialogText gives null until a message dialog shows, so equals stays false until the
        // refusal arrives.
        assertTrue(Screen.waitFor(() -> "该时段已被预订，请选择其他时段".equals(dialogText())));
        assertEquals(kept, server.store.list("meetRoomBookings").size());
    }

    /** The member's breakfast vouchers show, and an unused one opens its code. */
    @Test
    public void myBreakfastVouchersShow() {
        MyBreakfastListActivity mine = Robolectric.buildActivity(MyBreakfastListActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.breakfastlist);
        // At least two vouchers are expected, and only the first row is checked.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() >= 2));
        View first = list.getAdapter().getView(0, null, list);
        List<String> texts = Screen.texts(first);
        assertTrue(texts.toString(), texts.contains("T1001") && texts.contains("2026-12-15") && texts.contains("¥28.00"));
        first.findViewById(R.id.generatelay).performClick();
        // Tapping the generate area starts the code screen at once with no server wait. Its
        // content is the two values joined by a bar.
        Intent code = shadowOf(mine).getNextStartedActivity();
        assertEquals(GenerateQRCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("SH001|T1001", code.getStringExtra("contentString"));
    }

    /**
     * True only while the latest dialog is showing and has no dialog_msg view, which is how a
     * loading dialog differs from a message dialog. False when no dialog was ever shown.
     */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_msg) == null;
    }

    /**
     * Returns null rather than an empty string when no dialog is showing or the latest one has no
     * TextView message, so polls comparing text stay false meanwhile.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        View msg = d.findViewById(R.id.dialog_msg);
        return msg instanceof TextView ? ((TextView) msg).getText().toString() : null;
    }

    /** For a member registered through the app: a meeting room's row opens its size, capacity, floor, windows and remarks. */
    @Test
    public void meetingRoomRowOpensItsDescription() {
        // Screen.newMember runs first, so this test acts as a member registered through the app
        // rather than the one loggedIn stored.
        Screen.newMember();
        BoardroomHotelDetailActivity detail = Robolectric.buildActivity(BoardroomHotelDetailActivity.class,
                new Intent().putExtra("hotelId", "SH001")).setup().get();
        ListView rooms = (ListView) detail.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2));
        // performItemClick fires the row's own click rather than its book button, and that click
        // opens the description dialog.
        rooms.performItemClick(rooms.getAdapter().getView(0, null, rooms), 0, 0);
        // Polled until a showing dialog contains people_text, which tells it apart from a loading
        // dialog.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.people_text) != null));
        // Texts are read from the dialog window's decor view, because the dialog's content is not
        // part of the activity's view tree.
        List<String> room = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(room.toString(), room.contains("黄浦厅") && room.contains("80㎡") && room.contains("40人") && room.contains("3楼")
                && room.contains("2个") && room.contains("含投影仪和白板") && room.contains("采光好，近电梯"));
    }
}
