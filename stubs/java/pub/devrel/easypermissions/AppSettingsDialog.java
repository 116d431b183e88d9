/*
 * Replacement for AppSettingsDialog of the EasyPermissions library (see EasyPermissions.java):
 * a dialog that sends the user to this app's page in the system settings, where a permission that
 * was denied for good can still be turned on.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * 权限被永久拒绝后的提示框，确认后打开应用详情设置页。
 */
public class AppSettingsDialog {

    /** 打开设置页时使用的请求码，结果回到宿主的 onActivityResult。 */
    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final Fragment mFragment;

    private AppSettingsDialog(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    /** 弹出提示框；点“去设置”打开 ACTION_APPLICATION_DETAILS_SETTINGS。 */
    public void show() {
        Context context = mFragment != null ? mFragment.getActivity() : mActivity;
        // Title and message are fixed here, as is the request code; the library's Builder lets the
        // caller set the title, rationale, button texts and request code.
        new AlertDialog.Builder(context)
                .setTitle("需要权限")
                .setMessage("此功能需要的权限已被拒绝，请在设置中打开。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openSettings();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void openSettings() {
        Context context = mFragment != null ? mFragment.getActivity() : mActivity;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        } else {
            mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
        }
    }

    public static class Builder {

        private final Activity mActivity;
        private final Fragment mFragment;

        public Builder(Activity activity) {
            mActivity = activity;
            mFragment = null;
        }

        public Builder(Fragment fragment) {
            mActivity = null;
            mFragment = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mFragment);
        }
    }
}
