/*
 * Serves as the shared base for the app's screens: onCreate sets the window style, measures the
 * display, creates the image helpers and then calls the subclass hooks loadLayout, initPageView,
 * initPageViewListener and process in that order before registering the screen with
 * ActivityManagerTools. The mIsActive flag is set from onCreate and cleared in onStop, and the
 * loading and alert dialog methods only open a dialog while it is true. A screenshot listener runs
 * between onStart and onStop and shows a small preview popup that leads to the feedback screen.
 * The back key, network requests, the version lookup and a fixed font scale are also handled here.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.nethelper.MyDataRequestTask;
import com.jalriro.android.tools.ActivityManagerTools;
import com.jalriro.android.tools.ScreenShotListenManager;
import com.jalriro.android.view.MyProcessDialog;
import com.umeng.analytics.MobclickAgent;
import com.yek.android.base.AbsInitApplication;
import com.yek.android.imagecache.ImageFactory;
import com.yek.android.imagecache.ImageTaskExecutor;
import com.yek.android.menu.IMenuHepler;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.tabbar.ITabBar;
import com.yek.android.tabbar.ITabBarHelper;
import com.yek.android.tools.LogPrinter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses must implement the abstract hooks, and may override setIsFullScreen and
 * IsNoActivityTitle to change the window before any layout is loaded.
 */
@SuppressLint("NewApi")
public abstract class JalriRoBaseActivity extends FragmentActivity {

    /**
     * When a subclass sets this to true by the end of process, its class is recorded as
     * ActivityManagerTools.indexActivity, which onKeyDown treats as the main screen.
     */
    public boolean mIsTop = false;
    /**
     * True from onCreate until onStop; the show methods for the loading and alert dialogs do
     * nothing while it is false.
     */
    public boolean mIsActive = false;
    /**
     * Filled in onCreate with the default display's metrics for subclasses to use.
     */
    public DisplayMetrics mDisplayMetrics = null;
    protected ImageFactory mImageFactory = null;
    protected ImageTaskExecutor mTaskExecutor = null;
    protected ITabBar iTabBar;
    protected IMenuHepler menuHelper;
    /**
     * Each dialog field holds only the most recent dialog of its kind, and onStop dismisses
     * whichever of them is showing.
     */
    protected MyProcessDialog mLoadingDialog = null;
    protected AlertDialog mSimpleAlertDialog = null;
    protected AlertDialog mCustomAlertDialog = null;
    /**
     * Set by requestNetData, and each call replaces it with a new task.
     */
    protected MyDataRequestTask mRequestTask = null;
    protected ConnectNetHelper connectNetHelper = null;
    protected ITabBarHelper barHelper = null;
    AlertDialog.Builder adb;
    /**
     * Static, so it is shared by all instances; getVersion rewrites it in every onCreate and
     * leaves the old value in place if the package lookup fails.
     */
    public static String versionName;

    public boolean getmIsTop() {
        return mIsTop;
    }

    /**
     * Created in onCreate, so onStart and onStop depend on onCreate having run first.
     */
    ScreenShotListenManager manager;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionName=getVersion();
        mIsActive = true;
        if (!AbsInitApplication.isDebug) {
        }
        // requestWindowFeature must run before any content view is set, which is why it comes
        // before loadLayout below.
        if (IsNoActivityTitle()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (setIsFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mImageFactory = new ImageFactory();
        mTaskExecutor = new ImageTaskExecutor();

        // The order matters: the layout is loaded before views are looked up, listeners are
        // attached to those views, and process fills in the data last using the saved state.
        loadLayout();
        initPageView();
        initPageViewListener();
        process(savedInstanceState);

        ActivityManagerTools.getActivityManager().add(this); // 将新的Activity添加到Activity管理器中
        // This is read after process(), so a subclass can set mIsTop in any of the hooks above and
        // still be recorded as the main screen.
        if (mIsTop)
            ActivityManagerTools.indexActivity = getClass();

        MobclickAgent.setDebugMode(true);

        // Each screenshot path the listener reports is passed to tofeedbackproblem, which shows
        // the preview popup.
        manager = ScreenShotListenManager.newInstance(JalriRoBaseActivity.this);
        manager.setListener(new ScreenShotListenManager.OnScreenShotListener() {
            @Override
            public void onShot(String imagePath) {
                tofeedbackproblem(imagePath);
            }
        });
    }

    /**
     * Holds the current screenshot popup; mHandler also uses this field when it dismisses the
     * popup.
     */
    PopupWindow popupWindow;
    private void   tofeedbackproblem(final String imagePath){
        // The popup is one third of the display in each direction; for example, a 1080 by 1920
        // display gives a 360 by 640 popup anchored to the right edge of the window.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth() / 3;
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        View view = getLayoutInflater().inflate(
               R.layout.screenshot, null, false);

        ImageView simg= (ImageView) view.findViewById(R.id.screenimg);
        // Glide loads the screenshot file asynchronously, so the popup can appear before the image
        // is drawn.
        Glide.with(this).load(imagePath).into(simg);
        RelativeLayout sharelay= (RelativeLayout) view.findViewById(R.id.sharelay);
        RelativeLayout feedbaklay= (RelativeLayout) view.findViewById(R.id.feedbaklay);
        sharelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        feedbaklay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FeedBackShutActivity with the screenshot path and fixed type and name
                // extras, so the feedback screen starts with the image attached.
                Intent intent = new Intent(JalriRoBaseActivity.this, FeedBackShutActivity.class);
                intent.putExtra("imagePath",imagePath);
                intent.putExtra("Type","8");
                intent.putExtra("FeekBackName", "其他问题");
                startActivity(intent);
            }
        });



        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Without this step, the earlier screenshot's timer could fire soon after the new popup
        // appears and close it before its full five seconds.
        mHandler.removeMessages(2019);
        // The true argument makes the window focusable at construction, but setFocusable(false)
        // below replaces that, so the popup does not take key focus away from the activity.
        popupWindow = new PopupWindow(view, screenWidth, screenHeight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));

        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 0);
        // Message 2019 tells mHandler to dismiss this popup after 5 seconds. Each screenshot
        // dismisses the previous popup and drops its pending message before replacing popupWindow.
        mHandler.sendEmptyMessageDelayed(2019,5000);

    }



    /**
     * Built while the activity is constructed on the main thread, so the delayed dismiss runs on
     * the thread where UI calls are allowed.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2019:
                    // popupWindow is not null here, because message 2019 is only sent after the
                    // field has been assigned, and the field is never cleared.
                    popupWindow.dismiss();
                    break;
            }
        }

        ;
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (!mIsActive) {
            mIsActive = true;
        }
        // Listening covers only the visible period: it starts here and stops in onStop, so
        // screenshots taken while this screen is hidden are not handled by it.
        manager.startListen();


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!mIsActive) {
            mIsActive = true;
        }
    }

    /**
     * 界面可交互时回调
     */
    @Override
    protected void onResume() {

        super.onResume();
        mIsActive = true;
        // iTabBar is not assigned in this class; when a subclass has set it, the bottom highlight
        // is redrawn each time the screen returns.
        if (iTabBar != null) {
            iTabBar.onDrawBottomLightImage();
        }

        // Every subclass reports page timing under the same page name, and these calls pair with
        // onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("JalriRoBase");
        MobclickAgent.onResume(this);
    }
            /**
             * 界面不可交互时回调
             */
            @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd("JalriRoBase");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Once the flag is cleared, show calls that arrive later, such as one from a request that
        // finishes afterwards, are ignored instead of opening dialogs over a hidden screen.
        mIsActive = false;
        dismissLoadingDialog();
        dismissSimpleAlertDialog();
        dismissCustomAlertDialog();
        // Image tasks are stopped each time the screen leaves view; mTaskExecutor itself is only
        // created in onCreate.
        mTaskExecutor.terminateTaskThread();

        manager.stopListen();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The field is set to null after its bitmaps are recycled, so any later use must check it
        // for null.
        if (mImageFactory != null) {
            mImageFactory.recycleBitmaps();
            mImageFactory = null;
        }
        // This pairs with the add in onCreate and takes the destroyed screen out of the manager's
        // list.
        ActivityManagerTools.getActivityManager().removeActivity(this);
    }

    /**
     * 全局捕获异常
     */
    private final void errorProcess() {
        Thread.currentThread().setUncaughtExceptionHandler(
                new Thread.UncaughtExceptionHandler() {

                    @Override
                    public void uncaughtException(Thread thread, Throwable ex) {
                        try {
                            System.gc();
                            new Thread() {
                                @Override
                                @SuppressLint("NewApi")

                                public void run() {
                                    Looper.prepare();
                                    int mTheme = 4;
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                                            JalriRoBaseActivity.this, mTheme);
                                    AlertDialog dialog = dialogBuilder.create();
                                    View view = LayoutInflater.from(
                                            JalriRoBaseActivity.this).inflate(
                                            R.layout.dialog_onebutton, null);
                                    TextView msg = (TextView) view
                                            .findViewById(R.id.dialog_msg);
                                    msg.setText("网络出现异常,请检查网络!");
                                    Button ok = (Button) view
                                            .findViewById(R.id.dialog_ok);
                                    dialog.setView(view);
                                    dialog.setCancelable(false);
                                    dialog.show();
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            exitApp();
                                        }
                                    });
                                    Looper.loop();
                                }
                            }.start();
                        } catch (Exception e) {
                            exitApp();
                        }
                    }
                });
    }

    /**
     * 是否全屏
     */
    public boolean setIsFullScreen() {
        // Returns false, so windows keep the status bar unless a subclass overrides this; onCreate
        // reads it once, before the layout is loaded.
        return false;
    }

    /**
     * Activity是否无标题
     */
    public boolean IsNoActivityTitle() {
        // Returns true, so the title bar is removed by default.
        return true;
    }

    /**
     * 初始化页面布局ID
     */
    protected abstract int initPageLayoutID();

    /**
     * 初始化页面空间
     */
    protected abstract void initPageView();

    /**
     * 初始化界面空间监听器
     */
    protected abstract void initPageViewListener();

    /**
     * 初始化界面空间数据
     */
    protected abstract void process(Bundle savedInstanceState);

    /**
     * 加载默认布局
     */
    protected abstract void loadLayout();

    /**
     * Activity的按键监听
     */
    @Override
    @SuppressLint("NewApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ActivityManagerTools.getActivityManager();
        // Only the first back event of a press is handled; repeats from holding the key and every
        // other key return false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 返回键
            // When the loading dialog is showing, the back press only closes the dialog and the
            // screen stays open.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                dismissLoadingDialog();
                return false;
            } else {
                // Any screen other than indexActivity returns to the main screen when the manager
                // reports it as the bottom one; otherwise it gets the normal back behaviour.
                if (getClass() != ActivityManagerTools.indexActivity) { // 从主界面进入的Activity
                    if (ActivityManagerTools.getActivityManager()
                            .isBottomActivity(this)) {
                        ActivityManagerTools.getActivityManager()
                                .backIndex(this); // 返回主界面
                        return false;
                    } else { // Activity中的其他部分
                        return super.onKeyDown(keyCode, event);
                    }
                } else { // 主界面
                    // BackKeyCount is shared: the first press shows a hint and schedules a reset,
                    // and a second press within ten seconds exits all screens. For example,
                    // presses at 0 s and 4 s exit, while presses at 0 s and 12 s only show the
                    // hint twice.
                    AbsInitApplication.BackKeyCount++;
                    if (AbsInitApplication.BackKeyCount >= 2) {
                        ActivityManagerTools.getActivityManager().exit();
                        finish();
                    } else {
                        Toast.makeText(JalriRoBaseActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        // The Timer runs MyTask on its own thread after 10000 ms; the wrapper
                        // thread only creates the timer and schedules the task.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Timer timer = new Timer();
                                timer.schedule(new MyTask(), 10000);
                            }
                        }).start();
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Sets the shared back-press count to zero, so the next press starts the two-press exit
     * sequence again.
     */
    class MyTask extends TimerTask {

        @Override
        public void run() {
            AbsInitApplication.BackKeyCount = 0;
        }

    }

    ;

    public void showLoadingDialog() {
        LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
        // A new dialog is created only when none is showing, so repeated calls leave a single
        // dialog, which neither the back key nor an outside touch can cancel; dismissLoadingDialog
        // or onStop closes it.
        if (mIsActive
                && (mLoadingDialog == null || !mLoadingDialog.isShowing())) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    public void showLoadingDialog(String title, String msg) {
        LogPrinter.debugError("showLoadingDialog  mIsActive = " + mIsActive);
        // Unlike the no-argument version, this one leaves the dialog cancelable, so the back key
        // can close it.
        if (mIsActive
                && (mLoadingDialog == null || !mLoadingDialog.isShowing())) {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already closed, so onStop can call it
     * whatever the dialog's state.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 单按钮弹框
     *
     * @param msg
     */
    @SuppressLint("NewApi")
    public void showSimpleAlertDialog(String msg) {
        // Uses the shared one-button layout; the button only dismisses the dialog, and an outside
        // touch does not close it, but the back key still can.
        if (mIsActive) {
            int mTheme = 4;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
            mSimpleAlertDialog = dialogBuilder.create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
            TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
            msgtxt.setText(msg);
            Button ok = (Button) view.findViewById(R.id.dialog_ok);
            mSimpleAlertDialog.setView(view);
            mSimpleAlertDialog.setCanceledOnTouchOutside(false);
            mSimpleAlertDialog.show();
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleAlertDialog.dismiss();
                }
            });
        }
    }


    @SuppressLint("NewApi")
    public void showSimpleAlertDialog(Context context, String msg) {
        // Works like the one-argument form, except that the given context is used for both the
        // builder and the inflater; this activity's mIsActive still decides whether anything is
        // shown.
        if (mIsActive) {
            int mTheme = 4;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, mTheme);
            mSimpleAlertDialog = dialogBuilder.create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_onebutton, null);
            TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
            msgtxt.setText(msg);
            Button ok = (Button) view.findViewById(R.id.dialog_ok);
            mSimpleAlertDialog.setView(view);
            mSimpleAlertDialog.setCanceledOnTouchOutside(false);
            mSimpleAlertDialog.show();
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleAlertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 单按钮AlertDialog
     *
     * @param title
     * @param msg
     * @param btnName
     */
    @SuppressLint("NewApi")
    public void showSimpleAlertDialog(String title, String msg, String btnName) {
        // Adds a title and a custom button label, and also turns off cancelling, so the user has
        // to press the button to close it.
        if (mIsActive) {
            int mTheme = 4;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, mTheme);
            mSimpleAlertDialog = dialogBuilder.create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_onebutton, null);
            TextView msgtxt = (TextView) view.findViewById(R.id.dialog_msg);
            msgtxt.setText(msg);
            Button ok = (Button) view.findViewById(R.id.dialog_ok);
            ok.setText(btnName);
            mSimpleAlertDialog.setTitle(title);
            mSimpleAlertDialog.setView(view);
            mSimpleAlertDialog.setCancelable(false);
            mSimpleAlertDialog.show();
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSimpleAlertDialog.dismiss();
                }
            });
        }
    }

    public void dismissSimpleAlertDialog() {
        if (mSimpleAlertDialog != null && mSimpleAlertDialog.isShowing()) {
            mSimpleAlertDialog.dismiss();
        }
    }

    public void dismissCustomAlertDialog() {
        if (mCustomAlertDialog != null && mCustomAlertDialog.isShowing()) {
            mCustomAlertDialog.dismiss();
        }
    }

    public void exitApp() {
        // Closes every activity tracked by the manager and then ends the app's own process.
        ActivityManagerTools.getActivityManager().exit();
        android.os.Process.killProcess(android.os.Process.myPid());
        finish();
        System.exit(0);
    }

    /**
     * 网络请求
     *
     * @param netHelper
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        // A null helper is ignored. Otherwise the helper is kept for getConnectNetHelper, and a
        // new MyDataRequestTask is started with the helper's parameters, parser, server URL and
        // model.
        if (netHelper != null) {
            connectNetHelper = netHelper;
            mRequestTask = new MyDataRequestTask(this, netHelper);
            mRequestTask.execute(4, connectNetHelper.initParameter(),
                    connectNetHelper.initParser(),
                    connectNetHelper.initServerUrl(),
                    connectNetHelper.getModel()

            );
        }
    }

    public ConnectNetHelper getConnectNetHelper() {
        return connectNetHelper;
    }

    public String getVersion() {

        // Reads the versionName of this app's own package; on NameNotFoundException the stack
        // trace is printed and the static field's previous value is returned, which is null before
        // any successful lookup.
        try {

            PackageManager packageManager = getPackageManager();

            PackageInfo packageInfo = packageManager.getPackageInfo(

                    getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }
        return versionName;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // When the font scale changes, this getResources call resets it to 1 before the superclass
        // handles the new configuration.
        if (newConfig.fontScale != 1) getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // The font scale is forced back to 1 on every lookup, so sp text sizes ignore the system
        // font setting; for example, a 16sp label stays at 16dp even when the scale is 1.3.
        Resources res = super.getResources();
        if (res != null) {
            if (res.getConfiguration().fontScale != 1) {
                Configuration newConfig = res.getConfiguration();
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }

    public void showToast(String des) {
        Toast.makeText(this, des, Toast.LENGTH_SHORT).show();
    }

    /**
     * 选中item的接口回调
     */
    public interface OnItemSelected {
        /**
         * Receives the position p of the item the user chose.
         */
        void itemSelected(int p);
    }


}
