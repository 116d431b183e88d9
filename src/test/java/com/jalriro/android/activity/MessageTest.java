package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, its hot and system lists, reading and deleting a message; news pages. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Before
    public void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logged in as the login screen leaves it. */
    private static void logIn(String userId) {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, userId);
    }

    /** The home tab's message icon, once the home shows the message count on it: the message centre. */
    private static MessageActivity centre() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        View icon = index.findViewById(R.id.message);
        assertTrue(Screen.waitFor(() -> icon.getParent() instanceof FrameLayout));
        icon.performClick();
        Intent centre = shadowOf(index).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), centre.getComponent().getClassName());
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, centre).setup().get();
        assertEquals("消息中心", ((TextView) messages.findViewById(R.id.title_text)).getText().toString());
        return messages;
    }

    /** The given row of the message centre, opened from the home tab. */
    private static Intent openFromHome(int row) {
        MessageActivity messages = centre();
        messages.findViewById(row).performClick();
        return shadowOf(messages).getNextStartedActivity();
    }

    private static ListView loaded(MessageListActivity list, String title) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> Screen.texts(view).contains(title)));
        return view;
    }

    /** A system message opened from the message centre is marked read and opens its page; deleted, it is gone. */
    @Test
    public void systemMessageIsReadThenDeleted() throws Exception {
        logIn("80000001");
        Intent open = openFromHome(R.id.systermmsg);
        assertTrue(open.getBooleanExtra("systerm", false));
        ActivityController<MessageListActivity> c = Robolectric.buildActivity(MessageListActivity.class, open).setup();
        MessageListActivity list = c.get();
        ListView rows = loaded(list, "隐私政策更新说明");
        int row = Screen.texts(rows).indexOf("隐私政策更新说明");
        assertEquals(View.VISIBLE, rows.getChildAt(row).findViewById(R.id.redpoint).getVisibility());

        shadowOf(rows).performItemClick(row);
        assertTrue(Screen.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(AcBannerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(Screen.page(page.getStringExtra("url")).contains("隐私政策更新说明"));

        c.pause().resume();
        assertTrue(Screen.waitFor(() -> rows.getChildAt(row) != null
                && rows.getChildAt(row).findViewById(R.id.redpoint).getVisibility() == View.GONE));

        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.deletemsg).performClick();
        assertTrue(Screen.waitFor(() -> !Screen.texts(rows).contains("隐私政策更新说明")));

        MessageListActivity again = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        ListView reloaded = loaded(again, "您的储值卡余额有变动");
        assertFalse(Screen.texts(reloaded).contains("隐私政策更新说明"));
    }

    /**
     * The message centre's friends entry counts the new likes and comments on the member's
     * moments and lists each once; they are seen then, and the list opened again does not repeat them.
     */
    @Test
    public void friendMessagesAreCountedAndListedOnce() {
        logIn("80000001");
        MessageActivity messages = centre();
        assertEquals("2", ((TextView) messages.findViewById(R.id.friendnum)).getText().toString());
        messages.findViewById(R.id.memberfriend).performClick();
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageFriendActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<MessageFriendActivity> first = Robolectric.buildActivity(MessageFriendActivity.class, open).setup();
        ListView rows = (ListView) first.get().findViewById(R.id.friendmlist);
        assertTrue(Screen.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == 2));
        assertEquals(Arrays.asList("旅行的猫", "亲子房在几楼？", "2026-12-07 12:30:00", "李四", "赞了你的动态",
                "2026-12-06 10:00:00"), Screen.texts(rows));
        first.pause().stop().destroy();

        MessageFriendActivity again = Robolectric.buildActivity(MessageFriendActivity.class, open).setup().get();
        ListView reloaded = (ListView) again.findViewById(R.id.friendmlist);
        assertTrue(Screen.waitFor(() -> reloaded.getAdapter() != null && reloaded.getChildCount() > 0));
        assertEquals(Screen.texts(rows), Screen.texts(reloaded));
    }

    /** Logged out: the message icon asks for the login first. */
    @Test
    public void loggedOutMessageIconOpensTheLogin() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        index.findViewById(R.id.message).performClick();
        assertEquals(LoginRegistActivity.class.getName(),
                shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    /** A home banner without a link opens its news page, filled from the server. */
    @Test
    public void bannerOpensItsNewsPage() {
        NewDetailActivity page = Robolectric.buildActivity(NewDetailActivity.class,
                new Intent().putExtra("bannerId", "B1")).setup().get();
        View content = page.findViewById(R.id.scrollview);
        assertTrue(Screen.waitFor(() -> Screen.texts(content).contains("每月八日会员日，会员预订房费九折。")));
        assertTrue(Screen.texts(content).contains("来源:绿岛酒店"));
        assertEquals("热门新闻", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
    }

    /** Read states are the member's own: another member still sees the hot activity unread. */
    @Test
    public void readStateIsKeptPerMember() {
        logIn("80000001");
        MessageListActivity first = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("hot", true)).setup().get();
        ListView rows = loaded(first, "会员日全场八折");
        int row = Screen.texts(rows).indexOf("会员日全场八折");
        shadowOf(rows).performItemClick(row);
        assertTrue(Screen.waitFor(() -> shadowOf(first).peekNextStartedActivity() != null));

        logIn("80000002");
        MessageListActivity other = Robolectric.buildActivity(MessageListActivity.class,
                new Intent().putExtra("hot", true)).setup().get();
        ListView otherRows = loaded(other, "会员日全场八折");
        assertEquals(View.VISIBLE, otherRows.getChildAt(row).findViewById(R.id.redpoint).getVisibility());
    }

    /** A member just registered: liking a hot news page, opened as the trip tab opens it, adds one to its likes. */
    @Test
    public void likeAddsOneToTheNewsLikes() {
        Screen.newMember();
        Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 2)).setup();
        MessageDetailActivity news = Robolectric.buildActivity(MessageDetailActivity.class, new Intent()
                .putExtra("travelhot", "travelhot").putExtra("url", System.getProperty("jalriro.server") + "page/news/N21")
                .putExtra("isNew", true).putExtra("newsId", "N21").putExtra("praiseState", "0")
                .putExtra("readingNum", "31").putExtra("praiseNum", "12")).setup().get();
        news.findViewById(R.id.hotcityzanlin).performClick();
        assertEquals("13", ((TextView) news.findViewById(R.id.bannerzannum)).getText().toString());
        assertTrue(Screen.waitFor(() -> "13".equals(StandInServer.start().store.find("news", "Id", "N21").get("PraiseNumber"))));
    }

    /** The screen of news page N21 (its likes and reads given), opened on the given address. */
    private static MessageDetailActivity newsPage(String url) {
        return Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("url", url).putExtra("isNew", true)
                .putExtra("newsId", "N21").putExtra("praiseState", "0").putExtra("readingNum", "31").putExtra("praiseNum", "12")).setup().get();
    }

    /** A link in a news or banner page to another site opens in the browser, away from the page's app interface; one on the app's server opens in place. */
    @Test
    public void linksToAnotherSiteOpenInTheBrowser() {
        String news = System.getProperty("jalriro.server") + "page/news/N21";
        Activity[] pages = {
                newsPage(news),
                Robolectric.buildActivity(AcBannerActivity.class, new Intent().putExtra("url", news)).setup().get()};
        for (Activity page : pages) {
            WebView web = (WebView) page.findViewById(R.id.webView);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other-site.example/page?from=app");
            Intent browser = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://other-site.example/page?from=app", browser.getDataString());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, news + "?page=2");
            assertEquals(news + "?page=2", shadowOf(web).getLastLoadedUrl());
        }
    }

    /** A member's id and sign go only to the pages of the hosts named for them, not to a page whose address merely holds such a name. */
    @Test
    public void memberSignGoesOnlyToItsOwnHosts() {
        logIn("80000002");
        String[] urls = {"http://other-site.example/page?from=i.hotel-site.example", "https://i.hotel-site.example/page"};
        for (String url : urls) {
            MessageDetailActivity page = newsPage(url);
            String loaded = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
            assertEquals(url, url.startsWith("https://i."), loaded.contains("userId=80000002&sign="));
        }
    }

    /** A news page's share call, made from the page's bridge thread, opens the share board. */
    @Test
    public void pageShareCallOpensTheShareBoard() throws Exception {
        String news = System.getProperty("jalriro.server") + "page/news/N21";
        MessageDetailActivity page = newsPage(news);
        MessageDetailActivity.JavaScriptInterface bridge = (MessageDetailActivity.JavaScriptInterface)
                shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("appInterface");
        Thread call = new Thread(() -> bridge.toShareActivity(news));
        call.start();
        call.join();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
