/*
 * Drives the in-stay screens through Robolectric against the StandInServer: the trip tab, room
 * service, goods, breakfast, meeting rooms, games, taxi and travel pages. The server handle is
 * kept so tests can read records from its store, such as sent SMS codes and goods orders, to
 * finish or check flows the screens alone can't show. Before every test the permissions are
 * granted and the member's id and phone are written through LoginState. Screens are built from
 * intents carrying the extras a calling screen would pass, some encrypted with DesEncrypt. Each
 * step awaits the server's answer with Screen.waitFor before reading views.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** During a stay (trip tab, room service and goods, hotel services, breakfast, meeting rooms). */
@RunWith(RobolectricTestRunner.class)
public class StayTest {

    /**
     * Set once in server() and shared by every test of the class; its store holds the records the
     * app has written through the server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        // Runs once before any test; the handle is kept for the store lookups in the breakfast and
        // goods tests.
        server = StandInServer.start();
    }

    /** The member is logged in (as the login screen leaves it) and allows what the app asks for. */
    @Before
    public void loggedIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // buildActivity(...).get() without setup() gives an activity that never went through
        // onCreate; it serves only as the Context for LoginState.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, "80000001");
        LoginState.setUserPhone(any, "13800000001");
    }

    /** The trip tab shows the current stay, its barcode code, address and the weather; the third tab opens page 3. */
    @Test
    public void tripTabShowsTheCurrentStay() {
        // The extra "index" set to 2 opens the main page on the trip tab.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        View tab = index.findViewById(R.id.index_content);
        // The code text arrives with the current stay, so it is awaited first; the stay's other
        // texts are then checked against one snapshot.
        assertTrue(Screen.waitFor(() -> Screen.texts(tab).contains("验证码R2026121401")));
        List<String> texts = Screen.texts(tab);
        assertTrue(texts.toString(), texts.contains("绿岛酒店上海人民广场店"));
        assertTrue(texts.toString(), texts.contains("已入住"));
        assertTrue(texts.toString(), texts.contains("上海市黄浦区西藏中路100号"));
        assertFalse("the stay hides the entry of a member without one", tab.findViewById(R.id.enterhotel).isShown());
        // The weather text is awaited on its own, as the test does not assume it arrives with the
        // stay.
        assertTrue(Screen.waitFor(() -> Screen.texts(tab).contains("8～14℃")));
        // Clicking the third chooser must move the ViewPager to index 2, its third page.
        tab.findViewById(R.id.travelchooselinear3).performClick();
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.travelviewpager)).getCurrentItem());
    }

    /** From the trip tab's room service, the member calls for towels and sees the call in the history. */
    @Test
    public void roomServiceCallIsKeptAndListed() throws Exception {
        // All three extras are encrypted here, while the goods tests below pass hotelCode in plain
        // text.
        Intent start = new Intent().putExtra("roomNo", DesEncrypt.encrypt("8012"))
                .putExtra("hotelCode", DesEncrypt.encrypt("SH001"))
                .putExtra("hotelOrderId", DesEncrypt.encrypt("H2026121401"));
        SendGoodsActivity send = Robolectric.buildActivity(SendGoodsActivity.class, start).setup().get();
        ListView items = (ListView) send.findViewById(R.id.servicelist);
        // Exactly two service items must load before the first one is used.
        assertTrue(Screen.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2));
        // tocall(0) is called directly for the first service item; the popup it opens is found as
        // the application's latest PopupWindow.
        send.tocall(0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One press on plus; the history row's X2 shows the count after this single press.
        popup.findViewById(R.id.plusBtn).performClick();
        ((TextView) popup.findViewById(R.id.notetxt)).setText("两条");
        popup.findViewById(R.id.sure).performClick();
        // Confirming sends the call; any toast appearing marks the server's answer, whatever its
        // text.
        assertTrue(Screen.waitFor(() -> ShadowToast.getLatestToast() != null));

        send.findViewById(R.id.servicehistory).performClick();
        Intent next = shadowOf(send).getNextStartedActivity();
        // The history screen is built from the intent the history button started, so it gets the
        // same room and order extras.
        HistoryCallListActivity history = Robolectric.buildActivity(HistoryCallListActivity.class, next).setup().get();
        ListView calls = (ListView) history.findViewById(R.id.calllist);
        assertTrue(Screen.waitFor(() -> calls.getAdapter() != null && calls.getAdapter().getCount() == 1));
        // The one call must be listed with its service name and count.
        assertTrue(Screen.texts(calls).toString(), Screen.texts(calls).contains("加送毛巾X2"));
    }

    /** Two bottles of water charged to the room; the order comes back in the goods history. */
    @Test
    public void goodsChargedToTheRoomAreInTheHistory() throws Exception {
        // hotelCode goes in plain text here, while the room and order are encrypted.
        Intent start = new Intent().putExtra("roomNo", DesEncrypt.encrypt("8012"))
                .putExtra("hotelCode", "SH001").putExtra("hotelOrderId", DesEncrypt.encrypt("H2026121401"));
        SmallCommoditiesActivity shop = Robolectric.buildActivity(SmallCommoditiesActivity.class, start).setup().get();
        ListView goods = (ListView) shop.findViewById(R.id.smallcommodities_list);
        assertTrue(Screen.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2));
        View water = goods.getAdapter().getView(0, null, goods);
        water.findViewById(R.id.iv_plus).performClick();
        // Two presses on the first row's plus put two of that item in the cart.
        water.findViewById(R.id.iv_plus).performClick();
        shop.findViewById(R.id.smallcommodities_btn).performClick();
        // The pay-type choice is a Dialog, fetched as the latest one shown after the order button.
        Dialog payTypes = ShadowDialog.getLatestDialog();
        payTypes.findViewById(R.id.smallcommodities_green).performClick();
        // The order is made while the loading dialog shows; once made, the pay choice closes, so it
        // is made once.
        assertTrue(Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        // The pay-choice dialog must be closed too, not only the loading dialog awaited above.
        assertFalse(payTypes.isShowing());
        // The success toast text is compared exactly.
        assertEquals("下单成功！", ShadowToast.getTextOfLatestToast());

        shop.findViewById(R.id.storebutton).performClick();
        SmallGoodHistoryListActivity history = Robolectric.buildActivity(SmallGoodHistoryListActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        ListView orders = (ListView) history.findViewById(R.id.samll_good_hslist_listview);
        assertTrue(Screen.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1));
        List<String> texts = Screen.texts(orders.getAdapter().getView(0, null, orders));
        // The one order's row must show its total with a space after the currency sign.
        assertTrue(texts.toString(), texts.contains("¥ 6.00"));
    }

    /** A harmless mistake: asking to pay with nothing in the cart only says so. */
    @Test
    public void emptyCartIsNotOrdered() throws Exception {
        Intent start = new Intent().putExtra("roomNo", DesEncrypt.encrypt("8012"))
                .putExtra("hotelCode", "SH001").putExtra("hotelOrderId", DesEncrypt.encrypt("H2026121401"));
        SmallCommoditiesActivity shop = Robolectric.buildActivity(SmallCommoditiesActivity.class, start).setup().get();
        // Nothing was added to the cart, so the order button must only show this toast.
        shop.findViewById(R.id.smallcommodities_btn).performClick();
        assertEquals("您未添加商品！", ShadowToast.getTextOfLatestToast());
    }

    /** The breakfast screen of the stay's hotel, once it shows the price of a voucher. */
    private static BreakfastActvity breakfastScreen() {
        // breakfastPrice is the string "28"; the screen must show it with two decimals as 28.00
        // per voucher.
        Intent start = new Intent().putExtra("hotelId", "SH001").putExtra("hotelName", "绿岛酒店上海人民广场店")
                .putExtra("breakfastPrice", "28");
        BreakfastActvity breakfast = Robolectric.buildActivity(BreakfastActvity.class, start).setup().get();
        View root = breakfast.findViewById(android.R.id.content);
        // Waiting for the formatted price makes sure the screen has loaded before any caller
        // clicks.
        assertTrue(Screen.waitFor(() -> Screen.texts(root).contains("¥28.00/份")));
        return breakfast;
    }

    /** The dates the breakfast screen offers, left as they are, go with the order. */
    @Test
    public void breakfastIsOrderedForTheOfferedDates() {
        Screen.newMember();
        BreakfastActvity breakfast = breakfastScreen();
        breakfast.findViewById(R.id.breakorderbtn).performClick();
        // The start follows a server call, so it is awaited with peek before the intent is read.
        assertTrue(Screen.waitFor(() -> shadowOf(breakfast).peekNextStartedActivity() != null));
        assertEquals(BreakfastSubmitActivity.class.getName(),
                shadowOf(breakfast).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Two vouchers a day for one day from the trip's breakfast entry, paid by the stored-value card: the order
     * is listed paid with its two tickets. A second order waits for payment, then is cancelled.
     */
    @Test
    public void breakfastVouchersAreOrderedPaidListedAndCancelled() {
        BreakfastActvity breakfast = breakfastScreen();
        // The total checked below, 56.00, is 2 vouchers times 28.00 for one day.
        breakfast.findViewById(R.id.plusBtn).performClick();

        breakfast.findViewById(R.id.hotel_day_layout).performClick();
        Intent pick = shadowOf(breakfast).getNextStartedActivity();
        // The date picker is built from the intent the date row started, and tomorrow is selected
        // on its calendar.
        BreakfastCheckDateActivity dates = Robolectric.buildActivity(BreakfastCheckDateActivity.class, pick).setup().get();
        java.util.Calendar tomorrow = java.util.Calendar.getInstance();
        tomorrow.add(java.util.Calendar.DAY_OF_MONTH, 1);
        ((com.squareup.timessquare.CalendarPickerView) dates.findViewById(R.id.calendar_view)).selectDate(tomorrow.getTime());
        dates.findViewById(R.id.tvok).performClick();
        // The picker's result is delivered by hand: result code 11120 with an empty intent, for
        // the pick request.
        shadowOf(breakfast).receiveResult(pick, 11120, new Intent());

        breakfast.findViewById(R.id.breakorderbtn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(breakfast).peekNextStartedActivity() != null));
        Intent submit = shadowOf(breakfast).getNextStartedActivity();
        assertEquals(BreakfastSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The submit screen must get the total as the string "56.00".
        assertEquals("56.00", submit.getStringExtra("totalPrice"));
        BreakfastSubmitActivity pay = Robolectric.buildActivity(BreakfastSubmitActivity.class, submit).setup().get();
        // The stored-value card option must start the card payment screen after its server call.
        pay.findViewById(R.id.breakfast_storepay).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        TopaystoredFormActivity card = Robolectric.buildActivity(TopaystoredFormActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // The number of SMS codes in the store is taken before the request, so the wait can tell a
        // new code arrived.
        int sent = server.store.list("smsCodes").size();
        card.findViewById(R.id.getsms_btn).performClick();
        // Waits for both a new code in the store and the loading dialog to close.
        assertTrue(Screen.waitFor(() -> server.store.list("smsCodes").size() > sent && !ShadowDialog.getLatestDialog().isShowing()));
        // The newest code is the last record; its code field is typed into the SMS box along with
        // the card password.
        List<Map<String, Object>> codes = server.store.list("smsCodes");
        ((TextView) card.findViewById(R.id.sms_input)).setText((String) codes.get(codes.size() - 1).get("code"));
        ((TextView) card.findViewById(R.id.store_password)).setText("123456");
        card.findViewById(R.id.pay_btn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null));
        Intent paid = shadowOf(card).getNextStartedActivity();
        assertEquals(BreakfastPaySucceedActivity.class.getName(), paid.getComponent().getClassName());
        // The success screen must carry the same orderNo the submit screen was given, tying the
        // payment to that order.
        assertEquals(submit.getStringExtra("orderNo"), paid.getStringExtra("orderNo"));

        // A second order is made but not paid: its submit intent is taken off the queue and
        // dropped, leaving it waiting for payment.
        breakfast.findViewById(R.id.breakorderbtn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(breakfast).peekNextStartedActivity() != null));
        shadowOf(breakfast).getNextStartedActivity();
        BreakfastOrderListActivity orders = Robolectric.buildActivity(BreakfastOrderListActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listView);
        // The freshly built list must hold 3 orders, with the unpaid one at position 0.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        View first = list.getAdapter().getView(0, null, list);
        assertTrue(Screen.texts(first).toString(), Screen.texts(first).contains("待支付"));
        first.findViewById(R.id.bf_operate).performClick();
        // The operate button on the unpaid row cancels it, and the list must drop to 2 rows.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 2));
        View bought = list.getAdapter().getView(0, null, list);
        assertTrue(Screen.texts(bought).toString(), Screen.texts(bought).contains("已支付"));
        // On the paid row the same button opens its tickets, which must number 2.
        bought.findViewById(R.id.bf_operate).performClick();
        MorningTicketListActivity tickets = Robolectric.buildActivity(MorningTicketListActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        ListView ticketList = (ListView) tickets.findViewById(R.id.ticketlist);
        assertTrue(Screen.waitFor(() -> ticketList.getAdapter() != null && ticketList.getAdapter().getCount() == 2));
    }

    /** The stay's paid breakfast order shows its tickets with their codes. */
    @Test
    public void breakfastTicketsOfTheStayAreShown() {
        // The screen is started from the order number alone, with type "0".
        Intent start = new Intent().putExtra("breakfastResvNo", "BF20261213001").putExtra("type", "0")
                .putExtra("hotelName", "绿岛酒店上海人民广场店");
        MorningTicketListActivity tickets = Robolectric.buildActivity(MorningTicketListActivity.class, start).setup().get();
        ListView list = (ListView) tickets.findViewById(R.id.ticketlist);
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Row 1, the second ticket, shows its code after a label and two tab characters, exactly
        // as compared.
        assertTrue(Screen.texts(list.getAdapter().getView(1, null, list)).contains("券码\t\tT1002"));
    }

    /** The meeting-room hotels of the city (on a first run, the app's default city); a hotel shows its rooms for the day. */
    @Test
    public void meetingRoomHotelsAndRoomsOfTheCity() {
        BoardroomHotelListActivity hotels = Robolectric.buildActivity(BoardroomHotelListActivity.class).setup().get();
        ListView list = (ListView) hotels.findViewById(R.id.br_hotellist);
        // Exactly one hotel must come back, and its row shows the capacity.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        assertTrue(Screen.texts(list.getAdapter().getView(0, null, list)).contains("最多容纳40人"));
        // A null view at position 0 is enough for the item listener, which must start the detail
        // with hotelId SH001.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(hotels).getNextStartedActivity();
        assertEquals("SH001", next.getStringExtra("hotelId"));

        BoardroomHotelDetailActivity detail = Robolectric.buildActivity(BoardroomHotelDetailActivity.class, next).setup().get();
        ListView rooms = (ListView) detail.findViewById(R.id.listView);
        // The chosen hotel must list two rooms; the first row shows the room's name and its
        // booking button.
        assertTrue(Screen.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2));
        List<String> texts = Screen.texts(rooms.getAdapter().getView(0, null, rooms));
        assertTrue(texts.toString(), texts.contains("黄浦厅") && texts.contains("预订"));
    }

    /** A game from the hotel services' game list opens in the page that the server setting points at. */
    @Test
    public void gameOpensFromTheServer() {
        GameListACtivity list = Robolectric.buildActivity(GameListACtivity.class).setup().get();
        list.findViewById(R.id.greenplay).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // The game screen is built from the intent the list started.
        GamePlayACtivity game = Robolectric.buildActivity(GamePlayACtivity.class, next).setup().get();
        String url = shadowOf((android.webkit.WebView) game.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL must start with the server base from the jalriro.server property, with type=3;
        // the cardNo value is not checked.
        assertTrue(url, url.startsWith(System.getProperty("jalriro.server") + "api/Game/Play?type=3&cardNo="));
    }

    /** The taxi page opens at the stand-in with the located position. */
    @Test
    public void taxiPageOpensWithTheLocation() {
        KuaidiTaxi taxi = Robolectric.buildActivity(KuaidiTaxi.class).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) taxi.findViewById(R.id.webView);
        // The URL is loaded only after the location is known, so it is awaited before being read.
        assertTrue(Screen.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        // The latitude parameter must begin with 31.23; the source value is not checked.
        assertTrue(url, url.startsWith(System.getProperty("jalriro.server") + "h5/taxi/index.htm?source=")
                && url.contains("&latitude=31.23"));
    }

    /** Paid online: Alipay's cashier answers unpaid, and WeChat hands back a payment the server has not seen; the goods stay unpaid. */
    @Test
    public void goodsPaidOnlineStayUnpaid() throws Exception {
        Intent start = new Intent().putExtra("roomNo", DesEncrypt.encrypt("8012"))
                .putExtra("hotelCode", "SH001").putExtra("hotelOrderId", DesEncrypt.encrypt("H2026121401"));
        SmallCommoditiesActivity shop = Robolectric.buildActivity(SmallCommoditiesActivity.class, start).setup().get();
        ListView goods = (ListView) shop.findViewById(R.id.smallcommodities_list);
        assertTrue(Screen.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2));
        // One of the first item goes in the cart before the pay choice opens.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.iv_plus).performClick();
        shop.findViewById(R.id.smallcommodities_btn).performClick();
        android.app.Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.smallcommodities_alipay).performClick();
        assertTrue(Screen.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The last basOrders record is the order just made, which must still be unpaid after the
        // failure toast.
        List<Map<String, Object>> orders = server.store.list("basOrders");
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("待支付", order.get("Status"));

        // Test payment is switched on only around the WeChat click and always switched off in
        // finally, so a failing wait cannot leave it on.
        com.tencent.mm.sdk.openapi.WXAPIFactory.setTestPaid(true);
        try {
            pay.findViewById(R.id.smallcommodities_wx).performClick();
            // The application's shadow, not the shop's, records the start of WXPayEntryActivity.
            assertTrue(Screen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        } finally {
            com.tencent.mm.sdk.openapi.WXAPIFactory.setTestPaid(false);
        }
        assertEquals(com.jalriro.android.wxapi.WXPayEntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The same order is looked up by OrderID and must still be unpaid, and no busy-network
        // toast may have shown.
        assertEquals("待支付", server.store.find("basOrders", "OrderID", (String) order.get("OrderID")).get("Status"));
        assertFalse(ShadowToast.showedToast("网络繁忙，请稍后再试！"));
    }

    /** The trip tab's planes-and-cars and travel pages open at the stand-in; the car leads to the taxi page. */
    @Test
    public void travelPagesOpen() throws Exception {
        PlaneAndCarActivity planes = Robolectric.buildActivity(PlaneAndCarActivity.class).setup().get();
        // Screen.page fetches the URL the WebView loaded, and its HTML must link to the taxi page.
        String page = Screen.page(shadowOf((android.webkit.WebView) planes.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(page, page.contains("h5/taxi/index.htm\">用车"));
        TripServiceActivity travel = Robolectric.buildActivity(TripServiceActivity.class).setup().get();
        page = Screen.page(shadowOf((android.webkit.WebView) travel.findViewById(R.id.webView)).getLastLoadedUrl());
        // The travel page's HTML must list the ticket as an item.
        assertTrue(page, page.contains("<li>上海迪士尼乐园一日票</li>"));
    }

    /** The breakfast orders' history tab empties the list at once; the list drawn before the answer crashed. */
    @Test
    public void breakfastHistoryTabLeavesNoCurrentRows() {
        BreakfastOrderListActivity orders = Robolectric.buildActivity(BreakfastOrderListActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.listView);
        // Rows must be loaded first, so the tab switch has rows to clear.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        orders.findViewById(R.id.historyorderbtn).performClick();
        // The count is read right after the click with no wait, so the list must already be empty;
        // only then is the loading dialog's close awaited.
        assertEquals(0, list.getCount());
        assertTrue(Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
