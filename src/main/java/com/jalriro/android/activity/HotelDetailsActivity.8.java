package com.jalriro.android.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.jalriro.android.R;
import com.jalriro.android.activity.controllers.HotelDetailController;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.bean.HotelSurroundBeanNew;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.enums.SurroundType;
import com.jalriro.android.nethelper.DeleteCollectHotelNethelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.NewCustomerScrollView;
import com.umeng.socialize.ShareAction;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class HotelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks, HotelDetailController.HotelDetailListener {

    private ImageView mRoomswitch;
    private ListView listView;

    private List<HotelDetailImageBean> mList;

    private String hotelId = "";// 酒店ID
    private String tel = "";
    private String backPhone;
    private String longitude = "";
    private String latitude = "";
    private String hotelName;
    private String hotelBrand;//酒店品牌
    private int collectorcancle = 0;

    private String openDate;
    private String price;
    private String disclaimer;

    private boolean adflag;
    private boolean ischoseninght;
    private CheckBox opennewmember;

    private TextView hoteldetail_servicetxt;

    private RelativeLayout commentBtn, fulladressmap;
    private RelativeLayout hotel_day_layout;

    private LinearLayout mHoteldate;
    private LinearLayout mLeisuredatelinear;


    private HotelDetailsBean hotelDetailsBean, hotelDetailsBeans;

    private boolean isLeisure = false;//是否为时租房
    private int pageindex = 1;//周边列表页码

    // 电话列表中选中的位置
    private int whichtellphone;

    private HotelDetailController mController;

    private NewCustomerScrollView mScrollView2;
    private LinearLayout mLlHotelListTop, mLlServices, mLlSurrounds;
    private TextView title;
    private boolean mIsTop = false, mIsBottom = false;
    private String mUrl360, mVideoUrl;

    private ArrayList<HotelSurroundBeanNew.Item> mSurroundListFood;
    private ArrayList<HotelSurroundBeanNew.HotelItems> mSurroundListHotel;
    private LinearLayout hotelsurroundlayout;
    // 图片加载类型
    private int mLoadImageType = 1;

    private int bannerImageheight;
    private int titleheight;

    /**
     * 分享控制器
     */
    private ShareAction mShareAction;

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.leftBtn:// 返回键
                if (adflag) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }

                    Intent intent2 = new Intent(HotelDetailsActivity.this, IndexActivity.class);
                    startActivity(intent2);
                    finish();

                } else {
                    finish();
                }
                break;
            case R.id.index:// 返回首页
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(HotelDetailsActivity.this, IndexActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.hotel_day_layout://日期
                //日历选择，或者时间选择
                if (isLeisure) {
                    leisureDateDialog();

                } else if (ischoseninght) {
                    Intent intent1 = new Intent();
                    intent1.setClass(HotelDetailsActivity.this, NightCheckDateActivity.class);
                    startActivityForResult(intent1, 1113);
                } else {
                    Intent intent1 = new Intent(HotelDetailsActivity.this, CheckDateActivity.class);
                    if (!"".equals(disclaimer)) {
                        intent1.putExtra("openDate", openDate);
                    }
                    startActivityForResult(intent1, 1);
                }

                break;
            case R.id.hoteldescri:// 酒店设施及描述
                goToDescriptionActivity();
                break;
            case R.id.hotelName:// 酒店名称
                goToDescriptionActivity();
                break;


            case R.id.call_layout:// 电话

                String[] str;
                List<String> data = new ArrayList<>();
                // 预订电话默认放在第一个
                if (!"".equals(backPhone) && backPhone != null) {
                    str = ("预订电话:4000-123-456," + tel + "," + backPhone).replace(",", ",酒店电话:").split(",");
                } else {
                    str = ("预订电话:4000-123-456," + tel).replace(",", ",酒店电话:").split(",");
                }

                for (int i = 0; i < str.length; i++) {
                    data.add(str[i]);
                }

                int mTheme = 4;
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HotelDetailsActivity.this, mTheme);
                final AlertDialog dialog = dialogBuilder.create();
                LayoutInflater inflater = LayoutInflater.from(HotelDetailsActivity.this);
                View view = inflater.inflate(R.layout.dialog_selecttime, null);

                ((TextView) view.findViewById(R.id.title)).setText("请选择拨打的电话");


                ListView pricelist = (ListView) view.findViewById(R.id.timelist);
                pricelist.setAdapter(new ArrayAdapter(HotelDetailsActivity.this, R.layout.my_list_item, data));


                dialog.setView(view);
                dialog.show();

                //item被选中的操作
                pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                        dialog.dismiss();
                        whichtellphone = arg2;

                        if (Build.VERSION.SDK_INT >= 23) {

                            String[] perms = { Manifest.permission.CALL_PHONE };
                            if (!EasyPermissions.hasPermissions(HotelDetailsActivity.this, perms)) {
                                EasyPermissions.requestPermissions(HotelDetailsActivity.this, "悦途APP需要开启打电话权限", 108, perms);
                            } else {
                                toCall(whichtellphone);
                            }
                        } else {
                            toCall(whichtellphone);
                        }
                    }
                });

                break;


            case R.id.hoteldetail_servicetxt:

                goToDescriptionActivity();

                break;

            case R.id.fulladressmap:
                openHotelSurroundChose();
                break;

            case R.id.commentBtn:
                goToCommentListActivity();
                break;

            case R.id.opennewmember:
                if (!isLeisure) {
                    if (opennewmember.isChecked()) {
                        togetnewmemberprice();
                    } else {
                        getHotelDetailsData();
                    }
                }
                break;

            case R.id.roomswitch:

                opennewmember.setChecked(false);

                if (isLeisure) {//切换到全日房

                    setHotelDetailRoom();

                } else {//切换到时租房
                    setLeisureRoom();
                }

                break;

            case R.id.hoteldetail_boardrel:
                Intent intent1 = new Intent(HotelDetailsActivity.this, BoardroomHotelDetailActivity.class);
                intent1.putExtra("hotelId", hotelId);
                startActivity(intent1);
                break;

            case R.id.rl_faclity_more:

                goToDescriptionActivity();
                break;

            case R.id.rl_more_comment:

                goToCommentListActivity();
                break;

            case R.id.rl_que_list://问答列表

                JalriRoTools.MobclickAgent(this, "KM211", "问答列表");

                Intent quetionListIntent = new Intent(this,
                        QuestionListActivity.class);
                quetionListIntent.putExtra("hotelCode", hotelId);
                quetionListIntent.putExtra("hotelName", hotelName);

                LoginState.setRefreshList(this, "ResumeDetail");

                startActivity(quetionListIntent);

                break;
            case R.id.btn_noquestion_go:

                JalriRoTools.MobclickAgent(this, "KM211", "去提问");

                Intent noQuestionIntent = new Intent(this,
                        QuestionListActivity.class);
                noQuestionIntent.putExtra("ask", "ask");
                noQuestionIntent.putExtra("hotelCode", hotelId);
                noQuestionIntent.putExtra("hotelName", hotelName);
                startActivity(noQuestionIntent);

                break;

            case R.id.ll_que_one:

                JalriRoTools.MobclickAgent(this, "KM211", "问答详情");

                int questionID1 = hotelDetailsBean.getResponseData().getQuestionsResponse().getQuestions().get(0).getQuestionID();
                LoginState.setRefreshList(this, "ResumeDetail");
                Intent detailQ1Intent = new Intent(this,DetailQuestionActivity.class);
                detailQ1Intent.putExtra("questionId", questionID1+"");
                detailQ1Intent.putExtra("hotelCode", hotelId);
                startActivity(detailQ1Intent);

			break;

            case R.id.ll_que_two:
                JalriRoTools.MobclickAgent(this, "KM211", "问答详情");

                int questionID2 = hotelDetailsBean.getResponseData().getQuestionsResponse().getQuestions().get(1).getQuestionID();

                Intent detailQ2Intent = new Intent(this,DetailQuestionActivity.class);
                detailQ2Intent.putExtra("questionId", questionID2+"");
                detailQ2Intent.putExtra("hotelCode", hotelId);
                LoginState.setRefreshList(this, "ResumeDetail");
                startActivity(detailQ2Intent);
            break;

            case R.id.hotelsurroundlayout://周边更多
                JalriRoTools.MobclickAgent(this, "KM104");
                openHotelSurroundChose();
                break;

            case R.id.sur_rl_hotel:
                clickSurround(SurroundType.HOTEL, mSurroundListHotel);
                break;

            case R.id.sur_rl_food:
                clickSurround(SurroundType.FOOD, mSurroundListFood);
                break;

            case R.id.sur_rl_enty:
                clickSurround(SurroundType.ENTY, mSurroundListFood);
                break;

            case R.id.sur_rl_traffic:
                clickSurround(SurroundType.TRAFFIC, mSurroundListFood);
                break;


            case R.id.shareBtn:

                if (LoginState.isLogin(this)) {

                    JalriRoTools.MobclickAgent(this, "KM205", hotelDetailsBeans.getResponseData().getCardKindName());

                } else {

                    JalriRoTools.MobclickAgent(this, "KM205", "未登录");

                }


                JalriRoTools.showShareDialog(this);
                break;

            case R.id.collectBtn:

                if (LoginState.isLogin(this)) {

                    if (collectorcancle % 2 == 0) {
                        collectorcancle++;
                        addCollect();
                    } else if (collectorcancle % 2 == 1) {

                        collectorcancle++;
                        canlceCollect();

                    }


                } else {

                    Intent intentc = new Intent(this, LoginRegistActivity.class);
                    intentc.putExtra("isfromhoteldetailcollect", true);
                    startActivityForResult(intentc, 9305);

                }

                break;

            case R.id.iv_all_sc:

                Intent secIntent = new Intent(this,AcBannerActivity.class);

                secIntent.putExtra("url", mUrl360);
                startActivity(secIntent);
                break;
            case R.id.iv_end_img_top:
                if (mIsTop) {
                    Intent topIntent = new Intent(this, HotelPictureActivity.class);
                    topIntent.putExtra("picturelist", (Serializable) mList);
                    topIntent.putExtra("url", mController.getList3().get(0).getImageUrl());
                    topIntent.putExtra("pictureindex_click", 1);
                    startActivity(topIntent);
                }
                break;
            case R.id.iv_end_img_bottom:
                if (mIsBottom) {
                    Intent topIntent = new Intent(this, HotelPictureActivity.class);
                    topIntent.putExtra("picturelist", (Serializable) mList);
                    if (mLoadImageType == 3) {
                        topIntent.putExtra("url", mController.getList4().get(0).getImageUrl());
                    } else {
                        topIntent.putExtra("url", mController.getList2().get(0).getImageUrl());
                    }
                    topIntent.putExtra("pictureindex_click", 1);
                    startActivity(topIntent);
                }
                break;
            case R.id.paly_button:
                Intent vedioIntent = new Intent(this,AcBannerActivity.class);
                vedioIntent.putExtra("url",mVideoUrl);
                startActivity(vedioIntent);
                break;


            case R.id.new_rlRoom:


                mScrollView2.scrollTo(0, mLlHotelListTop.getTop() + bannerImageheight - titleheight);
                JalriRoTools.MobclickAgent(this, "KM186", "房型");
                showTitleUi(1);
                break;
            case R.id.new_rlfaclity:


                mScrollView2.scrollTo(0, mLlServices.getTop() + bannerImageheight - titleheight);
                JalriRoTools.MobclickAgent(this, "KM186", "设施");
                showTitleUi(2);


                break;
            case R.id.new_rlsurround:


                mScrollView2.scrollTo(0, mLlSurrounds.getTop() + bannerImageheight - titleheight);
                JalriRoTools.MobclickAgent(this, "KM186", "周边");
                showTitleUi(3);
                break;
        }

    }



    // -----------------------------------K币进店逻辑------------------------------------------------------------------------------------------

    /**
     * K币支付
     */
    private void goJifenPay() {

        Utils.showDialog(HotelDetailsActivity.this,"仅需6000或8000等少量K币即可兑换一晚免费房。提交订单时，选择“K币兑换”即可。");

    }

    // ------------------------------------------自助入住----------------------------------------------------------------------------------

    /**
     * 自助入住
     */
    private void goAutoCheckIn() {

        Utils.showDialog(HotelDetailsActivity.this,"酒店已引入自助终端设备，不用排队，保护隐私，入住退房自己搞定");

    }

    // ------------------------------------------专属自选房逻辑-----------------------------------------------------------------------------------
    private void goAutoChooseRoom() {
        Utils.showDialog(HotelDetailsActivity.this,"提交订单并预付房费，入住当天下午5点后并在抵近酒店时，即可通过APP客户端订单界面自主选择心仪的房间。");
    }

    // ------------------------------------预览房间逻辑--------------------------------------------------------------------------------------
    /**
     * 预览房间逻辑
     */
    private void goVisitRoom() {

        Intent vistIntent = new Intent(HotelDetailsActivity.this,
                PlaneAndCarActivity.class);
        String url = "";
        try {
            url = Constans.VISRTROOMURL + "cardNo=" + DesEncrypt.getBase64(LoginState.getUserId(HotelDetailsActivity.this)) + "&hotelCode="
                    + DesEncrypt.getBase64(hotelId) + "&operatorID=" + DesEncrypt.getBase64("android") + "&ResvSource="
                    + DesEncrypt.getBase64("android") + "&osversion="
                    + DesEncrypt.getBase64(LoginState.getLoginPass(HotelDetailsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        vistIntent.putExtra("url", url);
        vistIntent.putExtra("type", "visitroom");
        startActivity(vistIntent);

    }

    // ------------------------------------会议室逻辑--------------------------------------------------------------------------------------

    private void goMeetingRoom() {

        Intent intent = new Intent(HotelDetailsActivity.this, BoardroomHotelDetailActivity.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        startActivity(intent);

    }

    // ------------------------------------购买早餐逻辑--------------------------------------------------------------------------------------
    private void buyBreakfast() {

        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM140");
        if (!LoginState.isLogin(HotelDetailsActivity.this)) {
            Intent intent1 = new Intent(HotelDetailsActivity.this, LoginRegistActivity.class);
            intent1.putExtra("pageType", 111);
            startActivityForResult(intent1, 101);
        } else {
            Intent intent = new Intent(HotelDetailsActivity.this, BreakfastActvity.class);
            intent.putExtra("hotelId", hotelId);
            intent.putExtra("hotelName", hotelName);
            startActivity(intent);
        }

    }

    // ------------------------------------“更多“的点击逻辑--------------------------------------------------------------------------------------

    /**
     * 点击“更多“事件
     */
    private void openHotelSurroundChose() {
        Intent intent = new Intent(this, HotelSurroundChoseActivity.class);
        intent.putExtra("hotelCode", hotelId);
        intent.putExtra("hlongitude", longitude);
        intent.putExtra("hlatitude", latitude);
        intent.putExtra("hprice", price);
        intent.putExtra("hotelName", hotelName);
        intent.putExtra("hotelBrand", hotelBrand);
        startActivity(intent);
    }

    // ------------------------------------周边几个点击事件--------------------------------------------------------------------------------------
    private void clickSurround(SurroundType surroundType, ArrayList list) {
        if (list != null) {
            list.clear();
        }
        pageindex = 1;
        getSurroundListData(surroundType.getType());
    }

    // ------------------------------------全日房时租房的切换--------------------------------------------------------------------------------------

    /**
     * 时租房
     */
    private void setLeisureRoom() {
        JalriRoTools.MobclickAgent(this, "KM166", "全日房-时租房");
        selectLeisureTime();
        isLeisure = true;
        mRoomswitch.setImageResource(R.drawable.leisureroombtn_click);
        mHoteldate.setVisibility(View.GONE);
        mLeisuredatelinear.setVisibility(View.VISIBLE);

        getHotelDetailsIsFull();
    }


    private void setHotelDetailRoom() {
        listView.setVisibility(View.VISIBLE);
        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM166", "时租房-全日房");
        isLeisure = false;
        mRoomswitch.setImageResource(R.drawable.leisureroombtn);
        mHoteldate.setVisibility(View.VISIBLE);
        mLeisuredatelinear.setVisibility(View.GONE);
        showPrcessDialog();
        getHotelDetailsData();

    }

    // ------------------------------------几种跳转逻辑,含电话详情系列--------------------------------------------------------------------------------------


    /**
     * 详情
     */
    private void goToDescriptionActivity() {
        JalriRoTools.MobclickAgent(this, "KM076");
        Intent intent = new Intent(this, HotelDescriptionActivityNew.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("price", price);
        startActivity(intent);
    }

    /**
     * 评论列表
     */
    private void goToCommentListActivity() {
        JalriRoTools.MobclickAgent(this, "KM077");
        Intent intent = new Intent(this, HotelCommentListActivity.class);
        intent.putExtra("hotelId", hotelId);
        startActivity(intent);
    }

    /**
     * 点击拨号
     *
     * @param arg2 电话列表中选中的位置
     */
    private void toCall(int arg2) {

        Intent intent = null;

        if (arg2 == 0) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000123456"));
        } else if (arg2 == 1) {
            intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + tel.replace("-", "").split(",")[arg2 - 1]));
        } else if (arg2 == 2) {
            intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + backPhone));
        }
        startActivity(intent);

    }


    // ---------------------------------------------网络请求逻辑,含取消收藏及点击分享--------------------------------------------------------------------------------------

    /**
     * 取消收藏
     */
    private void canlceCollect() {
        showLoadingDialog();

        //友盟统计 点击取消收藏
        JalriRoTools.MobclickAgent(HotelDetailsActivity.this, "KM187", "取消收藏");

        DeleteCollectHotelNethelper netHelper = new DeleteCollectHotelNethelper(NetHeaderHelper.getInstance(), this);
        netHelper.setHotelId(hotelId);
        requestNetData(netHelper);

    }

    public void share(String content) {

        mShareAction.open();
    }



}
