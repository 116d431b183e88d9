/*
 * Robolectric tests cover the member's orders and what hangs off them: the orders tab and its
 * history paging, order details and cancelling, self check-in and check-out, extended stays,
 * reviews and footprints. Before each test the member 80000001 is logged in with a phone number
 * and the permissions are granted. The helpers ordersTab, open and row share one path: build the
 * index on its orders tab, wait for the adapter, find the row by its text, click a button in it,
 * and build whichever activity that click started. Server-side effects are checked from the
 * screen's later state, from toasts and dialogs, or by building the same screen again from the
 * same intent.
 */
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
import com.jalriro.android.adapter.TvGreenOrderListAdapter;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.bean.OrderListBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JosonUtil;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab, an order's details and cancel, extended stays, self check-in, reviews, footprints. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Runs once before any test in the class, so every screen built here has the server to talk
     * to.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The member is logged in (as the login screen leaves it) and allows what the app asks for. */
    @Before
    public void loggedIn() {
        // Permissions and login are set again before every test. That lets a test such as
        // unpaidCheckOutLeavesTheBillDue switch to another member without that change reaching the
        // tests after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A bare Activity, built but never set up, serves only as the Context that LoginState
        // needs.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, "80000001");
        LoginState.setUserPhone(any, "13800000001");
    }

    private static View ordersTab() {
        // The extra "index" 1 opens the orders tab; the tab's views are reached through
        // R.id.index_content rather than the activity, so helpers can look up rows inside it.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 1)).setup().get();
        return index.findViewById(R.id.index_content);
    }

    /** The orders tab lists the current orders; the history tab pages on at the bottom of the list. */
    @Test
    public void ordersTabListsCurrentAndPagesHistory() {
        View tab = ordersTab();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        // The current orders need at least three rows, since the tests in this class look for rows
        // by several different order states.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        // The row whose texts include the staying state must also show the hotel name and a date,
        // both matched as whole text items.
        List<String> texts = Screen.texts(row(list, "入住中"));
        assertTrue(texts.toString(), texts.contains("绿岛酒店上海人民广场店"));
        assertTrue(texts.toString(), texts.contains("2026/12/16"));

        tab.findViewById(R.id.historyOrderBtn).performClick();
        // The history list comes back with exactly 10 rows as its first page.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10));
        // Selecting index 9, the last of the 10 rows, scrolls to the bottom of the list; the test
        // then expects a count above 10, meaning a further page was appended.
        list.setSelection(9);
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() > 10));
    }

    /** A K-coin room order under review can be cancelled; a checked one is deleted from the list. */
    @Test
    public void coinOrderIsCancelledAndAnotherDeleted() {
        View tab = ordersTab();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null));
        tab.findViewById(R.id.greencoinBtn).performClick();
        // The K-coin button swaps in a TvGreenOrderListAdapter, so waiting on the adapter's class
        // as well as its count of 2 proves the list switched, not just that it has two rows.
        assertTrue(Screen.waitFor(() -> list.getAdapter() instanceof TvGreenOrderListAdapter
                && list.getAdapter().getCount() == 2));
        // Rows are made straight from the adapter with getView instead of looked up among the
        // ListView's children, so the test does not depend on layout having placed them.
        View review = list.getAdapter().getView(0, null, list);
        assertTrue(Screen.texts(review).contains("未审核"));
        review.findViewById(R.id.orderdetail).performClick();
        // The first order is still under review; its R.id.orderdetail button opens a dialog, and
        // the dialog's ok confirms the cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(Screen.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));

        // The second coin order's R.id.autocheckin button deletes it; the dialog's ok view is
        // found through its decor view, and afterwards the adapter holds 1 row.
        list.getAdapter().getView(1, null, list).findViewById(R.id.autocheckin).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.ok).performClick();
        assertTrue(Screen.waitFor(() -> "订单删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, list.getAdapter().getCount());
    }

    /** An unpaid order's details, opened from its row, and cancelling it. */
    @Test
    public void unpaidOrderIsShownAndCancelled() {
        // The unpaid order's row opens OrderDetailsActivity; open fails the test if a different
        // screen is started.
        OrderDetailsActivity details = open(OrderDetailsActivity.class, "待支付", R.id.orderdetail);
        assertTrue(Screen.waitFor(() -> "R2026121001".equals(text(details, R.id.order_id))));
        assertEquals("¥359", text(details, R.id.order_price));
        assertEquals("2026/12/20 至 2026/12/21", text(details, R.id.order_date));
        // On a small phone the page scrolls, so both buttons have a size to tap.
        assertTrue(Screen.waitFor(() -> details.findViewById(R.id.order_pay).getHeight() > 0
                && details.findViewById(R.id.order_cancel).getHeight() > 0));
        details.findViewById(R.id.order_cancel).performClick();
        // The cancel asks for confirmation in an AlertDialog, and the positive button is the one
        // that goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once cancelled, the state text changes and both the cancel and pay buttons are set to
        // GONE, so a cancelled order offers neither action.
        assertTrue(Screen.waitFor(() -> "已取消".equals(text(details, R.id.order_state))));
        assertEquals(View.GONE, details.findViewById(R.id.order_cancel).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.order_pay).getVisibility());
    }

    /** A paid order arriving today checks in by itself from its row. */
    @Test
    public void paidOrderChecksInByItself() {
        // The paid order's row has an R.id.autocheckin button that starts AutoCheckInOneActivity.
        AutoCheckInOneActivity checkIn = open(AutoCheckInOneActivity.class, "支付成功", R.id.autocheckin);
        // The check-in button is waited for because the screen may add it only after loading.
        assertTrue(Screen.waitFor(() -> checkIn.findViewById(R.id.guest_checkin) != null));
        ((Button) checkIn.findViewById(R.id.guest_checkin)).performClick();
        assertTrue(Screen.waitFor(() -> "入住成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the success toast, the same button's text changes to the checked-in wording.
        assertTrue(Screen.waitFor(() -> "已入住".equals(
                ((Button) checkIn.findViewById(R.id.guest_checkin)).getText().toString())));
    }

    /** A staying order's check-out opens the signature pad, which wants a signature before saving. */
    @Test
    public void checkOutAsksForASignature() {
        // The staying order's row, found by its date text, opens the check-out screen, which names
        // the hotel.
        OpenToSigntureActivity checkOut = open(OpenToSigntureActivity.class, "2026/12/16", R.id.autocheckin);
        assertEquals("绿岛酒店上海人民广场店", text(checkOut, R.id.signture_hotel));
        checkOut.findViewById(R.id.tosignture).performClick();
        Intent pad = shadowOf(checkOut).getNextStartedActivity();
        HandwrittenSignatureActivity signature = Robolectric.buildActivity(HandwrittenSignatureActivity.class, pad)
                .setup().get();
        // Confirming the pad without drawing anything shows a toast asking for a signature first,
        // and nothing is saved.
        signature.findViewById(R.id.tablet_ok).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
    }

    /** The room of the current stay stays on two nights; the unpaid extension is listed under the room. */
    @Test
    public void roomStaysOnAndTheExtensionIsListed() throws Exception {
        OrderListBean.Items stay = new OrderListBean.Items();
        // The order id and hotel id go in passed through DesEncrypt.encrypt, while the hotel order
        // id is left as an empty string.
        stay.setId(DesEncrypt.encrypt("R2026121401"));
        stay.setHotelId(DesEncrypt.encrypt("SH001"));
        stay.setHotelOrderId("");
        ContineOrderListActivity rooms = Robolectric.buildActivity(ContineOrderListActivity.class,
                new Intent().putExtra("orderbean", stay)).setup().get();
        ListView list = (ListView) rooms.findViewById(R.id.continuelist);
        // The room list is expected to hold exactly one room for this stay.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 1));
        list.getAdapter().getView(0, null, list).findViewById(R.id.continueBtn).performClick();
        ListView nights = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dayslist);
        // The stay-on button opens a dialog with a list of night counts. The item at position 1 is
        // picked, which the test's description gives as two nights.
        shadowOf(nights).performItemClick(1);
        // The new order's screen is waited for with a peek, so the intent stays queued for
        // getNextStartedActivity on the next line.
        assertTrue(Screen.waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null));
        ContinueOrderSuccessActivity created = Robolectric.buildActivity(ContinueOrderSuccessActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        // All texts under the total price are joined into one string and searched for 718, so the
        // check holds whatever text surrounds the amount.
        assertTrue(Screen.texts(created.findViewById(R.id.totalprice)).toString().contains("718"));

        // A fresh row view is made from the adapter for the history button, because the earlier
        // row's click already started a screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.roomhistory).performClick();
        HistoryContinueOrderActivity history = Robolectric.buildActivity(HistoryContinueOrderActivity.class,
                shadowOf(rooms).getNextStartedActivity()).setup().get();
        ListView extensions = (ListView) history.findViewById(R.id.historycontinuelist);
        assertTrue(Screen.waitFor(() -> extensions.getAdapter() != null && extensions.getAdapter().getCount() == 1));
        View extension = extensions.getAdapter().getView(0, null, extensions);
        // The one extension runs from 12-16 to 12-18, which is the two-night stay added above; its
        // pay button is visible because it is still unpaid.
        assertTrue(Screen.texts(extension).toString(), Screen.texts(extension).contains("12-16（续住开始）——12-18（续住结束）"));
        assertEquals(View.VISIBLE, extension.findViewById(R.id.gopay).getVisibility());
    }

    /** A room of the current stay whose account is settled checks out by itself, once. */
    @Test
    public void settledRoomChecksOutOnce() throws Exception {
        // The room's hotel code, hotel order id and room number go in passed through
        // DesEncrypt.encrypt, while the guest name, check-out time and voiceState are plain
        // strings.
        Intent room = new Intent().putExtra("hotelcode", DesEncrypt.encrypt("SH001"))
                .putExtra("hotelOrderId", DesEncrypt.encrypt("H2026121401")).putExtra("who", "张三")
                .putExtra("roomnum", DesEncrypt.encrypt("8012")).putExtra("pulloutdesc", "2026-12-16 12:00")
                .putExtra("voiceState", "0");
        GiveWayActivity checkOut = Robolectric.buildActivity(GiveWayActivity.class, room).setup().get();
        assertTrue(Screen.waitFor(() -> "账已结平".equals(text(checkOut, R.id.giveway_due))));
        // The settled room shows two fee rows.
        assertEquals(2, ((ListView) checkOut.findViewById(R.id.giveway_feelist)).getAdapter().getCount());
        checkOut.findViewById(R.id.giveway_sure).performClick();
        // A successful check-out finishes the screen; the success toast is checked only after
        // that.
        assertTrue(Screen.waitFor(checkOut::isFinishing));
        assertEquals("退房成功", ShadowToast.getTextOfLatestToast());

        // The same intent is built into a second screen. Its confirm must now bring up a dialog
        // saying the room is already checked out, so the check-out happens only once.
        GiveWayActivity again = Robolectric.buildActivity(GiveWayActivity.class, room).setup().get();
        assertTrue(Screen.waitFor(() -> "账已结平".equals(text(again, R.id.giveway_due))));
        again.findViewById(R.id.giveway_sure).performClick();
        assertTrue(Screen.waitFor(() -> Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("该房间已退房")));
    }

    /** A room that still owes its bill: Alipay's cashier answers unpaid, WeChat is not there, the bill stays due. */
    @Test
    public void unpaidCheckOutLeavesTheBillDue() throws Exception {
        // This test alone switches to member 80000020; the @Before method restores 80000001 for
        // the next test.
        LoginState.setUserid(Robolectric.buildActivity(Activity.class).get(), "80000020");
        Intent room = new Intent().putExtra("hotelcode", DesEncrypt.encrypt("SH002"))
                .putExtra("hotelOrderId", DesEncrypt.encrypt("H2026121301")).putExtra("who", "周八")
                .putExtra("roomnum", DesEncrypt.encrypt("6018")).putExtra("pulloutdesc", "2026-12-15 12:00")
                .putExtra("voiceState", "0");
        GiveWayActivity checkOut = Robolectric.buildActivity(GiveWayActivity.class, room).setup().get();
        // The due text shows the amount still owed, ¥858.00, once loaded.
        assertTrue(Screen.waitFor(() -> "待支付¥858.00".equals(text(checkOut, R.id.giveway_due))));
        checkOut.findViewById(R.id.giveway_alipay).performClick();
        // The Alipay button's payment is reported as failed by toast.
        assertTrue(Screen.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        checkOut.findViewById(R.id.giveway_wxpay).performClick();
        // The WeChat button shows a dialog asking to install the WeChat client, because
        // Robolectric has no such app installed; the check runs at once, without a wait.
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("请确认安装了微信客户端再进行微信支付"));

        // Rebuilt from the same intent, the screen still shows the same amount owed and keeps the
        // confirm button GONE, so nothing was paid by the attempts.
        GiveWayActivity again = Robolectric.buildActivity(GiveWayActivity.class, room).setup().get();
        assertTrue(Screen.waitFor(() -> "待支付¥858.00".equals(text(again, R.id.giveway_due))));
        assertEquals(View.GONE, again.findViewById(R.id.giveway_sure).getVisibility());
    }

    /** A stay that is over is waiting for a review; an empty review is refused, a written one is kept. */
    @Test
    public void stayIsReviewed() {
        MycommentActivity mine = Robolectric.buildActivity(MycommentActivity.class).setup().get();
        ListView waiting = (ListView) mine.findViewById(R.id.waitcommentlist);
        // Ten stays are waiting for a review at first.
        assertTrue(Screen.waitFor(() -> waiting.getAdapter().getCount() == 10));
        View stay = waiting.getAdapter().getView(0, null, waiting);
        assertTrue(Screen.texts(stay).contains("绿岛酒店上海人民广场店"));
        stay.findViewById(R.id.mycommentbtn).performClick();
        Intent write = shadowOf(mine).getNextStartedActivity();
        // The review screen is handed the order number as accountNo, R2026111001 for the first
        // waiting stay.
        assertEquals("R2026111001", write.getStringExtra("accountNo"));

        AddCommentActivity review = Robolectric.buildActivity(AddCommentActivity.class, write).setup().get();
        // Submitting with no content shows a toast asking for it, and the screen stays open.
        review.findViewById(R.id.commentsubmit).performClick();
        assertEquals("请填写点评内容", ShadowToast.getTextOfLatestToast());
        ((TextView) review.findViewById(R.id.commentcontent)).setText("房间干净，早餐不错");
        review.findViewById(R.id.commentsubmit).performClick();
        assertTrue(Screen.waitFor(review::isFinishing));
        assertEquals("点评成功", ShadowToast.getTextOfLatestToast());

        // The result is handed back to the list screen by hand, because Robolectric does not
        // return results from activities it builds on its own; the waiting list then drops from 10
        // to 9.
        shadowOf(mine).receiveResult(write, Activity.RESULT_OK, null);
        assertTrue(Screen.waitFor(() -> waiting.getAdapter().getCount() == 9));
    }

    /** My comments lists the reviews the member wrote, with the counts; one is deleted. */
    @Test
    public void ownReviewIsListedAndDeleted() {
        MycommentActivity mine = Robolectric.buildActivity(MycommentActivity.class).setup().get();
        ListView written = (ListView) mine.findViewById(R.id.mycommentlist);
        // row returns null until a row with that text exists, so the wait ends when the written
        // review has loaded.
        assertTrue(Screen.waitFor(() -> row(written, "江景很好，隔音一般") != null));
        View review = row(written, "江景很好，隔音一般");
        List<String> texts = Screen.texts(review);
        // The review row must show the hotel name, the score and the date, each matched as a whole
        // text item.
        assertTrue(texts.toString(), texts.contains("绿岛酒店上海外滩店") && texts.contains("4分")
                && texts.contains("2025/12/12"));
        // The counts line starts with the card name and the reviewed count; only its start is
        // compared, so the numbers after it are not checked.
        assertTrue(Screen.waitFor(() -> text(mine, R.id.commentnum).startsWith("绿卡会员  已点评")));
        review.findViewById(R.id.delatebtn).performClick();
        assertTrue(Screen.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the delete toast, a fresh scan of the adapter no longer finds the review.
        assertNull(row(written, "江景很好，隔音一般"));
    }

    /** The hotels waiting for a review, as the old me tab opens them (no extras); one opens its review. */
    @Test
    public void waitingHotelOpensItsReview() {
        // Built with no intent at all, the same way the old me tab opens it.
        CommentHotelListActivity waiting = Robolectric.buildActivity(CommentHotelListActivity.class).setup().get();
        ListView hotels = (ListView) waiting.findViewById(R.id.listview_often);
        assertTrue(Screen.waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0));
        View stay = hotels.getAdapter().getView(0, null, hotels);
        String hotel = ((TextView) stay.findViewById(R.id.hotelname)).getText().toString();
        assertTrue(hotel, hotel.startsWith("绿岛酒店"));
        stay.findViewById(R.id.mycommentbtn).performClick();
        Intent write = shadowOf(waiting).getNextStartedActivity();
        assertEquals(AddCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(hotel, write.getStringExtra("hotelName"));
        // The review screen gets the row's hotel name and an accountNo starting with R2026; the
        // rest of the number depends on which stay comes first.
        assertTrue(write.getStringExtra("accountNo").startsWith("R2026"));
    }

    /** Hotels viewed in the hotel list are footprints, newest first; one is deleted, then all are cleared. */
    @Test
    public void footprintsAreListedDeletedAndCleared() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // The footprint cache key is cleared first so that footprints saved by earlier tests do
        // not change the counts below.
        cache.put("hotelList", "");
        ArrayList<SearchHotelBean.Items> viewed = new ArrayList<>();
        for (String[] h : new String[][]{{"SH001", "绿岛酒店上海人民广场店"}, {"SH002", "绿岛酒店上海外滩店"}}) {
            SearchHotelBean.Items item = new SearchHotelBean.Items();
            item.setId(h[0]);
            item.setName(h[1]);
            item.setDistance("1.2");
            item.setScore("4.8");
            item.setPrice("359");
            viewed.add(item);
        }
        // Three saves of the same two hotels, at positions 0, 1 and then 0 again, must still leave
        // only two entries. SH001, saved last, comes first, so a hotel viewed again moves to the
        // front instead of being added twice.
        JosonUtil.saveFootPrint(cache, 0, viewed);
        JosonUtil.saveFootPrint(cache, 1, viewed);
        JosonUtil.saveFootPrint(cache, 0, viewed);

        FootPrintActivity footprints = Robolectric.buildActivity(FootPrintActivity.class).setup().get();
        ListView list = (ListView) footprints.findViewById(R.id.footprintlist);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("SH001", ((SearchHotelBean.Items) list.getAdapter().getItem(0)).getId());
        // The long click is delivered by calling the list's listener with a null view at position
        // 0; its dialog's ok removes that footprint, leaving 1.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("成功清除该条足迹", ShadowToast.getTextOfLatestToast());

        footprints.findViewById(R.id.cleardata).performClick();
        assertEquals(View.VISIBLE, footprints.findViewById(R.id.nodata).getVisibility());
        // Clearing all shows the empty view and leaves the cache key as an empty string, the same
        // value the test put there at the start.
        assertEquals("", cache.getAsString("hotelList"));
    }

    /** A member just registered: my comments heads with the member's card and no reviews, written or waiting. */
    @Test
    public void newMembersCommentsHeadWithTheCard() {
        Screen.newMember();
        MycommentActivity mine = Robolectric.buildActivity(MycommentActivity.class).setup().get();
        // A just-registered member's counts line names the card and shows zero reviewed and zero
        // waiting.
        assertTrue(Screen.waitFor(() -> "贵宾卡  已点评0条  待点评0家".equals(text(mine, R.id.commentnum))));
    }

    /** Opens the orders tab, taps the button of the current order that shows the text, and starts what it opens. */
    private static <T extends Activity> T open(Class<T> screen, String state, int button) {
        // Used by the tests that start from a current order; the row is found by any text it
        // shows, such as a state or a date.
        View tab = ordersTab();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        // The wait is on row finding a match, so the click only happens once the wanted order has
        // loaded.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && row(list, state) != null));
        row(list, state).findViewById(button).performClick();
        // The tab view's Context is the IndexActivity that owns it, so the cast gets the shadow
        // that recorded the started intent.
        Intent next = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started screen is checked against the expected class before it is built, so a wrong
        // button fails here rather than later.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Builds every row afresh through the adapter and returns the first whose texts include the
     * given text, or null if none does. Because it calls getView with no view to reuse, each call
     * makes new row views, so clicks must go to the view this returns.
     */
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
        // Reads a TextView's current text as a String; used both in plain assertions and inside
        // wait conditions.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The history tab empties the list at once: no current order's row is left to tap (and crash) while it loads. */
    @Test
    public void historyTabLeavesNoCurrentRows() {
        View tab = ordersTab();
        ListView list = (ListView) tab.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3));
        tab.findViewById(R.id.historyOrderBtn).performClick();
        // The count is read right after the click with no wait, so the list must already be empty
        // before the history arrives.
        assertEquals(0, list.getCount());
        // The latest dialog must close before the test ends, so the history load finishes within
        // the test; getLatestDialog is expected to return a dialog here.
        assertTrue(Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
