/*
 * Robolectric tests drive the hotel screens against a StandInServer that is started once for the
 * whole class. Each test builds its activities from intents, then waits with Screen.waitFor for
 * loads that finish later. It checks the views that appear, the intents the screens start, and the
 * records in server.store. Shared state is reset around every test: the check-in date in Constans,
 * the granted permissions, and the "user_state" preferences. A test that needs a member must call
 * login() or Screen.newMember() itself. The roomList() and popup() helpers read the application's
 * latest popup window, so they only work after openDetails().
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.jalriro.android.R;
import com.jalriro.android.bean.HotelDetailsBean;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A hotel's details and booking entry, comments and surroundings, questions, favourites. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /**
     * One instance serves every test in the class, and nothing in this class clears its store.
     * Records that one test adds, such as the extra full night, stay there for later tests in the
     * same run.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        // Static because @BeforeClass runs once, before any test instance exists.
        server = StandInServer.start();
    }

    @Before
    public void allow() {
        // Granted before each test so the screens that check these permissions at start do not
        // stop to ask. CALL_PHONE is left out, which lets descriptionMapAndCall see the permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Clears the static check-in date that roomFullOnTheChosenNightIsShownBookedOut sets, so
        // that date does not carry over into the next test.
        Constans.CHECKINTIME = "";
    }

    @After
    public void logout() {
        // Wiping the "user_state" preferences logs the member out (mode 0 is MODE_PRIVATE).
        // commit() writes synchronously, so the next test starts as a guest; the first booking
        // click depends on that.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_state", 0).edit().clear().commit();
    }

    /**
     * The home tab's hotel opens its details with rooms and member prices for the dates; booking
     * asks a guest to log in first, and takes a member to the order form with the room.
     */
    @Test
    public void detailsShowRoomsAndBookingOpensTheOrderForm() {
        // setup() only starts the screen; the rooms arrive later, which is why the next line
        // polls.
        HotelDetailsActivity details = openDetails("SH001");
        // roomList() gives back an empty ListView until the popup exists, so this condition stays
        // false instead of throwing. SH001 is expected to have exactly two room types.
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2
                && texts(roomList()).contains("大床房")));
        ListView rooms = roomList();
        List<String> texts = texts(rooms);
        // texts.toString() is the failure message, so a failed run prints every row's text. The
        // price only needs to appear somewhere inside a row's text.
        assertTrue(texts.toString(), texts.contains("双床房") && texts.toString().contains("359"));
        assertTrue(texts(popup()).contains("绿岛酒店上海人民广场店（内宾）"));

        // Row 1 is the double room, SH001-D, as the order extras below confirm. The row is built
        // fresh by the adapter, and its button uses the click listener the adapter attached.
        row(rooms, 1).findViewById(R.id.bookBtn).performClick();
        // No member is logged in yet, so booking starts the login screen with pageType 21 instead
        // of the order form.
        Intent login = shadowOf(details).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(21, login.getIntExtra("pageType", 0));

        // login() only writes LoginState values; the row is built again so the second click reads
        // the member state.
        login(details);
        row(rooms, 1).findViewById(R.id.bookBtn).performClick();
        // getNextStartedActivity() removes intents from the queue, so this is the order intent and
        // not the login intent taken above.
        Intent order = shadowOf(details).getNextStartedActivity();
        assertEquals(OrderWriteActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("SH001", order.getStringExtra("hotelId"));
        assertEquals("SH001-D", order.getStringExtra("roomTypeId"));
        assertEquals("大床房", order.getStringExtra("hotelType"));
        assertEquals("359", order.getStringExtra("Price"));
    }

    /** A room that is full on one of the chosen nights cannot be booked for those dates. */
    @Test
    @SuppressWarnings("unchecked")
    public void roomFullOnTheChosenNightIsShownBookedOut() {
        // The night is three days ahead, keeping it inside any stay that starts after today.
        Calendar night = Calendar.getInstance();
        night.add(Calendar.DAY_OF_MONTH, 3);
        // Formatted as four-digit year, month and day with slashes, which must match the strings
        // kept in the fullOn lists.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(night.getTime());
        // The lock is held while the list changes, because the server's request threads read the
        // same store. fullOn maps a room type code to its list of full nights.
        synchronized (server.store) {
            Map<String, Object> fullOn = (Map<String, Object>) server.store.find("hotelInfo", "hotelCode", "SH001").get("fullOn");
            ((List<String>) fullOn.get("SH001-T")).add(date);
        }
        // The details screen then asks the server about that night, which is the one now full for
        // SH001-T.
        Constans.CHECKINTIME = date;

        openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2));
        ListView rooms = roomList();
        // Row 0 is SH001-T and shows 满房. Row 1, the double room, has no full night and stays
        // bookable.
        assertTrue(texts(row(rooms, 0)).toString(), texts(row(rooms, 0)).contains("满房"));
        assertFalse(texts(row(rooms, 1)).contains("满房"));
    }

    /** The hotel's photos: big one at a time from the chosen one, and the grid of all of them to pick from. */
    @Test
    public void hotelPhotosBigAndInTheGrid() {
        HotelDetailsActivity details = openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2));
        // Reads the private bean that the details screen loaded, so the photo screen gets the same
        // data the server sent.
        HotelDetailsBean bean = ReflectionHelpers.getField(details, "hotelDetailsBean");
        // "position" 1 asks the photo screen to open on the second of the hotel's three photos.
        HotelDetailsBigimgActivity photos = Robolectric.buildActivity(HotelDetailsBigimgActivity.class,
                new Intent().putExtra("hotelDetailsBean", bean).putExtra("position", 1)).setup().get();
        Gallery gallery = (Gallery) photos.findViewById(R.id.gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(1, gallery.getSelectedItemPosition());
        ImageView big = (ImageView) gallery.getAdapter().getView(1, null, gallery).findViewById(R.id.imageView);
        // The placeholder stays until Picasso has the stand-in's picture.
        assertTrue(Screen.waitFor(() -> "PicassoDrawable".equals(big.getDrawable().getClass().getSimpleName())));

        // The right button swaps the gallery for the grid of all photos.
        photos.findViewById(R.id.rightBtn).performClick();
        GridView grid = (GridView) photos.findViewById(R.id.gridView);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.gridViewLayout).getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        // Tapping grid position 2 hides the grid again and moves the gallery selection to that
        // photo.
        grid.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, photos.findViewById(R.id.galleryLayout).getVisibility());
        assertEquals(2, gallery.getSelectedItemPosition());
    }

    /** The description page shows what the server has, its map gets the hotel's place; calling asks for the permission first. */
    @Test
    public void descriptionMapAndCall() {
        // This screen reads the price from its intent; 359 matches the room price used in the
        // other tests.
        HotelDescriptionActivityNew desc = Robolectric.buildActivity(HotelDescriptionActivityNew.class,
                new Intent().putExtra("hotelId", "SH001").putExtra("price", "359")).setup().get();
        View root = desc.findViewById(android.R.id.content);
        // The description comes from the server, so the test polls until its text is drawn.
        assertTrue(Screen.waitFor(() -> Screen.texts(root).contains("地处人民广场商圈，步行可达南京路步行街。")));
        // The address button hands the hotel's latitude and name to the map screen as string
        // extras.
        desc.findViewById(R.id.addressBtn).performClick();
        Intent map = shadowOf(desc).getNextStartedActivity();
        assertEquals(HotelGpsMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("31.232", map.getStringExtra("latitude"));
        assertEquals("绿岛酒店上海人民广场店", map.getStringExtra("hotelName"));
        // Building the map screen from that intent checks only that it sets up without throwing.
        Robolectric.buildActivity(HotelGpsMapActivity.class, map).setup();

        HotelDetailsActivity details = openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2));
        // The call row sits in the popup over the details screen and opens a dialog that lists the
        // numbers.
        popup().findViewById(R.id.call_layout).performClick();
        ListView numbers = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.timelist);
        // Row 1 is the hotel's own number; row 0 is the booking line, as callDialogShowsTheNumbers
        // checks.
        numbers.performItemClick(null, 1, 1);
        // CALL_PHONE was not granted, so tapping the number requests it with request code 108
        // instead of dialling.
        assertEquals(108, shadowOf(details).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // delivers the result to the activity itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        details.onRequestPermissionsResult(108, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Only after a granted result does the activity start the call intent with the hotel's
        // number.
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02160000001", call.getDataString());
    }

    /** The hotel's comments; a surrounding merchant, its details and reviews; a posted review is listed. */
    @Test
    public void commentsAndSurroundingsWithAReview() {
        // Comments load from the server after setup, so the list is polled.
        HotelCommentListActivity comments = Robolectric.buildActivity(HotelCommentListActivity.class,
                new Intent().putExtra("hotelId", "SH001")).setup().get();
        ListView commentList = (ListView) comments.findViewById(R.id.commentlist);
        assertTrue(Screen.waitFor(() -> texts(commentList).contains("房间干净，离地铁很近")));
        assertTrue(texts(commentList).contains("前台服务热情"));

        // The hotel's coordinates and name are sent as strings, the same values openDetails uses.
        HotelSurroundChoseActivity near = Robolectric.buildActivity(HotelSurroundChoseActivity.class,
                new Intent().putExtra("hotelCode", "SH001").putExtra("hlatitude", "31.232")
                        .putExtra("hlongitude", "121.475").putExtra("hotelName", "绿岛酒店上海人民广场店")).setup().get();
        ListView merchants = (ListView) near.findViewById(R.id.surroundlist);
        assertTrue(Screen.waitFor(() -> texts(merchants).contains("弄堂本帮菜馆")));
        // The detail button on the first merchant's row must be visible before clicking it means
        // anything.
        View detailBtn = row(merchants, 0).findViewById(R.id.detail);
        assertEquals(View.VISIBLE, detailBtn.getVisibility());
        detailBtn.performClick();
        // The shop screen is built from the intent the list screen actually started, so its extras
        // come from the app.
        HotelSurroundDetailActivity shop = Robolectric.buildActivity(HotelSurroundDetailActivity.class,
                shadowOf(near).getNextStartedActivity()).setup().get();
        View page = shop.findViewById(android.R.id.content);
        assertTrue(Screen.waitFor(() -> Screen.texts(page).contains("上海市黄浦区福州路500号")));
        // The failure message prints the whole page's text.
        assertTrue(Screen.texts(page).toString(), texts(shop.findViewById(R.id.commentlist)).contains("红烧肉地道"));
        shop.findViewById(R.id.morecomment).performClick();
        // The reviews intent is kept and reused later to reopen the list after posting.
        Intent reviewsIntent = shadowOf(shop).getNextStartedActivity();
        HotelSurroundReviewActivity reviews = Robolectric.buildActivity(HotelSurroundReviewActivity.class, reviewsIntent).setup().get();
        reviews.findViewById(R.id.storebutton).performClick();
        // The add intent is taken before login, and its extras build the add screen once the
        // member is logged in.
        Intent addIntent = shadowOf(reviews).getNextStartedActivity();

        // The member must be logged in before the add screen starts.
        login(reviews);
        AddSurroundCommentActivity add = Robolectric.buildActivity(AddSurroundCommentActivity.class, addIntent).setup().get();
        ((RatingBar) add.findViewById(R.id.scorebar)).setRating(4);
        ((EditText) add.findViewById(R.id.commentedit)).setText("环境不错，上菜快");
        add.findViewById(R.id.submitbtn).performClick();
        // The add screen finishes only after the submit succeeds, so waiting for isFinishing waits
        // on the server.
        assertTrue(Screen.waitFor(add::isFinishing));

        // A second reviews screen loads the list again from the server. It must show the new
        // review alongside the existing one.
        HotelSurroundReviewActivity again = Robolectric.buildActivity(HotelSurroundReviewActivity.class, reviewsIntent).setup().get();
        ListView list = (ListView) again.findViewById(R.id.commentlist);
        assertTrue(Screen.waitFor(() -> texts(list).contains("环境不错，上菜快")));
        assertTrue(texts(list).contains("红烧肉地道"));
    }

    /** A review without words is not sent; the screen says what is missing. */
    @Test
    public void reviewWithoutWordsIsRefused() {
        // A bare Activity serves only as the Context that LoginState writes through.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        login(any);
        AddSurroundCommentActivity add = Robolectric.buildActivity(AddSurroundCommentActivity.class,
                new Intent().putExtra("merchantID", "M101").putExtra("shopName", "弄堂本帮菜馆")).setup().get();
        // Stored comments are counted before submitting; an unchanged count shows nothing reached
        // the server.
        int before = server.store.list("merchantComments").size();
        ((RatingBar) add.findViewById(R.id.scorebar)).setRating(5);
        // A rating is set but the text box is empty, so the empty text is the only gap.
        add.findViewById(R.id.submitbtn).performClick();
        // The refusal appears as an alert dialog, read from its decor view.
        assertTrue(Screen.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("请填写点评内容"));
        assertFalse(add.isFinishing());
        assertEquals(before, server.store.list("merchantComments").size());
    }

    /** The hotel's questions; a member asks one, answers it after a stay, likes the answer and asks the same. */
    @Test
    public void askAnswerLikeAndSameQuestion() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        login(any);
        QuestionListActivity questions = Robolectric.buildActivity(QuestionListActivity.class,
                new Intent().putExtra("hotelCode", "SH001").putExtra("hotelName", "绿岛酒店上海人民广场店")).setup().get();
        ListView list = (ListView) questions.findViewById(R.id.que_listview);
        assertTrue(Screen.waitFor(() -> texts(list).contains("酒店有停车位吗？")));
        // This opens the ask box; the same screen's et_show and btn_sumbit then send the question.
        questions.findViewById(R.id.btn_askques_go).performClick();
        ((EditText) questions.findViewById(R.id.et_show)).setText("可以寄存行李吗？");
        questions.findViewById(R.id.btn_sumbit).performClick();
        // The new question shows up in the list once the server has it.
        assertTrue(Screen.waitFor(() -> texts(list).contains("可以寄存行李吗？")));

        // Position 0 is taken as the question just asked, whose detail screen is answered next.
        list.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(questions).getNextStartedActivity();
        assertEquals(DetailQuestionActivity.class.getName(), detailIntent.getComponent().getClassName());
        DetailQuestionActivity detail = Robolectric.buildActivity(DetailQuestionActivity.class, detailIntent).setup().get();
        // The button reads 我要回答 once the detail has loaded for a member who may answer.
        assertTrue(Screen.waitFor(() -> "我要回答".equals(
                ((android.widget.Button) detail.findViewById(R.id.btn_detail_rs)).getText().toString())));
        detail.findViewById(R.id.btn_detail_rs).performClick();
        ((EditText) detail.findViewById(R.id.et_show)).setText("可以，前台免费寄存");
        detail.findViewById(R.id.btn_sumbit).performClick();
        ListView answers = (ListView) detail.findViewById(R.id.que_detail_listview);
        assertTrue(Screen.waitFor(() -> texts(answers).contains("可以，前台免费寄存")));

        // The like button on the first answer row stores one record in answerLikes.
        row(answers, 0).findViewById(R.id.btn_detail_tw).performClick();
        assertTrue(Screen.waitFor(() -> server.store.list("answerLikes").size() == 1));
        detail.findViewById(R.id.btn_detail_askques).performClick();
        // Tapping the no button in the dialog from btn_detail_askques is what leaves one
        // questionAlikes record, as asserted next.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.no).performClick();
        assertTrue(Screen.waitFor(() -> server.store.list("questionAlikes").size() == 1));
    }

    /** A member adds the hotel to the favourites from its details, finds it in the list and removes it there. */
    @Test
    public void favouriteFromTheDetailsListedAndRemoved() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        login(any);
        HotelDetailsActivity details = openDetails("SH002");
        // SH002 is expected to have a single room type.
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 1));
        details.findViewById(R.id.collectBtn).performClick();
        assertTrue(Screen.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));

        // The favourites screen needs no extras; it lists the logged-in member's hotels.
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = (ListView) collect.findViewById(R.id.listview_collect);
        assertTrue(Screen.waitFor(() -> texts(list).toString().contains("绿岛酒店上海外滩店")));
        // Edit mode shows the delete button on each row.
        collect.findViewById(R.id.edit).performClick();
        row(list, 0).findViewById(R.id.delete).performClick();
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 0));
        // Removal reaches the server, so the store ends with no favourites.
        assertEquals(0, server.store.list("favorites").size());

        HotelDetailsActivity again = openDetails("SH002");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null));
        // The first click adds the hotel and the second removes it again, so the count goes back
        // to zero.
        again.findViewById(R.id.collectBtn).performClick();
        assertTrue(Screen.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        again.findViewById(R.id.collectBtn).performClick();
        assertTrue(Screen.waitFor(() -> "您已经取消了收藏".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.store.list("favorites").size());
    }

    /** The resident hotels, one removed with a long press. */
    @Test
    public void residentHotelRemoved() {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        login(any);
        OftenLiveActivity often = Robolectric.buildActivity(OftenLiveActivity.class).setup().get();
        ListView list = (ListView) often.findViewById(R.id.listview_often);
        // The member starts with two resident hotels.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 2));
        // The long-press listener is called directly for position 1, which opens the confirm
        // dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(() -> list.getAdapter().getCount() == 1));
        // Confirming deletes on the server as well, leaving one resident record.
        assertEquals(1, server.store.list("residents").size());
    }

    /** The member logs in as the login screen records it. */
    private static void login(Activity activity) {
        // These three values are the member state the screens read to decide whether someone is
        // logged in.
        LoginState.setUserid(activity, "80000001");
        LoginState.setUserName(activity, "张三");
        LoginState.setUserPhone(activity, "13800000001");
    }

    private static HotelDetailsActivity openDetails(String hotelCode) {
        // The coordinates are strings, the same as SH001's values, which the details screen uses
        // for its distances.
        Intent intent = new Intent().putExtra("hotelId", hotelCode)
                .putExtra("latitude", "31.232").putExtra("longitude", "121.475");
        // setup() runs create, start, resume and makes the activity visible, which starts the
        // loading.
        return Robolectric.buildActivity(HotelDetailsActivity.class, intent).setup().get();
    }

    /** The details page's rooms, prices and facilities are in the popup laid over it. */
    private static View popup() {
        // The latest popup of the whole application, which is the one opened by the most recent
        // details screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static ListView roomList() {
        // Before the popup exists this returns a new empty ListView with no adapter, so polling
        // conditions read false instead of failing on null.
        if (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null) {
            return new ListView(RuntimeEnvironment.getApplication());
        }
        return (ListView) popup().findViewById(R.id.listView);
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a new row on each call. Clicks go to that
        // detached row's own listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of a list's rows (as its adapter makes them) or of any view. */
    private static List<String> texts(View v) {
        // Views that are not lists are read directly, so this also works for popups and pages.
        if (!(v instanceof ListView)) {
            return Screen.texts(v);
        }
        ListView list = (ListView) v;
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A missing adapter gives an empty list. Each row is built through getView, so the texts
        // include rows that are not on screen.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.addAll(Screen.texts(adapter.getView(i, null, (ViewGroup) list)));
        }
        return out;
    }

    /** The details' nearby-hotels tab lists the hotels around with their distance. */
    @Test
    public void nearbyHotelsTabShowsTheirDistance() {
        openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null));
        // This tab switches the popup to the nearby-hotels list.
        popup().findViewById(R.id.sur_rl_hotel).performClick();
        ListView near = (ListView) popup().findViewById(R.id.surroundListView);
        assertTrue(Screen.waitFor(() -> near.getAdapter() != null && texts(near).contains("绿岛酒店上海外滩店")));
        // Each distance is written with km; the whole text list is also the failure message.
        assertTrue(texts(near).toString(), texts(near).toString().contains("km"));
    }

    /** Call: the call dialog shows the booking line and the hotel's number as rows to tap. */
    @Test
    public void callDialogShowsTheNumbers() {
        openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2));
        popup().findViewById(R.id.call_layout).performClick();
        // The dialog's list rows come back in order, one text per row.
        List<String> rows = texts(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.timelist));
        // Row 0 must be the exact booking line; row 1 only has to begin with the hotel-number
        // label.
        assertEquals("预订电话:4000-123-456", rows.get(0));
        assertTrue(rows.toString(), rows.size() > 1 && rows.get(1).startsWith("酒店电话:"));
    }

    /** For a member registered through the app: a room's row opens the room's description with the member's card price. */
    @Test
    public void roomRowOpensItsDescription() {
        // The card price and the share picture are only checked for a member created through
        // Screen.newMember().
        Screen.newMember();
        openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2));
        // The row view is passed with position 1, the double room, so the item-click listener sees
        // a real row.
        roomList().performItemClick(row(roomList(), 1), 1, 1);
        // The test waits for a dialog that is showing and has the area text; that is the room
        // description dialog.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.area_text) != null));
        List<String> room = Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(room.toString(), room.contains("面积：28㎡") && room.contains("床型：大床1.8米") && room.contains("可住2人，不含早餐"));
        // The card label and the price ￥359 are separate texts.
        assertTrue(room.toString(), room.contains("贵宾卡：") && room.contains("￥359"));
    }

    /** Share for a member registered through the app: 生成图片 shows the hotel's name and price with its mini-program code. */
    @Test
    public void sharePictureCarriesTheMiniProgramCode() {
        Screen.newMember();
        HotelDetailsActivity details = openDetails("SH001");
        assertTrue(Screen.waitFor(() -> roomList().getAdapter() != null && roomList().getAdapter().getCount() == 2));
        details.findViewById(R.id.shareBtn).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        // Item 9 of the share list is taken as the 生成图片 entry.
        shadowOf(share).clickOnItem(9);
        // Picking that entry opens a new dialog, so the test waits until the latest dialog is no
        // longer the share list.
        assertTrue(Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != share));
        ViewGroup picture = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertTrue(Screen.texts(picture).toString(), Screen.texts(picture).contains("绿岛酒店上海人民广场店"));
        // The picture's last child is the image for the mini-program code; it must hold a
        // drawable.
        assertNotNull(((ImageView) picture.getChildAt(picture.getChildCount() - 1)).getDrawable());
    }
}
