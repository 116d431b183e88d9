/*
 * Sends the user to this app's system settings details screen, identified by a package: URI, so a
 * denied permission can be granted by hand.
 */
package com.jalriro.android.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限工具
 */
public class PermissionUtil {

    /**
     * 打开本应用的系统设置详情页，让用户手动开启权限
     */
    public static void goToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
