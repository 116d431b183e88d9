/*
 * Runs the stored-value card recharge screen: it shows the member's masked card number, masked
 * phone, name, avatar and balance, lets the user pick a preset amount or type one, and submits the
 * recharge. The chosen amount lives in selectMoney, where "0" means the typed field applies, and
 * solution remembers the last preset so that clearing the field restores it. On start it requests
 * recharge rules through StoreGetLabelnetHelper and the balance through GetAccountInfos;
 * getSumLabel turns rule values into hint and note text. A recommender picked on the scan screen
 * fills hotelCode and recommendCardNo, which the under-label check reads.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jalriro.android.R;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.GetEmployeeNameBean;
import com.jalriro.android.bean.StoreCardRechargeBean;
import com.jalriro.android.bean.StoreLimitBean;
import com.jalriro.android.bean.TvWalletBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.nethelper.StoreGetLabelnetHelper;
import com.jalriro.android.nethelper.StoreRechargenetHelper;
import com.jalriro.android.tools.JosonUtil;
import com.jalriro.android.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreCardRechargeActivity extends JalriRoBaseActivity implements View.OnClickListener {
    /**
     * Free-amount input. Any non-blank text here switches the selection to a custom amount and
     * clears the preset highlighting.
     */
    private EditText store_money;
    private RelativeLayout tv_num3, tv_num5, tv_num10;
    private Button recharge_btn;
    private CircleImageView mUserImg;
    private RelativeLayout mSc_onefive, mSc_threethousand, mSc_twothousand;
    /**
     * Hotel code and recommending staff number from the scan screen. Both stay empty strings when
     * no recommender is chosen, and the recharge check treats either one being empty as having no
     * recommender.
     */
    public String recommendCardNo = "";
    public String hotelCode = "";
    /**
     * Preset amount as a string; "0" is a marker meaning the amount comes from store_money. It
     * starts at "300", matching the tv_num3 highlight set in initPageView.
     */
    public String selectMoney = "300";
    /**
     * Terms-agreement flag. It starts true, so recharging works until the user unticks the
     * checkbox.
     */
    private boolean isChoose = true;
    private ImageView choose, mSc_threehundredimg, mSc_fivehundredimg, mSc_onethousandimg;
    private TextView cause, mTvStore_balance;
    private TextView storeguide;
    private TextView scannoremark;
    private ImageView chooseimg;
    private LinearLayout choosebtn;
    /**
     * When true, a recharge under label needs a recommender or the confirmation dialog. The code
     * in this class only ever sets it to false.
     */
    public boolean isNeed = false;
    private ImageView mSc_onefiveimg, mSc_twothousandimg, mSc_threethousandimg, leftBtn;
    /**
     * Code of the last preset chosen: 1, 2 and 3 stand for 300, 500 and 1000, and 15, 20 and 30
     * for 1500, 2000 and 3000. afterTextChanged uses it to restore that preset when the custom
     * field is emptied.
     */
    private int solution = 1;
    /**
     * Amount threshold, compared with the parsed recharge amount. Below it the recommender check
     * and the invoicing dialog apply.
     */
    private int label = 4000;
    /**
     * Filled by getSumLabel and used only to build hint and note text; nothing in this class
     * checks a submitted amount against them.
     */
    private String hotelRechargeMin, hotelRechargeFactor, centerRechargeFactor;
    /**
     * Read from the launching intent. When true, leaving the screen returns to a fresh
     * IndexActivity.
     */
    private boolean adflag;
    private TextView store_phone, store_cardno, store_member;
    public String operateMoney, cardNo;
    /**
     * Filled from intent extras. If isFinish is "true", back just closes this screen; if countflag
     * is "true", a successful recharge also reports to tocheckmembernum. A missing extra becomes
     * null, which the equals checks treat as not "true".
     */
    private String isFinish = "false";
    private String countflag = "";
    /**
     * Numbered prefix placed before the recommendation link line; it follows the "2." note that
     * getSumLabel writes into storeguide.
     */
    private String htmltextremark = "3.";

    @Override
    protected void loadLayout() {

        setContentView(R.layout.storecardrecharge);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Reads the launch options. adflag defaults to false, and the two strings become null when
        // their extras are absent.
        if (getIntent() != null) {
            adflag = getIntent().getBooleanExtra("adflag", false);
            isFinish = getIntent().getStringExtra("isFinish");
            countflag = getIntent().getStringExtra("countflag");
        }
        // mUserImg is assigned in initPageView, so that method must already have run. Picasso
        // falls back to tv_user on a load error, and a null or empty URL skips loading entirely.
        if (LoginState.getIMAGEURL(this) != null && LoginState.getIMAGEURL(this).length() > 0) {
            Picasso.with(this).load(LoginState.getIMAGEURL(this)).error(R.drawable.tv_user).into(mUserImg);
        } else {
            mUserImg.setImageResource(R.drawable.tv_user);
        }
        // Two independent requests are made here: the recharge rules and the balance query in
        // iSOpenStore.
        onRequest();
        iSOpenStore();

    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.storecardrecharge;
    }

    private void onRequest() {
        // Shows the loading dialog, then issues the rules request through StoreGetLabelnetHelper
        // with this activity passed in.
        showLoadingDialog();
        requestNetData(new StoreGetLabelnetHelper(NetHeaderHelper.getInstance(), this));
    }


    @Override
    protected void initPageView() {
        tv_num3 = (RelativeLayout) findViewById(R.id.tv_num3);
        tv_num5 = (RelativeLayout) findViewById(R.id.tv_num5);
        tv_num10 = (RelativeLayout) findViewById(R.id.tv_num10);
        // Matches the initial selectMoney of "300". Changing one without the other makes the
        // button text and the highlight disagree.
        tv_num3.setBackgroundResource(R.drawable.storecardeditorangebg);//设置默认选中是300元
        chooseimg = (ImageView) findViewById(R.id.chooseimg);
        choosebtn = (LinearLayout) findViewById(R.id.choosebtn);
        leftBtn = (ImageView) findViewById(R.id.store_back);//返回键

        store_money = (EditText) findViewById(R.id.store_money);//输入金额
        store_phone = (TextView) findViewById(R.id.phone_store);//手机号
        store_member = (TextView) findViewById(R.id.store_member);//会员名
        store_cardno = (TextView) findViewById(R.id.card_store);//卡号
        // Card masking: more than four characters keep the first two and the last two, so
        // "12345678" shows as "12****78"; four or fewer are shown unchanged.
        cardNo = LoginState.getUserId(this);
        //首位两位  末尾两位
        store_cardno.setText(cardNo + "");
        if (cardNo.length() > 4) {
            String headphone = cardNo.substring(0, 2);
            String footphone = cardNo.substring(cardNo.length() - 2, cardNo.length());
            store_cardno.setText(headphone + "****" + footphone);
        } else {
            store_cardno.setText(cardNo + "");
        }

        // Eleven-character numbers keep three characters at each end, so "12345678901" becomes
        // "123******901". Other non-empty values keep one character at each end, so "12345"
        // becomes "1******5". An empty value shows the unbound label.
        String phone = LoginState.getUserPhone(this);
        if (11 == phone.length()) {
            String headphoneString = phone.substring(0, 3);
            String footphoneString = phone.substring(8, 11);
            store_phone.setText(headphoneString + "******" + footphoneString);
        } else if (phone != null && !"".equals(phone)) {
            int maxlength = phone.length();
            String headphoneString = phone.substring(0, 1);
            String footphoneString = phone.substring(maxlength - 1, maxlength);
            store_phone.setText(headphoneString + "******" + footphoneString);
        } else {
            store_phone.setText("未绑定");
        }
        store_member.setText(LoginState.getUserName(this));

        recharge_btn = (Button) findViewById(R.id.recharge_btn);//充值按钮
        // The button label always mirrors the current amount; for the default preset it reads
        // "充值300元".
        recharge_btn.setText("充值" + selectMoney + "元");

        // The terms checkbox; its state is kept in isChoose and its look is toggled in onClick.
        choose = (ImageView) findViewById(R.id.choose);//勾选是否同意服务条款
        cause = (TextView) findViewById(R.id.cause);//服务条款
        storeguide = (TextView) findViewById(R.id.storeguide);
        scannoremark = (TextView) findViewById(R.id.scannoremark);//员工推荐储值
        mSc_threehundredimg = (ImageView) findViewById(R.id.sc_threehundredimg);
        mSc_fivehundredimg = (ImageView) findViewById(R.id.sc_fivehundredimg);
        mSc_onethousandimg = (ImageView) findViewById(R.id.sc_onethousandimg);

        mSc_onefive = (RelativeLayout) findViewById(R.id.sc_onefive);
        mSc_onefiveimg = (ImageView) findViewById(R.id.sc_onefiveimg);
        mSc_twothousand = (RelativeLayout) findViewById(R.id.sc_twothousand);
        mSc_twothousandimg = (ImageView) findViewById(R.id.sc_twothousandimg);
        mSc_threethousand = (RelativeLayout) findViewById(R.id.sc_threethousand);
        mSc_threethousandimg = (ImageView) findViewById(R.id.sc_threethousandimg);

        mTvStore_balance = (TextView) findViewById(R.id.store_balance);
        mUserImg = (CircleImageView) findViewById(R.id.store_userlogo);
    }

    @Override
    protected void initPageViewListener() {
        // Every clickable control routes to this activity's onClick, which switches on the view
        // id.
        choosebtn.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        recharge_btn.setOnClickListener(this);
        choose.setOnClickListener(this);
        cause.setOnClickListener(this);
        tv_num3.setOnClickListener(this);
        tv_num5.setOnClickListener(this);
        tv_num10.setOnClickListener(this);
        mSc_onefive.setOnClickListener(this);
        mSc_twothousand.setOnClickListener(this);
        mSc_threethousand.setOnClickListener(this);

        // Keeps the preset selection and the free-amount field mutually exclusive.
        store_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a non-blank amount such as "800" clears every preset highlight, sets
                // selectMoney to "0" and relabels the button "充值800元". Text made only of spaces
                // does not count.
                if (store_money.getText().toString().trim() != null && !"".equals(store_money.getText().toString().trim())) {
                    resetUI();//重置金额按钮的默认状态
                    selectMoney = "0";
                    recharge_btn.setText("充值" + s.toString() + "元");
                }
                // Emptying the field while in custom mode restores the last preset; with solution
                // 2 that is 500. resetData then calls setText(""), which fires this watcher again,
                // but selectMoney is no longer "0" and the text is empty, so neither branch runs
                // and the calls do not loop.
                if (s.length() == 0 && "0".equals(selectMoney)) {
                    if (solution == 1) {
                        resetData(1, "300", mSc_threehundredimg, tv_num3);
                    } else if (solution == 2) {
                        resetData(2, "500", mSc_fivehundredimg, tv_num5);
                    } else if (solution == 3) {
                        resetData(3, "1000", mSc_onethousandimg, tv_num10);
                    } else if (solution == 15) {
                        resetData(15, "1500", mSc_onefiveimg, mSc_onefive);
                    } else if (solution == 20) {
                        resetData(20, "2000", mSc_twothousandimg, mSc_twothousand);
                    } else if (solution == 30) {
                        resetData(30, "3000", mSc_threethousandimg, mSc_threethousand);
                    }
                }
            }
        });
    }


    /**
     * 功能：充值成功调用（跳转详情界面）
     */
    public void getStoreRechargeSuccess(StoreCardRechargeBean bean) {
        // The count report is sent before the order screen opens.
        if (("true").equals(countflag)) {
            tonumcount();
        }

        // Only a bean that carries response data opens StorePayFormActivity; otherwise nothing
        // more happens.
        if (bean != null && bean.getResponseData() != null) {
            String money = bean.getResponseData().getOperateMoney();
            String remark = bean.getResponseData().getOperateRemark();
            String resvno = bean.getResponseData().getOperateNo();
            // Passes the amount, remark and order number as extras named operateMoney,
            // operateRemark and resvNo.
            Intent intent = new Intent(this, StorePayFormActivity.class);
            intent.putExtra("operateMoney", money);
            intent.putExtra("operateRemark", remark);
            intent.putExtra("resvNo", resvno);//订单号
            startActivity(intent);
        }
    }

    private void tonumcount() {
        // Builds the tocheckmembernum request from the DES-encrypted user id plus fixed
        // participatein, clicks and activitytype values. All four puts sit inside the try, so if
        // encryption throws the request goes out with an empty map.
        Map<String, String> map = new HashMap<>();

        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("participatein", "1");
            map.put("clicks", "0");
            map.put("activitytype", "8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on an IO thread and its result is delivered on the main thread.
        RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                                                      @Override
                                                      public void onNext(CommonBean httpResult) {

                                                          if ("0".equals(httpResult.getResult())) {
                                                          }

                                                      }
                                                  }
                        , this, false));
    }


    /**
     * Shows the server message as a short toast; a null bean shows nothing.
     */
    public void getStoreRechargeFaile(StoreCardRechargeBean bean) {
        if (bean != null) {
            Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose:
                // Toggles agreement. Ticking shows the agree icon and the orange button; unticking
                // shows the empty box and the grey button. Only isChoose decides whether the
                // recharge goes ahead.
                if (!isChoose) {
                    choose.setImageResource(R.drawable.agree);
                    recharge_btn.setBackgroundResource(R.drawable.voucherorangebg);
                    isChoose = true;
                } else {
                    choose.setImageResource(R.drawable.square_choose);
                    recharge_btn.setBackgroundResource(R.drawable.voucherbebebebg);
                    isChoose = false;
                }
                break;
            case R.id.recharge_btn:
                // Picks the amount: a preset wins, otherwise the trimmed text of store_money is
                // used. If nothing was typed that is "", which leads to the enter-amount dialog.
                if (!"0".equals(selectMoney)) {//选择好钱
                    operateMoney = selectMoney;
                } else {
                    operateMoney = store_money.getText().toString().trim();
                }
                // The checks run in this order: an amount is present, then the terms are agreed,
                // then the recommender rule.
                if (operateMoney != null && !"".equals(operateMoney)) {//价格不空
                    if (isChoose) {
                        // Example with label 4000: an amount of 2000 with isNeed true and no
                        // recommender opens showChangeDialog. The recharge is sent at once if
                        // hotelCode and recommendCardNo are both set, if the amount is 4000 or
                        // more, or if isNeed is false.
                        if (Integer.parseInt(operateMoney) < label && isNeed) {
                            if ("".equals(hotelCode) || "".equals(recommendCardNo)) {
                                showChangeDialog();//重新选择金额
                            } else {
                                showLoadingDialog();
                                requestNetData(new StoreRechargenetHelper(NetHeaderHelper.getInstance(), this));
                            }
                        } else {
                            showLoadingDialog();
                            requestNetData(new StoreRechargenetHelper(NetHeaderHelper.getInstance(), this));
                        }
                    } else {//显示未勾选的dialog

                        Utils.showDialog(this, "请阅读云帆服务条款");
                    }
                } else {
                    Utils.showDialog(this, "请输入充值金额");
                }
                break;
            case R.id.remark_text://员工推荐

                Intent intent1 = new Intent(this, StoreCardRemarkScando.class);
                startActivityForResult(intent1, 111);
                break;
            case R.id.tv_num3://选择300元
                // Each preset case first clears all highlights, then resetData marks one.
                // resetData also empties store_money, which leaves custom mode.
                resetUI();

                resetData(1, "300", mSc_threehundredimg, tv_num3);
                break;
            case R.id.tv_num5://选择500元
                resetUI();
                resetData(2, "500", mSc_fivehundredimg, tv_num5);

                break;
            case R.id.tv_num10://选择1000元
                resetUI();
                resetData(3, "1000", mSc_onethousandimg, tv_num10);

                break;
            case R.id.sc_onefive://选择1500元
                resetUI();
                resetData(15, "1500", mSc_onefiveimg, mSc_onefive);

                break;
            case R.id.sc_twothousand://选择2000元
                resetUI();
                resetData(20, "2000", mSc_twothousandimg, mSc_twothousand);
                break;
            case R.id.sc_threethousand://选择3000元
                resetUI();
                resetData(30, "3000", mSc_threethousandimg, mSc_threethousand);
                break;
            case R.id.store_back://返回上一界面
                // Back navigation, repeated in onKeyDown. From the ad entry, the existing
                // IndexActivity, if any, is finished and a new one started. Otherwise an isFinish
                // of "true" just closes this screen, and any other value opens StorecardActivity
                // before closing.
                if (adflag) {
                    if (IndexActivity.isExist != null) {
                        IndexActivity.isExist.finish();
                    }
                    Intent intent = new Intent(this, IndexActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    if ("true".equals(isFinish)) {
                        finish();
                    } else {
                        Intent intent = new Intent(this, StorecardActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
            case R.id.choosebtn://不选择推荐人
                // Records that no recommender is wanted, so the under-label check in the recharge
                // case is skipped.
                chooseimg.setImageResource(R.drawable.agree);
                isNeed = false;
                break;
            default:
                break;
        }
    }

    /**
     * Confirmation shown when the amount is below label and no recommender is set. It cannot be
     * cancelled, so the user must pick a button.
     */
    private void showChangeDialog() {
        AlertDialog.Builder dialogBuilder;
        int mTheme = 4;
        dialogBuilder = new AlertDialog.Builder(this, mTheme);
        final AlertDialog dialog = dialogBuilder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobutton, null);
        TextView msg = (TextView) view.findViewById(R.id.msg);
        // With label 4000 the message reads "本次充值不满4000元，仅限消费时开票".
        msg.setText("本次充值不满" + label + "元，仅限消费时开票");
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setText("修改金额");
        Button ok = (Button) view.findViewById(R.id.ok);
        ok.setText("继续充值");

        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.show();

        // "修改金额" only closes the dialog and leaves the selection for the user to change.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // "继续充值" drops the recommender requirement and sends the recharge with the operateMoney
        // already chosen in onClick.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                chooseimg.setImageResource(R.drawable.agree);
                isNeed = false;
                showLoadingDialog();
                requestNetData(new StoreRechargenetHelper(NetHeaderHelper.getInstance(), StoreCardRechargeActivity.this));
            }
        });
    }

    /**
     * Unhighlights all six preset tiles and hides their check icons. Callers then use resetData to
     * mark one, or leave none marked in custom mode.
     */
    private void resetUI() {
        tv_num3.setBackgroundResource(R.drawable.storecardeditbg);
        tv_num5.setBackgroundResource(R.drawable.storecardeditbg);
        tv_num10.setBackgroundResource(R.drawable.storecardeditbg);
        mSc_onefive.setBackgroundResource(R.drawable.storecardeditbg);
        mSc_twothousand.setBackgroundResource(R.drawable.storecardeditbg);
        mSc_threethousand.setBackgroundResource(R.drawable.storecardeditbg);

        mSc_threehundredimg.setVisibility(View.GONE);
        mSc_fivehundredimg.setVisibility(View.GONE);
        mSc_onethousandimg.setVisibility(View.GONE);
        mSc_onefiveimg.setVisibility(View.GONE);
        mSc_twothousandimg.setVisibility(View.GONE);
        mSc_threethousandimg.setVisibility(View.GONE);
    }

    /**
     * Makes one preset current: it records its code and amount, empties the custom field, relabels
     * the button and highlights the tile. selectMoney is set before setText("") so that the text
     * watcher sees a value other than "0" and does nothing.
     */
    private void resetData(int choose, String money, ImageView chooseImage, RelativeLayout rel) {
        solution = choose;
        selectMoney = money;
        store_money.setText("");
        recharge_btn.setText("充值" + selectMoney + "元");
        chooseImage.setVisibility(View.VISIBLE);
        rel.setBackgroundResource(R.drawable.storecardeditorangebg);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 110 for request 111, the recommender scan screen, is handled.
        if (resultCode == 110 && requestCode == 111) {
            if (!"".equals(data) && data != null) {
                Bundle bundle = data.getExtras();
                // The ids are kept twice. chuanhotelId and chuanemployeeId are sent back when the
                // link reopens the scan screen, while hotelCode and recommendCardNo feed the
                // recharge check.
                String hotelId = bundle.getString("hotelId");
                String employeeId = bundle.getString("employeeId");
                chuanhotelId = hotelId;
                chuanemployeeId = employeeId;
                hotelCode = hotelId;
                recommendCardNo = employeeId;
                // With both ids present the employee name is looked up. If either is empty, both
                // are cleared and the line returns to the plain recommendation link.
                if (!"".equals(hotelCode) && !"".equals(recommendCardNo)) {
                    togetempoleename(hotelId, employeeId);
                } else {
                    hotelCode = "";
                    recommendCardNo = "";
                    // Rebuilds the note from HTML, then swaps each URLSpan for a MyURLSpan with
                    // the same href and colours it green, so a tap runs MyURLSpan.onClick rather
                    // than opening the URL. clearSpans removes the original spans before the new
                    // ones are added.
                    scannoremark.setText(Html.fromHtml("<font>" + htmltextremark + "<a href='456' style='text-decoration: none;'> 员工推荐储值 </a> </font>"));
                    // LinkMovementMethod is what delivers taps to the clickable spans.
                    scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text1 = scannoremark.getText();
                    if (text1 instanceof Spannable) {
                        int end1 = text1.length();
                        Spannable sp1 = (Spannable) text1;
                        URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
                        SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
                        style1.clearSpans();//should clear old spans
                        for (URLSpan url : urls1) {

                            MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                            style1.setSpan(myURLSpan, sp1.getSpanStart(url),
                                    sp1.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                            style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        scannoremark.setText(style1);
                    }


                }
            } else {
                // A null data intent is reported as a failure to fetch the remark.
                Toast.makeText(this, "获取备注信息失败", Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Last ids returned by the scan screen, passed back to it as extras when the link reopens it.
     */
    private String chuanhotelId;
    private String chuanemployeeId;

    /**
     * Looks up the employee name using the DES-encrypted user id and the employee number. On
     * result "0" the note shows the hotel code and "number(name)", for example "E01(Name)".
     * Otherwise it shows empty ids and a toast with the server message.
     */
    private void togetempoleename(final String hotelId, final String employeeId) {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("employeeNo", employeeId);
        RetrofitManager.getInstance(this).kosMosService.GetEmployeeInfo(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<GetEmployeeNameBean>() {
                                                      @Override
                                                      public void onNext(GetEmployeeNameBean httpResult) {
                                                          if ("0".equals(httpResult.getResult())) {
                                                              // Round-trips the response through Gson JSON to get
                                                              // a fresh GetEmployeeNameBean before reading the
                                                              // name.
                                                              GetEmployeeNameBean dpbean = JosonUtil.jsonResolve(new Gson().toJson(httpResult), GetEmployeeNameBean.class);
                                                              getnamesuccess(employeeId + ("(") + dpbean.getName() + (")"), hotelId);

                                                          } else {
                                                              getnamefail("", "");
                                                              Toast.makeText(StoreCardRechargeActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();


                                                          }

                                                      }
                                                  }
                        , this, false));
    }

    /**
     * 获取备注名失败
     */
    private void getnamefail(String employeeId, String hotelId) {
        // Uses the same span rewrite as onActivityResult, with the hotel and employee fields in
        // the link text; the only caller passes empty strings.
        scannoremark.setText(Html.fromHtml("<font>" + htmltextremark + "<a href='456' style='text-decoration: none;'> 酒店编号：" + hotelId + " &nbsp 员工工号:" + employeeId + " </a> </font>"));
        scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text1 = scannoremark.getText();
        if (text1 instanceof Spannable) {
            int end1 = text1.length();
            Spannable sp1 = (Spannable) text1;
            URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
            SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
            style1.clearSpans();//should clear old spans
            for (URLSpan url : urls1) {

                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style1.setSpan(myURLSpan, sp1.getSpanStart(url),
                        sp1.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scannoremark.setText(style1);
        }

    }

    /**
     * 获取备注名成功
     */
    private void getnamesuccess(String employeeId, String hotelId) {
        // Puts the hotel code and the employee label into the link text and keeps the "456" href,
        // so a tap reopens the scan screen.
        scannoremark.setText(Html.fromHtml("<font>" + htmltextremark + "<a href='456' style='text-decoration: none;'> 酒店编号：" + hotelId + " &nbsp 员工工号:" + employeeId + " </a> </font>"));
        scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text1 = scannoremark.getText();
        if (text1 instanceof Spannable) {
            int end1 = text1.length();
            Spannable sp1 = (Spannable) text1;
            URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
            SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
            style1.clearSpans();//should clear old spans
            for (URLSpan url : urls1) {

                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style1.setSpan(myURLSpan, sp1.getSpanStart(url),
                        sp1.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scannoremark.setText(style1);
        }


    }

    /**
     * 获取充值倍数及最低金额
     */
    public void getSumLabel(StoreLimitBean bean) {

        // Expects bean and its response data to be non-null, since both are dereferenced without
        // checks.
        centerRechargeFactor = bean.getResponseData().getCenterRechargeFactor();
        hotelRechargeFactor = bean.getResponseData().getHotelRechargeFactor();
        hotelRechargeMin = bean.getResponseData().getHotelRechargeMin();

        // The hint names the center factor; for example it reads "请输入100的倍数" when the factor is
        // "100".
        String hinttxt = "请输入" + centerRechargeFactor + "的倍数";
        store_money.setHint(hinttxt);
        String htmltext1 = "2.关于充值优惠、发票、使用说明等会员储值明细请点击查看";
        String htmltext2 = "【查看储值优惠政策及使用规则】";
        String htmltext3 = ",确认后再充值。";
        String htmltextremark2 = "员工推荐储值";
        // With hotelRechargeMin "1000" and hotelRechargeFactor "100" this reads
        // "(请在“其它金额”栏内输入1000元以上且是100元的倍数)".
        String htmltextremark3 = "(请在“其它金额”栏内输入" + hotelRechargeMin + "元以上且是" + hotelRechargeFactor + "元的倍数)";
        scannoremark.setText(Html.fromHtml("<font>" + htmltextremark + "<a href='456' style='text-decoration: none;'> " + htmltextremark2 + " </a>" + htmltextremark3 + " </font>"));

        // The "123" href marks the policy link and "456" marks the recommendation link;
        // MyURLSpan.onClick switches on these values.
        storeguide.setText(Html.fromHtml("<font>" + htmltext1 + "<a href='123' style='text-decoration: none;'> "
                + htmltext2 + " </a>" + htmltext3 + " </font>"));

        storeguide.setMovementMethod(LinkMovementMethod.getInstance());
        scannoremark.setMovementMethod(LinkMovementMethod.getInstance());
        // Both texts are read back after setText, once Html.fromHtml has placed its URLSpans. Each
        // is then rebuilt with MyURLSpan and green colouring.
        CharSequence text1 = scannoremark.getText();
        CharSequence text = storeguide.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {

                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style.setSpan(textColor, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            storeguide.setText(style);
        }
        if (text1 instanceof Spannable) {
            int end1 = text1.length();
            Spannable sp1 = (Spannable) text1;
            URLSpan[] urls1 = sp1.getSpans(0, end1, URLSpan.class);
            SpannableStringBuilder style1 = new SpannableStringBuilder(text1);
            style1.clearSpans();//should clear old spans
            for (URLSpan url : urls1) {

                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style1.setSpan(myURLSpan, sp1.getSpanStart(url),
                        sp1.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ForegroundColorSpan textColor = new ForegroundColorSpan(getResources().getColor(R.color.green_new));
                style1.setSpan(textColor, sp1.getSpanStart(url), sp1.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scannoremark.setText(style1);
        }
    }

    /**
     * 功能：查询账户余额
     */
    private void iSOpenStore() {
        // Unlike the other requests in this class, the user id is sent as stored, not
        // DES-encrypted. The available balance comes back encrypted and is decrypted for display.
        Map<String, String> map = new HashMap<>();
        String userId = LoginState.getUserId(this);
        try {
            map.put("userId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitManager.getInstance(this).kosMosService.GetAccountInfos(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new SubscriberOnNextListener<TvWalletBean>() {
                                                      @Override
                                                      public void onNext(TvWalletBean bean) {
                                                          if ("0".equals(bean.getResult())) {
                                                              try {
                                                                  // A decryption failure only prints the stack trace
                                                                  // and leaves the balance text as it was.
                                                                  mTvStore_balance.setText("储值余额：" + DesEncrypt.decrypt(bean.getResponseData().getAvailableMoney()));
                                                              } catch (Exception e) {
                                                                  e.printStackTrace();
                                                              }
                                                          } else {
                                                              // Any result other than "0" hides the balance line.
                                                              mTvStore_balance.setVisibility(View.GONE);
                                                          }
                                                      }
                                                  }
                        , StoreCardRechargeActivity.this, false));
    }


    /**
     * Clickable replacement for URLSpan that keeps the href as a tag. "123" opens
     * QueryStoredCardUseActivity; "456" reopens StoreCardRemarkScando for request 111, passing the
     * last ids; any other value does nothing.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (mUrl.equalsIgnoreCase("123")) {
                Intent intent = new Intent(StoreCardRechargeActivity.this, QueryStoredCardUseActivity.class);
                startActivity(intent);
            }
            if (mUrl.equalsIgnoreCase("456")) {

                Intent intent1 = new Intent(StoreCardRechargeActivity.this, StoreCardRemarkScando.class);
                intent1.putExtra("chuanhotelId", chuanhotelId);
                intent1.putExtra("chuanemployeeId", chuanemployeeId);
                startActivityForResult(intent1, 111);
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下的如果是BACK，同时没有重复
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Applies the same navigation as the store_back case in onClick, and only to the first
            // BACK press, because the enclosing check ignores key repeats.
            if (adflag) {
                if (IndexActivity.isExist != null) {
                    IndexActivity.isExist.finish();
                }
                Intent intent = new Intent(this, IndexActivity.class);
                startActivity(intent);
                finish();

            } else {
                if ("true".equals(isFinish)) {
                    finish();
                } else {
                    Intent intent = new Intent(this, StorecardActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
        return false;
    }


}
