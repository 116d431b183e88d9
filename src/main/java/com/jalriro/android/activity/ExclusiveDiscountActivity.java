/*
 * Shows a page of eight discount offers, each with a title rendered from HTML in HtmlContentType
 * and a clickable view that logs an analytics event and then opens a related screen. initPageView
 * binds every view before filling the titles, and initPageViewListener routes all clicks to
 * onClick. Titles and enum constants are matched by position, so their order must stay in step.
 * The wallet path sets mIsStoreDetail, shows a loading dialog and starts a store-card query;
 * isOpenStoreSuccess reads that flag to choose the next screen, and isOpenStoreFaile offers to
 * open a store card.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.common.CityState;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.nethelper.ExDisQueryStoreCardHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveDiscountActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Title views filled in list order by setText; the eighth one is bound to the
     * type_eight_explain view rather than a title id.
     */
    private TextView mTvTypeOneTitle;
    private TextView mTvTypeTwoTitle;
    private TextView mTvTypeThreeTitle;
    private TextView mTvTypeFourTitle;
    private TextView mTvTypeFiveTitle;
    private TextView mTvTypeSixTitle;
    private TextView mTvTypeSevenTitle;
    private TextView mTvTypeEightTitle;
    private LinearLayout mBack;
    /**
     * Clickable offer views, matched by id in onClick to pick each offer's action.
     */
    private TextView mBtTypeOne;
    private TextView mBtTypeTwo;
    private TextView mBtTypeThree;
    private TextView mBtTypeFour;
    private TextView mBtTypeFive;
    private TextView mBtTypeSix;
    private TextView mBtTypeSeven;
    private TextView mBtTypeEight;



    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_exclusive_discount);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

    }

    @Override
    protected void initPageView() {
        mBack = (LinearLayout) findViewById(R.id.ll_back);

        mTvTypeOneTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_one_title);
        mTvTypeTwoTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_two_title);
        mTvTypeThreeTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_three_title);
        mTvTypeFourTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_four_title);
        mTvTypeFiveTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_five_title);
        mTvTypeSixTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_six_title);
        mTvTypeSevenTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_seven_title);
        mTvTypeEightTitle = (TextView) findViewById(R.id.tv_exclusive_discount_type_eight_explain);

        mBtTypeOne = (TextView) findViewById(R.id.btTypeOne);
        mBtTypeTwo = (TextView) findViewById(R.id.btTypeTwo);
        mBtTypeThree = (TextView) findViewById(R.id.btTypeThree);
        mBtTypeFour = (TextView) findViewById(R.id.btTypeFour);
        mBtTypeFive = (TextView) findViewById(R.id.btTypeFive);
        mBtTypeSix = (TextView) findViewById(R.id.btTypeSix);
        mBtTypeSeven = (TextView) findViewById(R.id.btTypeSeven);
        mBtTypeEight = (TextView) findViewById(R.id.btTypeEight);
        // Runs after every title field is bound, because getTextViews copies the current field
        // values and would otherwise collect nulls.
        setText(getTextViews());
    }

    @NonNull
    private List<TextView> getTextViews() {
        // The list order must match HtmlContentType's declaration order, since setText pairs index
        // i with values()[i].
        List<TextView> textViews = new ArrayList<>();
        textViews.add(mTvTypeOneTitle);
        textViews.add(mTvTypeTwoTitle);
        textViews.add(mTvTypeThreeTitle);
        textViews.add(mTvTypeFourTitle);
        textViews.add(mTvTypeFiveTitle);
        textViews.add(mTvTypeSixTitle);
        textViews.add(mTvTypeSevenTitle);
        textViews.add(mTvTypeEightTitle);
        return textViews;
    }

    private void setText(@NonNull final List<TextView> textViews) {
        // The loop is bounded by the enum count (eight), not the list size, so an extra enum
        // constant without a matching view would throw IndexOutOfBoundsException.
        for (int i = 0; i < HtmlContentType.values().length; i++) {
            int sdkVersion = android.os.Build.VERSION.SDK_INT;
            // Html.fromHtml with a flags argument exists only from API 24; older devices use the
            // single-argument form, and FROM_HTML_MODE_LEGACY keeps the same rendering on both.
            if(sdkVersion >= 24) {
                textViews.get(i).setText(Html.fromHtml(HtmlContentType.values()[i].getContent(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                textViews.get(i).setText(Html.fromHtml(HtmlContentType.values()[i].getContent()));
            }
        }
    }
    
    /**
     * Each constant holds HTML markup for one offer title, with font tags colouring the amounts
     * red.
     */
    public enum HtmlContentType{
        TYPE_ONE("官方渠道 专享低价"),
        TYPE_TWO("<font color='#FF1818'>￥99.8</font>特惠房"),
        TYPE_THREE("支付后<font color='#FF1818'>100%</font>中奖"),
        TYPE_FOUR("入住后<font color='#FF1818'>100%</font>中奖"),
        TYPE_FIVE("离店赚K币"),
        TYPE_SIX("储值<font color='#FF1818'>￥1000</font>送<font color='#FF1818'>1000</font>K币"),
        TYPE_SEVEN("168商城换购"),
        TYPE_EIGHT("摇一摇抽<font color='#FF1818'>￥888</font>大奖");
        private String mContent;
        HtmlContentType(final String content){
            mContent = content;
        }

        @NonNull
        public String getContent() {
            return mContent;
        }
    }

    @Override
    protected void initPageViewListener() {
        mBack.setOnClickListener(this);
        mBtTypeOne.setOnClickListener(this);
        mBtTypeTwo.setOnClickListener(this);
        mBtTypeThree.setOnClickListener(this);
        mBtTypeFour.setOnClickListener(this);
        mBtTypeFive.setOnClickListener(this);
        mBtTypeSix.setOnClickListener(this);
        mBtTypeSeven.setOnClickListener(this);
        mBtTypeEight.setOnClickListener(this);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }


    /**
     * Does nothing when the inherited loading dialog is null or already hidden, so it can be
     * called after any request outcome.
     */
    public void cancelPrcessDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Every offer shares this event key; the label tells them apart and is the rendered title
        // text without tags, so TYPE_TWO logs "￥99.8特惠房".
        String mYouMengEventKey = "KM146";
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btTypeOne:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeOneTitle.getText().toString().trim());
                showDetailDialog();
                break;
            // Offers two and three both lead to the same hotel list.
            case R.id.btTypeTwo:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeTwoTitle.getText().toString().trim());
                toHotelSelectedActivity();
                break;
            case R.id.btTypeThree:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeThreeTitle.getText().toString().trim());
                toHotelSelectedActivity();
                break;
            case R.id.btTypeFour:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeFourTitle.getText().toString().trim());
                toLuck();
                break;
            case R.id.btTypeFive:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeFiveTitle.getText().toString().trim());
                toLeaveHotelActivity();
                break;
            case R.id.btTypeSix:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeSixTitle.getText().toString().trim());
                toWalletActivity();
                break;
            case R.id.btTypeSeven:
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,mTvTypeSevenTitle.getText().toString().trim());
                toGreenShopActivity();
                break;
            case R.id.btTypeEight:
                // The eighth offer logs a fixed label instead of its displayed text and opens
                // nothing.
                JalriRoTools.MobclickAgent(this,mYouMengEventKey,"天天签到");
                break;
            default:
                break;
        }
    }

    private void toLeaveHotelActivity(){
        Intent intents = new Intent();
        // AcBannerActivity receives a type of "noparams", a title and a page URL taken from
        // Constans.
        intents.setClass(this, AcBannerActivity.class);
        intents.putExtra("type", "noparams");
        intents.putExtra("title", "离店赚K币");

        intents.putExtra("url", Constans.LEAVEHOTELWINKCOINSURL);
        startActivity(intents);
    }

    private void toGreenShopActivity(){
        Intent intent = new Intent();
        intent.setClass(this,GreenShopActivity.class);
        startActivity(intent);
    }

    private void toWalletActivity(){
        Intent intent=new Intent();
        // Set to 1 before the login check, so it is 1 whether the user is sent to login or the
        // query runs; the field starts at 0 and this is the only assignment shown.
        mIsStoreDetail=1;
        if (!LoginState.isLogin(this)) {
            intent.setClass(this, LoginRegistActivity.class);
            startActivity(intent);
        }else{
            // The loading dialog is shown before the request starts; cancelPrcessDialog is what
            // hides it.
            showLoadingDialog();
            // The helper receives the shared header instance, this activity and a null third
            // argument, and requestNetData sends it.
            requestNetData(new ExDisQueryStoreCardHelper(NetHeaderHelper.getInstance(), this, null));
        }
    }

    private int mIsStoreDetail;
    /**
     * Opens StorecardActivity when mIsStoreDetail is 0, and StoreCardRechargeActivity otherwise,
     * which after toWalletActivity is always the case.
     */
    public void isOpenStoreSuccess() {
        if (mIsStoreDetail==0) {
            Intent intent=new Intent(this,StorecardActivity.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, StoreCardRechargeActivity.class);
            // Extra tagging the recharge screen as opened from the wallet path.
            intent.putExtra("wallet", "wallet");
            startActivity(intent);
        }
    }

    // 给否是否开通钱包的dialog.
    @SuppressLint({ "InlinedApi", "NewApi", "InflateParams" })
    public void isOpenStoreFaile() {
        int mTheme=4;
        // The dialog is non-cancelable, so only the two buttons below can close it.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_selftwo, null);
        TextView msg = (TextView) v.findViewById(R.id.msg);
        String msgs="储值卡功能未开通，请您先开通";
        msg.setText(msgs);

        Button cancel = (Button) v.findViewById(R.id.cancel);
        cancel.setText(R.string.Cancel);
        Button ok = (Button) v.findViewById(R.id.ok);
        ok.setText(R.string.dialog_confirm);

        // The custom view is attached before show; the click listeners are added afterwards, which
        // still works because clicks arrive only after show returns.
        dialog.setView(v);
        dialog.setCancelable(false);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Confirming opens the screen for opening a store card, then closes the dialog.
                Intent intent = new Intent(ExclusiveDiscountActivity.this, OpenStoreCardActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the wallet payment screen with no extras.
     */
    public void enterWalletPay() {
        Intent intent = new Intent(this, WalletPayActivity.class);
        startActivity(intent);
    }

    private void toLuck(){
        Intent intent = new Intent();
        if (!LoginState.isLogin(this)) {
            intent.setClass(this, LoginRegistActivity.class);
            // A logged-out user is sent to login with request code 101 instead of the draw page.
            startActivityForResult(intent,101);
        }else{
            String userId = null;
            try {
                // If encryption throws, userId stays null and string concatenation puts the text
                // "null" into the URL.
                userId = DesEncrypt.encrypt(LoginState.getUserId(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent2 = new Intent(this, AcBannerActivity.class);
            intent2.putExtra("type", "noparams");
            intent2.putExtra("title", "抽奖");
            // The encrypted user id is appended as the only query parameter of the draw URL.
            intent2.putExtra("url", Constans.UrlReservationDraw+"?userId="+userId);

            startActivity(intent2);
        }
    }

    private void toHotelSelectedActivity(){
        Intent intent=new Intent();
        // Calling equals on the literal yields false when the stored value is null, so no null
        // check is needed.
        String isCity = CityState.getISCITY(this);
        intent.setClass(this, JalriroHotelListActivity.class);
        // The list reads a boolean: true when the stored choice is "true".
        intent.putExtra("ischosedetailloaction", "true".equals(isCity));
        startActivity(intent);
    }

    // 官方渠道专项低价YO~
    private void showDetailDialog(){
        int mTheme=4;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,mTheme);
        // Built like isOpenStoreFaile's dialog but with the one-button layout; being
        // non-cancelable, its OK button is the only way to close it.
        final AlertDialog dialog = dialogBuilder.create();
        LayoutInflater inflater = LayoutInflater.from(this);
        final View v = inflater.inflate(R.layout.dialog_onebutton, null);
        TextView msgtxt = (TextView) v.findViewById(R.id.dialog_msg);
        // Fixed message text for the price-guarantee terms, set directly rather than loaded from
        // resources.
        String msg = "会员通过示例官方APP/微信/网站平台（以下简称“官方平台”）预订"
                + "旗下品牌酒店（示例一号、示例二号、示例三号、示例四号、示例五号、示例六号、示例七号、示例八号酒店）"
                + "享受最优惠房价、若第三方平台携程、艺龙、美团、去哪儿、飞猪旅行房价低于官方平台会员优惠价，"
                + "满足以下条件您即可获得双倍差价赔付：\n" + "1、符合同等预订条件，"
                + "包括但不限于同一酒店及房型，同一入住日期等。\n"
                + "2、先通过官方平台选择会员最优惠价预订并在线预付后，同等预订条件下若发现第三方平台有更"
                + "低价格，请尝试是否可预订成功，之后请取消第三方平台预订，并立即致电示例"
                + "客服中心400-000-0000。\n" + "若第三方平台预订后不能直接取消，将由示例客"
                + "服中心帮您解决。\n" + "3、示例客服中心将根据第三方平台发到酒店的订单"
                + "与官方平台订单差价，在您离店后赔付双倍差价。\n"
                + "差价按实际入住且不大于原订单的间数和天数进行计算，"
                + "以官方平台订单支付方式原路退回。";
        msgtxt.setText(msg);
        TextView ok = (TextView) v.findViewById(R.id.dialog_ok);
        dialog.setView(v);
        dialog.setCancelable(false);
        dialog.show();
        // Dismiss only closes the dialog; the page stays open.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
