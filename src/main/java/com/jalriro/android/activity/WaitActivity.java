/*
 * Shows a splash screen, checks permissions and starts an advertisement request, then moves to the
 * next screen after a short countdown. The flow starts in loadLayout. If the permissions are
 * already held, or the device is below API 23, it calls requestdata and posts run at once.
 * Otherwise it asks for them and waits for the EasyPermissions callbacks. run and handler pass the
 * remaining count back and forth until it reaches zero. nextStep then picks the index or
 * advertisement screen from what getdatasuccess put in the ACache.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.jalriro.android.R;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.activity.models.WaitModel;
import com.jalriro.android.bean.ActivityPlaneBean;
import com.jalriro.android.bean.AdvertisementBean;
import com.jalriro.android.nethelper.AdvertisementNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WaitActivity extends JalriRoBaseActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Remaining countdown ticks, lowered by run before each message. With 2, the first tick runs
     * at once and leaves 1, which reschedules. The next tick, one second later, leaves 0 and ends
     * the splash, so the wait is about one second.
     */
    private int time = 2;
    private ACache mCache;
    private String murl = "";
    private LocationClient mLocationClient;
    private long starttime;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the remaining count, and any positive value schedules another tick one
            // second later.
            if (msg.arg1 > 0) {
                handler.postDelayed(run, 1000);
            } else {
                // At zero any pending tick is dropped. The storage check then decides whether
                // WaitModel runs first, with its onNextStep leading to nextStep, or navigation
                // happens at once.
                handler.removeCallbacks(run);
                if (hasPermission()) {
                    getActivityPlane();
                } else {
                    nextStep();
                }
            }
        }
    };
    Runnable run = new Runnable() {
        @Override
        public void run() {
            time--;
            Message msg = Message.obtain();
            msg.arg1 = time;
            handler.sendMessage(msg);
        }
    };

    private void nextStep() {
        // The cached "Advertisement" entry decides the destination: absent means the index screen,
        // otherwise the advertisement screen. Both branches finish this activity, so Back does not
        // return to the splash.
        if (mCache.getAsObject("Advertisement") == (null)) {
            Intent intent = new Intent(WaitActivity.this, IndexActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.adfade, R.anim.adhold);
            finish();
        } else {
            Intent intent = new Intent(WaitActivity.this, AdvertisementActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.adfade, R.anim.adhold);
            finish();
        }
    }

    /**
     * Checks only the two storage permissions, not the phone-state permission requested in
     * loadLayout. Below API 23 permissions are granted at install, so this returns true.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            return EasyPermissions.hasPermissions(WaitActivity.this, perms);
        } else {
            return true;
        }
    }

    private void getActivityPlane() {
        new WaitModel(new WaitModel.WaitModedelCallBack() {
            @Override
            public void onNextStep() {
                nextStep();
            }

            // The plan data is ignored here; only onNextStep moves the flow on.
            @Override
            public void onCallBack(ActivityPlaneBean data) {

            }
        }, WaitActivity.this);
    }

    protected void loadLayout() {
        starttime = System.currentTimeMillis();
        setContentView(R.layout.waitlayout);
        mCache = ACache.get(WaitActivity.this);

        // On API 23 and up, the ad request and the countdown start only when all three permissions
        // are held. Otherwise they wait for the callbacks tied to request code 108.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(WaitActivity.this, perms)) {
                requestdata();
                handler.post(run);
            } else {
                EasyPermissions.requestPermissions(WaitActivity.this, "示例APP需要获取部分手机权限", 108, perms);
            }
        } else {
            requestdata();
            handler.post(run);
        }
    }


    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        setContentView(R.layout.waitlayout);
    }

    @Override
    protected void initPageViewListener() {
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.waitlayout;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mLocationClient && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
        // Dropping the pending tick stops the countdown from navigating after the activity is
        // gone.
        handler.removeCallbacks(run);
    }

    private void requestdata() {
        AdvertisementNethelper nethelper = new AdvertisementNethelper(NetHeaderHelper.getInstance(), WaitActivity.this);
        requestNetData(nethelper);
    }

    public void getdatasuccess(AdvertisementBean bean) {
        // Only result "0" writes to the cache, so other results keep any earlier entry. An empty
        // advertising list stores an empty string in place of the bean.
        if ("0".equals(bean.getResult())) {
            if (bean.getResponseData().getAdvertisingList().length == 0) {
                mCache.put("Advertisement", "");
            } else {
                mCache.put("Advertisement", bean);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // After a grant the ad request starts, then the countdown.
        requestdata();
        handler.post(run);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "拒绝该权限会影响APP部分功能使用，请您前去设置中打开", Toast.LENGTH_SHORT).show();
        // After a denial the ad request is skipped, but the countdown still runs so the splash
        // always moves on.
        handler.post(run);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding here is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, WaitActivity.this);
    }
}
