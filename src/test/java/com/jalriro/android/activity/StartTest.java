/*
 * Drives the app's start-up screens through Robolectric against the StandInServer and checks what
 * each screen shows or which activity it starts next. Each test builds an activity with
 * Robolectric.buildActivity(...).setup() and acts on its views. It then reads the started intent
 * from the activity's shadow and builds the next activity from that intent, so one screen's output
 * feeds the next. Data the screens load is awaited with Screen.waitFor before it is read, and
 * every such result is asserted. Permissions are granted before each test, and tap() sends a raw
 * touch gesture where a click is not used.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jalriro.android.R;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the launcher to the home tab, and what the home tab shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs once before any test of the class, since every screen here loads its data from this
     * server; the handle start() returns is not kept in this class.
     */
    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The user allows what the app asks for (storage, phone state, location). */
    @Before
    public void allow() {
        // Runs before every test, so each activity finds these permissions already granted through
        // the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** A first run goes through the consent panel and the guide's pages to the main page's home tab. */
    @Test
    public void firstRunGoesThroughTheGuideToTheHomeTab() {
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views exist and its start-up code has run before they are queried.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View consent = guide.findViewById(R.id.permissitons_rel);
        // On a first run the consent panel must show; the click below must hide the same view,
        // which the next assertion checks on this reference.
        assertEquals(View.VISIBLE, consent.getVisibility());
        guide.findViewById(R.id.permissitons_btn).performClick();
        assertEquals(View.GONE, consent.getVisibility());

        // Jumps straight to the third page (index 2) instead of swiping, and the tap on that page
        // is what must start the next activity.
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        tap(pager);
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return a later intent or null.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());

        // The main page is built from the exact intent the guide started, so any extras the guide
        // put on it reach IndexActivity.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        // The home tab is found as the fragment in index_content, so the main page must have added
        // TVFragmentIndex by the end of setup().
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.index_content) instanceof TVFragmentIndex);
    }

    /** For a returning user: the guide hands on to the wait screen, whose timer opens the main page. */
    @Test
    public void returningUserGoesThroughTheWaitScreen() {
        // The first start is run in full so that whatever the guide keeps about it is in place
        // when the guide is built a second time.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.permissitons_btn).performClick();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        tap(pager);

        // The second GuideActivity is given no clicks; its start-up alone must send the user on to
        // WaitActivity.
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent wait = shadowOf(again).getNextStartedActivity();
        assertEquals(WaitActivity.class.getName(), wait.getComponent().getClassName());
        WaitActivity waiting = Robolectric.buildActivity(WaitActivity.class, wait).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the condition can be checked again
        // and again; 4000 is the limit handed to Screen.waitFor for the wait screen to start
        // IndexActivity.
        assertTrue(Screen.waitFor(() -> {
            Intent i = shadowOf(waiting).peekNextStartedActivity();
            return i != null && IndexActivity.class.getName().equals(i.getComponent().getClassName());
        }, 4000));
    }

    /** The home tab shows the banners, zones and nearby hotels that the server has for the place. */
    @Test
    public void homeTabShowsWhatTheServerHasForTheCity() {
        // The extra "index" set to 0 picks the home tab; StayTest passes 2 under the same key for
        // the trip tab.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        View home = index.findViewById(R.id.index_content);
        // The hotel name comes from the server's answer, so its arrival is awaited first; the text
        // list is then taken once and passed as the failure message of every assertion.
        boolean shown = Screen.waitFor(() -> Screen.texts(home).contains("绿岛酒店上海人民广场店"));
        List<String> texts = Screen.texts(home);
        assertTrue(texts.toString(), shown);
        assertTrue(texts.toString(), texts.contains("附近酒店"));
        assertTrue(texts.toString(), texts.contains("0.5公里"));
        assertTrue(texts.toString(), texts.contains("会员专享"));
    }

    /**
     * Sends a down and an up event at (100, 100) in the view's coordinates, with event times 10 ms
     * apart, so the view receives one short tap.
     */
    private static void tap(View v) {
        // uptimeMillis is the clock MotionEvent times are measured on; both events share t as
        // their down time.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** The main page, made again (the phone turned), shows one home tab, not a second over the first. */
    @Test
    public void mainPageMadeAgainShowsOneHomeTab() {
        // The controller is kept, not only the activity, because recreate() is called on it;
        // recreate() destroys the activity and builds a new one from its saved state.
        org.robolectric.android.controller.ActivityController<IndexActivity> main =
                Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 0)).setup();
        main.recreate();
        // Counts TVFragmentIndex instances among all fragments; a count of 2 would mean the
        // restored tab and a newly added one both live.
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream()
                .filter(tab -> tab instanceof TVFragmentIndex).count());
    }

    /** With a login: a guest's message icon asks for the login, and back from it the home tab opens the messages. */
    @Test
    public void loginFromTheHomeTabReturnsToIt() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // The test sets no login, so the message icon must start LoginRegistActivity rather than
        // the messages.
        index.findViewById(R.id.message).performClick();
        Intent ask = shadowOf(index).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), ask.getComponent().getClassName());
        // The login screen is built from the ask intent, so it runs with the same extras and
        // request the main page used.
        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class, ask).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.loginname)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.loginpassword)).setText("abc123");
        // The login answer is asynchronous, so the test waits until the login screen is finishing
        // before reading its result.
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(login::isFinishing));
        // The login's result code and data are delivered by hand to the main page as the result
        // for the ask intent.
        shadowOf(index).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The same icon, clicked after that result, must now open MessageActivity instead of the
        // login.
        index.findViewById(R.id.message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a first run, the home tab's 会议室 service (the server's second) opens the meeting-room hotels of the city. */
    @Test
    public void meetingRoomServiceOpensTheCitysMeetingRooms() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        GridView services = (GridView) index.findViewById(R.id.index_prefecture_top);
        // The count must exceed 1 because position 1, the second service, is used on the next
        // line.
        assertTrue(Screen.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 1));
        // getView builds a fresh row view from the adapter; clicking its image must start the
        // meeting-room list, which is checked through the next started intent.
        services.getAdapter().getView(1, null, services).findViewById(R.id.index_prefecture_img).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(BoardroomHotelListActivity.class.getName(), next.getComponent().getClassName());
        BoardroomHotelListActivity rooms = Robolectric.buildActivity(BoardroomHotelListActivity.class, next).setup().get();
        ListView hotels = (ListView) rooms.findViewById(R.id.br_hotellist);
        // Exactly one meeting-room hotel is expected from the server for the city.
        assertTrue(Screen.waitFor(() -> hotels.getAdapter().getCount() == 1));
    }

    /** The home tab's shop shows today's goods (sale price and the price before) and the sale's start. */
    @Test
    public void shopShowsTodaysGoods() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        GridView goods = (GridView) index.findViewById(R.id.greenshop);
        // Exactly one good must come back; its row texts, in order, are the name, the sale price
        // and the price before.
        assertTrue(Screen.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1));
        assertEquals("[绿岛助眠枕, ¥159, ¥199]", Screen.texts(goods.getAdapter().getView(0, null, goods)).toString());
        // The sale's start is read from the main page's specialfield view, not from the grid row.
        assertEquals("10:00专场", ((android.widget.TextView) index.findViewById(R.id.specialfield)).getText().toString());
    }

    /** A brand of the home tab opens the brand's page, whose link lists the brand's hotels. */
    @Test
    public void brandPageListsTheBrandsHotels() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        GridView brands = (GridView) index.findViewById(R.id.brand_old);
        // No wait precedes this, so the brand grid's adapter must already hold a fifth item
        // (position 4) when setup() returns.
        brands.getAdapter().getView(4, null, brands).findViewById(R.id.brandlinear).performClick();
        AcBannerActivity page = Robolectric.buildActivity(AcBannerActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        // Screen.pageAndItsLink returns the page's HTML; the intent read after it is the hotel
        // search the page's link started.
        String html = Screen.pageAndItsLink(page);
        assertTrue(html, html.contains("<h1>绿岛</h1>"));
        Intent search = shadowOf(page).getNextStartedActivity();
        // The search intent must carry the brand as the brandID extra "00".
        assertEquals("00", search.getStringExtra("brandID"));
        JalriroHotelListActivity list = Robolectric.buildActivity(JalriroHotelListActivity.class, search).setup().get();
        ListView hotels = (ListView) list.findViewById(R.id.greenlistView);
        assertTrue(Screen.waitFor(() -> hotels.getAdapter() != null && hotels.getAdapter().getCount() > 0));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < hotels.getAdapter().getCount(); i++) {
            rows.append(Screen.texts(hotels.getAdapter().getView(i, null, hotels)));
        }
        // Rows are joined into one string, which must hold this brand's hotel and no row with the
        // other name, so the list is limited to the brand.
        assertTrue(rows.toString(), rows.toString().contains("绿岛酒店上海人民广场店") && !rows.toString().contains("澄枝"));
    }

    /** The consent panel's links open the terms and the privacy statement. */
    @Test
    public void consentLinksOpenTheTermsAndThePrivacyStatement() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        android.widget.TextView consent = (android.widget.TextView) guide.findViewById(R.id.permissitons_des);
        android.text.Spanned text = (android.text.Spanned) consent.getText();
        android.text.style.ClickableSpan[] links = text.getSpans(0, text.length(), android.text.style.ClickableSpan.class);
        // The consent text must be a Spanned carrying exactly two ClickableSpan links.
        assertEquals(2, links.length);
        // Each link is paired with its expected heading by the order getSpans returns them.
        String[] pages = {"<h1>服务条款</h1>", "<h1>隐私声明</h1>"};
        for (int i = 0; i < 2; i++) {
            // Calling the span's onClick acts as a tap on that link and must start ClauseActivity.
            links[i].onClick(consent);
            ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
            // The URL loaded into ClauseActivity's WebView is fetched through Screen.page, and its
            // HTML must hold that link's heading.
            String url = shadowOf((android.webkit.WebView) clause.findViewById(R.id.webView)).getLastLoadedUrl();
            assertTrue(url, Screen.page(url).contains(pages[i]));
        }
    }

    /** The home tab's 新店特惠 opens the city's new hotels, each opening its details. */
    @Test
    public void newStoreOffersListTheCitysNewHotels() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // The grid is awaited before it is cast and used, since findViewById returns null until it
        // is in the layout.
        assertTrue(Screen.waitFor(() -> index.findViewById(R.id.newsstoregd) != null));
        GridView cities = (GridView) index.findViewById(R.id.newsstoregd);
        // performItemClick passes the row view of position 0 with id 0, as a tap on the first city
        // would.
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        AcBannerActivity page = Robolectric.buildActivity(AcBannerActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        String html = Screen.pageAndItsLink(page);
        assertTrue(html, html.contains("绿岛酒店上海外滩店"));
        Intent hotel = shadowOf(page).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), hotel.getComponent().getClassName());
        // The details screen must get the hotel through the hotelId extra "SH002".
        assertEquals("SH002", hotel.getStringExtra("hotelId"));
    }
}
