/*
 * Part of the server stand-in's kit for running the app under Robolectric (its host here): waits
 * for the stand-in's answers to reach the main looper, and reads what a screen shows.
 */
package com.jalriro.standin;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
}
