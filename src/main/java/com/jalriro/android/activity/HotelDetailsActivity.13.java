package com.jalriro.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapView;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.enums.SurroundType;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

    private HotelDetailController mController;
    private String hotelId = "";
    private String activityId = "";
    private boolean ischoseninght;
    private String longitude = "";
    private String latitude = "";
    private RelativeLayout mSurRlHotel;
    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private String shareImgUrl = "";
    private int whichtellphone;
    private MapView mMapView;
    private String isDetailsFull = "false";
    private String shareCreatImgUrl = "";
    private String hotelName;
    private boolean mIsTop = false;
    private boolean mIsBottom = false;
    private int mLoadImageType = 1;
    private ImageView mIvEndImgTop;
    private ImageView mIvEndImgBottom;
    private ArrayList<Float> priceList = new ArrayList<>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open share panel is closed when the configuration changes, for example on rotation.
        mShareAction.close();
    }

    @Override
    public void loadTopAndBottomPicture(String topUrl, String bottomUrl, boolean isBottom, boolean isTop, int loadImageType) {
        mIsTop = isTop;
        mIsBottom = isBottom;
        mLoadImageType = loadImageType;
        if (mIsTop) {
            mMapView.setVisibility(View.GONE);
            mIvEndImgTop.setVisibility(View.VISIBLE);
            Picasso.with(this).load(topUrl).placeholder(R.drawable.list_bg_200).into(mIvEndImgTop);
        } else {
            mMapView.setVisibility(View.VISIBLE);
            mIvEndImgTop.setVisibility(View.INVISIBLE);
            addInCenter();
        }
        Picasso.with(this).load(bottomUrl).placeholder(R.drawable.defaults).into(mIvEndImgBottom);
    }

    /**
     * Builds a bottom sheet listing only the map apps whose flag is true; each row launches
     * turn-by-turn directions in that app.
     */
    private void selecterMap(boolean ishasbaidu, boolean ishasgaode, boolean ishasgoogle, final double latitude, final double longitude, double hlatitude, double hlongitude) {
        // 创建自定义样式dialog
        final double x_pi = 3.14159265358979324D * 3000D / 180.0D;
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.selectmap_item, null);
        final TextView baiduView = (TextView) view.findViewById(R.id.baidu);
        TextView gaodeView = (TextView) view.findViewById(R.id.gaode);
        TextView googlemap = (TextView) view.findViewById(R.id.googlemap);
        TextView cancelView = (TextView) view.findViewById(R.id.cancel);
        if (ishasbaidu) {
            baiduView.setVisibility(View.VISIBLE);
        }
        if (ishasgaode) {
            gaodeView.setVisibility(View.VISIBLE);
        }
        if (ishasgoogle) {
            googlemap.setVisibility(View.VISIBLE);
        }
        final Dialog myDialog = new Dialog(this, R.style.MyDialogStyle);

        myDialog.setContentView(view);
        Window window = myDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnimshort);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        // The window size is set after show(), so the dialog is already attached when its
        // attributes are changed. Height is 25% and width 80% of the screen; for example, a
        // 1920x1080 display gives 480x864.
        myDialog.show();
        myDialog.setCanceledOnTouchOutside(true);
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();
        p.height = (int) (display.getHeight() * 0.25); // 高度设置为屏幕的0.25
        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        myDialog.getWindow().setAttributes(p);
        baiduView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Baidu gets the raw Baidu coordinates. Origin is the hlatitude/hlongitude pair
                // and destination is the latitude/longitude pair, always in driving mode.
                intent.setData(Uri.parse("baidumap://map/direction?origin=" + hlatitude + "," + hlongitude + "&destination=" + latitude + "," + longitude + "&mode=driving"));
                startActivity(intent);
            }
        });
        gaodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 百度地图坐标转高德
                double x = longitude - 0.0065;
                double y = latitude - 0.006;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
                double gg_lon = z * Math.cos(theta);
                double gg_lat = z * Math.sin(theta);
                Intent intent = new Intent();
                // dev=0 tells Gaode the destination is already in its own coordinate system, so it
                // must receive the converted values, not the raw Baidu ones.
                String url = "amapuri://route/plan/?dlat=" + gg_lat + "&dlon=" + gg_lon + "&dev=0&t=0";
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        googlemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Google navigation gets the Baidu coordinates unconverted and is pinned to the
                // Google Maps package, so the intent resolves only when that app is installed.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                HotelDetailsActivity.this.startActivity(mapIntent);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
    }

    @Override
    public void onBasicHotelRespone(final HotelDetailsBean hotelDetailsBean, final boolean isSuccess) {
        // Controller callbacks may arrive off the main thread, so all view work is posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelPrcessDialog();
                // A failed request only shows a toast. A successful response with a null bean
                // changes nothing except closing the progress dialog.
                if (!isSuccess) {
                    Toast.makeText(HotelDetailsActivity.this, "网络繁忙，请稍后再试！", Toast.LENGTH_SHORT).show();
                } else {
                    if (hotelDetailsBean != null) {
                        onBasisResponse(hotelDetailsBean);
                        updateFaqUi(hotelDetailsBean);
                    }
                }
            }
        });
    }

    @Override
    public void onIsFullResponse(final HotelDetailsBean hotelDetailsBean, final boolean isSuccess) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccess) {
                    cancelPrcessDialog();
                    // Result "0" marks a successful payload. On any other result, isDetailsFull
                    // keeps its previous value, which starts as "false".
                    if ("0".equals(hotelDetailsBean.getResult())) {
                        isDetailsFull = hotelDetailsBean.getResponseData().getIsFull();
                    }
                }
                // The leisure details request runs whether or not the full-status call succeeded,
                // so the page still loads when that check fails.
                getLeisureDetailsData();

            }
        });
    }

    @Override
    public void onDetailHotelRespone(final HotelDetailsBean detailbean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelPrcessDialog();
                // The response is handed to onResponsesucess before the null checks, so that
                // method receives a null bean as well.
                onResponsesucess(detailbean);
                if (detailbean==null||detailbean.getResponseData()==null||detailbean.getResponseData().getIsFull()==null){
                    return;
                }
                // The nearby-hotel section is shown and hotels are loaded only when the hotel is
                // full and both coordinates are known. Otherwise the section is hidden and nearby
                // food is loaded instead.
                if (("true".equals(detailbean.getResponseData().getIsFull()))
                        && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                    mSurRlHotel.setVisibility(View.VISIBLE);
                    getSurroundListData(SurroundType.HOTEL.getType());
                } else {
                    mSurRlHotel.setVisibility(View.GONE);
                    getSurroundListData(SurroundType.FOOD.getType());
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A permission grant always dials whichtellphone, the number chosen before the permission
        // prompt was shown.
        toCall(whichtellphone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The system settings screen is offered only after a permanent denial, because the runtime
        // prompt can no longer be shown at that point.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied
        // through this activity's callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void getHotelDetailsIsFull() {
        showPrcessDialog();
        JalriRoTools.MobclickAgent(this, "KM136");
        // The progress dialog shown here is closed in onIsFullResponse, but only when the request
        // succeeds.
        mController.hotelDetailsIsFull(activityId, hotelId, ischoseninght, versionName);
    }

    /**
     * 分享实现
     */
    public void shareClick(int state) {
        // State values 0-6 map to share platforms. Values 7 and 8 only log an event and show a
        // toast. Value 9 generates the mini-program image. Any other value is ignored.
        switch (state) {
            case 0:
                shareOpen(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareOpen(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                shareOpen(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareOpen(SHARE_MEDIA.QZONE);
                break;
            case 4:
                shareOpen(SHARE_MEDIA.SINA);
                break;
            case 5:
                shareOpen(SHARE_MEDIA.SMS);
                break;
            case 6:
                shareOpen(SHARE_MEDIA.EMAIL);
                break;
            case 7:
                JalriRoTools.MobclickAgent(this, "KM196", "复制文本");
                Toast.makeText(this, "复制文本", Toast.LENGTH_LONG).show();
                break;
            case 8:
                JalriRoTools.MobclickAgent(this, "KM196", "复制链接");
                Toast.makeText(this, "复制链接", Toast.LENGTH_LONG).show();
                break;
            case 9:
                JalriRoTools.MobclickAgent(this, "KM196", "生成图片");
                getSmallProgramCode(this);
                break;
        }
    }

    /**
     * The shared page and its description both carry hotelId. An empty or null shareImgUrl falls
     * back to the bundled share icon.
     */
    private void shareOpen(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb("https://share.hotel.example/page/#/search/homeList?hotelcode=" + hotelId);
        web.setTitle("悦居");
        web.setDescription("刚关注了" + hotelName + "，感觉蛮不错的，性价比挺高，推荐一下， 需要的朋友可以去官网https://share.hotel.example/hotelItemStyle.html?hotelCode=" + hotelId
                + " 免费注册个会员，送100元代金券，可以和会员折扣一起用，订酒店 还送 多倍K币");
        if (shareImgUrl == null || "".equals(shareImgUrl))
            web.setThumb(new UMImage(this, R.drawable.shareicon));
        else
            web.setThumb(new UMImage(this, shareImgUrl));
        new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
    }

    /**
     * Posts the hotel code and the user's card number. The response body is decoded as an image
     * and shown together with the lowest price in priceList.
     */
    public void getSmallProgramCode(final Context context) {
        showLoadingDialog();
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("HotelCode", hotelId).add("CardNo", LoginState.getUserId(context)).add("ActivityCode", "").build();
        Request request = JalriRoTools.getRequest(this, Constans.SmallProgramCode, formBody);
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // 获得返回数据的输入流
                InputStream inputStream = response.body().byteStream();
                // decodeStream runs on the OkHttp worker thread, and only the resulting bitmap is
                // handed to the UI thread.
                final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        JalriRoTools.showHotelImgDialog(context, shareCreatImgUrl, hotelId, bitmap, hotelName, Collections.min(priceList));
                    }
                });
            }
        });
    }

    /**
     * The listener is static and holds the activity through a WeakReference, so a pending share
     * callback does not keep a finished activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<HotelDetailsActivity> mActivity;

        private CustomShareListener(HotelDetailsActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            // The WEIXIN_FAVORITE platform is matched by name and gets a "saved" toast instead of
            // a "shared" one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // Platforms in this list get no success toast; every other platform does.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures on the listed platforms show no toast, and the throwable is logged only
            // when one is present.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation shows a toast for every platform, with no exclusions.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both location callbacks are empty, so location updates delivered to this listener are
     * ignored.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
