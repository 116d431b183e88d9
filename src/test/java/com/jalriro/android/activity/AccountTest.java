/*
 * Robolectric tests that drive the account screens end to end: each test builds an activity, types
 * into its fields through type, clicks its buttons, then checks the screen (dialog text, result
 * code, next started intent) and the records in server.store. The server starts once for the
 * class, so its store and every record a test changes carry over to later tests; the tests that
 * change data mostly act on different members. A test needing a logged-in member writes LoginState
 * through loggedIn before building the screen. Codes are read back from the store by code and
 * picture, so a test asks for a code before typing it.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, SMS login, register, reset the password, change the phone or e-mail, linked login, basic information and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared by every test and helper and set once in server(), so the static helpers code,
     * picture and loggedIn rely on server() having run first.
     */
    private static StandInServer server;

    @BeforeClass
    public static void server() {
        server = StandInServer.start();
    }

    @Before
    public void allow() {
        // Granted on the application's shadow before each test, so a screen that checks these
        // permissions finds them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The home tab's login (activityCode AC0027) keeps the member and answers the caller. */
    @Test
    public void passwordLoginKeepsTheMemberAndAnswersTheCaller() {
        // setup() creates, starts and resumes the activity, so its views exist before type and
        // performClick reach them.
        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class,
                new Intent().putExtra("activityCode", "AC0027")).setup().get();
        type(login, R.id.loginname, "13800000001");
        type(login, R.id.loginpassword, "abc123");
        login.findViewById(R.id.login_btn).performClick();
        // isFinishing turns true only once the login answer has been handled, so LoginState is
        // read after this wait; the result code is what the caller of this screen receives.
        assertTrue(Screen.waitFor(login::isFinishing));
        assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(login).getResultCode());
        // LoginState is read with the activity as context, so these checks see exactly what the
        // screen stored for member 80000001.
        assertEquals("80000001", LoginState.getUserId(login));
        assertEquals("张三", LoginState.getUserName(login));
        assertEquals("13800000001", LoginState.getUserPhone(login));
    }

    /** With a mistake: a wrong password shows the server's message and logs nobody in. */
    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        // Logs in by member id rather than by phone, with a password other than the one the other
        // tests use for this member, so the server's refusal is what shows in the dialog.
        type(login, R.id.loginname, "80000001");
        type(login, R.id.loginpassword, "abc999");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(() -> "密码错误，请重新输入".equals(dialogText())));
        // The screen stays open and LoginState holds no login, so a failed attempt leaves nothing
        // behind for later tests.
        assertFalse(login.isFinishing());
        assertFalse(LoginState.isLogin(login));
    }

    /** The SMS code the server sends to the phone logs the member in; the screen answers the login screen. */
    @Test
    public void smsCodeLogsIn() {
        QuicklyLoginActivity quick = Robolectric.buildActivity(QuicklyLoginActivity.class,
                new Intent().putExtra("pageType", 1024)).setup().get();
        type(quick, R.id.phonenun, "13800000001");
        quick.findViewById(R.id.login_getsms_btn).performClick();
        // code returns null until the server has stored a code for this phone under send type "8",
        // so this wait also proves the request went out; Screen.settle runs before the code is
        // typed, as after every send in these tests.
        assertTrue(Screen.waitFor(() -> code("13800000001", "8") != null));
        Screen.settle();
        // code is called again because the value inside the lambda is not kept; it returns the
        // last unused code for that phone and send type.
        type(quick, R.id.phonepasswordlogin, code("13800000001", "8"));
        quick.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(quick::isFinishing));
        assertEquals(Constans.LOGINREGISTRESULTCODE, shadowOf(quick).getResultCode());
        assertEquals("80000001", LoginState.getUserId(quick));
    }

    /** A code that was not sent is refused with the server's message. */
    @Test
    public void smsLoginWithAWrongCodeIsRefused() {
        QuicklyLoginActivity quick = Robolectric.buildActivity(QuicklyLoginActivity.class).setup().get();
        type(quick, R.id.phonenun, "13800000001");
        // No code was requested for this phone in this test, so the server refuses the typed one
        // and nobody is logged in.
        type(quick, R.id.phonepasswordlogin, "000000x");
        quick.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(() -> "验证码错误".equals(dialogText())));
        assertFalse(LoginState.isLogin(quick));
    }

    /** A new phone with password, code and consent becomes a member, logged in on the main page's me tab. */
    @Test
    public void registerCreatesAMemberAndLogsIn() {
        // Counted before anything runs, so the later wait sees a new log entry appear regardless
        // of what earlier tests logged.
        int logs = server.store.list("interfaceLogs").size();
        Regist regist = Robolectric.buildActivity(Regist.class,
                new Intent().putExtra("phoneoremail", "13900000123")).setup().get();
        type(regist, R.id.password_regist, "pass1234");
        regist.findViewById(R.id.login_getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("13900000123", "1") != null));
        Screen.settle();
        type(regist, R.id.sms_input, code("13900000123", "1"));
        regist.findViewById(R.id.choose).performClick();
        regist.findViewById(R.id.regist_btn).performClick();
        assertTrue(Screen.waitFor(regist::isFinishing));
        // getNextStartedActivity removes the intent it returns, so it is read once and kept in
        // next; the index extra is read with default 0, so a missing extra fails as 0 and not as
        // 4.
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("index", 0));
        // The member is found by phone because the server assigns the userId; the screen must have
        // stored that same id.
        Map<String, Object> member = server.store.find("members", "phone", "13900000123");
        assertEquals(member.get("userId"), LoginState.getUserId(regist));
        assertEquals("13900000123", LoginState.getUserPhone(regist));
        // The registration's timing goes to the server's call log, quietly.
        assertTrue(Screen.waitFor(() -> server.store.list("interfaceLogs").size() > logs));
        // The toast check comes after settle, so a late network-error toast from the timing call
        // would already have been shown; only that exact text is checked.
        Screen.settle();
        assertFalse(ShadowToast.showedToast("网络繁忙，请稍后再试！"));
    }

    /** A phone that is already a member's gets no code; a refused anti-fraud check stops the registration. */
    @Test
    public void registerRefusesKnownPhonesAndRiskyAccounts() {
        // The first screen uses a phone that an existing member already has, so asking for a code
        // is refused before any password or code matters.
        Regist regist = Robolectric.buildActivity(Regist.class,
                new Intent().putExtra("phoneoremail", "13800000001")).setup().get();
        regist.findViewById(R.id.login_getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> "该手机号或邮箱已注册".equals(dialogText())));

        // The second phone gets a genuine code and the consent click, so the refusal can come only
        // from the server's anti-fraud check.
        Regist risky = Robolectric.buildActivity(Regist.class,
                new Intent().putExtra("phoneoremail", "13900000666")).setup().get();
        type(risky, R.id.password_regist, "pass1234");
        risky.findViewById(R.id.login_getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("13900000666", "1") != null));
        Screen.settle();
        type(risky, R.id.sms_input, code("13900000666", "1"));
        risky.findViewById(R.id.choose).performClick();
        risky.findViewById(R.id.regist_btn).performClick();
        assertTrue(Screen.waitFor(() -> ShadowToast.showedToast("注册验证失败！")));
        assertFalse(risky.isFinishing());
        // find gives null when no record matches, so this proves no member was written for the
        // refused phone.
        assertEquals(null, server.store.find("members", "phone", "13900000666"));
    }

    /** The code sent to the phone opens the reset, and the new password is the one that logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class).setup().get();
        type(find, R.id.account_input, "13800000003");
        find.findViewById(R.id.getcode_btn).performClick();
        // The reset code is stored under send type "4"; the wait ends once the server has written
        // it.
        assertTrue(Screen.waitFor(() -> code("13800000003", "4") != null));
        Screen.settle();
        type(find, R.id.code_input, code("13800000003", "4"));
        find.findViewById(R.id.next_btn).performClick();
        // No wait is needed here: the next click starts the reset screen at once, and its intent
        // must carry the account's phone.
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals("13800000003", next.getStringExtra("phone"));

        // Built from the very intent the find screen started, so the phone and the code extras
        // come along unchanged.
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class, next).setup().get();
        type(reset, R.id.newpass_input, "newpass1");
        type(reset, R.id.confirmpass_input, "newpass2");
        reset.findViewById(R.id.submit_reset).performClick();
        // Read straight after the click without waiting, so the mismatch is caught on the screen
        // before any request is made.
        assertEquals("两次输入不一致", dialogText());
        type(reset, R.id.confirmpass_input, "newpass1");
        reset.findViewById(R.id.submit_reset).performClick();
        assertTrue(Screen.waitFor(() -> "修改成功，请重新登录".equals(dialogText())));

        // A fresh login screen checks the new password against the server; the password this
        // member had before is not tried.
        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        type(login, R.id.loginname, "13800000003");
        type(login, R.id.loginpassword, "newpass1");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(login::isFinishing));
        assertEquals("80000003", LoginState.getUserId(login));
    }

    /** The reset needs the code that was sent to the account. */
    @Test
    public void resetWithoutTheSentCodeIsRefused() {
        // The extras take the place of the find screen's intent but carry a code that was never
        // sent, so only the server can refuse it.
        ResetPassWordActivity reset = Robolectric.buildActivity(ResetPassWordActivity.class, new Intent()
                .putExtra("phone", "13800000001").putExtra("validateCode", "123456").putExtra("version", "")).setup().get();
        type(reset, R.id.newpass_input, "newpass1");
        type(reset, R.id.confirmpass_input, "newpass1");
        reset.findViewById(R.id.submit_reset).performClick();
        assertTrue(Screen.waitFor(() -> "验证码错误".equals(dialogText())));
        // Member 80000001's password is still the one the other tests log in with, so the refused
        // reset changed nothing.
        assertEquals("abc123", server.store.find("members", "userId", "80000001").get("password"));
    }

    /** The old phone's code, then the new phone's code, change the bound phone. */
    @Test
    public void boundPhoneIsChanged() {
        // Only built, never set up: the activity serves as a Context for writing LoginState.
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        loggedIn(any, "80000002");
        PhoneModifyActivity modify = Robolectric.buildActivity(PhoneModifyActivity.class).setup().get();
        // The old phone comes from LoginState, which loggedIn filled from the member record on the
        // server.
        String old = LoginState.getUserPhone(modify);
        modify.findViewById(R.id.phongmd_getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> code(old, "2") != null));
        Screen.settle();
        // There is no submit click: typing the old phone's code is enough for this screen to
        // finish and start the new-phone step.
        type(modify, R.id.sms_input, code(old, "2"));
        assertTrue(Screen.waitFor(modify::isFinishing));
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(UpdateNewPhoneActivity.class.getName(), next.getComponent().getClassName());

        UpdateNewPhoneActivity update = Robolectric.buildActivity(UpdateNewPhoneActivity.class, next).setup().get();
        type(update, R.id.newphone_input, "13700000002");
        update.findViewById(R.id.getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("13700000002", "3") != null));
        Screen.settle();
        type(update, R.id.sms_input, code("13700000002", "3"));
        update.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screen.waitFor(() -> "手机号修改成功".equals(dialogText())));
        // The new phone must show both in the local LoginState and in the server's member record.
        assertEquals("13700000002", LoginState.getUserPhone(update));
        assertEquals("13700000002", server.store.find("members", "userId", "80000002").get("phone"));
    }

    /** The e-mail typed, the picture code, then the mailed code, activate the member's e-mail. */
    @Test
    public void emailIsActivated() {
        AliveEmailActivity alive = Robolectric.buildActivity(AliveEmailActivity.class, new Intent()
                .putExtra("phoneNum", "").putExtra("userId", "80000001")).setup().get();
        type(alive, R.id.phonenum_phone, "zhang@example.com");
        // version is the AliveEmailActivity field naming the picture currently shown; the test
        // waits for it to be filled and keeps it in shown.
        assertTrue(Screen.waitFor(() -> alive.version != null && !alive.version.isEmpty()));
        String shown = alive.version;
        // Chooses a value sure to be wrong: if the picture's code is "0000" it types "1111",
        // otherwise it types "0000".
        type(alive, R.id.registSms_input, "0000".equals(picture(shown)) ? "1111" : "0000");
        alive.findViewById(R.id.getidentifycode_btn).performClick();
        assertTrue(Screen.waitFor(() -> "附加码错误".equals(dialogText())));
        // A refused picture code brings a new picture.
        assertTrue(Screen.waitFor(() -> !shown.equals(alive.version)));
        // The new picture's code is looked up by the new version, so this time it matches and the
        // mail code is sent.
        type(alive, R.id.registSms_input, picture(alive.version));
        alive.findViewById(R.id.getidentifycode_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("zhang@example.com", "email") != null));
        Screen.settle();
        type(alive, R.id.identifycode_phone, code("zhang@example.com", "email"));
        alive.findViewById(R.id.activate_phone).performClick();
        assertTrue(Screen.waitFor(() -> "激活成功".equals(dialogText())));
        // emailActive "1" is the value the server stores once the mailed code is accepted.
        assertEquals("1", server.store.find("members", "userId", "80000001").get("emailActive"));
        assertEquals("zhang@example.com", LoginState.getUserEmail(alive));
    }

    /** Basic information is saved on the server and shown again. */
    @Test
    public void basicInformationIsSaved() {
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        loggedIn(any, "80000004");
        BasicInforActivity basic = Robolectric.buildActivity(BasicInforActivity.class).setup().get();
        // Screen.texts collects the texts shown under the decor view; the member's phone must be
        // among them, so the form was filled from LoginState.
        assertTrue(Screen.texts(basic.getWindow().getDecorView()).contains("13800000004"));
        type(basic, R.id.name_input, "赵小六");
        basic.findViewById(R.id.save_btn).performClick();
        // The name is first checked in LoginState once the save is answered, then on the server's
        // member record.
        assertTrue(Screen.waitFor(() -> "赵小六".equals(LoginState.getUserName(basic))));
        assertEquals("赵小六", server.store.find("members", "userId", "80000004").get("name"));
    }

    /** The settings' log out clears the member and opens the main page's me tab. */
    @Test
    public void logOutClearsTheMember() {
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        loggedIn(any, "80000001");
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // Logging out asks for confirmation; the latest dialog is an AlertDialog and its positive
        // button confirms.
        more.findViewById(R.id.logout_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.waitFor(() -> !LoginState.isLogin(more)));
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("index", 0));
        // A freshly built settings screen hides the logout button once nobody is logged in.
        assertEquals(View.GONE, Robolectric.buildActivity(MoreActivity.class).setup().get()
                .findViewById(R.id.logout_btn).getVisibility());
    }

    /** The face check (name and ID card as the server has them) lets the member bind a new phone. */
    @Test
    public void phoneIsChangedAfterTheFaceCheck() {
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        loggedIn(any, "80000006");
        PhoneModifyActivity modify = Robolectric.buildActivity(PhoneModifyActivity.class).setup().get();
        String tip = modify.getString(R.string.phone_modify_tips_face_check);
        // The tip is a string resource; peoplesay only shows it after some time, so the test waits
        // for the text before clicking it.
        assertTrue(Screen.waitFor(() -> tip.equals(((TextView) modify.findViewById(R.id.peoplesay)).getText().toString())));
        modify.findViewById(R.id.peoplesay).performClick();
        Intent next = shadowOf(modify).getNextStartedActivity();
        assertEquals(FaceCheckActivity.class.getName(), next.getComponent().getClassName());

        FaceCheckActivity face = Robolectric.buildActivity(FaceCheckActivity.class, next).setup().get();
        face.findViewById(R.id.facecheck_btn).performClick();
        // newphone_layout becomes visible only after the face check passes, so the new-phone
        // fields are used after this wait.
        assertTrue(Screen.waitFor(() -> face.findViewById(R.id.newphone_layout).getVisibility() == View.VISIBLE));
        type(face, R.id.newphone_input, "13700000006");
        face.findViewById(R.id.getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("13700000006", "3") != null));
        Screen.settle();
        type(face, R.id.sms_input, code("13700000006", "3"));
        face.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screen.waitFor(() -> "手机号修改成功".equals(dialogText())));
        assertEquals("13700000006", server.store.find("members", "userId", "80000006").get("phone"));
    }

    /** When the old phone is lost, a picture code and the new phone's code change it. */
    @Test
    public void phoneIsChangedWithAPictureCode() {
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        loggedIn(any, "80000005");
        ModifyErrorPhoneActivity modify = Robolectric.buildActivity(ModifyErrorPhoneActivity.class).setup().get();
        // version starts empty and is filled when the picture arrives; the picture code below is
        // read for that version.
        assertTrue(Screen.waitFor(() -> !"".equals(modify.version)));
        type(modify, R.id.phone_modify, "13700000005");
        type(modify, R.id.registSms_input, picture(modify.version));
        modify.findViewById(R.id.phongmd_getsms_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("13700000005", "3") != null));
        Screen.settle();
        type(modify, R.id.sms_input, code("13700000005", "3"));
        modify.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screen.waitFor(() -> "手机号修改成功".equals(dialogText())));
        // The success dialog's OK is clicked before LoginState is checked for the new phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("13700000005", LoginState.getUserPhone(modify));
        assertEquals("13700000005", server.store.find("members", "userId", "80000005").get("phone"));
    }

    /** A new e-mail gets a code unless another member has it; the code binds it. */
    @Test
    public void emailIsChanged() {
        Activity any = Robolectric.buildActivity(LoginRegistActivity.class).get();
        loggedIn(any, "80000004");
        EmailModifyActivity modify = Robolectric.buildActivity(EmailModifyActivity.class, new Intent()
                .putExtra("Member", "MemberTask").putExtra("countflag", "true")).setup().get();
        type(modify, R.id.email_input, "li4@example.com");
        modify.findViewById(R.id.getcode_btn).performClick();
        // The first address belongs to another member, so no code is sent and the dialog says so;
        // the same screen is then reused with a free address.
        assertTrue(Screen.waitFor(() -> "该邮箱已被其他会员使用".equals(dialogText())));
        type(modify, R.id.email_input, "zhao6@example.com");
        modify.findViewById(R.id.getcode_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("zhao6@example.com", "email") != null));
        Screen.settle();
        type(modify, R.id.code_input, code("zhao6@example.com", "email"));
        modify.findViewById(R.id.submit_btn).performClick();
        assertTrue(Screen.waitFor(() -> "邮箱修改成功".equals(dialogText())));
        assertEquals("zhao6@example.com", LoginState.getUserEmail(modify));
        assertEquals("zhao6@example.com", server.store.find("members", "userId", "80000004").get("email"));
    }

    /** A third-party login without a member registers one, linked and logged in. */
    @Test
    public void thirdPartyLoginRegistersAMember() {
        // These extras are what the third-party login passes; the link record is later found by
        // the openId given here.
        JointloginActivity joint = Robolectric.buildActivity(JointloginActivity.class, new Intent()
                .putExtra("openId", "qq-open-2").putExtra("uniteType", "2").putExtra("unionId", "qq-union-2")).setup().get();
        type(joint, R.id.name_input, "周八");
        type(joint, R.id.phone_input, "13900000777");
        type(joint, R.id.password_input, "pass1234");
        joint.findViewById(R.id.getcode_btn).performClick();
        assertTrue(Screen.waitFor(() -> code("13900000777", "1") != null));
        Screen.settle();
        type(joint, R.id.sms_input, code("13900000777", "1"));
        joint.findViewById(R.id.regist_btn).performClick();
        assertTrue(Screen.waitFor(joint::isFinishing));
        Map<String, Object> member = server.store.find("members", "phone", "13900000777");
        assertEquals(member.get("userId"), LoginState.getUserId(joint));
        // The jointLogins record must tie this openId to the newly registered member's userId.
        assertEquals(member.get("userId"), server.store.find("jointLogins", "openId", "qq-open-2").get("userId"));
    }

    /** Logged in as the login screen leaves it, from the server's member. */
    private static void loggedIn(Activity a, String userId) {
        // The casts expect each of these member fields to be held as a String; the login name is
        // set to the phone.
        Map<String, Object> m = server.store.find("members", "userId", userId);
        LoginState.setUserid(a, userId);
        LoginState.setUserName(a, (String) m.get("name"));
        LoginState.setUserPhone(a, (String) m.get("phone"));
        LoginState.setUserEmail(a, (String) m.get("email"));
        LoginState.setUserIdCard(a, (String) m.get("idCard"));
        LoginState.setLoginName(a, (String) m.get("phone"));
    }

    /** The last code the server sent to the account for the purpose (what the user reads in the SMS or mail). */
    private static String code(String account, String sendType) {
        // Stays null when no record matches, which is what the waits in the tests look for.
        String code = null;
        // Later records overwrite earlier ones, so the last unused match wins; a record whose used
        // flag is true is skipped, so a spent code is not returned again.
        for (Map<String, Object> c : server.store.list("validateCodes")) {
            if (account.equals(c.get("account")) && sendType.equals(c.get("sendType")) && !Boolean.TRUE.equals(c.get("used"))) {
                code = (String) c.get("code");
            }
        }
        return code;
    }

    /** The code shown on the server's picture of that version. */
    private static String picture(String version) {
        // Callers pass a version they have already waited for, so a picture record exists for it.
        return (String) server.store.find("pictureCodes", "version", version).get("code");
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing tells a current message from an
        // old one.
        if (d == null || !d.isShowing()) {
            return null;
        }
        View msg = d.findViewById(R.id.dialog_msg);
        // Only dialogs carrying a TextView with id dialog_msg give text; any other dialog gives
        // null.
        return msg instanceof TextView ? ((TextView) msg).getText().toString() : null;
    }

    /**
     * Sets the text on the view directly, as if typed; the id must be a TextView or a subclass on
     * that activity.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * WeChat sign-in on the login screen, then "link an existing member" with the phone and
     * password of a member registered in the app: a wrong password is refused, the right one logs
     * that member in and links the WeChat account.
     */
    @Test
    public void weChatSignInIsLinkedToARegisteredMember() {
        // Screen.newMember returns the new member's userId; its phone is read from the store to
        // type on the link screen.
        String userId = Screen.newMember();
        String phone = (String) server.store.find("members", "userId", userId).get("phone");
        // commit writes at once, so the login screen below is built with no userId under
        // user_state.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_state", 0).edit().remove("userId").commit();

        LoginRegistActivity login = Robolectric.buildActivity(LoginRegistActivity.class).setup().get();
        login.findViewById(R.id.wxlogin_btn).performClick();
        assertTrue(Screen.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The first item of the sign-in choice is the one that opens the screen for linking an
        // existing member.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(JointGreenMemmberActivity.class.getName(), next.getComponent().getClassName());

        JointGreenMemmberActivity joint = Robolectric.buildActivity(JointGreenMemmberActivity.class, next).setup().get();
        type(joint, R.id.username_login, phone);
        type(joint, R.id.password_login, "pass9999");
        joint.findViewById(R.id.login_btn).performClick();
        // The wrong password is refused with the server's message and LoginState stays empty; the
        // same screen is reused for the right password.
        assertTrue(Screen.waitFor(() -> "账号或密码错误".equals(dialogText())));
        assertFalse(LoginState.isLogin(joint));
        type(joint, R.id.password_login, "pass1234");
        joint.findViewById(R.id.login_btn).performClick();
        assertTrue(Screen.waitFor(joint::isFinishing));
        assertEquals(userId, LoginState.getUserId(joint));
        // The link is found by the openId the login screen put in its intent, and must carry this
        // member and uniteType "1".
        Map<String, Object> link = server.store.find("jointLogins", "openId", next.getStringExtra("openId"));
        assertEquals(userId, link.get("userId"));
        assertEquals("1", link.get("uniteType"));
    }
}
