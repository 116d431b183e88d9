/*
 * Shows a splash advertisement for five seconds and then opens IndexActivity. loadLayout reads the
 * ad list cached under "Advertisement". When the network is reachable it picks a random entry and
 * caches it as "adverbean"; offline it reuses the last cached pick. process loads that entry's
 * image into adimage and starts the countdown, so the views from initPageView must already be
 * bound. Tapping the image routes through toad by ad type, while the skip text, countdown text and
 * surrounding layout all cancel the timer and go straight to the index screen.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.acache.ACache;
import com.jalriro.android.bean.AdvertisementBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.CoinsIsOpenStoreNethelper2;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

public class AdvertisementActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Countdown length in seconds; startCountDownTime turns 5 into 5000 ms.
     */
    private int time = 5;
    private CountDownTimer timer;
    private ImageView adimage;
    private TextView counttime, pomp;
    private ACache mCache;
    private AdvertisementBean bean;
    private AdvertisementBean.AdvertisingList[] advertisingList;
    private AdvertisementBean.AdvertisingList adverbean;
    private RelativeLayout pomplay;
    private String detailUrl = "", type, value, cityname;
    public static String imgurl;
    private int index;//记录当前随机图片状态
    private String murl = "";
    private ImageView img;
    /**
     * Reused by all three skip cases in onClick, which only reset its target class before starting
     * it.
     */
    Intent intent = new Intent();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.advertisement);
        mCache = ACache.get(this);
        // Returns null when nothing has been cached yet, so every later step is guarded and the
        // screen falls back to the placeholder image and a plain countdown.
        bean = (AdvertisementBean) mCache.getAsObject("Advertisement");
        if (bean != null && bean.getResponseData() != null && bean.getResponseData().getAdvertisingList() != null) {
            advertisingList = bean.getResponseData().getAdvertisingList();
            if (JalriRoTools.isAccessNetwork(this)){
                if (advertisingList.length > 0) {
                    int[] arr = new int[advertisingList.length];
                    // Math.random is in [0,1), so index falls in 0..length-1; with 3 ads and a
                    // draw of 0.7, index is (int) 2.1 = 2. arr is used only for its length.
                    index = (int) (Math.random() * arr.length);
                    adverbean = advertisingList[index];
                    // Stores the pick so that a later offline launch shows the same ad instead of
                    // nothing.
                    mCache.put("adverbean", adverbean);
                }
            }else {
                // Null if no pick was ever cached; the fields then keep their defaults, so murl
                // stays empty and toad matches no type.
                adverbean= (AdvertisementBean.AdvertisingList) mCache.getAsObject("adverbean");
            }
            // Copies the entry's fields once so toad and process don't touch adverbean again.
            if (adverbean!=null){
                murl = adverbean.getImageUrl();//图片地址
                type = adverbean.getType();//广告类型
                value = adverbean.getValue();//广告Type值
                cityname = adverbean.getCityName();//城市名字
                detailUrl = adverbean.getDetailUrl();
            }

        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        //加载网络图片
        if (!"".equals(murl) && murl != null) {
            // Runs only when an image address exists; startapp is shown until the download
            // finishes.
            Picasso.with(this)
                    .load(murl)
                    .placeholder(R.drawable.startapp)
                    .into(adimage);
        }
        pomplay.setVisibility(View.VISIBLE);
        startCountDownTime(time);
    }

    @Override
    protected void initPageView() {
        //图片
        adimage = (ImageView) findViewById(R.id.adimage);
        counttime = (TextView) findViewById(R.id.counttime);
        pomp = (TextView) findViewById(R.id.pomp);
        pomplay = (RelativeLayout) findViewById(R.id.pomplay);
    }

    private void startCountDownTime(int countDownSeconds) {
        // Ticks every 1000 ms; onTick shows whole seconds by integer division, so 4320 ms
        // remaining displays "4s".
        timer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                counttime.setText(millisUntilFinished / 1000 + "s");
                pomp.setText("跳过");
            }

            @Override
            public void onFinish() {
                counttime.setText("0s");
                pomp.setText("跳过");
                // Finishes an IndexActivity already referenced by the static isExist before
                // starting a fresh one, so two index screens don't stack.
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(AdvertisementActivity.this, IndexActivity.class);
                startActivity(intent);
                // Must follow startActivity to replace the default transition for this switch.
                overridePendingTransition(R.anim.adfade, R.anim.adhold);
                finish();

            }
        };
        timer.start();
    }

    /*
       根据类型跳转：酒店，城市列表，储值活动，或外部连接
     */
    protected void toad() {

        // Each branch matches a literal type value. Any other type, or an empty value or
        // detailUrl, ignores the tap and lets the countdown keep running.
        if ("酒店".equals(type)) {
            if (!"".equals(value) && value != null) {
                Intent intent = new Intent(this, HotelDetailsActivity.class);
                intent.putExtra("hotelId", value);
                intent.putExtra("adflag", true);
                startActivity(intent);
                timer.cancel();
                finish();
            }
        } else if ("城市".equals(type)) {
            if (!"".equals(value) && value != null) {
                Intent intent = new Intent(this, JalriroHotelListActivity.class);
                intent.putExtra("cityId", value);
                intent.putExtra("cityName", cityname);
                intent.putExtra("ishomesearch", true);
                intent.putExtra("adflag", true);
                startActivity(intent);
                timer.cancel();
                finish();
            }

        } else if ("储值活动".equals(type)) {
            // Not logged in: opens login for result 301, which onActivityResult answers by running
            // the same store-card request. The timer is cancelled in both cases, and this screen
            // stays open for the request's outcome.
            if (!LoginState.isLogin(this)) {
                Intent intent = new Intent(this, LoginRegistActivity.class);
                intent.putExtra("adflag", true);
                intent.putExtra("isformad", true);
                startActivityForResult(intent, 301);
            } else {
                showLoadingDialog();
                requestNetData(new CoinsIsOpenStoreNethelper2(NetHeaderHelper.getInstance(), this));
            }
            timer.cancel();

        } else if ("其他".equals(type)) {
            // Opens the ad's detail page in AcBannerActivity, tagged with type "Advertise".
            if (!"".equals(detailUrl) && detailUrl != null) {
                timer.cancel();
                Intent intent = new Intent(this, AcBannerActivity.class);
                intent.putExtra("type", "Advertise");
                intent.putExtra("url", detailUrl);
                startActivity(intent);
                finish();

            }
        }

    }

    @Override
    protected void initPageViewListener() {
        pomp.setOnClickListener(this);
        pomplay.setOnClickListener(this);
        adimage.setOnClickListener(this);
        counttime.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        // Returns 0 because the layout is set directly in loadLayout.
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.adimage:
                // Records an analytics event through JalriRoTools.MobclickAgent before acting on
                // the ad.
                JalriRoTools.MobclickAgent(this, "KM212");
                toad();
                break;
            // The three skip targets share identical handling: cancel the timer, close any
            // existing index screen, open a new one, and finish.
            case R.id.pomp:
                timer.cancel();
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                intent.setClass(AdvertisementActivity.this, IndexActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.adfade, R.anim.adhold);
                finish();

                break;
            case R.id.pomplay:
                timer.cancel();
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                intent.setClass(AdvertisementActivity.this, IndexActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.adfade, R.anim.adhold);
                finish();

                break;
            case R.id.counttime:
                timer.cancel();
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                intent.setClass(AdvertisementActivity.this, IndexActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.adfade, R.anim.adhold);
                finish();

                break;
            default:
                break;
        }

    }


    /**
     * Opens the recharge screen with adflag set and closes the ad; parse is not read.
     */
    public void getIsStoreOpenSuccess(IsOpenStoreCardDeatailBean parse) {
        Intent intent = new Intent(this, StoreCardRechargeActivity.class);
        intent.putExtra("adflag", true);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a two-button dialog: confirm opens OpenStoreCardActivity, cancel dismisses and falls
     * through to the index screen. parse is not read.
     */
    public void getIsStoreOpenFaile(IsOpenStoreCardDeatailBean parse) {
        //请您先开通储值卡 开通 取消

        final AlertDialog dialog;
        int mTheme = AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        dialog = new AlertDialog.Builder(this, mTheme).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        msg.setText("请您先开通储值卡");
        /** 开通按钮  **/
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("开通");
        /** 取消按钮 **/
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("取消");

        dialog.setView(view);
        // 禁止用户手动返回
        dialog.setCancelable(false);

        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdvertisementActivity.this, OpenStoreCardActivity.class);
                intent.putExtra("adflag", true);
                startActivity(intent);
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(AdvertisementActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }


    @Override
    protected void onDestroy() {
        // timer is still null if process never ran. Cancelling prevents onFinish from launching
        // IndexActivity after this screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the store-card request only when login returns request code 301 with result code
        // 3033. Any other result leaves this screen open with its timer already cancelled.
        if (requestCode == 301 && resultCode == 3033) {//登录页返回
            showLoadingDialog();
            requestNetData(new CoinsIsOpenStoreNethelper2(NetHeaderHelper.getInstance(), this));

        }

    }
}
