/*
 * Shows one hotel question in detail. On start it reads the question id and hotel code from the
 * intent, fetches the question with its answers, fills the header views and the answer list, and
 * sets up the two bottom buttons. The bottom bar and an answer input panel take turns being
 * visible. The answer button, the submit button, the back key and a tap on the empty overlay
 * switch between them; the overlay tap does so through a delayed background task and a handler
 * message. Three more requests post an answer, mark an answer as shared and add a "same question"
 * mark; each updates counts or button state on success and shows a toast. A static field keeps the
 * latest instance so the booking branch of onClick can finish it together with the question list
 * screen.
 */
package com.jalriro.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.DetailAnserListAdapter;
import com.jalriro.android.bean.AlikeAskBean;
import com.jalriro.android.bean.AnserAlikeBean;
import com.jalriro.android.bean.DetailQuestionBean;
import com.jalriro.android.bean.SaveAnserBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeatilQuestionActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private ListView mListView;
    private TextView mTvDetailQueDate;
    private TextView mTvDetailQueDes;
    private TextView mTvDetailAskCount;
    private Button mBtnDetailRs;
    private Button mBtnDetailAskQues;
    private ArrayList<DetailQuestionBean.ResponseDataBean.AnswerExtendsBean> mAnswerList;
    private DetailAnserListAdapter mAdapter;
    private String mQuestionId = "";
    private String mSuccessCode = "0";
    private String mHotelCode = "";
    private LinearLayout mLlBottom;
    private Button mBtnSumbit;
    private TextView mTvDetailAnserCount;
    private int mAlikeCount;
    private LinearLayout mLlAnserAll;
    private EditText mEtShow;
    private LinearLayout mLlOthers;
    private String mType="";
    private View mEmpty;
    /**
     * Filled from the remark flag of the detail response; onClick uses it to decide whether
     * btn_detail_rs opens the answer panel or leaves the screen.
     */
    private boolean isCheckRoom=false;//是否校验过房间号



    /**
     * Assigned the most recently created instance in process; onClick finishes the screen through
     * this field when leaving for booking.
     */
    public static DeatilQuestionActivity sDeatilQuestionActivity;
    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_detail_question);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        sDeatilQuestionActivity=this;
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults above.
        if(getIntent()!=null){
            mQuestionId=getIntent().getStringExtra("questionId");
            mHotelCode=getIntent().getStringExtra("hotelCode");
            mType=getIntent().getStringExtra("HotelName");
        }
        mAnswerList=new ArrayList<>();
        // mHandler is only used by the empty-overlay click, which cannot happen before this method
        // returns, so it is created after the request is issued.
        requestDetailQue(getDetailQueRequestParam());
        mHandler = new MyHandler(this);
    }

    private HashMap<String,String> getDetailQueRequestParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        map.put("questionID", mQuestionId);
        map.put("hotelCode", mHotelCode);
        return map;
    }

    @Override
    protected void initPageView() {
        mListView= (ListView) findViewById(R.id.que_detail_listview);
        ImageView leftImg= (ImageView) findViewById(R.id.leftImg);
        leftImg.setBackgroundResource(R.drawable.tvbackb);
        TextView tvTitle= (TextView) findViewById(R.id.title);
        mTvDetailAnserCount= (TextView) findViewById(R.id.tv_detail_anser_count);
        mLlAnserAll= (LinearLayout) findViewById(R.id.ll_anser_all);
        mTvDetailQueDate= (TextView) findViewById(R.id.tv_detail_anser_date);
        mTvDetailAskCount= (TextView) findViewById(R.id.tv_detail_ask_count);
        mTvDetailQueDes= (TextView) findViewById(R.id.tv_detail_que_des);
        mBtnDetailAskQues= (Button) findViewById(R.id.btn_detail_askques);
        mBtnDetailRs= (Button) findViewById(R.id.btn_detail_rs);
        mLlOthers= (LinearLayout) findViewById(R.id.ll_others);
        mLlBottom= (LinearLayout) findViewById(R.id.ll_detail_bottoms);
        tvTitle.setText(R.string.hoteldetail_ques_detail_title);
        mBtnSumbit= (Button) findViewById(R.id.btn_sumbit);
        mEtShow= (EditText) findViewById(R.id.et_show);
        mEmpty=findViewById(R.id.detail_que_empty);
    }
    /**
     * Passing true greys out the same-question button and makes it unclickable; passing false
     * restores its normal background, white text and clickability.
     */
    private void showTwUi(boolean flag){
        if(flag){
            //按钮不可点击
            mBtnDetailAskQues.setBackground(this.getResources().getDrawable(R.drawable.detailque_tw_un));
            mBtnDetailAskQues.setTextColor(this.getResources().getColor(R.color.common_enable_gray));
            mBtnDetailAskQues.setClickable(false);
        }else{
            mBtnDetailAskQues.setBackground(this.getResources().getDrawable(R.drawable.question_btn));
            mBtnDetailAskQues.setTextColor(this.getResources().getColor(R.color.white));
            mBtnDetailAskQues.setClickable(true);
        }
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftImg).setOnClickListener(this);
        mBtnDetailAskQues.setOnClickListener(this);
        mBtnDetailRs.setOnClickListener(this);
        mBtnSumbit.setOnClickListener(this);
        mEmpty.setOnClickListener(this);
    }

    /**
     * observeOn(mainThread) delivers onNext on the UI thread, so the callback may touch views
     * directly; the io scheduler runs the network call.
     */
    private void requestDetailQue(HashMap<String, String> map) {
        RetrofitManager.getInstance(this).kosMosService.getDeatilQuestion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<DetailQuestionBean>(new SubscriberOnNextListener<DetailQuestionBean>() {
                    @Override
                    public void onNext(DetailQuestionBean bean) {
                        if (isDataValid(bean)) {
                            DetailQuestionBean.ResponseDataBean.QuestionBean question = bean.getResponseData().getQuestion();
                            // Appends rather than replaces, so the list only holds one response's
                            // answers because this request is made once, from process.
                            mAnswerList.addAll(bean.getResponseData().getAnswerExtends());
                            String strCreateTime = question.getStrCreateTime();
                            // The created-time string gets the suffix " 提问" ("asked") before it is
                            // shown.
                            strCreateTime =strCreateTime+" 提问";
                            mTvDetailQueDate.setText(strCreateTime);
                            mTvDetailQueDes.setText(question.getContentDes());
                            mAlikeCount = question.getAlikeCount();
                            // The remark flag picks the label: "我要回答" (answer) when true, "去预订"
                            // (go book) when false; onClick reads the same field.
                            isCheckRoom=bean.isRemarkData();
                            if(isCheckRoom){
                                mBtnDetailRs.setText("我要回答");
                            }else{
                                mBtnDetailRs.setText("去预订");
                            }
                            // A positive alike id disables the same-question button; zero or a
                            // negative id leaves it enabled.
                            if (question.getAlikeID() > 0) {
                                showTwUi(true);
                            } else {
                                showTwUi(false);
                            }
                            // The count text is set only when it is positive, so with 0 the
                            // layout's own text stays.
                            if (mAlikeCount > 0) {
                                mTvDetailAskCount.setText("已有" + mAlikeCount + "人同问");
                            }
                            // When there are no answers the whole answer header is made invisible
                            // and no adapter is created.
                            if (mAnswerList != null && mAnswerList.size() > 0) {
                                mTvDetailAnserCount.setText("共" + mAnswerList.size() + "个回答");
                                setAdapterAndNotifyData();
                            } else {
                                mLlAnserAll.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            mLlAnserAll.setVisibility(View.INVISIBLE);
                        }

                    }
                }, this, true));


    }

    /**
     * The first call creates the adapter over mAnswerList; later calls only notify, so the list
     * passed at creation must be the one that is mutated.
     */
    private void setAdapterAndNotifyData() {
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }else{
            mAdapter=new DetailAnserListAdapter(this,mAnswerList);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * A response counts as valid only if its result equals "0" and it carries a question; the
     * answer list itself is not checked here.
     */
    private boolean isDataValid(DetailQuestionBean bean) {
        return bean != null
                && bean.getResult() != null
                && bean.getResult().equals(mSuccessCode)
                && bean.getResponseData() != null
                && bean.getResponseData().getQuestion() != null;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_detail_question;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_askques_go:
                mLlBottom.setVisibility(View.GONE);
                mLlOthers.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(mEtShow);
                break;
            case R.id.btn_detail_askques:
                onAlikeAsk();
                break;
            case R.id.btn_detail_rs:
                // When the room check passed, the answer panel replaces the bottom bar and the
                // keyboard opens. Otherwise, if a HotelName extra was given, only this screen
                // closes; if not, both the question list screen and this one are finished.
                if(isCheckRoom){
                    mLlBottom.setVisibility(View.GONE);
                    mLlOthers.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mEtShow);
                }else{
                    if(!TextUtils.isEmpty(mType)){
                        finish();
                    }else{
                        if (QuestionListActivity.sQuestionListActivity != null) {
                            QuestionListActivity.sQuestionListActivity.finish();
                        }
                        if (sDeatilQuestionActivity != null) {
                            sDeatilQuestionActivity.finish();
                        }
                    }

                }
                break;
            case R.id.leftImg:
                finish();
                break;
            case R.id.btn_sumbit:
                // The text is read before the panel is hidden and the keyboard closed, and is then
                // sent as the answer content.
                String questionsDes=mEtShow.getText().toString().trim();
                mLlOthers.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                hideInput();
                goToAnser(questionsDes);
                break;
            // After the keyboard is hidden, a pool thread waits 500 ms and then sends message 1.
            // The handler, created on the main thread, runs update() there, because views must not
            // be changed from the pool thread.
            case R.id.detail_que_empty:
                hideInput();
                ThreadPoolManager.getInstance().addRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                });
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open answer panel and restores the bottom bar; only a second press
        // finishes the screen.
        if(mLlOthers.getVisibility()==View.VISIBLE){
            mLlOthers.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
        }else{
            finish();
        }
    }

    /**
     * Posts the answer for this question. The answer list is not reloaded afterwards, so the new
     * answer does not appear in it.
     */
    private void goToAnser(String des) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        map.put("questionID", mQuestionId);
        map.put("content", des);
        RetrofitManager.getInstance(this).kosMosService.saveAnser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SaveAnserBean>(new SubscriberOnNextListener<SaveAnserBean>() {
                    @Override
                    public void onNext(SaveAnserBean bean) {
                        // Success depends on the response's isSuccess flag and a non-null result;
                        // the result is not compared with mSuccessCode here.
                        if(bean!=null&&bean.getResult()!=null&&bean.getResponseData().isIsSuccess()){
                            showToast("回答成功");
                        }else{
                            showToast("网络异常");
                        }
                    }
                }, this, true));
    }
    /**
     * The position indexes mAnswerList. On success the local alike id and alike count of that
     * answer are both raised by one, for example a count of 3 becomes 4, and the adapter is
     * notified to redraw.
     */
    public void alikeAnser(final int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        map.put("answerID",mAnswerList.get(position).getAnswerID()+"");
        RetrofitManager.getInstance(this).kosMosService.saveAlikeAnser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AnserAlikeBean>(new SubscriberOnNextListener<AnserAlikeBean>() {
                    @Override
                    public void onNext(AnserAlikeBean bean) {
                        if(bean!=null&&bean.getResult()!=null&&bean.getResponseData().isIsSuccess()){
                            showToast("设置成功");
                            mAnswerList.get(position).setAlikeID(mAnswerList.get(position).getAlikeID()+1);
                            mAnswerList.get(position).setAlikeCount(mAnswerList.get(position).getAlikeCount()+1);
                            mAdapter.notifyDataSetChanged();
                        }else{
                            showToast("网络异常");
                        }
                    }
                }, this, true));
    }

    /**
     * Both dialog buttons send the same-question mark: ok sends it with isSendMessage true, cancel
     * with false. Each then dismisses the dialog.
     */
    public void onAlikeAsk() {
        int mTheme = 4;
        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this, mTheme);
        final AlertDialog dialog = mBuilder.create();
        View view= LayoutInflater.from(this).inflate(R.layout.alike_ask_dialog,null);
        final Button ok= (Button) view.findViewById(R.id.ok);
        Button cancel= (Button) view.findViewById(R.id.no);
        dialog.setView(view);
        dialog.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAlikeAsk(true);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAlikeAsk(false);
                dialog.dismiss();
            }
        });
    }

    /**
     * On success the local count goes up by one and the button is disabled; on failure it is
     * re-enabled. In both cases, when isNeedSend is set and notifications are off,
     * JalriRoTools.gotoSet is called.
     */
    private void saveAlikeAsk(final boolean isNeedSend) {
        HashMap<String,Object> map=getAlikeParam(isNeedSend);
        RetrofitManager.getInstance(this).kosMosService.saveAlikeAsk(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AlikeAskBean>(new SubscriberOnNextListener<AlikeAskBean>() {
                    @Override
                    public void onNext(AlikeAskBean bean) {
                        if(bean!=null&&bean.getResult()!=null&&bean.getResponseData().isIsSuccess()){
                            mAlikeCount++;
                            // For example, a loaded count of 0 becomes 1 and shows "已有1人同问".
                            if (mAlikeCount > 0) {
                                mTvDetailAskCount.setText("已有" + mAlikeCount + "人同问");
                            }
                            showTwUi(true);
                            showToast("设置成功");
                        }else{
                            showToast("网络异常");
                            showTwUi(false);
                        }
                        if(isNeedSend){
                            if(!JalriRoTools.isNotificationEnabled(DeatilQuestionActivity.this)){
                                JalriRoTools.gotoSet(DeatilQuestionActivity.this);//如果通知没打开 则 进行引导
                            }
                        }
                    }
                }, this, true));
    }

    /**
     * The map's values are Object because isSendMessage is stored as a Boolean next to the string
     * fields.
     */
    private HashMap<String, Object> getAlikeParam(boolean isNeedSend) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        map.put("questionID", mQuestionId);
        map.put("isSendMessage",isNeedSend);
        return map;
    }
    // 显示软键盘
    public void showSoftInputFromWindow(EditText editText) {
        // Focus is requested first so that the input method targets this field when asked to show.
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window's decor has not been created; in that case
        // there is no token and nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    /**
     * Holds the activity only weakly, so a pending message does not keep a finished screen alive;
     * the cast assumes the referent is this activity, and only message 1 is handled.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JalriRoBaseActivity> activityWeakReference;

        public MyHandler(JalriRoBaseActivity activity) {
            activityWeakReference = new WeakReference<JalriRoBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DeatilQuestionActivity activity = (DeatilQuestionActivity) activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.update();
                        break;
                }

            }
        }
    }
    private MyHandler mHandler;
    /**
     * Performs the same panel swap as the back key, closing the answer panel and showing the
     * bottom bar.
     */
    private void update(){
        mLlOthers.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.VISIBLE);
    }
}
