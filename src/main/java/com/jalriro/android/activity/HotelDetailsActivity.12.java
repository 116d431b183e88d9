package com.jalriro.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.adapter.HotelDetailsListAdapter;
import com.jalriro.android.adapter.NewCommentlistAdapter;
import com.jalriro.android.bean.CommentlistBean;
import com.jalriro.android.bean.HotelSurroundBeanNew;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.enums.SurroundType;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.MyListView;
import com.jalriro.android.view.WheelViewList;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {
    public static HotelDetailsActivity instance = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;
    private HotelDetailsListAdapter listAdapter;
    private MyListView mSurroundListView;
    private MyListView mCommentListView;
    private ArrayList<HotelSurroundBeanNew.Item> mSurroundListFood;
    private ArrayList<HotelSurroundBeanNew.HotelItems> mSurroundListHotel;
    private SurroundType mSurroundType;
    private String longitude = "";
    private String latitude = "";

    private int heigth;
    private WheelViewList mDateWheelList;
    private WheelViewList mTimeWheelList;
    private ArrayList<String> dateWheelList = new ArrayList<>();
    private ArrayList<String> timeWheelList = new ArrayList<>();

    private boolean ischoseninght;
    private boolean isDateFrist = true;
    private TextView mCheckin_day_leisure;
    private TextView mCheckin_month_leisure;
    private TextView mCheckin_week_leisure;
    private TextView mCheckin_hour_leisure;

    private PopupWindow popupWindow;

    private boolean isDatechoose = false;

	private String leisureDate;


    @Override
    protected void loadLayout() {
        setContentView(R.layout.tvactivity_hoteldetail);
        getHeightPixels();
    }

    private void getHeightPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        heigth = dm.heightPixels;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.tvactivity_hoteldetail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty refresh flag means nothing changed while away, so only scrolling resumes.
        // Otherwise the page reloads through initBase.
        if (TextUtils.isEmpty(LoginState.getRefreshList(this))) {
            if (!isScrolling()) {
                startScroll();
            }
        } else {
            initBase();
        }
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isScrolling()) {
            stopScroll();
        }
        // Clearing the animation style before a pause keeps the popup from replaying its animation
        // when the activity returns. This is skipped while finishing because the popup is going
        // away anyway.
        if (!isFinishing() && popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.setAnimationStyle(0);
            popupWindow.update();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isScrolling()) {
            startScroll();
        }
        // mBaiduMap and mLocationClient must be initialised before onStart runs, otherwise this
        // throws NullPointerException.
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient.start();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (isScrolling()) {
            stopScroll();
        }
        if(listAdapter !=null){
            listAdapter = null;
        }
        if(instance != null){
            instance = null;
        }
        // Resets the refresh flag so the next detail page does not reload on its first resume.
        LoginState.setRefreshList(this, "");
    }

    /**
     * Only a flag. start/stop toggle it and do not animate anything themselves.
     */
    private boolean isRunning = true;

    public void startScroll() {
        isRunning = true;
    }

    public boolean isScrolling() {
        return isRunning;
    }

    public void stopScroll() {
        isRunning = false;
    }

    private int hourRoomStartTime = 11;

    private int hourRoomEndTime = 17;

    private String dateWheelText = "";
    private String timeWheelText = "";
    private String chickInState = "0";

    private void liesureDateSelect(int selectedIndex, String content) {
        dateWheelText = content;
        // Only acts while the current hour is inside the hour-room window, 11 inclusive to 17
        // exclusive. Outside that window the time wheel keeps whatever getData built.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < hourRoomEndTime && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= hourRoomStartTime) {
            // Any index other than 2 gets the full hour list starting at hourRoomStartTime. Index
            // 2 gets a list starting at the current hour, so hours already past cannot be picked.
            if (selectedIndex != 2) {
                timeWheelText = hourRoomStartTime + "";
                isDatechoose = true;
                // The loop below adds hourRoomEndTime - hourRoomStartTime items, which is 6 with
                // the defaults (11点 to 16点).
                if(timeWheelList.size() != hourRoomEndTime - hourRoomStartTime + 1) {
                    timeWheelList.clear();
                    for (int i = hourRoomStartTime; i < hourRoomEndTime; i++) {
                        timeWheelList.add(i + "点");
                    }
                    mDateWheelList.setOffset(2);
                    mTimeWheelList.setItems(timeWheelList);
                    mTimeWheelList.setSeletion(0);
                }

            } else {
                // isDatechoose is set only by the branch above, so index 2 rebuilds its list only
                // after another date has been chosen at least once.
                if (isDatechoose) {
                    if(timeWheelList.size() != hourRoomEndTime - Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) {
                        timeWheelList.clear();
                        for (int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); i < hourRoomEndTime; i++) {
                            timeWheelList.add(i + "点");
                        }
                        mDateWheelList.setOffset(2);
                        mTimeWheelList.setItems(timeWheelList);
                        mTimeWheelList.setSeletion(0);
                    }
                }
            }
        }
    }

    @Nullable
    private Dialog initLeisureDateDialog(View localView) {
        Dialog LeisureDateDialog = new Dialog(
                HotelDetailsActivity.this, R.style.dialog_bottom_full);
        LeisureDateDialog.setCanceledOnTouchOutside(true);
        LeisureDateDialog.setCancelable(true);
        Window localWindow = LeisureDateDialog.getWindow();
        // Window is non-null for a Dialog built with a context. The assert only has an effect when
        // assertions are enabled.
        assert localWindow != null;
        // 80 is Gravity.BOTTOM, and -2 is WRAP_CONTENT for both dimensions.
        localWindow.setGravity(80);
        localWindow.setContentView(localView);
        localWindow.setLayout(-2, -2);
        localWindow
                .setWindowAnimations(R.style.dialog_bottom_full);
        LeisureDateDialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        if (LeisureDateDialog.getWindow() == null) {
            LeisureDateDialog = null;
        } else {
            WindowManager.LayoutParams lp = LeisureDateDialog.getWindow()
                    .getAttributes();
            // Widened to the full display width after show(), because the window attributes are
            // applied once the dialog is attached.
            lp.width = display.getWidth();
            LeisureDateDialog.getWindow().setAttributes(lp);
        }
        return LeisureDateDialog;
    }

    private void onComfirDate(Dialog LeisureDateDialog) {
        // Clearing isDateFrist stops selectLeisureTime from overwriting the user's choice with the
        // default time.
        isDateFrist = false;
        LeisureDateDialog.dismiss();

        // dateWheelText is a getData entry of the form "yyyy年MM月dd日 <weekday or 今天>". Splitting on
        // the space, then on 年, 月 and 日, yields the year, month, day and weekday parts. A text
        // without these markers throws ArrayIndexOutOfBoundsException.
        String[] date = dateWheelText.split(" ");
        String[] yeartime = date[0].split("年");
        String[] monthtime = yeartime[1].split("月");
        String[] daytime = monthtime[1].split("日");
        Constans.LEISURECHECKINDATEY = yeartime[0];
        Constans.LEISURECHECKINDATEM = monthtime[0];
        Constans.LEISURECHECKINDATED = daytime[0];
        Constans.LEISURECHECKINDATEE = date[1];
        // Stored as yyyy/MM/dd, the same shape setLeisureHour builds for today's date.
        Constans.LEISURECHECKINDATE = Constans.LEISURECHECKINDATEY + "/" + Constans.LEISURECHECKINDATEM + "/" + Constans.LEISURECHECKINDATED;
        // A wheel text such as "11点" becomes "11:00".
        Constans.LEISURECHECKINTIME = timeWheelText.replace("点", "") + ":00";
        settext(Constans.LEISURECHECKINTIME);
        getHotelDetailsIsFull();
    }

    public void toshopdetail(int position) {
        String msg = "景点娱乐";
        if (mSurroundType == SurroundType.FOOD) {
            msg = "餐饮";
        }
        // The analytics label is the category, position and a literal "1" appended. Position 3
        // gives "餐饮 --31".
        JalriRoTools.MobclickAgent(this, "KM104",
                msg + " --" + position + "1");
        Intent intent = new Intent(HotelDetailsActivity.this, HotelSurroundDetailActivity.class);
        intent.putExtra("merchantID", mSurroundListFood.get(position)
                .getMerchantID());
        intent.putExtra("type", mSurroundListFood.get(position).getMerchantType());
        startActivity(intent);
    }

    /**
     * 选择列表数据
     */
    private void getData() {
        // Rebuilds both wheels from scratch on each call, so earlier contents never leak into the
        // new lists.
        dateWheelList.clear();
        timeWheelList.clear();
        String resultZero = "0";
        String resultOne = "1";
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        // chickInState comes from selectLeisureTime or setLeisureHour. "0" means before the window
        // opens, "1" means after it closes, and any other value means inside the window.
        if (resultZero.equals(chickInState)) {
            // 90 entries: today plus the next 89 days.
            int limit = 90;
            dateWheelList.add(sf.format(Calendar.getInstance().getTime()) + " 今天");
            for (int i = 1; i < limit; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, i);
                String week = JalriRoTools.getWeekOfDate(c.getTime());
                dateWheelList.add(sf.format(c.getTime()) + " " + week);
            }
            // With the defaults this adds 11点 to 16點 inclusive, six entries, because
            // hourRoomEndTime is exclusive.
            for (int i = hourRoomStartTime; i < hourRoomEndTime; i++) {
                timeWheelList.add(i + "点");
            }
        } else if (resultOne.equals(chickInState)) {
            // After closing time today is skipped, so i runs from 1 to 90, which is 90 entries
            // starting tomorrow.
            int limit = 91;
            for (int i = 1; i < limit; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, i);
                String week = JalriRoTools.getWeekOfDate(c.getTime());
                dateWheelList.add(sf.format(c.getTime()) + " " + week);
            }
            for (int i = hourRoomStartTime; i < hourRoomEndTime; i++) {
                timeWheelList.add(i + "点");
            }

        } else {
            dateWheelList.add(sf.format(Calendar.getInstance().getTime()) + " 今天");
            int limit = 90;
            for (int i = 1; i < limit; i++) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DATE, i);
                String week = JalriRoTools.getWeekOfDate(c.getTime());
                dateWheelList.add(sf.format(c.getTime()) + " " + week);
            }
            // Inside the window the hours start at the current hour. At 14 this gives 14点, 15点 and
            // 16点.
            for (int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY); i < hourRoomEndTime; i++) {
                timeWheelList.add(i + "点");
            }
        }
    }

    private void selectLeisureTime() {
        if (isDateFrist) {
            // Picks the default check-in time only until the user confirms a date. The hour is
            // read once so all three branches use the same value.
            int checkInTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (checkInTime < hourRoomStartTime) {
                chickInState = "0";
                settext(hourRoomStartTime + ":00");
            } else if (checkInTime >= hourRoomEndTime) {
                chickInState = "1";
                // Past closing time the earliest bookable slot is tomorrow, so the leisure date
                // moves forward by one day.
                JalriRoTools.setLeisureDate(1);
                settext(hourRoomStartTime + ":00");
            } else {
                chickInState = "2";
                // Inside the window the current hour is the default, for example "14:00".
                settext(checkInTime + ":00");
            }
        }

    }

    private void setLeisureHour() {
        Calendar calendarNew = Calendar.getInstance();
        // Today as yyyy/MM/dd with zero-padded month and day. Calendar.MONTH is 0-based, hence the
        // +1. Zero padding is needed so equals() can match leisureDate.
        String newDate = calendarNew.get(Calendar.YEAR) + "/" + ((calendarNew.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendarNew.get(Calendar.MONTH) + 1) : calendarNew.get(Calendar.MONTH) + 1) + "/" + (calendarNew.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendarNew.get(Calendar.DAY_OF_MONTH) : calendarNew.get(Calendar.DAY_OF_MONTH));
        if (leisureDate != null && !"".equals(leisureDate)) {
            // The current-hour defaults only make sense when the stored date is today. For any
            // other date the start of the window is used instead.
            if (leisureDate.equals(newDate)) {
                selectLeisureTime();
            } else {
                int checkInTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (checkInTime < hourRoomStartTime) {
                    chickInState = "0";

                } else if (checkInTime >= hourRoomEndTime) {
                    chickInState = "1";
                } else {
                    chickInState = "2";

                }
                // Also set by settext. Kept here so the value holds even before settext runs.
                Constans.LEISURECHECKINTIME = hourRoomStartTime + ":00";
                settext(hourRoomStartTime + ":00");
            }
        } else {
            selectLeisureTime();
        }
    }

    /**
     * Writes the shared Constans date fields to the views and also stores the time back into
     * Constans.LEISURECHECKINTIME.
     */
    private void settext(String chickintime) {
        mCheckin_day_leisure.setText(Constans.LEISURECHECKINDATED);
        String month = Constans.LEISURECHECKINDATEM + "月";
        mCheckin_month_leisure.setText(month);
        mCheckin_week_leisure.setText(Constans.LEISURECHECKINDATEE);
        mCheckin_hour_leisure.setText(chickintime);
        Constans.LEISURECHECKINTIME = chickintime;
    }

    private boolean isResume = false;


    public void totoast(int pos) {
        int numtrue = 0;
        // Counts the installed map apps to decide between the SDK navigation, a direct deep link,
        // or a chooser.
        boolean ishasbaidu = isAvilible(HotelDetailsActivity.this, "com.baidu.BaiduMap");
        boolean ishasgaode = isAvilible(HotelDetailsActivity.this, "com.autonavi.minimap");
        boolean ishasgoogle = isAvilible(HotelDetailsActivity.this, "com.google.android.apps.maps");
        if (ishasbaidu) {
            numtrue++;
        }
        if (ishasgaode) {
            numtrue++;
        }
        if (ishasgoogle) {
            numtrue++;
        }

        // Coordinates arrive as strings. parseDouble throws NumberFormatException on empty or
        // malformed values, including the "" defaults of latitude and longitude.
        double latitude2 = Double.parseDouble(mSurroundListFood.get(pos).getMerchantLat());
        double longitude2 = Double.parseDouble(mSurroundListFood.get(pos).getMerchantLong());
        double hlatitude = Double.parseDouble(latitude);
        double hlongitude = Double.parseDouble(longitude);
        // With no map app installed, the Baidu SDK navigation is tried. It throws when the Baidu
        // app cannot navigate, and that case is reported with a toast.
        if (numtrue == 0) {
            LatLng pt1 = new LatLng(hlatitude, hlongitude);
            LatLng pt2 = new LatLng(latitude2, longitude2);
            // 构建 导航参数
            NaviParaOption para = new NaviParaOption()
                    .startPoint(pt1).endPoint(pt2)
                    .startName("从这里开始").endName("到这里结束");

            try {
                BaiduMapNavigation.openBaiduMapNavi(para, this);
            } catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
                Toast.makeText(this, "您未安装百度地图App", Toast.LENGTH_SHORT).show();
            }
        } else if (numtrue == 1) {
            if (ishasbaidu) {
                Intent i1 = new Intent();
                // The Baidu deep link uses the hotel as origin and the merchant as destination,
                // with raw coordinate values.
                i1.setData(Uri.parse("baidumap://map/direction?origin="
                        + hlatitude + "," + hlongitude + "&destination=" + latitude2 + "," + longitude2 + "&mode=driving"));
                startActivity(i1);
            } else if (ishasgaode) {
                // The destination is transformed before it goes into the amap URI. Only the
                // destination is passed, so that app routes from its own current position.
                double x = longitude2 - 0.0065;
                double y = latitude2 - 0.006;
                double x_pi = 52.35987755982988;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
                double gg_lon = z * Math.cos(theta);
                double gg_lat = z * Math.sin(theta);
                Intent i1 = new Intent();
                i1.setData(Uri.parse("amapuri://route/plan/?dlat="
                        + gg_lat + "&dlon=" + gg_lon + "&dev=0&t=0"));
                startActivity(i1);
            } else if (ishasgoogle) {

                // Google navigation receives the untransformed merchant point.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latitude2 + "," + longitude2);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        } else if (numtrue > 1) {
            // When several apps are present the amap app wins outright, and the chooser is shown
            // only if it is absent.
            if (ishasgaode) {
                double x = longitude2 - 0.0065;
                double y = latitude2 - 0.006;
                double x_pi = 52.35987755982988;
                double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
                double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
                double gg_lon = z * Math.cos(theta);
                double gg_lat = z * Math.sin(theta);
                Intent i1 = new Intent();
                i1.setData(Uri.parse("amapuri://route/plan/?dlat="
                        + gg_lat + "&dlon=" + gg_lon + "&dev=0&t=0"));
                startActivity(i1);
            } else {
                selecterMap(ishasbaidu, ishasgaode, ishasgoogle, latitude2, longitude2, hlatitude, hlongitude);
            }
        }
    }

    private void setSurroundListViewItemClickListener() {
        mSurroundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion,
                                    long id) {
                if (mSurroundType != null) {
                    if (mSurroundType == SurroundType.HOTEL) {
                        gotoSurroundDetailHotles(postion);
                    } else if (mSurroundType == SurroundType.FOOD || mSurroundType == SurroundType.ENTY) {
                        toshopdetail(postion);
                    } else {
                        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM104", "交通设施 --" + postion + "1");
                    }
                }
            }
        });

    }

    private void gotoSurroundDetailHotles(int postion) {
        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM104", "附近酒店 --" + postion + "1");
        // Opens another instance of this same activity for the nearby hotel, carrying over the
        // night-choice flag.
        Intent intent = new Intent(HotelDetailsActivity.this, HotelDetailsActivity.class);
        intent.putExtra("hotelId", mSurroundListHotel.get(postion).getId());
        intent.putExtra("longitude", mSurroundListHotel.get(postion).getLongitude());
        intent.putExtra("latitude", mSurroundListHotel.get(postion).getLatitude());
        // A full hotel passes the text "满房" in the price extra instead of a price.
        if ("true".equals(mSurroundListHotel.get(postion).getIsFull())) {
            intent.putExtra("price", "满房");
        } else {
            intent.putExtra("price", mSurroundListHotel.get(postion).getPrice());
        }
        intent.putExtra("activityId", mSurroundListHotel.get(postion).getActivityId());
        intent.putExtra("ischoseninght", ischoseninght);
        startActivity(intent);
    }

    public void onCommentResponse(CommentlistBean bean) {
        if (bean != null) {
            if ("0".equals(bean.getResult())) {
                ArrayList<CommentlistBean.Comments> commentList = new ArrayList<>();
                CommentlistBean.ResponseData data = bean.getResponseData();
                // getResponseData and getComments must be non-null when result is "0", otherwise
                // this throws NullPointerException.
                CommentlistBean.Comments[] comments = data.getComments();
                // Keeps at most the first three comments, indices 0 to 2. A zero-length array
                // gives an empty adapter.
                for (int i = 0; i < comments.length; i++) {
                    if(i<=2){
                        commentList.add(comments[i]);
                    }
                }
                NewCommentlistAdapter newCommentlistAdapter = new NewCommentlistAdapter(this,commentList);
                mCommentListView.setAdapter(newCommentlistAdapter);
            }
        }
    }

    private boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        // Scans every installed package on each call. totoast calls this three times per tap.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo packageInfo = packageInfos.get(i);
                String packName = packageInfo.packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

}
