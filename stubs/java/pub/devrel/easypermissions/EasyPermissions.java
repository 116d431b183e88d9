/*
 * Replacement for the EasyPermissions library (pub.devrel:easypermissions), whose served release
 * is built on AndroidX and cannot be merged with the support library this app uses. A small working
 * version on the support library's ActivityCompat / ContextCompat, with only what the app calls.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请（必要时先说明理由）、把系统结果分给回调。
 */
public class EasyPermissions {

    /**
     * 权限结果回调：实现它的界面在 onRequestPermissionsResult 里把结果交给
     * {@link EasyPermissions#onRequestPermissionsResult}。
     */
    public interface PermissionCallbacks {

        /**
         * The library's PermissionCallbacks also extends
         * ActivityCompat.OnRequestPermissionsResultCallback; this one declares only these two
         * methods.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    /** 所有权限都已授予时为 true；Android 6.0 以下安装时即授予。 */
    public static boolean hasPermissions(Context context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** 由 Activity 申请；若系统建议说明理由，先弹出 rationale 对话框，确认后再申请。 */
    public static void requestPermissions(final Activity activity, String rationale,
                                          final int requestCode, final String... perms) {
        // The library first checks hasPermissions and, when every permission is already held,
        // reports them all granted to the callbacks without asking; this stub always goes to the
        // system or to the rationale dialog.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        showRationale(activity, rationale, new Runnable() {
            @Override
            public void run() {
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            }
        }, new Runnable() {
            @Override
            public void run() {
                denyAll(activity, requestCode, perms);
            }
        });
    }

    /** 由 Fragment 申请，结果回到该 Fragment 的 onRequestPermissionsResult。 */
    public static void requestPermissions(final Fragment fragment, String rationale,
                                          final int requestCode, final String... perms) {
        // As in the Activity overload, permissions already held are requested again here rather
        // than reported granted at once as the library does.
        boolean showRationale = false;
        for (String perm : perms) {
            showRationale = showRationale || fragment.shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            fragment.requestPermissions(perms, requestCode);
            return;
        }
        showRationale(fragment.getActivity(), rationale, new Runnable() {
            @Override
            public void run() {
                fragment.requestPermissions(perms, requestCode);
            }
        }, new Runnable() {
            @Override
            public void run() {
                denyAll(fragment, requestCode, perms);
            }
        });
    }

    /**
     * 把系统的授权结果分成已授予、被拒绝两组，分别交给每个实现了 PermissionCallbacks 的接收者。
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object... receivers) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The library also runs each receiver's @AfterPermissionGranted method when every
        // permission of the request is granted; here only the two callbacks are called.
        for (Object receiver : receivers) {
            if (!(receiver instanceof PermissionCallbacks)) {
                continue;
            }
            PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
            if (!granted.isEmpty()) {
                callbacks.onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                callbacks.onPermissionsDenied(requestCode, denied);
            }
        }
    }

    /** 被拒绝且系统不再建议说明理由（用户选了“不再询问”）的权限，只能去设置里打开。 */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }
        return false;
    }

    public static boolean somePermissionPermanentlyDenied(Fragment fragment, List<String> deniedPerms) {
        for (String perm : deniedPerms) {
            if (!fragment.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    private static void showRationale(Context context, String rationale,
                                      final Runnable onOk, final Runnable onCancel) {
        // The library shows the rationale through a dialog fragment; this stub uses a plain
        // AlertDialog.
        new AlertDialog.Builder(context)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCancel.run();
                    }
                })
                .show();
    }

    /** 用户在说明理由时拒绝：按全部被拒处理。 */
    private static void denyAll(Object receiver, int requestCode, String[] perms) {
        int[] results = new int[perms.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = PackageManager.PERMISSION_DENIED;
        }
        onRequestPermissionsResult(requestCode, perms, results, receiver);
    }
}
