/*
 * The start command's runner (README): starts the server stand-in, then the app under Robolectric
 * as Android would, from its launcher, and goes on as a first-time user does (accepts the terms,
 * leaves the guide from its last page), then prints the visible texts of the screen it reaches.
 * Run by name only (mvn test -Dtest=StartApp); it is no test.
 */
package com.jalriro.standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        // The user allows what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name)
                .asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher).setup().get();
        for (int step = 0; step < 5; step++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                // The guide waits for the user, the wait screen for its timer.
                next = goOn(screen);
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        final Activity shown = screen;
        Screen.waitFor(() -> Screen.texts(shown.getWindow().getDecorView()).size() > 20, 3000);
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : Screen.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }

    /** What a first-time user does on the guide: accept the terms, then leave from the last page. */
    private static Intent goOn(Activity screen) {
        View accept = screen.findViewById(screen.getResources().getIdentifier("permissitons_btn", "id", screen.getPackageName()));
        View pager = screen.findViewById(screen.getResources().getIdentifier("view_pager", "id", screen.getPackageName()));
        if (accept != null && accept.isShown()) {
            accept.performClick();
        }
        if (pager instanceof ViewPager) {
            ViewPager p = (ViewPager) pager;
            p.setCurrentItem(p.getAdapter().getCount() - 1);
            long t = SystemClock.uptimeMillis();
            p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
            p.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        Screen.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, 3000);
        return shadowOf(screen).getNextStartedActivity();
    }
}
