/*
 * Runs the first-launch guide: a three-page pager of guide fragments with a terms-and-permissions
 * panel over it, keeping progress in shared preferences. onCreate wires the views, opens the
 * "guide" preferences, stores the screen size, then calls permissions(), which either goes
 * straight on when consent is already stored at the current update marker or shows the panel with
 * clickable terms links. Accepting runs tojumpnext(): it opens WaitActivity if the guide was
 * already finished, otherwise it hides the panel and leaves the pages visible. On the last page,
 * tracked in currentItem by the page listener, a left swipe or a tap marks the guide done and
 * opens IndexActivity.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.AdvertisementState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyProcessDialog;
import com.yek.android.net.ConnectNetHelper;
import com.yek.android.net.DataRequestTask;

import java.util.ArrayList;

public class GuideActivity extends FragmentActivity{
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentsList;
    SharedPreferences preferences;
    private boolean isGuide;
    private RelativeLayout mPermissitons_rel;
    private TextView mTvPermissitons_btn;
    private TextView mTvPermissitons_cancel;
    private TextView mTvPermissitons_des;
    /**
     * Set only by requestNetData, which keeps the last non-null helper it was given.
     */
    protected ConnectNetHelper connectNetHelper = null;// 联网请求的帮助类
    /**
     * Index of the selected page, written by MyOnPageChangeListener and compared with the last
     * index in the touch listener.
     */
    private int currentItem=0;
    /** 自定义 加载框 */
    protected MyProcessDialog mLoadingDialog = null;
    /**
     * Set true in onCreate; showSimpleAlertDialog builds nothing while it is false.
     */
    public boolean mIsActive = false;
    protected AlertDialog mSimpleAlertDialog = null;
    /**
     * A null helper does nothing; otherwise the helper's parameters, parser, server URL and model
     * are passed to a new DataRequestTask after a leading Integer 4.
     */
    public void requestNetData(ConnectNetHelper netHelper) {
        if (netHelper != null) {
            connectNetHelper = netHelper;
            DataRequestTask mRequestTask = new DataRequestTask(this, netHelper);

            mRequestTask.execute(Integer.valueOf(4),
                    connectNetHelper.initParameter(), connectNetHelper.initParser(),
                    connectNetHelper.initServerUrl(), connectNetHelper.getModel());

        }
    }
    /** 打开 旋转等待窗 */
    public void showLoadingDialog() {
        // A dialog that is already showing is kept, so repeated calls don't stack spinners;
        // otherwise a new one that back and outside taps can't dismiss replaces the field.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()){

        } else {
            mLoadingDialog = new MyProcessDialog(this);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.show();
        }
    }

    /** 关闭 旋转等待窗 */
    public void cancelPrcessDialog() {
        // Does nothing when no dialog was created or it is no longer showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
           mPermissitons_rel = (RelativeLayout) findViewById(R.id.permissitons_rel);
        mTvPermissitons_btn = (TextView) findViewById(R.id.permissitons_btn);
        mTvPermissitons_cancel = (TextView) findViewById(R.id.permissitons_cancel);
        mTvPermissitons_des = (TextView) findViewById(R.id.permissitons_des);
          mIsActive = true;
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(new GuideFragment1());
        fragmentsList.add(new GuideFragment2());
        fragmentsList.add(new GuideFragment3());
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),
                fragmentsList));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Must be assigned before permissions() runs, because tojumpnext reads this field to
        // decide where to go.
        preferences = getSharedPreferences("guide", MODE_PRIVATE);
        isGuide = preferences.getBoolean("isGuide", false);
        setScreenSize();
          // Even if this finishes the activity through tojumpnext, onCreate still runs the rest of
          // its setup.
          permissions();
        // Returns false, so the pager still gets every event and swipes normally; this listener
        // only watches where the finger went down and came up.
        viewPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //获取到手指点击时的X坐标
                       startX=event.getX();
                        break;

                    case MotionEvent.ACTION_UP://点击后抬起
                       //获取到手指抬起的X坐标，在最后一页向左滑动时进入首页
                        endX=event.getX();
                        // With three fragments the last index is 2: down at x=600 and up at x=200
                        // gives 400 >= 0 and opens the index; a right swipe from 200 to 600 gives
                        // -400 and stays; a tap with no movement gives 0 and also opens it.
                        if (currentItem==fragmentsList.size()-1&&(startX-endX)>=0) {
                           goToIndex();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Runs only on Android 7.1 (API 25) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            JalriRoTools.getNewShortcutInfo(GuideActivity.this);
        }
        mTvPermissitons_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tojumpnext();
            }
        });

        mTvPermissitons_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JalriRoTools.permissionCancelDialog(GuideActivity.this);
            }
        });
    }


    private void permissions() {
        String   permissions=  AdvertisementState.getPERMISSIONS(this);
        String   permissionsUpdate=  AdvertisementState.getPERMISSIONSUPDATE(this);
      // Consent counts only when a non-empty permissions value is stored and the stored update
      // marker equals Constans.PERMISSIONSUPDATE, so changing that constant makes each install
      // show the panel again.
      if(!"".equals(permissions)&&permissionsUpdate.equals(Constans.PERMISSIONSUPDATE)){
          tojumpnext();
      }else {
        setPermissionDesText(mTvPermissitons_des);
        mPermissitons_rel.setVisibility(View.VISIBLE);}
    }

    private void goToIndex(){
        // commit() writes the flag synchronously, so it is stored before IndexActivity starts; a
        // running IndexActivity held in IndexActivity.isExist is closed first, then a new one
        // replaces this screen.
        SharedPreferences preferences = getSharedPreferences("guide", MODE_PRIVATE);
        preferences.edit().putBoolean("isGuide", true).commit();
        if (IndexActivity.isExist != null) {
            IndexActivity.isExist.finish();
        }
        Intent intent = new Intent(this,IndexActivity.class);
                startActivity(intent);
        this.finish();
    }

    private void tojumpnext() {
    // A finished guide sends the user to WaitActivity; otherwise only the panel is hidden so the
    // guide pages can be read. finish() does not end this method, so both consent values below are
    // written in either case.
    if(preferences.getBoolean("isGuide",false)){
        Intent intent = new Intent(this,WaitActivity.class);
        startActivity(intent);
        finish();
    }else {
        mPermissitons_rel.setVisibility(View.GONE);
    }
        AdvertisementState.setPERMISSIONS(this, "true");
        AdvertisementState.setPERMISSIONSUPDATE(this, Constans.PERMISSIONSUPDATE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

    }
    private void setScreenSize(){
        SharedPreferences share = getSharedPreferences("screen", MODE_PRIVATE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // For example a 1080 by 1920 display is stored as "1080x1920" under "screenSize" in the
        // "screen" preferences.
        String size = mDisplayMetrics.widthPixels + "x" + mDisplayMetrics.heightPixels;
        share.edit().putString("screenSize", size).commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 显示 带一个按键的 对话框
     */
    @SuppressLint("NewApi")
    public void showSimpleAlertDialog(String msg) {

        if (mIsActive) {
            int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_DARK;
            android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this, mTheme);
            mSimpleAlertDialog = dialogBuilder.create();

            LayoutInflater mInflater = LayoutInflater.from(this);
            View view = mInflater.inflate(R.layout.dialog_onebutton, null);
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
     * 设置内容
     *
     */
    private void setPermissionDesText(TextView content) {
        String reg_privacy_content_start = getResources().getString(R.string.reg_privacy_content_start);
        String reg_privacy_content_end = getResources().getString(R.string.reg_privacy_content_end);

        // The two anchors carry the keys RegServices and RegPrivacy, not real addresses; MyURLSpan
        // later maps them to URLs. The text around them comes from string resources and is read as
        // HTML.
        content.setText(Html.fromHtml(reg_privacy_content_start+ "<font><a href='RegServices' style='text-decoration: none;'> "
                + "《森屿服务条款》"
                + " </a> </font>"+"和<font><a href='RegPrivacy' style='text-decoration: none;'> "
                + "《隐私声明》"
                + " </a> </font>"+reg_privacy_content_end));
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // White highlight keeps a tapped link from showing a colored press background.
        content.setHighlightColor(getResources().getColor(R.color.white));//设置点击不变色
        CharSequence text = content.getText();
        try {
            if (text instanceof Spannable) {
                int end = text.length();

                Spannable sp = (Spannable) text;

                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

                // The copy is stripped of every span, including the default URLSpans that would
                // try to open the bare keys; then each link range read from sp gets a MyURLSpan
                // and a green color instead.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans

                for (URLSpan url : urls) {

                    MyURLSpan myURLSpan = new MyURLSpan(url.getURL());

                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


                    ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.mygreen_new));
                    style.setSpan(textColor, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                content.setText(style);
            }
        } catch (IndexOutOfBoundsException e) {
            System.out.println("数组越界进来了");
        }

    }

    /**
     * Maps an anchor key (compared without case) to Constans.UrlRegServicesNew or
     * Constans.UrlRegPrivacy and opens ClauseActivity with it as the "loadUrl" extra; any other
     * key passes an empty string.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {

            mUrl = url;
        }

        public void onClick(View widget) {
            String loadUrl="";
            Intent intent = new Intent(GuideActivity.this, ClauseActivity.class);
            if(mUrl.equalsIgnoreCase("RegServices")){//注册服务条款
                loadUrl=Constans.UrlRegServicesNew;
            }
            if (mUrl.equalsIgnoreCase("RegPrivacy")) {//隐私声明路径
                loadUrl = Constans.UrlRegPrivacy;
            }
            intent.putExtra("loadUrl", loadUrl);
            startActivity(intent);
        }
    }
    /**
     * Only page selection matters here: it keeps currentItem current for the last-page swipe
     * check.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        //当滑动状态改变时调用
        public void onPageScrollStateChanged(int arg0) {
        }

        //当前页面被滑动时调用
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        //当新的页面被选中时调用
        public void onPageSelected(int arg0) {
         currentItem=arg0;
        }

    }

    /**
     * Written by the pager's touch listener on finger down and up; their difference decides the
     * jump from the last page.
     */
    float startX;
    float endX;

}
