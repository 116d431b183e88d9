/*
 * Groups the app's custom permission names as string constants in a nested permission class, so
 * code can refer to them by field. Each value is a compile-time constant, so it is inlined
 * wherever it is used.
 */
package com.jalriro.android;

/**
 * Permission
 */

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalriro.android.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.jalriro.android.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.jalriro.android.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.jalriro.android.permission.PROCESS_PUSH_MSG";
        public static final String MESSAGE = "com.jalriro.android.push.permission.MESSAGE";
        public static final String android = "getui.permission.GetuiService.com.jalriro.android";
    }
}
