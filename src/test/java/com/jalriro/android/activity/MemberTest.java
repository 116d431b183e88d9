/*
 * Drives the member screens end to end under Robolectric against a local StandInServer, and checks
 * both what the screens show and what the server stored. Each test sets a login state, either
 * through logIn or through Screen.newMember. It then builds the activity under test, clicks its
 * views, and follows each started Intent by building the next activity from it. Server work is
 * asynchronous, so assertions poll with Screen.waitFor rather than reading the views at once.
 * Outcomes are confirmed in the UI and then in server.store, which keeps string-typed fields such
 * as coins and cardType.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, the member card and its upgrade, member tasks and messages, binding an agreement company. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Shared by every test in the class: it is started once and never stopped here, so members,
     * purchases and codes written by one test stay in its store for the tests that follow.
     */
    private static StandInServer server;

    @BeforeClass
    public static void start() {
        // Starts before any activity is built, so the first server call from any test already
        // finds the server running.
        server = StandInServer.start();
    }

    @Before
    public void allow() {
        // Robolectric resets granted permissions between tests, so these are granted again before
        // each one; without them the screens would ask for permissions instead of loading.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logged in as the login screen leaves it. */
    private static void logIn(String userId, String name) {
        // The bare Activity serves only as a Context for LoginState; it is never set up or shown.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, userId);
        LoginState.setUserName(any, name);
    }

    private static IndexActivity meTab() {
        // Extra "index" 4 opens IndexActivity on the me tab, as the first test confirms through
        // TvFragmentPerson. setup() runs create, start and resume, so the tab's views exist when
        // it returns.
        return Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 4)).setup().get();
    }

    /** Logged out: the me tab offers the login, which it opens for its result. */
    @Test
    public void loggedOutMeTabOpensTheLogin() {
        IndexActivity index = meTab();
        // Checks the fragment in the content frame, not just a visible view, so a different tab
        // showing similar views would fail here.
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.index_content) instanceof TvFragmentPerson);
        assertEquals(View.VISIBLE, index.findViewById(R.id.order_login).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.persontop_card_ll).getVisibility());
        // The login entry is visible and the card row is gone, which is how the tab looks when no
        // user id is stored.
        index.findViewById(R.id.order_login).performClick();
        Intent login = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
        // The login is expected to carry pageType 1024; a missing extra would read as the default
        // 0 and fail.
        assertEquals(1024, login.getIntExtra("pageType", 0));
    }

    /** Logged in as a member just registered: number, card, coins, benefits of the card, the company banner, and the tasks left. */
    @Test
    public void loggedInMeTabShowsCardCoinsBenefitsAndTasks() {
        // The test never calls logIn yet expects the member number on name_show, so it relies on
        // newMember leaving the app logged in as the new member.
        String userId = Screen.newMember();
        IndexActivity index = meTab();
        // The card name arrives from the server after setup(), so the check polls rather than
        // reading the view once.
        assertTrue(Screen.waitFor(() -> "贵宾卡".equals(text(index, R.id.persontop_card_name))));
        assertEquals(userId, text(index, R.id.name_show));
        assertTrue(Screen.waitFor(() -> "K币：0".equals(text(index, R.id.user_integra))));
        // The benefits are added as child views, so their count of 4 is the sign that loading has
        // finished; only then is the text search meaningful.
        assertTrue(Screen.waitFor(() -> ((ViewGroup) index.findViewById(R.id.gradeview_member_benefit)).getChildCount() == 4));
        assertTrue(Screen.texts(index.findViewById(R.id.gradeview_member_benefit)).contains("官方低价保证"));
        assertTrue(Screen.waitFor(() -> index.findViewById(R.id.person_banner).getVisibility() == View.VISIBLE));

        // Back on the tab later, it reloads the member's tasks.
        index.findViewById(R.id.tab_index).performClick();
        index.findViewById(R.id.tab_person).performClick();
        assertTrue(Screen.waitFor(() -> text(index, R.id.persontasknum).matches("\\d+个任务")));
    }

    /** From the me tab to the tasks; the questionnaire must be answered whole, then the task is done. */
    @Test
    public void questionnaireTaskIsDoneOnceAnswered() {
        logIn("80000009", "李四");
        IndexActivity index = meTab();
        // The task button only starts MemberTaskActivity; the test builds that activity itself
        // from the started Intent so its extras carry over.
        index.findViewById(R.id.membertaskbtn).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(MemberTaskActivity.class.getName(), open.getComponent().getClassName());
        MemberTaskActivity tasks = Robolectric.buildActivity(MemberTaskActivity.class, open).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.membertasklist);
        // The list fills after a server call, and row() returns null until the named row exists.
        assertTrue(Screen.waitFor(() -> row(list, "问卷调查") != null));
        TextView state = (TextView) row(list, "问卷调查").findViewById(R.id.taskstate);
        assertEquals("去完成", state.getText().toString());
        // The state label itself is the clickable element that opens the questionnaire.
        state.performClick();
        Intent ask = shadowOf(tasks).getNextStartedActivity();
        assertEquals(TaskQuestionsActivity.class.getName(), ask.getComponent().getClassName());

        TaskQuestionsActivity questions = Robolectric.buildActivity(TaskQuestionsActivity.class, ask).setup().get();
        ViewGroup form = (ViewGroup) questions.findViewById(R.id.question_layout);
        // The form's questions are built at runtime; 满意 showing up means the answer options have
        // been added.
        assertTrue(Screen.waitFor(() -> Screen.texts(form).contains("满意")));
        // Only the first RadioGroup is answered, so the submit must be refused with the 请回答全部问题
        // toast and no request is expected.
        RadioGroup first = firstGroup(form);
        first.getChildAt(0).performClick();
        questions.findViewById(R.id.question_submit).performClick();
        assertEquals("请回答全部问题", ShadowToast.getTextOfLatestToast());
        // Clicking the first option of every RadioGroup in the form answers all questions,
        // whatever their number.
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof RadioGroup) {
                ((RadioGroup) form.getChildAt(i)).getChildAt(0).performClick();
            }
        }
        questions.findViewById(R.id.question_submit).performClick();
        // Success shows as a dialog, not a toast, so its decor view is searched for the text.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("提交成功，感谢您的参与")));

        // A fresh MemberTaskActivity built from the same Intent reloads the tasks from the server,
        // so 已完成 proves the completion was stored rather than only updated on screen.
        MemberTaskActivity again = Robolectric.buildActivity(MemberTaskActivity.class, open).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.membertasklist);
        assertTrue(Screen.waitFor(() -> row(list2, "问卷调查") != null
                && "已完成".equals(((TextView) row(list2, "问卷调查").findViewById(R.id.taskstate)).getText().toString())));
    }

    /** From the me tab's card to the member card; the next card is bought with K-coins, and the card and coins change. */
    @Test
    public void memberCardUpgradesWithCoins() {
        logIn("80000010", "王五");
        IndexActivity index = meTab();
        // The card row becomes visible only after the member's data loads, and clicking it earlier
        // would start nothing.
        assertTrue(Screen.waitFor(() -> index.findViewById(R.id.persontop_card_ll).getVisibility() == View.VISIBLE));
        index.findViewById(R.id.persontop_card_ll).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(MemberCardActivityNew.class.getName(), open.getComponent().getClassName());

        MemberCardActivityNew card = Robolectric.buildActivity(MemberCardActivityNew.class, open).setup().get();
        // Both the current card (贵宾卡) and the next one offered (金卡) must load before buying.
        assertTrue(Screen.waitFor(() -> "贵宾卡".equals(text(card, R.id.card_type))
                && "金卡".equals(text(card, R.id.tv_bojin_card))));
        card.findViewById(R.id.btn_buy_share).performClick();
        // The payment choice opens as a popup window, not a dialog, so it is read from the
        // application shadow.
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // With enough coins, the button offers the upgrade for 100 K币 instead of a money price.
        assertEquals("100 K币 立即升级", ((TextView) pay.findViewById(R.id.moneynum)).getText().toString());
        pay.findViewById(R.id.moneynum).performClick();
        assertTrue(Screen.waitFor(() -> "金卡".equals(text(card, R.id.card_type))));
        Map<String, Object> member = server.store.find("members", "userId", "80000010");
        // The store keeps coins as a string, so the check compares "50", not the number 50.
        assertEquals("50", member.get("coins"));
    }

    /** By payment: without enough K-coins the card is paid for by Alipay, whose stand-in answers unpaid; the card stays. */
    @Test
    public void memberCardPaidByAlipayStaysUnpaid() {
        String userId = Screen.newMember();
        // Built without an Intent for a new member; with no coins, the price shown is ¥99 and the
        // payment path is Alipay.
        MemberCardActivityNew card = Robolectric.buildActivity(MemberCardActivityNew.class).setup().get();
        assertTrue(Screen.waitFor(() -> "¥99".equals(text(card, R.id.tv_amount))));
        card.findViewById(R.id.btn_buy_share).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥99 立即支付", ((TextView) pay.findViewById(R.id.moneynum)).getText().toString());
        pay.findViewById(R.id.moneynum).performClick();
        // The failed-payment toast comes after an asynchronous round trip, hence the polling.
        assertTrue(Screen.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Object> purchase = server.store.find("cardPurchases", "userId", userId);
        // A purchase record is written before payment, and it stays unpaid while the member's
        // cardType stays "1"; the paid test below pairs cardType "2" with 金卡.
        assertEquals(false, purchase.get("paid"));
        assertEquals("1", server.store.find("members", "userId", userId).get("cardType"));
    }

    /** A company with a work-e-mail rule: a wrong e-mail is refused, the right one gets a code, and the binding shows. */
    @Test
    public void agreementCompanyBindsByWorkEmail() {
        logIn("80000010", "王五");
        // Entering the company code A1001 leads to the e-mail step, the path for a company with a
        // work-e-mail rule.
        AgentCheckActivity check = Robolectric.buildActivity(AgentCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.bindagentedit)).setText("A1001");
        check.findViewById(R.id.bindagentnext).performClick();
        // The company lookup is asynchronous, so the test waits for the next activity before
        // taking it.
        assertTrue(Screen.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null));
        Intent toEmail = shadowOf(check).getNextStartedActivity();
        assertEquals(AgentEmailActivity.class.getName(), toEmail.getComponent().getClassName());

        AgentEmailActivity email = Robolectric.buildActivity(AgentEmailActivity.class, toEmail).setup().get();
        EditText address = (EditText) email.findViewById(R.id.bindagentemail);
        address.setText("wang@example.com");
        email.findViewById(R.id.bindagentbtn).performClick();
        // The refusal dialog names the required domain, and no activity starts after it (checked
        // next).
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && Screen.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("@lvdao-tech.example")));
        assertEquals(null, shadowOf(email).peekNextStartedActivity());
        address.setText("wang@lvdao-tech.example");
        email.findViewById(R.id.bindagentbtn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(email).peekNextStartedActivity() != null));
        Intent toCode = shadowOf(email).getNextStartedActivity();
        assertEquals(AgentEmailCodeActivity.class.getName(), toCode.getComponent().getClassName());

        AgentEmailCodeActivity code = Robolectric.buildActivity(AgentEmailCodeActivity.class, toCode).setup().get();
        // Requesting a code makes the server store it under the address as account; the test reads
        // it back from the store in place of a received mail.
        code.findViewById(R.id.emailcodebtn).performClick();
        assertTrue(Screen.waitFor(() -> server.store.find("validateCodes", "account", "wang@lvdao-tech.example") != null));
        // Lets the client finish handling the code response before the code is typed, so a late
        // response cannot reset the field.
        Screen.settle();
        String mailed = (String) server.store.find("validateCodes", "account", "wang@lvdao-tech.example").get("code");
        ((EditText) code.findViewById(R.id.emailcodeedit)).setText(mailed);
        // This bindagentbtn belongs to the code screen's layout, not the e-mail screen's, although
        // the id is the same.
        code.findViewById(R.id.bindagentbtn).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(code).peekNextStartedActivity() != null));
        Intent toDetail = shadowOf(code).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        AgentDetailActivity detail = Robolectric.buildActivity(AgentDetailActivity.class, toDetail).setup().get();
        // The detail page loads the binding from the server; the discount text confirms the
        // company's terms came with it.
        assertTrue(Screen.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains("上海绿岛科技有限公司")));
        assertTrue(Screen.texts(detail.getWindow().getDecorView()).contains("协议价8.8折，含双早"));
    }

    /** Rules: an unknown company is refused; one without an e-mail rule goes to the staff photos. */
    @Test
    public void unknownCompanyIsRefusedAndOneWithoutEmailRuleAsksForPhotos() {
        logIn("80000009", "李四");
        AgentCheckActivity check = Robolectric.buildActivity(AgentCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.bindagentedit)).setText("不存在的公司");
        check.findViewById(R.id.bindagentnext).performClick();
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && Screen.texts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("未找到该协议单位")));
        assertEquals(null, shadowOf(check).peekNextStartedActivity());

        ((EditText) check.findViewById(R.id.bindagentedit)).setText("杭州西湖贸易有限公司");
        check.findViewById(R.id.bindagentnext).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null));
        Intent next = shadowOf(check).getNextStartedActivity();
        assertEquals(AgentBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("A1002", next.getStringExtra("agentNo"));
    }

    /** By staff photo: a picked photo is compressed, zipped and uploaded, and the binding waits for review. */
    @Test
    public void agreementCompanyBindsByStaffPhotoForReview() throws Exception {
        logIn("80000011", "赵六");
        // Camera permission is added only here, as the photo picker is the only place in these
        // tests that needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AgentBindActivity bind = Robolectric.buildActivity(AgentBindActivity.class,
                new Intent().putExtra("agentNo", "A1002")).setup().get();
        // Submitting with no photos is refused locally with a toast, before any upload.
        bind.findViewById(R.id.bindagentnext).performClick();
        assertEquals("上传图片不能为空！", ShadowToast.getTextOfLatestToast());

        android.widget.GridView photos = (android.widget.GridView) bind.findViewById(R.id.et_picture);
        // The grid's first cell, made by its adapter, holds the add-image button.
        View add = photos.getAdapter().getView(0, null, photos);
        add.findViewById(R.id.listitem_add_case_record_addImg).performClick();
        Intent picker = shadowOf(bind).getNextStartedActivity();
        assertNotNull(picker);
        // A real 40 by 30 PNG is written to the cache dir so the compress, zip and upload steps
        // have an actual file to read.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "staff.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // Returns the picked path to the binding screen under "select_result", as the picker
        // would.
        shadowOf(bind).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        bind.findViewById(R.id.bindagentnext).performClick();
        assertTrue(Screen.waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null));
        Intent toDetail = shadowOf(bind).getNextStartedActivity();
        assertEquals(AgentDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        AgentDetailActivity detail = Robolectric.buildActivity(AgentDetailActivity.class, toDetail).setup().get();
        // A photo binding is not confirmed at once, so the detail shows 待审核 rather than the terms.
        assertTrue(Screen.waitFor(() -> Screen.texts(detail.getWindow().getDecorView()).contains("待审核")));
        assertTrue(Screen.texts(detail.getWindow().getDecorView()).contains("杭州西湖贸易有限公司"));
    }

    /** Member messages list the member's own, and a deleted one is gone. */
    @Test
    public void memberMessageIsDeleted() {
        logIn("80000001", "张三");
        MemberMessageActivity messages = Robolectric.buildActivity(MemberMessageActivity.class).setup().get();
        ListView list = (ListView) messages.findViewById(R.id.membermsglist);
        // This member starts with two messages; the list count is the signal that loading has
        // finished.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 2));
        // The long-click listener is called directly with a freshly built row 0, and the delete is
        // confirmed through the dialog's positive button.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 1));
        // Row 0 maps to D1, so D1 is gone from the store while D2 stays.
        assertNotNull(server.store.find("dynamicInfos", "InfoId", "D2"));
        assertEquals(null, server.store.find("dynamicInfos", "InfoId", "D1"));
    }

    /** Paid: when the Alipay cashier pays (the test lets it), Alipay's notice reaches the server and the card is the next one. */
    @Test
    public void memberCardPaidThroughAlipayIsTheNextCard() {
        String userId = Screen.newMember();
        MemberCardActivityNew card = Robolectric.buildActivity(MemberCardActivityNew.class).setup().get();
        assertTrue(Screen.waitFor(() -> "¥99".equals(text(card, R.id.tv_amount))));
        card.findViewById(R.id.btn_buy_share).performClick();
        View pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Makes PayTask report success; the finally block turns it back off, because the unpaid
        // test expects the default failure.
        PayTask.setTestPaid(true);
        try {
            pay.findViewById(R.id.moneynum).performClick();
            assertTrue(Screen.waitFor(() -> "金卡".equals(text(card, R.id.card_type))));
        } finally {
            PayTask.setTestPaid(false);
        }
        assertEquals(true, server.store.find("cardPurchases", "userId", userId).get("paid"));
        assertEquals("2", server.store.find("members", "userId", userId).get("cardType"));
    }

    /** The day's sign-in task opens the sign-in page, which asks the app who signs in and keeps the sign-in; its reward is given once a day. */
    @Test
    public void signInPageKeepsTheDaysSignIn() throws Exception {
        String userId = Screen.newMember();
        // Coins are read as the store holds them, a string, and parsed so the reward can be added.
        int coins = Integer.parseInt((String) server.store.find("members", "userId", userId).get("coins"));
        MemberTaskActivity tasks = Robolectric.buildActivity(MemberTaskActivity.class).setup().get();
        ListView list = (ListView) tasks.findViewById(R.id.membertasklist);
        assertTrue(Screen.waitFor(() -> row(list, "每日签到") != null));
        // Clicking the sign-in task's state starts the page that the test then builds as
        // AcBannerActivity.
        row(list, "每日签到").findViewById(R.id.taskstate).performClick();
        AcBannerActivity sign = Robolectric.buildActivity(AcBannerActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) sign.findViewById(R.id.webView);
        // The page's onload, then its getAppInfo(info) going back to the page with the member's number and sign.
        Screen.pageAndItsLink(sign);
        // The app answers the page by loading a javascript:getAppInfo(...) URL, and the test waits
        // for that answer.
        assertTrue(Screen.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:getAppInfo(")));
        // Strips the javascript:getAppInfo( prefix and the closing parenthesis, leaving only the
        // JSON argument.
        String info = shadowOf(web).getLastLoadedUrl().replaceAll("^javascript:getAppInfo\\((.*)\\)$", "$1");
        com.alibaba.fastjson.JSONObject app = com.alibaba.fastjson.JSON.parseObject(info);
        // The sign is URL-encoded because it is put into a query string; the server base comes
        // from the jalriro.server system property.
        String signIn = System.getProperty("jalriro.server") + "h5/Member/Sign?userId=" + app.getString("userId")
                + "&sign=" + java.net.URLEncoder.encode(app.getString("sign"), "UTF-8");
        assertTrue(Screen.page(signIn).contains("签到成功"));
        // A second sign-in the same day must not pay again: starting from 0 coins, the total must
        // be exactly "5", not "10".
        Screen.page(signIn);
        MyGreenCoinsActivity mine = Robolectric.buildActivity(MyGreenCoinsActivity.class).setup().get();
        ListView history = (ListView) mine.findViewById(R.id.mycoins_list);
        assertTrue(Screen.waitFor(() -> Screen.texts(history).contains("签到奖励")));
        assertEquals(String.valueOf(coins + 5), server.store.find("members", "userId", userId).get("coins"));

        // A freshly built task list must show 每日签到 as 已完成 after the sign-in.
        MemberTaskActivity again = Robolectric.buildActivity(MemberTaskActivity.class).setup().get();
        ListView list2 = (ListView) again.findViewById(R.id.membertasklist);
        assertTrue(Screen.waitFor(() -> row(list2, "每日签到") != null
                && "已完成".equals(((TextView) row(list2, "每日签到").findViewById(R.id.taskstate)).getText().toString())));
    }

    /** The row of the list whose task name is the given one, made by the list's adapter. */
    private static View row(ListView list, String name) {
        // Builds every row anew with no convertView, so matching works even for rows not on
        // screen; it returns null when no row has that name. waitFor lambdas call it twice, and
        // each call builds the rows again.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) v.findViewById(R.id.taskname)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Returns the first direct child that is a RadioGroup, or null; nested groups are not
     * searched.
     */
    private static RadioGroup firstGroup(ViewGroup form) {
        for (int i = 0; i < form.getChildCount(); i++) {
            if (form.getChildAt(i) instanceof RadioGroup) {
                return (RadioGroup) form.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Casts the view to TextView, so an id that is not a TextView throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The me tab's 行程订单 asks a guest to log in, and opens a member's travel orders. */
    @Test
    public void tripOrdersOpenFromTheMeTab() {
        // Built before any logIn, so the tab still treats the user as a guest, and 行程订单 sends the
        // user to the login.
        IndexActivity guest = meTab();
        guest.findViewById(R.id.triporder).performClick();
        assertEquals(LoginRegistActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        logIn("80000001", "张三");
        // A new IndexActivity is needed after logIn, because the tab reads the login state when it
        // is set up.
        IndexActivity index = meTab();
        index.findViewById(R.id.triporder).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(TripOrderActivity.class.getName(), open.getComponent().getClassName());
        TripOrderActivity orders = Robolectric.buildActivity(TripOrderActivity.class, open).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.triporder_list);
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 2));
    }

    /** For a member registered through the app: the me tab's 会员码 shows the member's number; the next card's handbook shows its benefits. */
    @Test
    public void memberCodeAndTheNextCardsHandbook() throws Exception {
        String userId = Screen.newMember();
        IndexActivity index = meTab();
        index.findViewById(R.id.membercode).performClick();
        // 会员码 starts a page by its "url" extra; the test fetches that page itself and looks for
        // the member number.
        assertTrue(Screen.page(shadowOf(index).getNextStartedActivity().getStringExtra("url")).contains("卡号：" + userId));

        MemberCardActivityNew card = Robolectric.buildActivity(MemberCardActivityNew.class).setup().get();
        assertTrue(Screen.waitFor(() -> "金卡".equals(text(card, R.id.tv_bojin_card))));
        card.findViewById(R.id.buy_card_layout).performClick();
        // The buy-card layout opens the next card's handbook by URL, which the test fetches the
        // same way.
        String handbook = Screen.page(shadowOf(card).getNextStartedActivity().getStringExtra("url"));
        // Equal indexOf values mean the first heading on the page is the 金卡 one, so the handbook
        // starts with the next card. The page itself is the failure message.
        assertTrue(handbook, handbook.indexOf("<h2>") == handbook.indexOf("<h2>金卡 9折</h2>") && handbook.contains("双倍K币"));
    }

    /** A company that is not an agreement company yet: the refusal's 企业认证 opens how it applies. */
    @Test
    public void unknownCompanyOpensTheCertificationPage() throws Exception {
        Screen.newMember();
        AgentCheckActivity check = Robolectric.buildActivity(AgentCheckActivity.class).setup().get();
        ((EditText) check.findViewById(R.id.bindagentedit)).setText("不存在的公司");
        check.findViewById(R.id.bindagentnext).performClick();
        // The refusal dialog must be showing and must have its cancel view, because that view is
        // what opens the certification page.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent page = shadowOf(check).getNextStartedActivity();
        // The started page is titled 企业认证, and its content must offer 申请签约.
        assertEquals("企业认证", page.getStringExtra("title"));
        assertTrue(Screen.page(page.getStringExtra("url")).contains("申请签约"));
    }
}
