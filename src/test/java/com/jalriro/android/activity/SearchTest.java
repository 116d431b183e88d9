package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.jalriro.android.R;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.InitialDateCityTools;
import com.jalriro.standin.Screen;
import com.jalriro.standin.StandInServer;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a hotel, from the screens the home tab opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    /** The booking city's id, as the home tab passes it on. */
    private String city;

    /** The user allows location; the booking city is the one a first run's home tab sets (上海). */
    @Before
    public void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity any = Robolectric.buildActivity(Activity.class).get();
        InitialDateCityTools.setInitialCity(any);
        city = CityState.getCityId(any);
        Constans.CHOOSEKEYID = "";
        Constans.CHOOSEKEYWORD = "";
        Constans.CHOOSEBAIDUKEYWORD = "";
    }

    /** The city picker shows the server's hot cities and the located one; a pick returns 1003. */
    @Test
    public void cityPickReturnsTheCity() {
        CityListActivity screen = Robolectric.buildActivity(CityListActivity.class,
                new Intent().putExtra("where", "HOTELBOOKING")).setup().get();
        GridView hot = (GridView) screen.findViewById(R.id.hotgrid);
        assertTrue(until(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3));
        GridView gps = (GridView) screen.findViewById(R.id.gpsgrid);
        assertTrue(until(() -> gps.getAdapter() != null && gps.getAdapter().getCount() == 1));
        click(hot, 1);
        assertEquals(1003, shadowOf(screen).getResultCode());
        assertEquals("447", shadowOf(screen).getResultIntent().getStringExtra("cityid"));
        assertEquals("北京", shadowOf(screen).getResultIntent().getStringExtra("cityname"));
        assertEquals("447", CityState.getCityId(screen));
    }

    /** Two taps on the calendar set check-in, check-out and nights, and return 1000. */
    @Test
    public void datesPickedGoBackWithTheNights() {
        CheckDateActivity screen = Robolectric.buildActivity(CheckDateActivity.class).setup().get();
        List<CalendarCellView> days = new ArrayList<>();
        assertTrue(until(() -> {
            days.clear();
            cells(screen.findViewById(R.id.calendar_view), days);
            return days.size() > 2;
        }));
        days.get(0).performClick();
        days.get(2).performClick();
        assertTrue(Screen.waitFor(screen::isFinishing, 600));
        assertEquals(1000, shadowOf(screen).getResultCode());
        assertEquals("2", Constans.CHECKOUTDAYS_ITEM);
    }

    /** A district picked from the keyword screen narrows the city's list to it. */
    @Test
    public void keywordNarrowsTheListToTheDistrict() {
        KeywordActivity keyword = Robolectric.buildActivity(KeywordActivity.class,
                new Intent().putExtra("cityId", city)).setup().get();
        ListView districts = (ListView) keyword.findViewById(R.id.childlist);
        shows(districts, "黄浦区");
        click(districts, 0);
        assertEquals(1001, shadowOf(keyword).getResultCode());
        assertEquals("黄浦区", shadowOf(keyword).getResultIntent().getStringExtra("choosekeyword"));

        JalriroHotelListActivity list = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        ListView hotels = (ListView) list.findViewById(R.id.greenlistView);
        shows(hotels, "绿岛酒店上海外滩店");
        assertTrue(texts(hotels).contains("绿岛酒店上海人民广场店"));
        assertFalse(texts(hotels).contains("澄枝酒店上海虹桥店"));
    }

    /** The quick search finds hotels and business areas by a word; a hotel opens its details. */
    @Test
    public void quickSearchFindsHotelsAndAreas() {
        FirstSearchActivity screen = Robolectric.buildActivity(FirstSearchActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.searchkey)).setText("虹桥");
        ListView hotels = (ListView) screen.findViewById(R.id.hotellist);
        ListView areas = (ListView) screen.findViewById(R.id.hotcenterlist);
        shows(hotels, "澄枝酒店上海虹桥店");
        assertTrue(texts(areas).toString(), texts(areas).toString().contains("虹桥枢纽"));
        click(hotels, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SH003", details.getStringExtra("hotelId"));
    }

    /** The city's hotels, sorted by lowest price; a tap opens the hotel with its place. */
    @Test
    public void hotelListSortsByPriceAndOpensTheHotel() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "绿岛酒店上海人民广场店");
        sortBy(screen, 2);
        assertTrue(until(() -> row(hotels, 0).contains("澄枝酒店上海徐家汇店")));
        click(hotels, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SH004", details.getStringExtra("hotelId"));
        assertEquals("31.195", details.getStringExtra("latitude"));
        assertFalse(details.getBooleanExtra("ischoseninght", true));
    }

    /** A keyword picked right after the city is changed, before that city's promotions come, is taken and searched. */
    @Test
    public void keywordRightAfterACityChangeIsSearched() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "绿岛酒店上海人民广场店");
        screen.findViewById(R.id.title).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1003,
                new Intent().putExtra("cityid", "221").putExtra("cityname", "南京"));
        screen.findViewById(R.id.keywordtxt).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), 1001,
                new Intent().putExtra("choosekeyword", "新街口"));
        assertEquals("新街口", ((android.widget.TextView) screen.findViewById(R.id.keywordtxt)).getText().toString());
        shows(screen.findViewById(R.id.lv_recomment), "南京秋日游");
    }

    /** A harmless mistake: sorting by distance without a business area or radius is refused. */
    @Test
    public void distanceSortNeedsAPlace() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "绿岛酒店上海人民广场店");
        sortBy(screen, 4);
        assertEquals("请您先选择一个商圈！", ShadowToast.getTextOfLatestToast());
        assertTrue(row(hotels, 0).contains("绿岛酒店上海人民广场店"));
    }

    /** A city without hotels shows its news instead of an empty list. */
    @Test
    public void cityWithoutHotelsShowsItsNews() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        CityState.setCityId(any, "221");
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        View news = screen.findViewById(R.id.lv_recomment);
        shows(news, "南京秋日游");
        assertEquals(View.GONE, screen.findViewById(R.id.greenlistView).getVisibility());
    }

    /** "nearby more" on the home tab: the hotels near the user as map markers; a marker opens its hotel. */
    @Test
    public void nearbyMapShowsTheHotelsAround() {
        TvJalriroHotelMapActivity screen = Robolectric.buildActivity(TvJalriroHotelMapActivity.class,
                new Intent().putExtra("cityId", city).putExtra("ischosedetailloaction", true)
                        .putExtra("isnearby", true)).setup().get();
        List<View> markers = new ArrayList<>();
        assertTrue(until(() -> markers(screen.findViewById(R.id.mapView), markers) > 0));
        assertEquals(3, markers.size());
        markers.get(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SH001", details.getStringExtra("hotelId"));
    }

    /** A rule: a hotel drawn without a marker (no position) does not shift which hotel a marker opens. */
    @Test
    public void mapMarkerOpensItsOwnHotelWhenOneHasNoPosition() {
        TvNearByHotelMapActivity screen = Robolectric.buildActivity(TvNearByHotelMapActivity.class).setup().get();
        List<View> markers = new ArrayList<>();
        assertTrue(until(() -> markers(screen.findViewById(R.id.mapView), markers) > 0));
        screen.onResponse(new com.google.gson.Gson().fromJson("{result:'0',responseData:{TotalItems:'2',Items:["
                + "{Id:'XX1',Name:'无坐标',Price:'100',Latitude:'',Longitude:''},"
                + "{Id:'SH002',Name:'绿岛酒店上海外滩店',Price:'599',Latitude:'31.24',Longitude:'121.49'}]}}",
                com.jalriro.android.bean.SearchHotelBean.class));
        assertEquals(1, markers(screen.findViewById(R.id.mapView), markers));
        markers.get(0).performClick();
        assertEquals("SH002", shadowOf(screen).getNextStartedActivity().getStringExtra("hotelId"));
    }

    /** The late-night list of the city and its map; a marker opens the hotel's late-night rooms. */
    @Test
    public void lateNightListAndMapOpenTheHotel() {
        NightHotelListActivity list = Robolectric.buildActivity(NightHotelListActivity.class).setup().get();
        ListView hotels = (ListView) list.findViewById(R.id.listView);
        shows(hotels, "澄枝酒店上海虹桥店");
        assertFalse(texts(hotels).contains("绿岛酒店上海外滩店"));
        list.findViewById(R.id.mapseach).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        NightHotelMapActivity screen = Robolectric.buildActivity(NightHotelMapActivity.class, map).setup().get();
        List<View> markers = new ArrayList<>();
        assertEquals(2, markers(screen.findViewById(R.id.mapView), markers));
        markers.get(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NightHotelDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SH001", details.getStringExtra("hotelId"));
    }

    /** The late-night form: the server's time decides between the countdown and the search; dates show their nights. */
    @Test
    public void lateNightFormTakesTheDatesAndSearches() {
        SelectTimeAndPlaceActivity screen = Robolectric.buildActivity(SelectTimeAndPlaceActivity.class).setup().get();
        boolean countdown = java.time.LocalTime.now(java.time.ZoneId.of("Asia/Shanghai")).isAfter(java.time.LocalTime.of(6, 0, 1));
        View counter = screen.findViewById(R.id.accelately);
        assertTrue(until(() -> counter.getVisibility() == (countdown ? View.VISIBLE : View.GONE)));
        screen.findViewById(R.id.hotel_day_layout).performClick();
        Intent dates = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckDateActivity.class.getName(), dates.getComponent().getClassName());
        Constans.CHECKOUTDAYS_ITEM = "2";
        shadowOf(screen).receiveResult(dates, 1000, new Intent());
        assertEquals("住2天", ((android.widget.TextView) screen.findViewById(R.id.bookdaynum)).getText().toString());
        screen.findViewById(R.id.search_btn).performClick();
        assertEquals(NightHotelListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Late-night rooms near me: a marker per nearby hotel with late-night rooms, and the same as a list. */
    @Test
    public void lateNightNearbyMapAndList() {
        NightNearbyHotelMapActivity screen = Robolectric.buildActivity(NightNearbyHotelMapActivity.class).setup().get();
        List<View> markers = new ArrayList<>();
        assertTrue(until(() -> markers(screen.findViewById(R.id.mapView), markers) > 0));
        assertEquals(1, markers.size());
        markers.get(0).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(NightHotelDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("SH001", details.getStringExtra("hotelId"));
        screen.findViewById(R.id.rightBtn).performClick();
        NightNearbyHotelListActivity list = Robolectric.buildActivity(NightNearbyHotelListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shows(list.findViewById(R.id.listView), "绿岛酒店上海人民广场店");
    }

    /** With late-night booking chosen on the home tab, the list holds only hotels with late-night rooms. */
    @Test
    public void lateNightListHasOnlyLateNightHotels() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true")
                .putExtra("ischoseninght", true));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "澄枝酒店上海虹桥店");
        assertTrue(texts(hotels).contains("绿岛酒店上海人民广场店"));
        assertFalse(texts(hotels).contains("绿岛酒店上海外滩店"));
        click(hotels, 0);
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra("ischoseninght", false));
    }

    /** The hourly-room list of the city; a hotel opens for an hourly booking on the chosen day. */
    @Test
    public void hourlyListOpensTheHotelForHours() {
        JalriroLeisureHotelListActivity screen = Robolectric.buildActivity(JalriroLeisureHotelListActivity.class,
                new Intent().putExtra("cityId", city).putExtra("isfisrtgethotel", "true")
                        .putExtra("leisureDate", "2026-12-20").putExtra("isLeisure", true)).setup().get();
        ListView hotels = (ListView) screen.findViewById(R.id.listView);
        shows(hotels, "澄枝酒店上海徐家汇店");
        assertFalse(texts(hotels).contains("澄枝酒店上海虹桥店"));
        click(hotels, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals("SH001", details.getStringExtra("hotelId"));
        assertEquals("true", details.getStringExtra("isLeisureBook"));
        assertEquals("2026-12-20", details.getStringExtra("leisureDate"));
    }

    /** The new hotels, opened from the home tab, with the city's new stores first listed. */
    @Test
    public void newStoresAreListed() {
        NewStoreOpenActivity screen = Robolectric.buildActivity(NewStoreOpenActivity.class).setup().get();
        ListView hotels = (ListView) screen.findViewById(R.id.newstoreopenlist);
        shows(hotels, "绿岛酒店杭州西湖店");
        assertEquals(View.GONE, screen.findViewById(R.id.nodatarel).getVisibility());
        click(hotels, 0);
        assertEquals("SH002", shadowOf(screen).getNextStartedActivity().getStringExtra("hotelId"));
    }

    /** Overseas hotels by country, each with its own score. */
    @Test
    public void overseasHotelsByCountry() {
        OverseaHotelListActivity screen = Robolectric.buildActivity(OverseaHotelListActivity.class).setup().get();
        View hotels = screen.findViewById(R.id.overseaHotelRy);
        shows(hotels, "绿岛酒店东京银座店");
        assertTrue(Screen.texts(hotels).toString(), Screen.texts(hotels).contains("4.4") && !Screen.texts(hotels).contains("5.0分"));
        assertTrue(Screen.texts(screen.findViewById(R.id.countryRy)).contains("日本"));
    }

    /** An hourly hotel opened from the hourly list shows its hourly rooms; booking one asks a guest to log in first. */
    @Test
    public void hourlyHotelListsItsRooms() {
        LeisureHotelDetailsActivity hotel = Robolectric.buildActivity(LeisureHotelDetailsActivity.class, new Intent()
                .putExtra("hotelId", "SH001").putExtra("longitude", "121.475").putExtra("latitude", "31.232")
                .putExtra("price", "99").putExtra("activityId", "").putExtra("isLeisureBook", "true")).setup().get();
        ListView rooms = (ListView) hotel.findViewById(R.id.listView);
        shows(rooms, "钟点房");
        assertTrue(texts(rooms).contains("¥99"));
        assertEquals("绿岛酒店上海人民广场店", ((android.widget.TextView) hotel.findViewById(R.id.hotelname)).getText().toString());
        rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.bookBtn).performClick();
        Intent login = shadowOf(hotel).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("SH001-H", login.getStringExtra("roomTypeId"));
    }

    /** Waits until the view shows the text (a list: in any of its rows). */
    private static void shows(View v, String text) {
        assertTrue(texts(v).toString(), until(() -> texts(v).contains(text)));
    }

    /** The texts of a view; of a list, those of all its rows, scrolled into view or not. */
    private static List<String> texts(View v) {
        if (!(v instanceof ListView) || ((ListView) v).getAdapter() == null) {
            return Screen.texts(v);
        }
        ListView list = (ListView) v;
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(Screen.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** Screen.waitFor with more time: a busy machine runs Robolectric slowly. */
    private static boolean until(java.util.function.BooleanSupplier condition) {
        return Screen.waitFor(condition) || Screen.waitFor(condition) || Screen.waitFor(condition);
    }

    private static List<String> row(ListView list, int i) {
        return Screen.texts(list.getAdapter().getView(i, null, list));
    }

    private static JalriroHotelListActivity hotelList(Intent intent) {
        return Robolectric.buildActivity(JalriroHotelListActivity.class, intent).setup().get();
    }

    /** Opens the sort menu and picks its row (0 智能排序 ... 4 距离排序). */
    private static void sortBy(JalriroHotelListActivity screen, int row) {
        screen.findViewById(R.id.intelligentordern).performClick();
        ListView menu = (ListView) screen.popupWindow2.getContentView().findViewById(R.id.intelligentlist);
        menu.getAdapter().getView(row, null, menu).findViewById(R.id.ll_item_contains).performClick();
        Screen.waitFor(() -> true);
    }

    private static void click(AdapterView<?> view, int position) {
        View row = view.getChildAt(position - view.getFirstVisiblePosition());
        view.performItemClick(row, position, view.getAdapter().getItemId(position));
    }

    private static void cells(View v, List<CalendarCellView> out) {
        if (v instanceof CalendarCellView) {
            CalendarCellView cell = (CalendarCellView) v;
            if (cell.isSelectable() && cell.isCurrentMonth()) {
                out.add(cell);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                cells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Collects the map's marker views; returns how many. */
    private static int markers(View map, List<View> out) {
        out.clear();
        collectMarkers(map, out);
        return out.size();
    }

    private static void collectMarkers(View v, List<View> out) {
        if (v.getTag() instanceof Marker) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectMarkers(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** From the home tab: its overseas service lists the overseas hotels, and a tapped hotel opens its details. */
    @Test
    public void overseasHotelFromTheHomeTabOpensItsDetails() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("index", 0)).setup().get();
        GridView services = (GridView) index.findViewById(R.id.index_prefecture_top);
        List<java.util.Map<String, Object>> served = StandInServer.start().store.list("services");
        int overseas = served.indexOf(StandInServer.start().store.find("services", "Title", "海外酒店"));
        assertTrue(until(() -> services.getAdapter() != null && services.getAdapter().getCount() == served.size()));
        services.getAdapter().getView(overseas, null, services).findViewById(R.id.index_prefecture_img).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(OverseaHotelListActivity.class.getName(), open.getComponent().getClassName());

        OverseaHotelListActivity screen = Robolectric.buildActivity(OverseaHotelListActivity.class, open).setup().get();
        ViewGroup hotels = (ViewGroup) screen.findViewById(R.id.overseaHotelRy);
        shows(hotels, "绿岛酒店东京银座店");
        for (int i = 0; i < hotels.getChildCount(); i++) {
            if (Screen.texts(hotels.getChildAt(i)).contains("绿岛酒店东京银座店")) {
                hotels.getChildAt(i).findViewById(R.id.llmain).performClick();
            }
        }
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("JP001", details.getStringExtra("hotelId"));
    }

    /** A business area picked after a district replaces it (each list's first row is 不限): the area's hotels are listed. */
    @Test
    public void areaPickedAfterADistrictListsTheAreasHotels() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "澄枝酒店上海虹桥店");
        View filter = openFilter(screen);
        filter.findViewById(R.id.realy2).performClick();
        pick((ListView) filter.findViewById(R.id.listtwo), "长宁区", R.id.radiobtn);
        filter.findViewById(R.id.realy3).performClick();
        pick((ListView) filter.findViewById(R.id.listthree), "人民广场", R.id.radiobtn);
        filter.findViewById(R.id.surebtn).performClick();
        assertTrue(until(() -> !texts(hotels).contains("澄枝酒店上海虹桥店")));
        assertTrue(texts(hotels).toString(), texts(hotels).contains("绿岛酒店上海人民广场店"));
        assertFalse(texts(hotels).contains("绿岛酒店上海外滩店"));
    }

    /** The hotel list near the user (the home tab's location) shows each hotel's distance. */
    @Test
    public void listNearTheUserShowsDistances() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("ischosedetailloaction", true)
                .putExtra("isnearby", true));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "绿岛酒店上海人民广场店");
        assertTrue(row(hotels, 0).toString(), row(hotels, 0).toString().contains("km"));
    }

    /** A facility ticked in the filter keeps its hotels and, unticked again, lists all; a ticked brand keeps its own. */
    @Test
    public void filterTicksOfFacilitiesAndBrandsAreSearched() {
        JalriroHotelListActivity screen = hotelList(new Intent().putExtra("isfisrtgethotel", "true"));
        ListView hotels = (ListView) screen.findViewById(R.id.greenlistView);
        shows(hotels, "澄枝酒店上海虹桥店");
        for (int round = 0; round < 2; round++) {
            View filter = openFilter(screen);
            filter.findViewById(R.id.realy5).performClick();
            pick((ListView) filter.findViewById(R.id.listfive), "停车场", R.id.checkbtn);
            filter.findViewById(R.id.surebtn).performClick();
            boolean parking = round == 0;
            assertTrue(until(() -> texts(hotels).contains("澄枝酒店上海虹桥店") != parking));
        }
        View filter = openFilter(screen);
        filter.findViewById(R.id.realy4).performClick();
        pick((ListView) filter.findViewById(R.id.listfour), "格林豪泰", R.id.checkbtn);
        filter.findViewById(R.id.surebtn).performClick();
        assertTrue(until(() -> !texts(hotels).contains("澄枝酒店上海虹桥店")));
        assertTrue(texts(hotels).toString(), texts(hotels).contains("绿岛酒店上海外滩店"));
        assertFalse(texts(hotels).contains("澄枝酒店上海徐家汇店"));
    }

    /** Opens the hotel list's location filter; returns its view. */
    private static View openFilter(JalriroHotelListActivity screen) {
        screen.findViewById(R.id.greenselect).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the button (radio or check) of the filter row that shows the name, once the rows are in. */
    private static void pick(ListView list, String name, int button) {
        assertTrue(until(() -> list.getAdapter() != null && texts(list).contains(name)));
        int i = 0;
        while (!name.equals(list.getAdapter().getItem(i))) {
            i++;
        }
        list.getAdapter().getView(i, null, list).findViewById(button).performClick();
        Screen.waitFor(() -> true);
    }
}
