/*
 * Robolectric tests drive the friends-circle screens end to end against a server started once for
 * the class, checking both what the screens show and what the server's store keeps. Each test
 * builds an activity, waits for its data to load, and clicks views as a user would. Each launch is
 * followed by reading the started Intent and building the next activity from it, and a screen's
 * result is handed back with receiveResult. The helpers circle, rowAt, position and row find a
 * moment's row in the circle's RecyclerView by its text. The expected texts, counts and ids rely
 * on the records the server holds when the class starts, and a write made by one test stays in the
 * store for later ones, since nothing here resets it.
 */
package com.jalriro.android.activity.friends;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.IndexActivity;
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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friends circle, its moments with photos, likes and comments, publishing, topics, members' pages. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

    private static StandInServer server;

    @BeforeClass
    public static void server() {
        // @BeforeClass runs this once, before any test, so every test talks to the same server and
        // reads the same store through the static field.
        server = StandInServer.start();
    }

    /** The user allows what the app asks for and is logged in as the login screen leaves it. */
    @Before
    public void allow() {
        // Granted before each test, so any check of these permissions in the screens under test
        // passes instead of prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA);
        // A bare Activity that is built but not created serves only as the Context LoginState
        // needs; the store and nickname checks in ownFaceOpensMyPageWhereTheSignatureChanges show
        // that user 80000001 is 张三.
        LoginState.setUserid(Robolectric.buildActivity(Activity.class).get(), "80000001");
    }

    /** The circle with its moments loaded. */
    private static MainActivity circle(Intent open) {
        // setup() takes the activity through create, start and resume, so its loading starts here.
        MainActivity circle = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerView);
        // Adapter position 0 is the header, so a count above 1 means at least one moment came
        // back; the child count and visible text make sure rows are laid out and bound before
        // callers search them.
        assertTrue(Screen.waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getChildCount() > 0
                && Screen.texts(list).size() > 0));
        return circle;
    }

    /** The circle's row at an adapter position (0 is the header), scrolled to as a user scrolls. */
    private static View rowAt(MainActivity circle, int position) {
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerView);
        // scrollToPosition only asks for a layout; measuring and laying out at the list's own size
        // right away makes the RecyclerView bind the holder for that position now.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null when no holder is bound at that position after the layout.
        return holder == null ? null : holder.itemView;
    }

    /** The position of the moment by its text, or -1. */
    private static int position(MainActivity circle, String content) {
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recyclerView);
        // Starts at 1 to skip the header and scrolls row by row, so the list is left scrolled to
        // the match or to the last row.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            if (Screen.texts(rowAt(circle, i)).contains(content)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Looks the row up afresh on each call, because a View kept from before may have been recycled
     * for another position; for the same reason the waits below call row or rowAt inside their
     * lambdas.
     */
    private static View row(MainActivity circle, String content) {
        return rowAt(circle, position(circle, content));
    }

    private static String praises(View row) {
        // A null row gives null rather than throwing, so a wait comparing with "2" stays false
        // until the row is bound.
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_praise_num)).getText().toString();
    }

    /** The home tab's community entry "发现" opens the circle: moments newest first, with photos, likes and comments. */
    @Test
    public void homeCommunityEntryOpensTheCircle() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        View home = index.findViewById(R.id.index_content);
        // The entry is clicked only after both texts appear, so the home page has loaded first;
        // the second wait passes waitFor an explicit second argument.
        assertTrue(Screen.waitFor(() -> Screen.texts(home).contains("外滩夜景攻略")));
        assertTrue(Screen.waitFor(() -> Screen.texts(home).contains("发现"), 3000));
        index.findViewById(R.id.index_gradient).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue of started
        // activities, so each click is followed by exactly one read, in order.
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        MainActivity circle = circle(open);
        View moment = row(circle, "外滩的夜景太美了，房间正对黄浦江。");
        assertNotNull(moment);
        assertTrue(Screen.texts(moment).contains("#城市夜景#"));
        // The like line, the reply line and the comment total show that likes and comments come
        // with the moment in the list itself.
        assertTrue(Screen.texts(moment).contains("1人觉得很赞：李四"));
        assertTrue(Screen.texts(moment).contains("旅行的猫回复李四：订江景房就对了"));
        assertTrue(Screen.texts(moment).contains("共有2条评论"));
        // The breakfast moment sits at a smaller position, above the night-view one, which is the
        // newest-first order.
        assertTrue(position(circle, "早餐很丰盛，小笼包必点。") < position(circle, "外滩的夜景太美了，房间正对黄浦江。"));

        // The first child of multiImagView holds one view per photo, and this moment has 2.
        ViewGroup photos = (ViewGroup) ((ViewGroup) moment.findViewById(R.id.multiImagView)).getChildAt(0);
        assertEquals(2, photos.getChildCount());
        // Clicking the second photo (index 1) must open the pager at position 1 with both URLs, so
        // the user can page back to the first.
        photos.getChildAt(1).performClick();
        Intent pager = shadowOf(circle).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra(ImagePagerActivity.INTENT_POSITION, 0));
        assertEquals(2, pager.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS).size());

        // The topic label opens that topic's list with topicId 1.
        moment.findViewById(R.id.topicname).performClick();
        Intent topic = shadowOf(circle).getNextStartedActivity();
        assertEquals(FriendCircleTopicListActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("topicId", 0));
    }

    /** A like in the circle counts at once and is kept; liked again it is taken back. */
    @Test
    public void likeIsKeptAndTakenBack() {
        MainActivity circle = circle(new Intent());
        // The position is found once, but the row View is looked up again after the click, since
        // rebinding can replace it.
        int at = position(circle, "早餐很丰盛，小笼包必点。");
        rowAt(circle, at).findViewById(R.id.ll_praise).performClick();
        // The breakfast moment starts with one like, so this member's click takes the count from 1
        // to 2.
        assertTrue(Screen.waitFor(() -> "2".equals(praises(rowAt(circle, at)))));

        // A fresh activity reloads the list from the server, so seeing 2 here shows the like was
        // stored and not only drawn.
        MainActivity again = circle(new Intent());
        View reloaded = row(again, "早餐很丰盛，小笼包必点。");
        assertTrue(Screen.texts(reloaded).contains("2人觉得很赞：旅行的猫, 张三"));
        // A second click takes the like back, 2 to 1, which leaves the store as it was for the
        // other tests.
        reloaded.findViewById(R.id.ll_praise).performClick();
        assertTrue(Screen.waitFor(() -> "1".equals(praises(row(again, "早餐很丰盛，小笼包必点。")))));
    }

    /** A moment opened from the circle shows its place, photos and comments. */
    @Test
    public void momentOpensItsDetails() {
        MainActivity circle = circle(new Intent());
        // The click is on the row itself, not on a child view.
        row(circle, "外滩的夜景太美了，房间正对黄浦江。").performClick();
        Intent open = shadowOf(circle).getNextStartedActivity();
        assertEquals(FriendDeailsActivity.class.getName(), open.getComponent().getClassName());
        // The details activity is built from the intent the click started, so it loads whatever
        // moment that intent names.
        FriendDeailsActivity details = Robolectric.buildActivity(FriendDeailsActivity.class, open).setup().get();
        View page = details.getWindow().getDecorView();
        assertTrue(Screen.waitFor(() -> Screen.texts(page).contains("共有2条评论")));
        // The hotel name, a comment and the two photos are read from the details page, not from
        // the circle list.
        assertTrue(Screen.texts(page).contains("绿岛酒店上海外滩店"));
        assertTrue(Screen.texts(page).contains("李四：好想去！"));
        assertEquals(2, ((ViewGroup) details.findViewById(R.id.photos)).getChildCount());
    }

    /** A moment that is not there closes its page with a notice. */
    @Test
    public void missingMomentIsRefused() {
        // M9999 is an id with no moment in the store, and the page must answer with a dialog
        // saying 该动态不存在.
        FriendDeailsActivity details = Robolectric.buildActivity(FriendDeailsActivity.class,
                new Intent().putExtra("momentsId", "M9999")).setup().get();
        // ShadowDialog.getLatestDialog returns the last dialog shown, so waiting for it to be
        // non-null waits for the refusal.
        assertTrue(Screen.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("该动态不存在"));
    }

    /** A member's face in the circle opens his page with his moments. */
    @Test
    public void memberFaceOpensHisMoments() throws Exception {
        MainActivity circle = circle(new Intent());
        // ll_head is the author's face in the row, and this moment belongs to another member.
        row(circle, "外滩的夜景太美了，房间正对黄浦江。").findViewById(R.id.ll_head).performClick();
        Intent open = shadowOf(circle).getNextStartedActivity();
        assertEquals(OtherPersonDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The member's id travels DES-encrypted in queryCardNo; decrypting it must give 80000003,
        // the author of the night-view moment.
        assertEquals("80000003", DesEncrypt.decrypt(open.getStringExtra("queryCardNo")));
        OtherPersonDetailsActivity person = Robolectric.buildActivity(OtherPersonDetailsActivity.class, open).setup().get();
        ListView moments = (ListView) person.findViewById(R.id.listView);
        // That member has 2 moments in the store, and his nickname is 旅行的猫.
        assertTrue(Screen.waitFor(() -> moments.getAdapter().getCount() == 2));
        assertEquals("旅行的猫", ((TextView) person.findViewById(R.id.nick_name)).getText().toString());
    }

    /** The member's own face opens his page, where he changes his signature. */
    @Test
    public void ownFaceOpensMyPageWhereTheSignatureChanges() {
        MainActivity circle = circle(new Intent());
        // This moment's author is the logged-in 80000001, so the same face click leads to
        // PersonalDetailsActivity rather than OtherPersonDetailsActivity.
        row(circle, "带孩子住了亲子房，玩具不少。").findViewById(R.id.ll_head).performClick();
        Intent open = shadowOf(circle).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), open.getComponent().getClassName());
        PersonalDetailsActivity mine = Robolectric.buildActivity(PersonalDetailsActivity.class, open).setup().get();
        assertTrue(Screen.waitFor(() -> "张三".equals(((TextView) mine.findViewById(R.id.nick_name)).getText().toString())));

        mine.findViewById(R.id.signedit).performClick();
        // The signature dialog is an AlertDialog whose custom view is the EditText returned by
        // shadowOf(dialog).getView().
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("周末去杭州");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(() -> "周末去杭州".equals(((TextView) mine.findViewById(R.id.sign)).getText().toString())));
        // Reading the momentsUsers record of 80000001 shows the new signature reached the server,
        // not only the label.
        assertEquals("周末去杭州", server.store.find("momentsUsers", "userId", "80000001").get("signature"));
    }

    /** The topic square ranks the topics; a topic shows its moments. */
    @Test
    public void topicSquareOpensATopicsMoments() {
        FirendCircleTopicActivity square = Robolectric.buildActivity(FirendCircleTopicActivity.class).setup().get();
        ListView hot = (ListView) square.findViewById(R.id.hottopiclist);
        assertTrue(Screen.waitFor(() -> hot.getAdapter().getCount() == 3));
        // getView with a null convertView builds the first row straight from the adapter, so no
        // ListView layout is needed to read it.
        View first = hot.getAdapter().getView(0, null, hot);
        assertEquals("#城市夜景#", ((TextView) first.findViewById(R.id.topicname)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.range)).getText().toString());
        RecyclerView all = (RecyclerView) square.findViewById(R.id.squaretopiclist);
        // The square list has 4 topics, one more than the 3 in the hot list.
        assertEquals(4, all.getAdapter().getItemCount());
        // getChildAt(0) is the first laid-out row of the square list, and its alllay area opens
        // that topic.
        all.getChildAt(0).findViewById(R.id.alllay).performClick();
        Intent open = shadowOf(square).getNextStartedActivity();
        assertEquals(FriendCircleTopicListActivity.class.getName(), open.getComponent().getClassName());

        FriendCircleTopicListActivity topic = Robolectric.buildActivity(FriendCircleTopicListActivity.class, open).setup().get();
        ListView moments = (ListView) topic.findViewById(R.id.listView);
        assertTrue(Screen.waitFor(() -> moments.getAdapter().getCount() == 2));
        assertTrue(Screen.texts(topic.findViewById(R.id.topicnum)).contains("2参与"));
    }

    /** A moment with a photo, a hotel and a topic is published and waits for review in the author's circle. */
    @Test
    public void momentIsPublishedWithPhotoPlaceAndTopic() throws Exception {
        MainActivity circle = circle(new Intent());
        circle.findViewById(R.id.publish).performClick();
        Intent open = shadowOf(circle).getNextStartedActivity();
        PublishContentActivity publish = Robolectric.buildActivity(PublishContentActivity.class, open).setup().get();

        GridView photos = (GridView) publish.findViewById(R.id.et_picture);
        // Grid cell 0 is the add-image cell while no photo is picked; the picker intent it starts
        // is kept so it can be answered.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.listitem_add_case_record_addImg).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        // A real 40×30 PNG is written to the app cache, so the screen gets the path of a readable
        // image file.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bund.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The picker's answer comes back as RESULT_OK with the path list under select_result.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        publish.findViewById(R.id.ll_location).performClick();
        Intent where = shadowOf(publish).getNextStartedActivity();
        ContentLocationActivity location = Robolectric.buildActivity(ContentLocationActivity.class, where).setup().get();
        ListView places = (ListView) location.findViewById(R.id.locationlist);
        assertTrue(Screen.waitFor(() -> places.getAdapter().getCount() > 1));
        // Place 1 of the list is chosen, and the hotelCode checked below shows it is hotel SH001.
        shadowOf(places).performItemClick(1);
        // The location screen's own result intent is handed back to the publish screen, as the
        // system would do when it finishes.
        shadowOf(publish).receiveResult(where, Activity.RESULT_OK, shadowOf(location).getResultIntent());

        publish.findViewById(R.id.addtopic).performClick();
        Intent which = shadowOf(publish).getNextStartedActivity();
        AddFriendTopicActivity topics = Robolectric.buildActivity(AddFriendTopicActivity.class, which).setup().get();
        ListView topicList = (ListView) topics.findViewById(R.id.topiclist);
        assertTrue(Screen.waitFor(() -> topicList.getAdapter().getCount() == 4));
        // Position 1 among the 4 topics is #酒店早餐#, which the addtopic label then shows.
        shadowOf(topicList).performItemClick(1);
        // Both the result code and the intent are passed through from the topic screen, whatever
        // code it set.
        shadowOf(publish).receiveResult(which, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("#酒店早餐#", ((TextView) publish.findViewById(R.id.addtopic)).getText().toString());

        ((EditText) publish.findViewById(R.id.et_word)).setText("人民广场店的早餐也不错");
        // right_layout submits the moment, and the screen is waited on until it finishes.
        publish.findViewById(R.id.right_layout).performClick();
        assertTrue(Screen.waitFor(publish::isFinishing));
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> kept = server.store.find("moments", "content", "人民广场店的早餐也不错");
        assertEquals("SH001", kept.get("hotelCode"));

        // A fresh circle reloads from the server, and the author sees his new moment marked 待审核.
        MainActivity mine = circle(new Intent());
        View moment = row(mine, "人民广场店的早餐也不错");
        // The message argument lists the row's texts if the assertion fails.
        assertTrue(Screen.texts(moment).toString(), Screen.texts(moment).contains("待审核"));
        assertTrue(Screen.texts(moment).contains("#酒店早餐#"));
        assertEquals(1, ((ViewGroup) moment.findViewById(R.id.multiImagView)).getChildCount());
    }

    /** Publishing without a photo is refused before anything is sent. */
    @Test
    public void momentWithoutPhotoIsRefused() {
        // Built with no intent, and no photo is picked.
        PublishContentActivity publish = Robolectric.buildActivity(PublishContentActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.et_word)).setText("没有图");
        publish.findViewById(R.id.right_layout).performClick();
        // Read right after the click with no wait, so the refusal toast must be shown within the
        // click itself.
        assertEquals("配上美图抢热门！", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }
}
