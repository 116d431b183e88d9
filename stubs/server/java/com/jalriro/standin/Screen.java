/*
 * Part of the server stand-in's kit for running the app under Robolectric (its host here): waits
 * for the stand-in's answers to reach the main looper, reads what a screen shows (a web screen's page
 * as the web view would load it, with its link to the app acted on), and registers a new member through the app's own registration screen.
 */
package com.jalriro.standin;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.AcBannerActivity;
import com.jalriro.android.activity.Regist;
import com.jalriro.android.common.LoginState;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Screen {

    private Screen() {
    }

    /** Runs the main looper until the condition holds (answers come from background threads), at most 20 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 0);
    }

    /**
     * The same, moving the main looper's clock on by the given milliseconds first, for screens that
     * go on after a delay.
     */
    public static boolean waitFor(BooleanSupplier condition, long delay) {
        long end = System.currentTimeMillis() + 20000;
        if (delay > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(delay));
        }
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Runs the main looper for a second, so that an answer the server has already written reaches
     * the screen before the user goes on (the server keeps a code before it answers).
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * The page at the address, as a web screen loads it (the web view itself loads nothing here), with
     * the address's other characters (Chinese words) percent-encoded as a web view sends them.
     */
    public static String page(String url) throws java.io.IOException {
        try (java.util.Scanner page = new java.util.Scanner(new java.net.URL(new java.net.URI(url).toASCIIString()).openStream(), "UTF-8")) {
            return page.useDelimiter("\\A").next();
        } catch (java.net.URISyntaxException e) {
            throw new java.io.IOException(e);
        }
    }

    /**
     * The page of the app's web screen; its first link to the app (appInterface.GreetreeHandler) is then acted on,
     * as the page's script hands it to the app.
     */
    public static String pageAndItsLink(AcBannerActivity screen) throws java.io.IOException {
        android.webkit.WebView web = (android.webkit.WebView) screen.findViewById(R.id.webView);
        String html = page(shadowOf(web).getLastLoadedUrl());
        ((AcBannerActivity.JavaScriptInterface) shadowOf(web).getJavascriptInterface("appInterface")).GreetreeHandler(
                html.replaceAll("(?s).*?GreetreeHandler\\('([^']*)'\\).*", "$1").replace("&quot;", "\""));
        return html;
    }

    /**
     * Registers a new member as a new user does, on the app's Regist screen (a new phone, a password,
     * the code the stand-in texted, the consent), and leaves that member logged in on the main page;
     * answers the member number.
     */
    public static String newMember() {
        Store store = StandInServer.start().store;
        String phone = String.valueOf(13600000000L + store.list("members").size());
        Regist regist = Robolectric.buildActivity(Regist.class, new Intent().putExtra("phoneoremail", phone)).setup().get();
        ((TextView) regist.findViewById(R.id.password_regist)).setText("pass1234");
        regist.findViewById(R.id.login_getsms_btn).performClick();
        if (!waitFor(() -> store.find("validateCodes", "account", phone) != null)) {
            throw new IllegalStateException("no code was texted to " + phone);
        }
        settle();
        ((TextView) regist.findViewById(R.id.sms_input)).setText((String) store.find("validateCodes", "account", phone).get("code"));
        regist.findViewById(R.id.choose).performClick();
        regist.findViewById(R.id.regist_btn).performClick();
        if (!waitFor(regist::isFinishing)) {
            throw new IllegalStateException("the registration of " + phone + " did not finish");
        }
        // What it opened (the main page's me tab) is taken, so that the next screen a test reads is its own.
        shadowOf(regist).clearNextStartedActivities();
        return LoginState.getUserId(regist);
    }
}
