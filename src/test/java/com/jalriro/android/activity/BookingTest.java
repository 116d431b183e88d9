/*
 * Robolectric tests of booking: the order form, vouchers, K-coins, hotel goods, the pay methods
 * and the pages after payment. @Before logs member 80000001 in and sets the static
 * Constans.CHECKINTIME to today and CHECKOUTDAYS_ITEM to "2"; booking() reads these statics when
 * called, so a test changing the nights must do so before openForm. The usual path is openForm,
 * then submit or payPage, then a method row found by method; paidThroughAlipay turns PayTask's
 * test flag on, and @After turns all three payment flags off. Results are checked on screens and
 * in the shared server.store.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalriro.android.R;
import com.jalriro.android.bean.CreateOrderBean;
import com.jalriro.android.bean.PayDrawPriseBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.wxapi.WXPayEntryActivity;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cmbapi.CMBApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fill and create an order, pay it, and what follows payment. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    /**
     * Started once for the class; its store keeps orders, codes, vouchers and balances across
     * tests, so tests count records before an action and compare afterwards.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    /** A member who picked two nights from today, as the hotel page leaves it. */
    @Before
    public void loggedInWithDates() {
        // Granted on the application's shadow before each test, so screens checking these
        // permissions find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only built, never set up: the activity is just the Context for writing LoginState.
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        Map<String, Object> m = server.store.find("members", "userId", "80000001");
        LoginState.setUserid(any, "80000001");
        LoginState.setUserName(any, (String) m.get("name"));
        LoginState.setUserPhone(any, (String) m.get("phone"));
        LoginState.setUserEmail(any, (String) m.get("email"));
        // Both values are static and reset here before every test, so one test's change to the
        // check-in day or number of nights does not reach the next.
        Constans.CHECKINTIME = JalriRoTools.getCurrentTime();
        Constans.CHECKOUTDAYS_ITEM = "2";
    }

    @After
    public void unpaidAgain() {
        // The three test flags are static; clearing them after each test keeps a payment that one
        // test let through from paying the next test's order.
        PayTask.setTestPaid(false);
        WXAPIFactory.setTestPaid(false);
        CMBApiFactory.setTestPaid(false);
    }

    /** The form prices the stay, a second room adds two nights at the member price, and the order is kept. */
    @Test
    public void fillingTheFormCreatesTheOrder() {
        OrderWriteActivity form = openForm();
        TextView total = (TextView) form.findViewById(R.id.totalprice);
        // yuan truncates the shown total to whole yuan; with two nights a second room adds 2 × 359
        // = 718, so a one-room total of 700 must become 1418.
        int oneRoom = yuan(total);
        form.findViewById(R.id.room_plus).performClick();
        // The new price arrives after the click, so the test first waits for the total to change
        // and then checks its value.
        assertTrue(Screen.waitFor(() -> yuan(total) != oneRoom));
        assertEquals(oneRoom + 2 * 359, yuan(total));
        ((TextView) form.findViewById(R.id.remark_input)).setText("尽量安排高楼层");

        CreateOrderBean created = submit(form);
        // Orders are found by parentResvNo, which equals the order id the form handed to the pay
        // page.
        Map<String, Object> order = server.store.find("orders", "parentResvNo", created.getResponseData().getOrderId());
        assertEquals("张三", order.get("personName"));
        assertEquals("2", order.get("roomCount"));
        // paymentState "0" is what an unpaid order keeps; the payment tests expect "1" once paid.
        assertEquals("0", order.get("paymentState"));
        // The stored total is a string of whole yuan and must equal the screen's truncated total.
        assertEquals(String.valueOf(yuan(total)), order.get("totalPrice"));
        assertTrue(String.valueOf(order.get("comment")).contains("尽量安排高楼层"));
    }

    /** With a mistake: without a guest's name the form says so and creates nothing. */
    @Test
    public void emptyGuestNameIsAsked() {
        OrderWriteActivity form = openForm();
        // Counted before the click, so the check below shows that no order was added.
        int orders = server.store.list("orders").size();
        ((TextView) form.findViewById(R.id.username_input)).setText("");
        form.findViewById(R.id.submit_btn).performClick();
        // Read right after the click without waiting: the form checks the name itself, so no
        // request is made and no screen is started.
        assertEquals("请填写入住人姓名", dialogText());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(orders, server.store.list("orders").size());
    }

    /** Vouchers: choosing "no voucher" for the night (ChoseCoupon, then ToChoseCounpy) charges the full rate. */
    @Test
    public void noVoucherForTheNightChargesTheFullRate() {
        // One night, so the chooser lists a single night and the full rate is the Price extra,
        // 359.
        Constans.CHECKOUTDAYS_ITEM = "1";
        OrderWriteActivity form = openForm();
        form.findViewById(R.id.coupon_layout).performClick();
        // Started for a result; the intent is kept because receiveResult needs it to hand the
        // chooser's result back, which Robolectric does not do by itself.
        Intent toCoupons = shadowOf(form).getNextStartedActivityForResult().intent;
        ChoseCouponActivity coupons = Robolectric.buildActivity(ChoseCouponActivity.class, toCoupons).setup().get();
        // The chooser's dialog must be closed before its list is clicked.
        assertTrue(Screen.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        ListView nights = (ListView) coupons.findViewById(R.id.counpylist);
        // Row 0 is the only night, since one night is booked.
        shadowOf(nights).performItemClick(0);

        Intent toNight = shadowOf(coupons).getNextStartedActivityForResult().intent;
        ToChoseCounpyActivity night = Robolectric.buildActivity(ToChoseCounpyActivity.class, toNight).setup().get();
        ListView pool = (ListView) night.findViewById(R.id.counpylist);
        // populateItems lays the rows out so getChildAt can reach them; the last row is the choice
        // not to use a voucher.
        shadowOf(pool).populateItems();
        assertEquals("不使用代金券", Screen.texts(pool.getChildAt(pool.getCount() - 1)).get(0));
        shadowOf(pool).performItemClick(pool.getCount() - 1);
        // The night screen's result is passed to the chooser by hand; rightBtn then confirms and
        // sets the chooser's own result for the form.
        shadowOf(coupons).receiveResult(toNight, shadowOf(night).getResultCode(), shadowOf(night).getResultIntent());
        coupons.findViewById(R.id.rightBtn).performClick();

        shadowOf(form).receiveResult(toCoupons, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        TextView total = (TextView) form.findViewById(R.id.totalprice);
        // With no voucher the single night is charged in full: 359.
        assertTrue(Screen.waitFor(() -> yuan(total) == 359));
    }

    /** K-coins: the hotel page offers the K-coin room; it costs no money, needs the SMS code, takes the coins and is listed under K币换房. */
    @Test
    public void kCoinRoomNeedsTheCodeAndSpendsCoins() {
        // Overrides @Before's login with member 80000009, the member whose coins are checked
        // below.
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        LoginState.setUserid(any, "80000009");
        LoginState.setUserName(any, "李四");
        LoginState.setUserPhone(any, "13800000009");
        Constans.CHECKOUTDAYS_ITEM = "1";
        // A K-coin room is not for tonight.
        Calendar tomorrow = Calendar.getInstance();
        // add rolls over month and year ends, so the formatted date is always the next day.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Constans.CHECKINTIME = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(tomorrow.getTime());
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, new Intent().putExtra("hotelId", "SH003")
                .putExtra("latitude", "31.196").putExtra("longitude", "121.400")).setup().get();
        ListView rooms = roomPopup();
        // This hotel's popup lists two rooms; index 1 is the coin room checked below.
        assertTrue(Screen.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2));
        // getView with a null convertView builds the row fresh, so its texts can be read and its
        // bookBtns clicked.
        View coinRoom = rooms.getAdapter().getView(1, null, rooms);
        assertTrue(Screen.texts(coinRoom).toString(), Screen.texts(coinRoom).contains("K币换房") && Screen.texts(coinRoom).contains("100K币"));
        coinRoom.findViewById(R.id.bookBtns).performClick();
        OrderWriteActivity form = Robolectric.buildActivity(OrderWriteActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertTrue(Screen.waitFor(() -> !loading()));
        // A coin room costs no money, so the total reads ¥0 even for a paid night.
        assertEquals("¥0", ((TextView) form.findViewById(R.id.totalprice)).getText().toString());
        form.findViewById(R.id.submit_btn).performClick();
        // Submitting without the code is refused on the form at once, before any request.
        assertEquals("请输入验证码", dialogText());

        Map<String, Object> member = server.store.find("members", "userId", "80000009");
        // The coins before booking, parsed from the stored value; afterwards there must be exactly
        // 100 fewer, e.g. 500 then 400.
        int coins = Integer.parseInt(String.valueOf(member.get("coins")));
        // Counted before asking, so the wait sees the new code arrive; loading must also be over
        // before the code is read.
        int sent = server.store.list("smsCodes").size();
        form.findViewById(R.id.coinscode_btn).performClick();
        assertTrue(Screen.waitFor(() -> server.store.list("smsCodes").size() > sent && !loading()));
        ((TextView) form.findViewById(R.id.coinscode_input)).setText(smsCode(form));
        String orderId = submit(form).getResponseData().getOrderId();
        assertEquals("100", server.store.find("orders", "parentResvNo", orderId).get("coins"));
        assertEquals(coins - 100, Integer.parseInt(String.valueOf(server.store.find("members", "userId", "80000009").get("coins"))));

        // index 1 opens the main page on its orders list; greencoinBtn switches that list to the
        // coin orders.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 1)).setup().get();
        ListView orders = (ListView) index.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> orders.getAdapter() != null));
        index.findViewById(R.id.greencoinBtn).performClick();
        // The wait needs the adapter to be replaced by TvGreenOrderListAdapter and to hold one
        // row, the order just made.
        assertTrue(Screen.waitFor(() -> orders.getAdapter() instanceof com.jalriro.android.adapter.TvGreenOrderListAdapter
                && orders.getAdapter().getCount() == 1));
        List<String> row = Screen.texts(orders.getAdapter().getView(0, null, orders));
        assertTrue(row.toString(), row.contains("澄枝酒店上海虹桥店") && row.contains("未审核"));
    }

    /** Free-room vouchers: one voucher does not cover the night, two do; the night then costs nothing and the vouchers are spent. */
    @Test
    public void freeRoomVouchersCoverTheNight() {
        Constans.CHECKOUTDAYS_ITEM = "1";
        // isShowFreeVoucher "1" replaces the "0" that booking() sets, so the form offers free-room
        // vouchers.
        OrderWriteActivity form = Robolectric.buildActivity(OrderWriteActivity.class,
                booking().putExtra("isShowFreeVoucher", "1")).setup().get();
        assertTrue(Screen.waitFor(() -> !loading()));
        form.findViewById(R.id.freevoucher_layout).performClick();
        Intent toVouchers = shadowOf(form).getNextStartedActivity();
        OrderFreeRoomVoucherActivity vouchers = Robolectric.buildActivity(OrderFreeRoomVoucherActivity.class, toVouchers)
                .setup().get();
        ListView list = (ListView) vouchers.findViewById(R.id.listview);
        // This member's two vouchers must be listed before any is ticked.
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        shadowOf(list).populateItems();
        // The first voucher alone does not cover the night and a toast says so; ticking the second
        // brings the success toast.
        list.getChildAt(0).findViewById(R.id.ischeckvf).performClick();
        assertTrue(Screen.waitFor(() -> "免房券抵扣金额不足，请追加免房券".equals(ShadowToast.getTextOfLatestToast())));
        list.getChildAt(1).findViewById(R.id.ischeckvf).performClick();
        assertTrue(Screen.waitFor(() -> "可抵扣房费!".equals(ShadowToast.getTextOfLatestToast())));
        // Ticking 不使用 gives the vouchers up: unticked again, the screen has none to hand back.
        vouchers.findViewById(R.id.nousefvcheck).performClick();
        // Runs the work the first click posted before the second click unticks it.
        ShadowLooper.idleMainLooper();
        vouchers.findViewById(R.id.nousefvcheck).performClick();
        // With nothing ticked, sure shows a dialog and leaves the screen open; the dialog is
        // dismissed so both vouchers can be ticked again.
        vouchers.findViewById(R.id.surebtn).performClick();
        assertTrue(Screen.waitFor(() -> Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("未选择免房券！")));
        assertFalse(vouchers.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        // Rows are laid out again before ticking the same two vouchers.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.ischeckvf).performClick();
        list.getChildAt(1).findViewById(R.id.ischeckvf).performClick();
        assertTrue(Screen.waitFor(() -> "可抵扣房费!".equals(ShadowToast.getTextOfLatestToast())));
        vouchers.findViewById(R.id.surebtn).performClick();
        // With both ticked, sure finishes the screen and sets the result the form receives below.
        assertTrue(Screen.waitFor(vouchers::isFinishing));

        shadowOf(form).receiveResult(toVouchers, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
        TextView total = (TextView) form.findViewById(R.id.totalprice);
        assertTrue(Screen.waitFor(() -> "¥0".equals(total.getText().toString())));
        Map<String, Object> order = server.store.find("orders", "parentResvNo", submit(form).getResponseData().getOrderId());
        // Fully covered by vouchers, the order is stored paid ("1") at creation, with both voucher
        // ids and voucher F2001 marked used.
        assertEquals("1", order.get("paymentState"));
        assertEquals(2, ((List<?>) order.get("freeTicketIds")).size());
        assertEquals(Boolean.TRUE, server.store.find("freeTickets", "Id", "F2001").get("used"));
    }

    /** Hourly variant: the hourly room is priced for the member and booked from the chosen hour. */
    @Test
    public void hourlyRoomIsBookedFromItsHour() {
        // The hourly form takes hotel, price 99 and start hour 14 from extras, and shows the
        // member price ¥89.
        LeisureOrderWriteActivity form = Robolectric.buildActivity(LeisureOrderWriteActivity.class, new Intent()
                .putExtra("hotelId", "SH001").putExtra("hotelName", "绿岛酒店上海人民广场店")
                .putExtra("hotelAddress", "上海市黄浦区西藏中路100号").putExtra("hotelType", "钟点房")
                .putExtra("roomTypeId", "SH001-H").putExtra("Price", "99").putExtra("hotelPhone", "021-60000001")
                .putExtra("zhurudate", Constans.CHECKINTIME).putExtra("zhurutime", "14")).setup().get();
        TextView total = (TextView) form.findViewById(R.id.totalprice);
        assertTrue(Screen.waitFor(() -> "¥89".equals(total.getText().toString())));
        form.findViewById(R.id.submit_btn).performClick();
        // The hourly form is not an OrderWriteActivity, so submit cannot be used; the order is
        // read from the createOrederBean extra of the started intent.
        assertTrue(Screen.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
        CreateOrderBean created = (CreateOrderBean) shadowOf(form).getNextStartedActivity().getSerializableExtra("createOrederBean");
        Map<String, Object> order = server.store.find("orders", "parentResvNo", created.getResponseData().getOrderId());
        assertEquals("leisure", order.get("orderType"));
        // The room description must carry the start hour that the zhurutime extra gave.
        assertEquals("钟点房 1间（14:00起4小时）", order.get("roomsDescription"));
    }

    /** The pay page lists the server's methods; WeChat (not installed), Alipay and CMB (left unpaid) leave the order unpaid. */
    @Test
    public void payPageListsMethodsAndBillingLeavesTheOrderUnpaid() {
        CreateOrderSucceedActivity pay = payPage();
        String orderId = ((TextView) pay.findViewById(R.id.orderNo)).getText().toString();
        // Screen.texts gathers every method's label under paytype_layout.
        List<String> texts = Screen.texts(pay.findViewById(R.id.paytype_layout));
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("微信支付", "支付宝支付", "储值卡支付", "京东支付")));

        // WeChat is refused at once with the install message; Alipay's cashier is not paid and
        // toasts a failure; CMB opens its own screen, which reports failure and starts nothing.
        method(pay, "微信支付").performClick();
        assertEquals("请确认安装了微信客户端再进行微信支付", dialogText());
        method(pay, "支付宝支付").performClick();
        assertTrue(Screen.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        method(pay, "招行一网通").performClick();
        YiWanTongPayActivity cmb = Robolectric.buildActivity(YiWanTongPayActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertTrue(Screen.waitFor(() -> "调用失败".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(cmb).getNextStartedActivity());
        // After all three attempts the order is still unpaid.
        assertEquals("0", server.store.find("orders", "parentResvNo", orderId).get("paymentState"));
        assertFalse(pay.isFinishing());
    }

    /** CMB: when the bank pays (the test lets it), its notice for this order is checked, the order is paid and the success page opens. */
    @Test
    public void cmbNoticePaysTheOrder() {
        CreateOrderSucceedActivity pay = payPage();
        String orderId = ((TextView) pay.findViewById(R.id.orderNo)).getText().toString();
        // Set before the click so the CMB screen's call succeeds; @After clears it again.
        CMBApiFactory.setTestPaid(true);
        method(pay, "招行一网通").performClick();
        YiWanTongPayActivity cmb = Robolectric.buildActivity(YiWanTongPayActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        assertTrue(Screen.waitFor(() -> shadowOf(cmb).peekNextStartedActivity() != null));
        Intent done = shadowOf(cmb).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(orderId, done.getStringExtra("orderNo"));
        Map<String, Object> order = server.store.find("orders", "parentResvNo", orderId);
        assertEquals("1", order.get("paymentState"));
        // The server stores payType "26" for this payment; the stored-value card test expects
        // "16".
        assertEquals("26", order.get("payType"));
    }

    /** The stored-value card pays the order from its balance (SMS code and pay password), then the success page. */
    @Test
    public void storedValueCardPaysTheOrder() {
        // cardForm has already asked for and typed the SMS code, so only the pay password is set
        // here.
        TopaystoredFormActivity card = cardForm(payPage());
        String orderId = ((TextView) card.findViewById(R.id.orderNumber)).getText().toString();
        // The balance before paying; afterwards it must be lower by exactly the order's total,
        // e.g. 1000 and a 718 order leave 282, within 0.001.
        double before = balance();
        ((TextView) card.findViewById(R.id.store_password)).setText("123456");
        card.findViewById(R.id.pay_btn).performClick();

        assertTrue(Screen.waitFor(() -> shadowOf(card).peekNextStartedActivity() != null));
        Intent done = shadowOf(card).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(orderId, done.getStringExtra("orderNo"));
        Map<String, Object> order = server.store.find("orders", "parentResvNo", orderId);
        assertEquals("1", order.get("paymentState"));
        assertEquals("16", order.get("payType"));
        assertEquals(before - Double.parseDouble((String) order.get("totalPrice")), balance(), 0.001);
    }

    /** Rules: a wrong pay password, and then a wrong SMS code, are refused and take nothing from the card. */
    @Test
    public void wrongPasswordOrCodeIsRefused() {
        TopaystoredFormActivity card = cardForm(payPage());
        double before = balance();
        ((TextView) card.findViewById(R.id.store_password)).setText("654321");
        card.findViewById(R.id.pay_btn).performClick();
        assertTrue(Screen.waitFor(() -> "支付密码错误".equals(dialogText())));

        ((TextView) card.findViewById(R.id.store_password)).setText("123456");
        ((TextView) card.findViewById(R.id.sms_input)).setText("xx" + smsCode(card));
        card.findViewById(R.id.pay_btn).performClick();
        assertTrue(Screen.waitFor(() -> "验证码错误".equals(dialogText())));
        // Neither refusal moves the balance.
        assertEquals(before, balance(), 0.001);
    }

    /** An order paid through Alipay reaches the success page: its draw gives the member a room voucher once. */
    @Test
    public void paidOrderShowsItsTotalAndDrawsAVoucher() {
        Intent done = paidThroughAlipay();
        String orderId = done.getStringExtra("orderNo");
        assertEquals("1", server.store.find("orders", "parentResvNo", orderId).get("paymentState"));

        // Built from the success page's intent, whose orderNo and totalPrice extras must show
        // unchanged.
        PaySucceedActivity result = Robolectric.buildActivity(PaySucceedActivity.class, done).setup().get();
        assertEquals(orderId, ((TextView) result.findViewById(R.id.orderNo)).getText().toString());
        assertEquals(done.getStringExtra("totalPrice"), ((TextView) result.findViewById(R.id.totalPrice)).getText().toString());
        View draw = result.findViewById(R.id.llshaketxt);
        // llshaketxt, the draw control, only shows after a wait; once used it hides, so the draw
        // happens once.
        assertTrue(Screen.waitFor(() -> draw.getVisibility() == View.VISIBLE));
        // Counted first: the voucher won is the record at that index, the first one added after
        // the click.
        int vouchers = server.store.list("roomCoupons").size();
        draw.performClick();
        assertTrue(Screen.waitFor(() -> draw.getVisibility() == View.GONE));
        Map<String, Object> won = server.store.list("roomCoupons").get(vouchers);
        assertEquals("80000001", won.get("userId"));
        // The order records the voucher it rewarded, which the shake test compares with the prize.
        assertNotNull(server.store.find("orders", "parentResvNo", orderId).get("rewardCouponId"));
    }

    /** Shake: shaking the phone draws the paid order's prize, a room voucher for the member, and returns it. */
    @Test
    public void shakingDrawsThePrize() {
        String orderId = paidThroughAlipay().getStringExtra("orderNo");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // A new accelerometer is added to the sensor manager before the activity's setup, so the
        // screen finds it when it registers.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        SensorShakeActivity shake = Robolectric.buildActivity(SensorShakeActivity.class,
                new Intent().putExtra("ordero", orderId)).setup().get();
        // One event with 25 on the x axis, far above the 9.8 on z, is sent to every registered
        // listener.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {25f, 0f, 9.8f}).build());
        assertTrue(Screen.waitFor(shake::isFinishing, 1600));
        // The screen finishes with result code 6012 and a PayDrawPriseBean under "dpbean", whose
        // coupon id must be the order's rewardCouponId.
        assertEquals(6012, shadowOf(shake).getResultCode());
        PayDrawPriseBean prize = (PayDrawPriseBean) shadowOf(shake).getResultIntent().getSerializableExtra("dpbean");
        assertEquals(server.store.find("orders", "parentResvNo", orderId).get("rewardCouponId"),
                prize.getResponseData().getRewardCouponID());
    }

    /** WeChat result: WeChat hands the payment back, the server has not seen it paid, so the handler says so and returns to the order. */
    @Test
    public void wechatResultNotPaidReturnsToTheOrder() {
        CreateOrderSucceedActivity pay = payPage();
        String orderId = ((TextView) pay.findViewById(R.id.orderNo)).getText().toString();
        WXAPIFactory.setTestPaid(true);
        method(pay, "微信支付").performClick();
        // WXPayEntryActivity is started from the application, not from the pay page, so the intent
        // is read from the application's shadow.
        assertTrue(Screen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), back.getComponent().getClassName());

        ActivityController<WXPayEntryActivity> wx;
        // The lock on server.store is held from setup through windowFocusChanged(true), so the
        // focus change is in place before the lock is released.
        synchronized (server.store) {
            // As on a phone, the server's answer comes after the window has focus.
            wx = Robolectric.buildActivity(WXPayEntryActivity.class, back).setup();
            wx.windowFocusChanged(true);
        }
        assertTrue(Screen.waitFor(() -> "订单未支付".equals(dialogText())));
        // Closing the dialog finishes the handler, which starts no other screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(wx.get().isFinishing());
        assertNull(shadowOf(wx.get()).getNextStartedActivity());
        assertEquals("0", server.store.find("orders", "parentResvNo", orderId).get("paymentState"));
    }

    /** K-coins, a member just registered: without K-coins the K-coin room is refused on the form. */
    @Test
    public void kCoinRoomWithoutCoinsIsRefused() {
        Screen.newMember();
        Constans.CHECKOUTDAYS_ITEM = "1";
        // The form is only set up, never clicked: with isUseGreencion true and roomPlace "100", a
        // member without coins is refused as the form opens.
        Robolectric.buildActivity(OrderWriteActivity.class,
                booking().putExtra("hotelId", "SH003").putExtra("roomTypeId", "SH003-D").putExtra("id", "SH003-D")
                        .putExtra("roomPlace", "100").putExtra("isUseGreencion", true)).setup();
        assertTrue(Screen.waitFor(() -> "K币不足，需要100K币".equals(dialogText())));
    }

    /** Hotel goods: a good added on the form is priced with the room, and the order charges it. */
    @Test
    public void hotelGoodIsChargedWithTheRoom() {
        Constans.CHECKOUTDAYS_ITEM = "1";
        OrderWriteActivity form = openForm();
        TextView total = (TextView) form.findViewById(R.id.totalprice);
        int room = yuan(total);
        // The goods list is a support RecyclerView; its one good's row is created and bound by
        // hand so its plus button can be clicked.
        android.support.v7.widget.RecyclerView goods = (android.support.v7.widget.RecyclerView) form.findViewById(R.id.goods_list);
        assertTrue(Screen.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 1));
        android.support.v7.widget.RecyclerView.ViewHolder good = goods.getAdapter().createViewHolder(goods, 0);
        goods.getAdapter().bindViewHolder(good, 0);
        good.itemView.findViewById(R.id.iv_plus).performClick();
        // One good adds 48 to the room total, e.g. 359 becomes 407, and the stored order must
        // charge the same.
        assertTrue(Screen.waitFor(() -> yuan(total) == room + 48));
        Map<String, Object> order = server.store.find("orders", "parentResvNo", submit(form).getResponseData().getOrderId());
        assertEquals(String.valueOf(room + 48), order.get("totalPrice"));
    }

    /** For an order made here by a member just registered: once paid, the guest named on the form checks in by itself. */
    @Test
    public void guestOfAPaidOrderChecksInByItself() {
        Screen.newMember();
        Constans.CHECKOUTDAYS_ITEM = "1";
        OrderWriteActivity form = openForm();
        ((TextView) form.findViewById(R.id.username_input)).setText("陈一");
        paidThroughAlipay(form);

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 1)).setup().get();
        ListView orders = (ListView) index.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1));
        // The paid order's row has an autocheckin button that starts AutoCheckInOneActivity from
        // the main page.
        orders.getAdapter().getView(0, null, orders).findViewById(R.id.autocheckin).performClick();
        AutoCheckInOneActivity checkIn = Robolectric.buildActivity(AutoCheckInOneActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        assertTrue(Screen.waitFor(() -> Screen.texts(checkIn.getWindow().getDecorView()).contains("陈一")));
        checkIn.findViewById(R.id.guest_checkin).performClick();
        assertTrue(Screen.waitFor(() -> "入住成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The booking form opened from the hotel page's room, once priced. */
    private static OrderWriteActivity openForm() {
        // Built from booking() at call time, so the current Constans values are the ones used.
        OrderWriteActivity form = Robolectric.buildActivity(OrderWriteActivity.class, booking()).setup().get();
        // Waits until no loading dialog shows, so the price is on screen before a test reads it.
        assertTrue(Screen.waitFor(() -> !loading()));
        return form;
    }

    /** The extras HotelDetailsActivity.bookHotel gives for the room. */
    private static Intent booking() {
        // The time and zhuruNumber extras take the current Constans values; Price "359" is the
        // nightly rate the tests compute with.
        return new Intent()
                .putExtra("ischoseninght", false)
                .putExtra("isHasBox", "0")
                .putExtra("hotelId", "SH001")
                .putExtra("hotelAddress", "上海市黄浦区西藏中路100号")
                .putExtra("hotelName", "绿岛酒店上海人民广场店")
                .putExtra("hotelType", "大床房")
                .putExtra("roomTypeId", "SH001-D")
                .putExtra("time", Constans.CHECKINTIME)
                .putExtra("zhuruNumber", Constans.CHECKOUTDAYS_ITEM)
                .putExtra("Price", "359")
                .putExtra("id", "SH001-D")
                .putExtra("availableRms", "5")
                .putExtra("hotelPhone", "021-60000001")
                .putExtra("isnewmeber", "false")
                .putExtra("eventName", "会员预订")
                .putExtra("isShowFreeVoucher", "0");
    }

    /** Submits the form; the pay page is opened with the created order. */
    private static CreateOrderBean submit(OrderWriteActivity form) {
        form.findViewById(R.id.submit_btn).performClick();
        // peek leaves the intent in place for the wait; get then takes it.
        assertTrue(Screen.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(CreateOrderSucceedActivity.class.getName(), next.getComponent().getClassName());
        // The created order arrives as a Serializable under createOrederBean, and its order id
        // must match a stored order.
        CreateOrderBean created = (CreateOrderBean) next.getSerializableExtra("createOrederBean");
        assertNotNull(server.store.find("orders", "parentResvNo", created.getResponseData().getOrderId()));
        return created;
    }

    /** A new order paid on its pay page through Alipay (the test lets the cashier pay): the success page's intent. */
    private static Intent paidThroughAlipay() {
        return paidThroughAlipay(openForm());
    }

    /** The filled form's order paid through Alipay on its pay page: the success page's intent. */
    private static Intent paidThroughAlipay(OrderWriteActivity form) {
        CreateOrderSucceedActivity pay = payPage(form);
        // Turned on after the pay page is up and before the Alipay click; @After turns it off.
        PayTask.setTestPaid(true);
        method(pay, "支付宝支付").performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySucceedActivity.class.getName(), done.getComponent().getClassName());
        return done;
    }

    /** A new order's pay page, once the methods are listed. */
    private static CreateOrderSucceedActivity payPage() {
        return payPage(openForm());
    }

    private static CreateOrderSucceedActivity payPage(OrderWriteActivity form) {
        form.findViewById(R.id.submit_btn).performClick();
        // The submit's started intent is the pay page's own, so the pay page is built from it.
        assertTrue(Screen.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent next = shadowOf(form).getNextStartedActivity();
        CreateOrderSucceedActivity pay = Robolectric.buildActivity(CreateOrderSucceedActivity.class, next).setup().get();
        ViewGroup methods = (ViewGroup) pay.findViewById(R.id.paytype_layout);
        // Waits until paytype_layout has children, the methods the server listed, before method
        // searches them.
        assertTrue(Screen.waitFor(() -> methods.getChildCount() > 0));
        return pay;
    }

    /** The stored-value card form that the card method opens, with the SMS code asked and typed. */
    private static TopaystoredFormActivity cardForm(CreateOrderSucceedActivity pay) {
        method(pay, "储值卡支付").performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        TopaystoredFormActivity card = Robolectric.buildActivity(TopaystoredFormActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // Counted before the SMS request, so the wait sees a new code arrive.
        int sent = server.store.list("smsCodes").size();
        card.findViewById(R.id.getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> server.store.list("smsCodes").size() > sent && !loading()));
        ((TextView) card.findViewById(R.id.sms_input)).setText(smsCode(card));
        return card;
    }

    /** The last code sent to the member's phone (what the user reads in the SMS). */
    private static String smsCode(Activity screen) {
        String code = null;
        for (Map<String, Object> sms : server.store.list("smsCodes")) {
            // Each record for the member's phone replaces the previous one, so the last sent wins;
            // null if none was sent.
            code = LoginState.getUserPhone(screen).equals(sms.get("phone")) ? (String) sms.get("code") : code;
        }
        return code;
    }

    private static double balance() {
        // Member 80000001's stored card balance, held as a string and parsed each time.
        return Double.parseDouble((String) server.store.find("storedCards", "userId", "80000001").get("balance"));
    }

    /** The row of a pay method, found by its name. */
    private static View method(Activity pay, String name) {
        ViewGroup methods = (ViewGroup) pay.findViewById(R.id.paytype_layout);
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (Screen.texts(methods.getChildAt(i)).contains(name)) {
                return methods.getChildAt(i);
            }
        }
        // A missing method fails the test and lists every label found.
        throw new AssertionError(name + " not in " + Screen.texts(methods));
    }

    private static int yuan(TextView price) {
        // Strips ¥ and truncates, e.g. "¥718.5" gives 718.
        return (int) Double.parseDouble(price.getText().toString().replace("¥", ""));
    }

    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog without dialog_msg counts as loading; a message dialog or no dialog
        // means loading is over.
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_msg) == null;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing tells a current message from an
        // old one.
        if (d == null || !d.isShowing()) {
            return null;
        }
        View msg = d.findViewById(R.id.dialog_msg);
        return msg instanceof TextView ? ((TextView) msg).getText().toString() : null;
    }

    /** From the home tab: the nearby hotel booked and paid; self-choose room opens for that hotel. */
    @Test
    public void chooseRoomAfterPaymentIsForTheBookedHotel() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 0)).setup().get();
        android.widget.GridView nearby = (android.widget.GridView) index.findViewById(R.id.nearhotelgride);
        assertTrue(Screen.waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 0));
        // Clicks row 0 of the nearby hotels with a fresh view of it; the started intent's hotelId
        // is compared at the end.
        nearby.performItemClick(nearby.getAdapter().getView(0, null, nearby), 0, 0);
        Intent open = shadowOf(index).getNextStartedActivity();
        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, open).setup().get();
        ListView rooms = roomPopup();
        assertTrue(Screen.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 0));
        // Books row 0 of the popup's rooms, whatever that hotel lists first.
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.bookBtn).performClick();
        OrderWriteActivity form = Robolectric.buildActivity(OrderWriteActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertTrue(Screen.waitFor(() -> !loading()));
        PaySucceedActivity result = Robolectric.buildActivity(PaySucceedActivity.class, paidThroughAlipay(form)).setup().get();
        // The choose-room control shows only after a wait on the success page.
        assertTrue(Screen.waitFor(() -> result.findViewById(R.id.llAutoChoose).getVisibility() == View.VISIBLE));
        result.findViewById(R.id.autoChoosetext).performClick();
        Intent room = shadowOf(result).getNextStartedActivity();
        assertEquals(ChooseRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room chooser must receive the booked hotel's id under hotelCode.
        assertEquals(open.getStringExtra("hotelId"), room.getStringExtra("hotelCode"));
    }

    /** For a member just registered: the paid order's details open the hotel's page, where a free room of its type is chosen; the details show it and the page offers no other. */
    @Test
    public void chosenRoomShowsOnTheOrderDetails() throws Exception {
        Screen.newMember();
        OrderWriteActivity form = openForm();
        ((TextView) form.findViewById(R.id.username_input)).setText("陈一");
        PaySucceedActivity result = Robolectric.buildActivity(PaySucceedActivity.class, paidThroughAlipay(form)).setup().get();
        result.findViewById(R.id.orderNoBtn).performClick();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        View choose = details.findViewById(R.id.order_chooseroom);
        assertTrue(Screen.waitFor(() -> choose.getVisibility() == View.VISIBLE));
        choose.performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        ChooseRoomActivity chooser = Robolectric.buildActivity(ChooseRoomActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The WebView's last loaded URL is the hotel's page, which Screen.page fetches as text.
        String url = shadowOf((android.webkit.WebView) chooser.findViewById(R.id.webView)).getLastLoadedUrl();
        String hotelPage = Screen.page(url);
        assertTrue(hotelPage, hotelPage.contains("绿岛酒店上海人民广场店") && hotelPage.contains("dialPhone"));
        // Captures the first room number the page offers as an input named room.
        Matcher offered = Pattern.compile("name=\"room\" value=\"(\\d+)\"").matcher(hotelPage);
        assertTrue(offered.find());
        // The page's form posts the tapped room back to the page's own address.
        String page = Screen.page(url + "&room=" + offered.group(1));
        // After the choice, the page names the chosen room and offers no more room inputs.
        assertTrue(page, page.contains("已选房间：" + offered.group(1)) && !page.contains("name=\"room\""));

        // A new details screen from the same intent reloads the order, which must list the room
        // type, one room and the chosen number.
        OrderDetailsActivity again = Robolectric.buildActivity(OrderDetailsActivity.class, details.getIntent()).setup().get();
        assertTrue(Screen.waitFor(() -> ("大床房 1间 房号" + offered.group(1)).equals(((TextView) again.findViewById(R.id.order_rooms)).getText().toString())));
    }

    /** The room list of the hotel page's popup, once the popup shows it. */
    private static ListView roomPopup() {
        // Waits until the application's latest popup exists and holds listView, then returns that
        // list.
        assertTrue(Screen.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView) != null));
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
    }

    /** Usual remarks: the form opens its list of usual remarks (HistoryTips), and the one picked lands in the remark field. */
    @Test
    public void aUsualRemarkIsPicked() {
        OrderWriteActivity form = openForm();
        form.findViewById(R.id.remark_history).performClick();
        Intent toTips = shadowOf(form).getNextStartedActivityForResult().intent;
        HistoryTips tips = Robolectric.buildActivity(HistoryTips.class, toTips).setup().get();
        ListView remarks = (ListView) tips.findViewById(R.id.htlist);
        shadowOf(remarks).populateItems();
        // Row 1 holds the remark; the click sets the tips screen's result, passed to the form by
        // hand.
        assertEquals("尽量安排高楼层", Screen.texts(remarks.getChildAt(1)).get(0));
        shadowOf(remarks).performItemClick(1);
        shadowOf(form).receiveResult(toTips, shadowOf(tips).getResultCode(), shadowOf(tips).getResultIntent());
        assertEquals("尽量安排高楼层", ((TextView) form.findViewById(R.id.remark_input)).getText().toString());
    }

    /** For a new member: the first 预订 asks for the real name and keeps it; the next tap opens the form. */
    @Test
    public void newMembersFirstBookingAsksTheRealName() {
        String userId = Screen.newMember();

        HotelDetailsActivity details = Robolectric.buildActivity(HotelDetailsActivity.class, new Intent().putExtra("hotelId", "SH001")
                .putExtra("latitude", "31.232").putExtra("longitude", "121.475")).setup().get();
        ListView rooms = roomPopup();
        assertTrue(Screen.waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2));
        rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.bookBtn).performClick();
        // The first tap asks for the real name in a dialog instead of starting the form.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("为保证您的会员权益，请补全真实姓名", ((TextView) ask.findViewById(R.id.msg)).getText().toString());
        assertNull(shadowOf(details).getNextStartedActivity());
        ((TextView) ask.findViewById(R.id.editname)).setText("王五");
        ask.findViewById(R.id.ok).performClick();
        // Confirming saves the name in LoginState and on the server's member record.
        assertTrue(Screen.waitFor(() -> "王五".equals(LoginState.getUserName(details))));
        assertEquals("王五", server.store.find("members", "userId", userId).get("name"));

        // The same row is rebuilt; with the name kept, the tap now starts OrderWriteActivity.
        rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.bookBtn).performClick();
        assertEquals(OrderWriteActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** The success page shows the server's ad for it, which opens the ad's page. */
    @Test
    public void successPageShowsItsAd() throws Exception {
        PaySucceedActivity result = Robolectric.buildActivity(PaySucceedActivity.class, paidThroughAlipay()).setup().get();
        assertTrue(Screen.waitFor(() -> result.findViewById(R.id.ad_bannerrel).getVisibility() == View.VISIBLE));
        ViewGroup ads = (ViewGroup) result.findViewById(R.id.ad_banner);
        // The banner shows one ad; clicking it starts AcBannerActivity with the ad's url, whose
        // page text is checked.
        assertTrue(Screen.waitFor(() -> ads.getChildCount() == 1));
        ads.getChildAt(0).performClick();
        Intent page = shadowOf(result).getNextStartedActivity();
        assertEquals(AcBannerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Screen.page(page.getStringExtra("url")).contains("会员日 房费九折"));
    }
}
