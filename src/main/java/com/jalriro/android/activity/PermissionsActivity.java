/*
 * Shows which runtime permission groups (phone, storage, camera, location) the app holds, and
 * sends the user to the system settings to change them. A group's state label switches to the
 * "open" text when hasPermissions reports a grant. This check runs when the page view is built and
 * again on every resume, so returning from the settings screen refreshes the labels. The back key
 * and the title-bar back control both go through openIndexActivity. It either relaunches the index
 * page or just finishes, depending on whether the activity was restored from saved state. The
 * right title-bar button opens ClauseActivity with the privacy URL.
 */
package com.jalriro.android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.PermissionUtil;

public class PermissionsActivity extends JalriRoBaseActivity {
    private TextView title,mYvStorebutton;
    private ImageView leftImg;
    /**
     * Holds the Bundle passed to process. It is non-null only when the activity is being recreated
     * from saved state, and openIndexActivity uses that to choose its route.
     */
    private Bundle InstanceState;
    /**
     * Each array holds the permissions behind one row on the page. A row counts as granted if any
     * single entry in its array is granted.
     */
    String[] permsPHONE = {Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE};
    String[] permsSTORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    String[] permsCAMERA = {Manifest.permission.CAMERA};
    String[] permsLOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};


    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_permissions);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        InstanceState = savedInstanceState;
    }

    /**
     * Labels are only ever set to the granted text, never back, so a group that is not granted
     * keeps the text supplied by the layout.
     */
    private void easyPermissions() {
        if (hasPermissions(this, permsPHONE)) {
            ((TextView) findViewById(R.id.permissions_phone_state)).setText(R.string.permissions_open);
        }

        if (hasPermissions(this, permsSTORAGE)) {
            ((TextView) findViewById(R.id.permissions_storage_state)).setText(R.string.permissions_open);
        }

        if (hasPermissions(this, permsCAMERA)) {
            ((TextView) findViewById(R.id.permissions_camera_state)).setText(R.string.permissions_open);
        }

        if (hasPermissions(this, permsLOCATION)) {
            ((TextView) findViewById(R.id.permissions_location_state)).setText(R.string.permissions_open);
        }
    }

    @Override
    protected void initPageView() {
        title = (TextView) findViewById(R.id.title);
        leftImg = (ImageView) findViewById(R.id.leftImg);
        leftImg.setImageResource(R.drawable.tvbackb);
        mYvStorebutton = (TextView) findViewById(R.id.storebutton);
        mYvStorebutton.setVisibility(View.VISIBLE);
        mYvStorebutton.setText(R.string.permissions_titleright);
        mYvStorebutton.setTextColor(getResources().getColor(R.color.green_new));
        mYvStorebutton.setTextSize(14);
        title.setText(R.string.permissions_title);
        easyPermissions();
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.permission_rel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.goToSetting(PermissionsActivity.this);
            }
        });
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openIndexActivity();
            }
        });

        mYvStorebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionsActivity.this, ClauseActivity.class);
                intent.putExtra("loadUrl", Constans.UrlRegPrivacy);
                PermissionsActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * When restored from saved state (InstanceState non-null), starts IndexActivity with index 0,
     * in a new task, clearing activities above any existing instance. Otherwise it only finishes
     * and lets the previous screen show.
     */
    private void openIndexActivity() {
        if (InstanceState != null) {
            Intent intent = new Intent(this, IndexActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP      这个启动模式的含义是：
            // 当当前要启动的Activity已经在任务栈里面存在的时候，就不再创建该Activity实例，
            // 而是把在这个Activity之上的其他Activity都结束掉。注意：这样一来，这个要启动的Activity就变成栈顶的Activity了
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index", 0);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    /**
     * Below Android 6.0 every group counts as granted. From 6.0 on, the loop stops at the first
     * granted entry; for example, location with fine denied and coarse granted returns true. An
     * empty perms array returns false.
     */
    public boolean hasPermissions(@NonNull Context context, @NonNull String... perms) {
        // Always return true for SDK < M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean hasPerm = false;
        for (String perm : perms) {
            hasPerm = (ContextCompat.checkSelfPermission(context, perm)
                    == PackageManager.PERMISSION_GRANTED);
            if (hasPerm) {//只要有一个权限有，就返回true
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through openIndexActivity. Returning false for every key reports the
        // event to the framework as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
            openIndexActivity();
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Re-reads the grants each time the page becomes visible, for example after the user
        // returns from the settings screen opened by permission_rel.
        super.onResume();
        easyPermissions();
    }
}
