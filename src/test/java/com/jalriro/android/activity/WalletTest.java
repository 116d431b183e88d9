/*
 * Robolectric tests that drive the app's wallet screens against the server returned by
 * StandInServer.start(), checking both what the views show and what the server's Store has
 * recorded. Each test builds an activity with setup(), clicks a view, waits with Screen.waitFor,
 * then takes the Intent the activity started and builds the next activity from it. Along the way
 * it rebuilds the screen chain the app itself would walk. The server is started once for the
 * class. Every test begins logged in as member 80000001, and the helpers card(), member() and
 * store() read that server's records. The Alipay and CMB paid flags are switched on only inside
 * try/finally, so later tests see the unpaid default.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jalriro.android.R;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;
import com.jalriro.standin.Store;

import cmbapi.CMBApiFactory;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet tab and what it opens: stored-value card, union card, coins, vouchers. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Runs once before any test, so every test talks to the same server; store() also calls
     * StandInServer.start() on each read and uses the store of what it returns.
     */
    @BeforeClass
    public static void server() {
        // Started before the per-test login, because the screens built afterwards load their data
        // from this server.
        StandInServer.start();
    }

    /** The member is logged in (as the login screen leaves it) and allows what the app asks for. */
    @Before
    public void loggedIn() {
        // Granting these on the application's shadow makes permission checks in the activities
        // pass, so the flows do not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Default member for every test; a test that needs another member, such as the one without
        // a stored card, calls logIn again and so overwrites these values.
        logIn("80000001", "13800000001");
    }

    /**
     * Writes the member id and phone through LoginState, which is where the activities under test
     * read them, for example the phone shown on the bank and reset screens.
     */
    private static void logIn(String userId, String phone) {
        // A bare Activity is built without setup() and serves only as the Context that LoginState
        // needs.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, userId);
        LoginState.setUserPhone(any, phone);
    }

    /**
     * Opens IndexActivity on its wallet page and returns its content view; callers cast that
     * view's context back to the IndexActivity to read which activity it started.
     */
    private static View walletTab() {
        // Index 3 selects the wallet tab, the same value the coins page sends when it leads to the
        // wallet; setup() takes the activity through create, start and resume so the tab's
        // requests are issued.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 3)).setup().get();
        // Returning the content view instead of the activity lets text(View, int) look up the
        // tab's own views.
        return index.findViewById(R.id.index_content);
    }

    /** The wallet tab shows the balances of a member just registered (none yet) and the shop's goods. */
    @Test
    public void walletTabShowsBalances() {
        // Called before the tab is built, so the tab loads the new member's figures and not those
        // of 80000001.
        Screen.newMember();
        View tab = walletTab();
        // The pending-order count is awaited first because the balances arrive from the server;
        // once it shows, the other balance fields are read directly, on the assumption that they
        // come in the same response.
        assertTrue(Screen.waitFor(() -> "0笔".equals(text(tab, R.id.waitpayordernum))));
        assertEquals("0", text(tab, R.id.gtcoinstxt));
        assertEquals("￥0", text(tab, R.id.gtcouponstxt));
        assertEquals("0张", text(tab, R.id.vouchernum));
        assertEquals("￥0", text(tab, R.id.myshopmoneytxt));
        // The shop's goods are awaited on their own, since they fill in separately from the
        // balances.
        assertTrue(Screen.waitFor(() -> "高山绿茶礼盒".equals(text(tab, R.id.shoptxt1))));
    }

    /** A recharge from the wallet goes to the pay form; Alipay answers unpaid, so the card stays as it was. */
    @Test
    public void rechargeGoesToThePayFormAndStaysUnpaid() {
        View tab = walletTab();
        // The tab's context is the IndexActivity, whose shadow records the activities it starts.
        Activity index = (Activity) tab.getContext();
        tab.findViewById(R.id.walletstorerecharge).performClick();
        // peekNextStartedActivity leaves the Intent in place, so waiting on it does not consume
        // it; getNextStartedActivity on the next line then takes it.
        assertTrue(Screen.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(StoreCardRechargeActivity.class.getName(), next.getComponent().getClassName());

        // The recharge screen is built from the very Intent the wallet sent, so any extras it
        // carries reach the screen.
        StoreCardRechargeActivity recharge = Robolectric.buildActivity(StoreCardRechargeActivity.class, next).setup().get();
        // The balance is read before paying, so the end of the test can show that a failed Alipay
        // payment leaves it unchanged.
        String balance = (String) card().get("balance");
        assertTrue(Screen.waitFor(() -> ("储值余额：" + balance).equals(text(recharge, R.id.store_balance))));
        StorePayFormActivity pay = payForm(recharge, "300");
        assertEquals("300.00元", text(pay, R.id.totalPrice));
        // The order number on the pay form is the key later used to find the recharge's record by
        // its operateNo.
        String no = text(pay, R.id.orderNumber);
        pay.findViewById(R.id.alipay).performClick();
        assertTrue(Screen.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The recharge record exists but is flagged unpaid, so the order was created without being
        // settled.
        assertEquals(false, store().find("recharges", "operateNo", no).get("paid"));
        assertEquals(balance, card().get("balance"));
    }

    /** A recharge paid with the bound union card: the bank texts its code, but it does not confirm the charge. */
    @Test
    public void unionCardRechargeStaysUnpaid() {
        // No Intent is passed here, so the recharge screen starts with no extras and the helper
        // fills in 200.
        StorePayFormActivity pay = payForm(Robolectric.buildActivity(StoreCardRechargeActivity.class).setup().get(), "200");
        String no = text(pay, R.id.orderNumber);
        pay.findViewById(R.id.bankpay).performClick();
        // The union card button leads to the bank pay screen, and its Intent is awaited on the pay
        // form's shadow.
        assertTrue(Screen.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        BankPayTwoActivity bank = Robolectric.buildActivity(BankPayTwoActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        // The phone shown is the one logIn stored for 80000001, so the bank screen takes it from
        // the login state.
        assertEquals("13800000001", text(bank, R.id.bank_phone));
        bank.findViewById(R.id.bank_getcode).performClick();
        // The code button turning disabled is the sign that the code request has been sent, so
        // smsCode afterwards finds the code the server recorded.
        assertTrue(Screen.waitFor(() -> !bank.findViewById(R.id.bank_getcode).isEnabled()));
        ((EditText) bank.findViewById(R.id.bank_code)).setText(smsCode("unionpay"));
        bank.findViewById(R.id.bank_pay).performClick();
        // Even with the correct texted code the server does not confirm the charge, and the screen
        // shows its dialog message instead of moving on.
        assertTrue(Screen.waitFor(() -> "银行未确认扣款，充值未到账".equals(dialogText())));
        assertEquals(false, store().find("recharges", "operateNo", no).get("paid"));
    }

    /** CMB 一网通 answers unpaid; only when it pays does the server take its notice and credit the card. */
    @Test
    public void cmbRechargeIsCreditedOnlyWhenPaid() {
        StorePayFormActivity pay = payForm(Robolectric.buildActivity(StoreCardRechargeActivity.class).setup().get(), "100");
        // The balance is a String in the store and is parsed to a double, so the later checks
        // compare with a 0.001 tolerance.
        double before = Double.parseDouble((String) card().get("balance"));
        ViewGroup methods = (ViewGroup) pay.findViewById(R.id.llContain);
        // Pay methods are added to llContain after loading, so the loop below only runs once at
        // least one child is present.
        assertTrue(Screen.waitFor(() -> methods.getChildCount() > 0));
        // Every child is checked and each one whose texts include the CMB label is clicked; the
        // loop does not stop at the first match.
        for (int i = 0; i < methods.getChildCount(); i++) {
            if (Screen.texts(methods.getChildAt(i)).contains("招行一网通")) {
                methods.getChildAt(i).performClick();
            }
        }
        // The Intent the CMB click started is kept and used twice: once for the unpaid attempt and
        // once for the paid one.
        Intent cmb = shadowOf(pay).getNextStartedActivity();
        // Built with the test flag off, the CMB API answers unpaid, the screen shows its failure
        // toast, and the balance must not move.
        Robolectric.buildActivity(YiWanTongPayActivity.class, cmb).setup();
        assertTrue(Screen.waitFor(() -> "调用失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, Double.parseDouble((String) card().get("balance")), 0.001);

        // Switched on only around the second build, and switched off in finally, so a failing
        // assertion cannot leave later tests paying through CMB.
        CMBApiFactory.setTestPaid(true);
        try {
            // A fresh activity from the same Intent repeats the payment, this time answered as
            // paid.
            YiWanTongPayActivity paid = Robolectric.buildActivity(YiWanTongPayActivity.class, cmb).setup().get();
            assertTrue(Screen.waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null));
            assertEquals(StorePaySucceedActivity.class.getName(),
                    shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        } finally {
            CMBApiFactory.setTestPaid(false);
        }
        // Worked example: with the card at 500.00 before, the paid 100 recharge must leave 600.00,
        // which shows the server credited the card only on the paid notice.
        assertEquals(before + 100, Double.parseDouble((String) card().get("balance")), 0.001);
    }

    /** A member without a stored-value card opens one from the wallet with the texted code and a pay password. */
    @Test
    public void storedCardIsOpenedFromTheWallet() {
        // Member 80000003 has no stored card, so the wallet's card entry offers to open one
        // instead of going to the card page.
        logIn("80000003", "13800000003");
        View tab = walletTab();
        Activity index = (Activity) tab.getContext();
        tab.findViewById(R.id.mystore_img).performClick();
        // The offer dialog is awaited until it holds an ok button, because the latest dialog may
        // at first be null or another one.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        OpenStoreCardActivity open = Robolectric.buildActivity(OpenStoreCardActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals("13800000003", text(open, R.id.store_phone));
        open.findViewById(R.id.store_getcode).performClick();
        assertTrue(Screen.waitFor(() -> !open.findViewById(R.id.store_getcode).isEnabled()));
        ((EditText) open.findViewById(R.id.store_code)).setText(smsCode("storeopen"));
        ((EditText) open.findViewById(R.id.store_password)).setText("246810");
        ((EditText) open.findViewById(R.id.store_password_again)).setText("246801");
        // The two passwords differ in their last two digits, so opening must be refused; the toast
        // is checked right after the click, without waiting, so the check has to happen before any
        // server call.
        open.findViewById(R.id.store_open).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        ((EditText) open.findViewById(R.id.store_password_again)).setText("246810");
        // With matching passwords the card is opened and the screen goes on to the card page.
        open.findViewById(R.id.store_open).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(open).peekNextStartedActivity() != null));
        assertEquals(StorecardActivity.class.getName(),
                shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        // The server stores the pay password exactly as entered.
        assertEquals("246810", store().find("storedCards", "userId", "80000003").get("payPassword"));
    }

    /** The wallet's pay entry opens the web wallet on the stand-in; its recharge link opens the recharge screen. */
    @Test
    public void webWalletShowsTheCardAndLinksToRecharge() throws Exception {
        View tab = walletTab();
        Activity index = (Activity) tab.getContext();
        tab.findViewById(R.id.wallet_pay).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null));
        WalletPayActivity wallet = Robolectric.buildActivity(WalletPayActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        // The wallet page is a WebView; only the URL it loads is checked here, and the page itself
        // is fetched separately below.
        WebView web = (WebView) wallet.findViewById(R.id.webviewnew);
        assertTrue(Screen.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the assertion message so a failure shows what was loaded.
        assertTrue(url, url.startsWith(Constans.UrlWalletPay));
        // The page is read straight from the server; the \A delimiter matches only at the start of
        // input, so next() returns the whole body at once.
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("储值卡 6600800000011"));
        }
        // Calling the bridge object directly stands in for the page's JavaScript link; argument
        // "2" must lead to the recharge screen.
        wallet.JSInterface.changeActivity("2");
        assertEquals(StoreCardRechargeActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** A hot-sale good in the wallet tab opens the green shop, which logs the member in and goes on to the good's page. */
    @Test
    public void hotSaleGoodOpensTheShopForTheMember() throws Exception {
        // The green shop needs a stored login password, so one is saved in the DES form that
        // LoginState keeps before the tab is built.
        LoginState.setLoginPass(Robolectric.buildActivity(Activity.class).get(), DesEncrypt.encrypt("abc123"));
        View tab = walletTab();
        Activity index = (Activity) tab.getContext();
        // The hot-sale grid fills after loading, so its first child is only clicked once it
        // exists.
        ViewGroup goods = (ViewGroup) tab.findViewById(R.id.gr);
        assertTrue(Screen.waitFor(() -> goods.getChildCount() > 0));
        goods.getChildAt(0).findViewById(R.id.ll_item).performClick();
        GreenShopActivity shop = Robolectric.buildActivity(GreenShopActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl();
        // The shop URL must start with the spike detail address and end with the good's own page,
        // URL-encoded, so the shop can log the member in and then forward to good 201.
        assertTrue(url, url.startsWith(Constans.UrlGreenShopSpikeDetail) && url.endsWith("&url=" + java.net.URLEncoder.encode(Constans.UrlShopGoods + "201", "UTF-8")));
        // Fetching the full shop URL shows the server greets the logged-in member by name.
        assertTrue(Screen.page(url).contains("张三，欢迎来到绿色小店"));
        assertTrue(Screen.page(Constans.UrlShopGoods + "201").contains("<h1>绿岛助眠枕</h1>"));
        assertTrue(Screen.page(Constans.UrlGreenShopSpike).contains("goodsDetails.html?id=201\">绿岛助眠枕"));
    }

    /** The pay password is reset with a code sent to the member's phone; a wrong code is refused. */
    @Test
    public void payPasswordIsResetWithTheTextedCode() {
        ResetStorePasswordActivity reset = Robolectric.buildActivity(ResetStorePasswordActivity.class).setup().get();
        assertEquals("13800000001", text(reset, R.id.reset_phone));
        reset.findViewById(R.id.reset_getcode).performClick();
        assertTrue(Screen.waitFor(() -> !reset.findViewById(R.id.reset_getcode).isEnabled()));
        String code = smsCode("storereset");
        ((EditText) reset.findViewById(R.id.reset_password)).setText("123456");
        ((EditText) reset.findViewById(R.id.reset_password_again)).setText("123456");
        ((EditText) reset.findViewById(R.id.reset_code)).setText("000000".equals(code) ? "111111" : "000000");
        reset.findViewById(R.id.reset_submit).performClick();
        // The refusal comes back as a dialog message from the server, hence the wait and
        // dialogText rather than a toast.
        assertTrue(Screen.waitFor(() -> "验证码错误".equals(dialogText())));

        ((EditText) reset.findViewById(R.id.reset_code)).setText(code);
        reset.findViewById(R.id.reset_submit).performClick();
        assertTrue(Screen.waitFor(() -> "支付密码已重置".equals(ShadowToast.getTextOfLatestToast())));
        // After a successful reset the screen finishes itself.
        assertTrue(reset.isFinishing());
    }

    /** A hotel bill waiting in the wallet is paid from the stored-value card with the texted code. */
    @Test
    public void hotelBillIsPaidFromTheCard() {
        View tab = walletTab();
        Activity index = (Activity) tab.getContext();
        tab.findViewById(R.id.menuone).performClick();
        StoreCardPayListActivity bills = Robolectric.buildActivity(StoreCardPayListActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        ListView list = (ListView) bills.findViewById(R.id.storecardpay_list);
        // The member has exactly one bill waiting, and the list fills asynchronously.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 1));
        // The row view is built from the adapter directly, because ListView children are not laid
        // out under Robolectric; its pay button is clicked.
        list.getAdapter().getView(0, null, list).findViewById(R.id.gopay).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(bills).peekNextStartedActivity() != null));
        TopaystoredFormActivity pay = Robolectric.buildActivity(TopaystoredFormActivity.class,
                shadowOf(bills).getNextStartedActivity()).setup().get();
        // The balance is read only after the pay screen is built, just before paying, so it is the
        // figure the charge will be taken from.
        double before = Double.parseDouble((String) card().get("balance"));

        // The card option is picked first because the code request and the pay button act on the
        // chosen method.
        pay.findViewById(R.id.cardone_radio).performClick();
        pay.findViewById(R.id.getsms_btn).performClick();
        // Waiting for a recorded storedcard code shows the request reached the server;
        // Screen.settle then lets the screen finish handling the reply before fields are filled.
        assertTrue(Screen.waitFor(() -> smsCode("storedcard") != null));
        Screen.settle();
        ((EditText) pay.findViewById(R.id.store_password)).setText((String) card().get("payPassword"));
        ((EditText) pay.findViewById(R.id.sms_input)).setText(smsCode("storedcard"));
        pay.findViewById(R.id.pay_btn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        assertEquals(StorePaySucceedActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The bill's server record must now read as paid.
        assertEquals("已支付", store().find("tradePays", "TradeNo", "T20240601001").get("PayState"));
        // Worked example: a 300 bill on a 1000.00 balance must leave 700.00.
        assertEquals(before - 300, Double.parseDouble((String) card().get("balance")), 0.001);
    }

    /** The card's page shows its number, balance and records; a recharge must be a multiple of 100. */
    @Test
    public void storedCardShowsRecordsAndRefusesOddAmounts() {
        View tab = walletTab();
        Activity index = (Activity) tab.getContext();
        // Unlike for 80000003, the same card entry opens the card page directly for 80000001, who
        // already has a card.
        tab.findViewById(R.id.mystore_img).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(index).peekNextStartedActivity() != null));
        StorecardActivity card = Robolectric.buildActivity(StorecardActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        ListView records = (ListView) card.findViewById(R.id.storecard_list);
        assertTrue(Screen.waitFor(() -> records.getAdapter().getCount() > 0));
        assertEquals("6600800000011", text(card, R.id.storecard_no));
        // The last adapter position is taken as the oldest record and built from the adapter,
        // since the list is not laid out.
        View oldest = records.getAdapter().getView(records.getAdapter().getCount() - 1, null, records);
        assertTrue(Screen.texts(oldest).toString(), Screen.texts(oldest).contains("前台充值"));

        card.findViewById(R.id.storecard_recharge).performClick();
        StoreCardRechargeActivity recharge = Robolectric.buildActivity(StoreCardRechargeActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        ((EditText) recharge.findViewById(R.id.store_money)).setText("150");
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertTrue(Screen.waitFor(() -> "充值金额须为100元的倍数".equals(ShadowToast.getTextOfLatestToast())));
        // No pay form was started, so the refusal happens before the pay step.
        assertEquals(null, shadowOf(recharge).peekNextStartedActivity());
    }

    /** The union money is withdrawn to a bank card picked from those used before. */
    @Test
    public void unionMoneyIsWithdrawnToABankCardUsedBefore() {
        // The two amounts are passed as extras in display form; the withdrawal below is checked
        // against the server's own unionMoney, not these strings.
        MyMoneyActivity money = Robolectric.buildActivity(MyMoneyActivity.class, new Intent()
                .putExtra("mymons", "￥35.00").putExtra("myunimons", "￥128.50")).setup().get();
        money.findViewById(R.id.mymoney_withdraw).performClick();
        WithdrawCashActivity cash = Robolectric.buildActivity(WithdrawCashActivity.class,
                shadowOf(money).getNextStartedActivity()).setup().get();
        cash.findViewById(R.id.withdraw_history).performClick();
        // The history screen's Intent is kept so the result can be returned to the cash screen for
        // this same request.
        Intent pick = shadowOf(cash).getNextStartedActivity();
        WithdrawBankHistoryActivity history = Robolectric.buildActivity(WithdrawBankHistoryActivity.class, pick)
                .setup().get();
        ListView banks = (ListView) history.findViewById(R.id.bankhistory_list);
        assertTrue(Screen.waitFor(() -> banks.getAdapter().getCount() == 1));
        // Picking the one earlier bank card sets the history screen's result intent.
        shadowOf(banks).performItemClick(0);
        // Robolectric does not return results between separately built activities, so the
        // history's result is handed to the cash screen by hand as RESULT_OK.
        shadowOf(cash).receiveResult(pick, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        assertEquals("6222020000001234", text(cash, R.id.withdraw_account));

        ((EditText) cash.findViewById(R.id.withdraw_name)).setText("张三");
        ((EditText) cash.findViewById(R.id.withdraw_money)).setText("100");
        cash.findViewById(R.id.withdraw_submit).performClick();
        assertTrue(Screen.waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast())));
        // Worked example: 128.50 of union money less the 100 withdrawn leaves 28.50, which the
        // server stores as a two-decimal string.
        assertEquals("28.50", store().find("walletAccounts", "userId", "80000001").get("unionMoney"));
    }

    /** A bound union card is listed and unbound by a long press. */
    @Test
    public void unionCardIsListedAndUnbound() {
        View tab = walletTab();
        tab.findViewById(R.id.menufour).performClick();
        MyUnionCardActivity cards = Robolectric.buildActivity(MyUnionCardActivity.class,
                shadowOf((Activity) tab.getContext()).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cards.findViewById(R.id.unioncard_list);
        // Two bound cards are listed at first; the masked number checked next is one of them.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 2));
        assertTrue(Screen.texts(list).toString(), Screen.texts(list).contains("6222*****1234"));
        // The long-press listener is called directly for position 0, which is the masked card
        // checked above, and the confirm dialog's positive button is then pressed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After unbinding, the list reloads to one card and the masked number is gone.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 1));
        assertFalse(Screen.texts(list).contains("6222*****1234"));
    }

    /** Green coins buy a video month card; its code is shown, recorded, and the coins are taken. */
    @Test
    public void coinsBuyAnIqiyiCard() {
        // The coin count is read from the member record before exchanging, so the exchange screen
        // and the later deduction are checked against it.
        int coins = Integer.parseInt((String) member().get("coins"));
        KexchangeActivity exchange = Robolectric.buildActivity(KexchangeActivity.class).setup().get();
        assertTrue(Screen.waitFor(() -> String.valueOf(coins).equals(text(exchange, R.id.kexchangeknum))));
        exchange.findViewById(R.id.iqiyiexchangetxt).performClick();
        // The confirmation dialog is awaited until it holds an ok button, and only then confirmed.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // After confirming, the latest dialog becomes the one showing the code, so the code view
        // is awaited on the newest dialog.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exchangedialogcode) != null));
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.exchangedialogcode)).getText().toString();
        assertTrue(code, code.startsWith("激活码 IQ"));
        // Worked example: 350 coins before become 250 after, because a month card costs 100 coins.
        assertEquals(String.valueOf(coins - 100), member().get("coins"));

        exchange.findViewById(R.id.kexchangerecord).performClick();
        ExchangeRecordActivity records = Robolectric.buildActivity(ExchangeRecordActivity.class,
                shadowOf(exchange).getNextStartedActivity()).setup().get();
        ListView list = (ListView) records.findViewById(R.id.exchangerecord_list);
        // The record list shows the single exchange, with the same code the dialog showed.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 1));
        assertTrue(Screen.texts(list).contains(code));

        exchange.findViewById(R.id.kcdetail).performClick();
        MyGreenCoinsActivity mine = Robolectric.buildActivity(MyGreenCoinsActivity.class,
                shadowOf(exchange).getNextStartedActivity()).setup().get();
        ListView history = (ListView) mine.findViewById(R.id.mycoins_list);
        assertTrue(Screen.waitFor(() -> Screen.texts(history).contains("兑换青柚视频月卡")));
        // The coin page shows the reduced count too, so it reads the server's figure after the
        // exchange.
        assertEquals(String.valueOf(coins - 100), text(mine, R.id.mycoins_num));
    }

    /** A new member's empty voucher list opens the exchange; a voucher code adds a voucher that the list shows on return; an empty code is refused. */
    @Test
    public void voucherCodeAddsAVoucher() {
        Screen.newMember();
        MyVoucherActivity mine = Robolectric.buildActivity(MyVoucherActivity.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.listview_voucher);
        View none = mine.findViewById(R.id.nodatabtn);
        // For a new member the list is empty and the no-data button shows; it is awaited because
        // the list loads asynchronously.
        assertTrue(Screen.waitFor(() -> none.isShown()));
        none.performClick();
        // The exchange is started for a result, so the intent is taken from the for-result queue
        // and kept to deliver the result back later.
        Intent toExchange = shadowOf(mine).getNextStartedActivityForResult().intent;
        VoucherExchangeActivity exchange = Robolectric.buildActivity(VoucherExchangeActivity.class, toExchange).setup().get();
        exchange.findViewById(R.id.get_btn).performClick();
        // An empty code is refused straight away, with no wait, so the check happens before
        // anything is sent.
        assertEquals("代金券编码不能为空", dialogText());

        ((EditText) exchange.findViewById(R.id.input_voucher)).setText("GD2024A");
        exchange.findViewById(R.id.get_btn).performClick();
        assertTrue(Screen.waitFor(exchange::isFinishing));
        assertEquals("兑换成功！请至代金券内查看", ShadowToast.getTextOfLatestToast());
        // The exchange screen's result code and intent are handed back to the voucher list, which
        // then reloads and shows the new voucher.
        shadowOf(mine).receiveResult(toExchange, shadowOf(exchange).getResultCode(), shadowOf(exchange).getResultIntent());
        assertTrue(Screen.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
    }

    /** The member offers' hotel entry opens the hotel list, telling it (as a boolean) whether a city was chosen. */
    @Test
    public void offersOpenTheHotelList() {
        ExclusiveDiscountActivity offers = Robolectric.buildActivity(ExclusiveDiscountActivity.class).setup().get();
        // The city flag is stored as the string true, and the Intent must carry it as a boolean
        // extra.
        CityState.setISCITY(offers, "true");
        offers.findViewById(R.id.btTypeTwo).performClick();
        Intent next = shadowOf(offers).getNextStartedActivity();
        assertEquals(JalriroHotelListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ischosedetailloaction", false));
    }

    /** A recharge that the Alipay cashier pays (the test lets it) is verified on the text the pay form sends back, and credited. */
    @Test
    public void rechargePaidThroughAlipayIsCredited() {
        // The helper fills in 200 and returns the pay form before the paid flag is set, so only
        // the Alipay call itself runs paid.
        StorePayFormActivity pay = payForm(Robolectric.buildActivity(StoreCardRechargeActivity.class).setup().get(), "200");
        double before = Double.parseDouble((String) card().get("balance"));
        // Switched off in finally, so a failed wait cannot leave Alipay paying for later tests.
        PayTask.setTestPaid(true);
        try {
            pay.findViewById(R.id.alipay).performClick();
            assertTrue(Screen.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        } finally {
            PayTask.setTestPaid(false);
        }
        assertEquals(StorePaySucceedActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // Worked example: 200 recharged on top of 500.00 must read 700.00 once the returned text
        // has been verified.
        assertEquals(before + 200, Double.parseDouble((String) card().get("balance")), 0.001);
    }

    /** A member just registered: with no coins yet, the coin exchange says so; a gift card's code shows its gifts. */
    @Test
    public void newMemberHasNoCoinsToExchangeAndSeesAGiftCardsGifts() {
        Screen.newMember();
        KexchangeActivity exchange = Robolectric.buildActivity(KexchangeActivity.class).setup().get();
        // A new member starts with 0 coins, and the count is awaited because it arrives from the
        // server.
        assertTrue(Screen.waitFor(() -> "0".equals(text(exchange, R.id.kexchangeknum))));
        exchange.findViewById(R.id.iqiyiexchangetxt).performClick();
        // The message names the 100-coin price of the month card.
        assertTrue(Screen.waitFor(() -> "绿币不足，需100绿币".equals(ShadowToast.getTextOfLatestToast())));

        VoucherExchangeActivity voucher = Robolectric.buildActivity(VoucherExchangeActivity.class).setup().get();
        ((EditText) voucher.findViewById(R.id.input_voucher)).setText("GIFT2024");
        voucher.findViewById(R.id.get_btn).performClick();
        // A gift card code opens a dialog listing the gifts instead of adding a voucher, so the
        // dialog is awaited until its list exists.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.giftlist) != null));
        ListView gifts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.giftlist);
        assertTrue(Screen.texts(gifts.getAdapter().getView(0, null, gifts)).contains("早餐券"));
    }

    /** The home tab's flash sale page: its getCoupon link opens the sale for the ticket; Alipay answers unpaid. */
    @Test
    public void flashSalePageOpensTheSaleAndAlipayLeavesItUnpaid() throws Exception {
        Screen.newMember();
        AcBannerActivity page = Robolectric.buildActivity(AcBannerActivity.class,
                new Intent().putExtra("url", System.getProperty("jalriro.server") + "page/spike")).setup().get();
        // Screen.pageAndItsLink drives the page and the link it holds, and leaves the sale
        // activity as the next one started.
        Screen.pageAndItsLink(page);
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(FreeCoupon_SpikeActivity.class.getName(), open.getComponent().getClassName());
        // The ticket id the page link carries is passed on to the sale screen.
        assertEquals("Q1001", open.getStringExtra("TicketDetailID"));

        FreeCoupon_SpikeActivity sale = Robolectric.buildActivity(FreeCoupon_SpikeActivity.class, open).setup().get();
        assertEquals("9.9", text(sale, R.id.fc_spike_price));
        sale.findViewById(R.id.alipay).performClick();
        assertTrue(Screen.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        // The quick order is looked up by the id LoginState holds, which after newMember is the
        // new member's id, not 80000001.
        assertEquals(false, store().find("quickOrders", "userId", LoginState.getUserId(sale)).get("paid"));
    }

    /** The home tab's coins page lists what coins buy and leads to the wallet; a quick-buy good of the wallet opens its page. */
    @Test
    public void coinsPageLeadsToTheWalletAndQuickBuyGoodsOpen() throws Exception {
        AcBannerActivity page = Robolectric.buildActivity(AcBannerActivity.class,
                new Intent().putExtra("url", System.getProperty("jalriro.server") + "page/coins")).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView);
        // The HTML is fetched from the URL the WebView loaded, because the shadow WebView does not
        // render it.
        String html = Screen.page(shadowOf(web).getLastLoadedUrl());
        assertTrue(html, html.contains("10元住房代金券") && html.contains("appInterface.GoAppWallet()"));
        ((AcBannerActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("appInterface")).GoAppWallet();
        Intent wallet = shadowOf(page).getNextStartedActivity();
        // The wallet is reached by starting the index activity on tab 3, which walletTab below
        // also uses.
        assertEquals(3, wallet.getIntExtra("index", 0));

        View tab = walletTab();
        assertTrue(Screen.waitFor(() -> "高山绿茶礼盒".equals(text(tab, R.id.shoptxt1))));
        // The first quick-buy good is the one named in shoptxt1, so its page must show that good
        // and its price.
        tab.findViewById(R.id.shoplay1).performClick();
        GreenShopActivity shop = Robolectric.buildActivity(GreenShopActivity.class,
                shadowOf((Activity) tab.getContext()).getNextStartedActivity()).setup().get();
        String good = Screen.page(shadowOf((WebView) shop.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(good, good.contains("<h1>高山绿茶礼盒</h1>") && good.contains("¥ 88"));
    }

    /** The pay form the recharge screen opens for a recharge of the amount. */
    private static StorePayFormActivity payForm(StoreCardRechargeActivity recharge, String money) {
        ((EditText) recharge.findViewById(R.id.store_money)).setText(money);
        recharge.findViewById(R.id.recharge_btn).performClick();
        // Waits because the recharge screen may ask the server before starting the pay form.
        assertTrue(Screen.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null));
        Intent form = shadowOf(recharge).getNextStartedActivity();
        assertEquals(StorePayFormActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(StorePayFormActivity.class, form).setup().get();
    }

    /**
     * Each call goes back through StandInServer.start() and returns the store of whatever server
     * that gives.
     */
    private static Store store() {
        return StandInServer.start().store;
    }

    /**
     * The stored card of the default member; after the card is opened for 80000003 this still
     * reads 80000001's card.
     */
    private static Map<String, Object> card() {
        return store().find("storedCards", "userId", "80000001");
    }

    /**
     * The default member's record, read again on each call so coin counts reflect the latest
     * exchange.
     */
    private static java.util.Map<String, Object> member() {
        return store().find("members", "userId", "80000001");
    }

    /** The last code texted for the purpose. */
    private static String smsCode(String purpose) {
        // The whole list is scanned and every match replaces the one before, so the last code for
        // the purpose is returned; with storeopen A, storereset B, storeopen C it returns C for
        // storeopen, and null if none match.
        String code = null;
        for (java.util.Map<String, Object> sms : store().list("smsCodes")) {
            code = purpose.equals(sms.get("purpose")) ? (String) sms.get("code") : code;
        }
        return code;
    }

    /**
     * Returns the message of the newest dialog, or null when there is no dialog, it is not
     * showing, or its message view is not a TextView, so waitFor can poll it safely.
     */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so a message left over from a closed dialog does not
        // satisfy a wait.
        View msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.dialog_msg);
        return msg instanceof TextView ? ((TextView) msg).getText().toString() : null;
    }

    /** The text of a TextView. */
    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if the
        // id is not found under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup as the View overload, but from the whole activity window.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The voucher exchange's 规则说明 shows the vouchers' rules; a food voucher's button opens its code to show. */
    @Test
    public void voucherRulesAndAFoodVouchersCode() throws Exception {
        VoucherExchangeActivity exchange = Robolectric.buildActivity(VoucherExchangeActivity.class).setup().get();
        // The rules entry starts a web page whose URL is passed as the url extra, and that page is
        // fetched to check its rule text.
        exchange.findViewById(R.id.info_layout).performClick();
        assertTrue(Screen.page(shadowOf(exchange).getNextStartedActivity().getStringExtra("url")).contains("每间夜限用一张"));

        // The birth extra opens the voucher screen on a list holding the food voucher.
        MyVoucherActivity mine = Robolectric.buildActivity(MyVoucherActivity.class, new Intent().putExtra("fromType", "birth")).setup().get();
        // food(mine) is called anew on each poll, because the fragment and its view may not exist
        // yet when the screen is first built.
        assertTrue(Screen.waitFor(() -> food(mine) != null && food(mine).getAdapter() != null && food(mine).getAdapter().getCount() == 1));
        // The row is built from the adapter and its voucher button is pressed, which opens a page
        // showing the voucher's code.
        food(mine).getAdapter().getView(0, null, food(mine)).findViewById(R.id.voucherBtn).performClick();
        assertTrue(Screen.page(shadowOf(mine).getNextStartedActivity().getStringExtra("url")).contains("券号：D1001"));
    }

    /** For a member registered through the app: the merchant's redeem code is asked for and confirmed; without the coins it is refused. */
    @Test
    public void merchantCodeNeedsTheCoins() {
        Screen.newMember();
        KexchangeActivity exchange = Robolectric.buildActivity(KexchangeActivity.class).setup().get();
        exchange.findViewById(R.id.exchangelaiyifen).performClick();
        // The confirm dialog is clicked right away; what follows is awaited, because the refusal
        // comes back after a server call.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The text is searched in the whole dialog window, since this dialog has no dialog_msg
        // view to read.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("绿币不足，需80绿币")));
    }

    /**
     * Returns the voucher list of the first FoodFragment that has a view, or null while none is
     * attached or its view is not yet created.
     */
    private static ListView food(MyVoucherActivity mine) {
        for (android.support.v4.app.Fragment f : mine.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, since their list cannot be looked up yet.
            if (f instanceof com.jalriro.android.activity.fragment.FoodFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.listview_voucher);
            }
        }
        // Null tells the polling caller to try again.
        return null;
    }
}
