/*
 * Robolectric tests cover the feedback screens, settings with about and help, and the mini-game's
 * login and logout. The server is started once and kept in a field, so the tests can read the
 * feedbacks it has stored and check what a submit sent. Screens are reached the way taps reach
 * them: a click's started intent is read from the shadow activity and built into the next screen.
 * Dialog and toast texts are read back to check refusals, version checks and game state.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L1 and L2: feedback (from the me tab and from a screenshot), settings with about and help, the mini-game. */
@RunWith(RobolectricTestRunner.class)
public class OtherTest {

    private static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    @Before
    public void allow() {
        // Runs before every test, ahead of any screen being built, so permission requests are
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Logged in as the login screen leaves it. */
    private static void logIn(String userId) {
        // The bare Activity, built but never set up, serves only as the Context for
        // LoginState.setUserid.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        LoginState.setUserid(any, userId);
    }

    /** The me tab's row with the given id; the screen it opens. */
    private static Intent fromMeTab(int row) {
        // The extra "index" 4 opens the me tab; the row's click starts the screen whose intent is
        // returned.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class,
                new Intent().putExtra("index", 4)).setup().get();
        index.findViewById(row).performClick();
        return shadowOf(index).getNextStartedActivity();
    }

    private static List<Map<String, Object>> feedbacks() {
        // The server's stored feedback entries, in the order they were kept; tests note the size
        // before a submit and read the new entry at that index.
        return server.store.list("feedbacks");
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog exists yet or it has no R.id.dialog_msg view. A
        // wait on this text then just stays false instead of throwing, and a failed assertEquals
        // shows the texts compared.
        TextView msg = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_msg);
        return msg == null ? "" : msg.getText().toString();
    }

    /** L1: feedback from the me tab: a type is chosen, the words are sent and kept by the server. */
    @Test
    public void feedbackFromTheMeTabIsKept() {
        logIn("80000001");
        Intent open = fromMeTab(R.id.feedback);
        FeedBackClassifyActivity classify = Robolectric.buildActivity(FeedBackClassifyActivity.class, open).setup().get();
        ListView types = (ListView) classify.findViewById(R.id.feedback_classify_list);
        // The item at position 1 in the type list starts the form with the string extra "Type" set
        // to "2", and the form shows that type's name.
        shadowOf(types).performItemClick(1);
        Intent form = shadowOf(classify).getNextStartedActivity();
        assertEquals("2", form.getStringExtra("Type"));

        FeedBackShutActivity shut = Robolectric.buildActivity(FeedBackShutActivity.class, form).setup().get();
        assertEquals("支付问题", ((TextView) shut.findViewById(R.id.feedbackname)).getText().toString());
        ((EditText) shut.findViewById(R.id.feedbackcontent)).setText("微信支付后订单仍显示未支付");
        // The size is taken before submitting, so the new feedback is the entry at index before.
        int before = feedbacks().size();
        shut.findViewById(R.id.submitbtn).performClick();
        assertTrue(Screen.waitFor(shut::isFinishing));
        Map<String, Object> kept = feedbacks().get(before);
        assertEquals("80000001", kept.get("userId"));
        assertEquals("2", kept.get("type"));
        assertEquals("微信支付后订单仍显示未支付", kept.get("content"));
    }

    /** L1: the screenshot popup's feedback sends the picture with the words; empty words are refused first. */
    @Test
    public void screenshotFeedbackNeedsWords() throws Exception {
        File shot = File.createTempFile("screenshot", ".png");
        // The screenshot is a temporary file with a few bytes written to it; its path goes to the
        // form as imagePath, along with type "8" and its name.
        Files.write(shot.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        Intent intent = new Intent().putExtra("imagePath", shot.getPath()).putExtra("Type", "8")
                .putExtra("FeekBackName", "其他问题");
        FeedBackShutActivity shut = Robolectric.buildActivity(FeedBackShutActivity.class, intent).setup().get();
        int before = feedbacks().size();
        shut.findViewById(R.id.submitbtn).performClick();
        // Submitting with empty words shows a dialog asking for them, read at once through
        // dialogText, and nothing is stored.
        assertEquals("请填写反馈内容", dialogText());

        ((EditText) shut.findViewById(R.id.feedbackcontent)).setText("首页图片显示不全");
        shut.findViewById(R.id.submitbtn).performClick();
        assertTrue(Screen.waitFor(shut::isFinishing));
        // Once words are filled in, the submit finishes the screen and stores exactly one more
        // entry, with type "8".
        assertEquals(before + 1, feedbacks().size());
        assertEquals("8", feedbacks().get(before).get("type"));
    }

    /** L1: settings from the me tab open about, whose version check finds this version the newest, and help. */
    @Test
    public void settingsOpenAboutAndHelp() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, fromMeTab(R.id.setup)).setup().get();
        more.findViewById(R.id.about_btn).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        // The about screen shows the version as V1.0 before any check is made.
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        about.findViewById(R.id.checkversion_btn).performClick();
        // The version check's answer arrives in a dialog, so the test waits until dialogText shows
        // that this is the newest version.
        assertTrue(Screen.waitFor(() -> "当前已是最新版本".equals(dialogText())));

        more.findViewById(R.id.help_btn).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class,
                shadowOf(more).getNextStartedActivity()).setup().get();
        // The help pager holds three pages.
        assertEquals(3, ((ViewPager) help.findViewById(R.id.viewpager_help)).getAdapter().getCount());
    }

    /** L2: the member enters the mini-game, logs in to it with the member number, then logs out of it. */
    @Test
    public void memberLogsInToTheGameAndOut() {
        logIn("80000001");
        Fivemiaoactivity game = Robolectric.buildActivity(Fivemiaoactivity.class).setup().get();
        game.findViewById(R.id.enter_5miao).performClick();
        DragonLoginActivity dragon = Robolectric.buildActivity(DragonLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        TextView state = (TextView) dragon.findViewById(R.id.dragon_state);
        assertEquals("未登录游戏", state.getText().toString());
        dragon.findViewById(R.id.dragon_login).performClick();
        // The game's login takes the member logged in by LoginState, so a single tap turns the
        // state text into a welcome.
        assertTrue(state.getText().toString().startsWith("欢迎"));

        game.findViewById(R.id.login_logout).performClick();
        // With the game logged in, the login or logout button only says so in a toast.
        assertEquals("您已经登录木龙消消乐游戏", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.logout).performClick();
        // The first logout leaves the game and the second finds nothing to leave, so a repeated
        // logout is answered with a toast instead of doing anything.
        assertEquals("您已经退出木龙消消乐游戏", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.logout).performClick();
        assertEquals("您还未登录木龙消消乐游戏", ShadowToast.getTextOfLatestToast());
    }

    /** L2 logged out: the game's login asks for the member login first, marked as a game login. */
    @Test
    public void loggedOutGameLoginOpensTheMemberLogin() {
        Fivemiaoactivity game = Robolectric.buildActivity(Fivemiaoactivity.class).setup().get();
        // No member is logged in for this test, so the game's login button starts the member login
        // instead.
        game.findViewById(R.id.login_logout).performClick();
        Intent login = shadowOf(game).getNextStartedActivity();
        assertEquals(LoginRegistActivity.class.getName(), login.getComponent().getClassName());
        // The game login is marked by the string "true" in isGameLogin, so it is read with
        // getStringExtra, not as a boolean.
        assertEquals("true", login.getStringExtra("isGameLogin"));

        // The game login screen is also built directly, with no intent; logged out, its login
        // button starts the member login as well.
        DragonLoginActivity dragon = Robolectric.buildActivity(DragonLoginActivity.class).setup().get();
        dragon.findViewById(R.id.dragon_login).performClick();
        assertEquals(LoginRegistActivity.class.getName(),
                shadowOf(dragon).getNextStartedActivity().getComponent().getClassName());
    }
}
