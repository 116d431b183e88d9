/*
 * Shows one question with its answers and lets the user answer it, mark an answer as alike, or
 * join the question as a same-question asker. The question id and hotel code from the launching
 * intent drive every request, and the detail request is sent once on creation and again after each
 * saved answer. Network replies arrive on the main thread and fill the shared answer list, which
 * the list adapter reads directly. Two bottom panels swap in place: the action bar and an answer
 * input panel, and a small handler restores the action bar after a short delay off the main
 * thread.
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

/**
 * 问答详情
 */

public class DetailQuestionActivity extends JalriRoBaseActivity implements View.OnClickListener {
    private String mQuestionId = "";
    private ListView mListView;
    private DetailAnserListAdapter mAdapter;
    /**
     * Owned by the activity and passed by reference to the adapter, so it is mutated in place
     * (addAll, clear, per-item setters) rather than replaced.
     */
    private ArrayList<DetailQuestionBean.ResponseDataBean.AnswerExtendsBean> mAnswerList;
    private TextView mTvDetailAnserCount;//共?个回答
    private LinearLayout mLlAnserAll;
    private TextView mTvDetailQueDate;//时间
    private TextView mTvDetailAskCount;//多少人同问
    private TextView mTvDetailQueDes;//问题描述
    private Button mBtnDetailAskQues;//同问
    private Button mBtnDetailRs;//去预定 or 我要回答
    private LinearLayout mLlOthers;
    private LinearLayout mLlBottom;
    private Button mBtnSumbit;//提交
    private EditText mEtShow;//输入框
    /**
     * Compared with the result of the detail response; only this value lets the page fill its
     * question views.
     */
    private String mSuccessCode = "0";//返回值成功code
    private String mHotelCode = "";
    /**
     * Seeded from the detail response and incremented locally after a successful same-question
     * request, so the label updates without a refetch.
     */
    private int mAlikeCount;//同问的人数，大于0，显示
    /**
     * Set to this instance in process, so the book path in onClick can finish the page through it.
     */
    public static DetailQuestionActivity sDeatilQuestionActivity;
    private String mType = "";//从哪里调转而来：是从酒店详情来
    private MyHandler mHandler;
    private View mEmpty;
    /**
     * Copied from the detail response's remark flag; it picks both the label of the right bottom
     * button and what a tap on it does.
     */
    private boolean isCheckRoom = false;//为true时可以回答问题

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_detail_question);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // Published before any request so the static reference is already set when a button is
        // tapped.
        sDeatilQuestionActivity = this;
        if (getIntent() != null) {
            mQuestionId = getIntent().getStringExtra("questionId");
            mHotelCode = getIntent().getStringExtra("hotelCode");
            // A non-empty value here makes the book button simply finish this page instead of also
            // closing the question list page.
            mType = getIntent().getStringExtra("HotelName");
        }
        mAnswerList = new ArrayList<>();

        // The request is sent before the handler exists; the handler is only used after a tap, by
        // which time this method has returned.
        requestDetailQue(getDetailQueRequestParam());
        mHandler = new MyHandler(this);
    }

    /**
     * Builds the map for the detail request from the logged-in user id plus the ids taken from the
     * intent; it is rebuilt on every call so a reload uses the current user id.
     */
    private HashMap<String, String> getDetailQueRequestParam() {
        HashMap<String, String> params = new HashMap<>();
        String mUserId = LoginState.getUserId(this);
        params.put("userId", mUserId);
        params.put("questionID", mQuestionId);
        params.put("hotelCode", mHotelCode);//传上一页的拿到的hotelCode
        return params;
    }

    @Override
    protected void initPageView() {
        mListView = (ListView) findViewById(R.id.que_detail_listview);
        ((ImageView) findViewById(R.id.leftImg)).setBackgroundResource(R.drawable.tvbackb);
        TextView tvTitle = (TextView) findViewById(R.id.title);

        mTvDetailAnserCount = (TextView) findViewById(R.id.tv_detail_anser_count);
        mLlAnserAll = (LinearLayout) findViewById(R.id.ll_anser_all);
        mTvDetailQueDate = (TextView) findViewById(R.id.tv_detail_anser_date);
        mTvDetailAskCount = (TextView) findViewById(R.id.tv_detail_ask_count);
        mTvDetailQueDes = (TextView) findViewById(R.id.tv_detail_que_des);
        mBtnDetailAskQues = (Button) findViewById(R.id.btn_detail_askques);
        mBtnDetailRs = (Button) findViewById(R.id.btn_detail_rs);
        mLlOthers = (LinearLayout) findViewById(R.id.ll_others);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_detail_bottoms);
        tvTitle.setText(R.string.hoteldetail_ques_detail_title);
        mBtnSumbit = (Button) findViewById(R.id.btn_sumbit);
        mEtShow = (EditText) findViewById(R.id.et_show);
        mEmpty = findViewById(R.id.detail_que_empty);
    }

    /**
     * True shows the disabled style and blocks clicks on the same-question button; false restores
     * the active style and clickability.
     */
    private void showTwUi(boolean isShowTwUi) {
        if (isShowTwUi) {
            mBtnDetailAskQues.setBackground(getResources().getDrawable(R.drawable.detailque_tw_un));
            mBtnDetailAskQues.setTextColor(getResources().getColor(R.color.common_enable_gray));
            mBtnDetailAskQues.setClickable(false);
        }else {
            mBtnDetailAskQues.setBackground(getResources().getDrawable(R.drawable.question_btn));
            mBtnDetailAskQues.setTextColor(getResources().getColor(R.color.white));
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
     * Fetches on the IO scheduler and handles the reply on the main thread, so the callback may
     * touch views directly.
     */
    private void requestDetailQue(HashMap<String, String> params) {
        RetrofitManager.getInstance(this).kosMosService.getDeatilQuestion(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<DetailQuestionBean>(new SubscriberOnNextListener<DetailQuestionBean>() {
                    @Override
                    public void onNext(DetailQuestionBean bean) {
                        // A reply that fails the check leaves the question views unchanged and
                        // only hides the answer header.
                        if (isDataValid(bean)) {
                            DetailQuestionBean.ResponseDataBean.QuestionBean questionBean = bean.getResponseData().getQuestion();
                            // Answers are appended, not replaced, so callers that reload must
                            // clear the list first, as goToAnser does.
                            mAnswerList.addAll(bean.getResponseData().getAnswerExtends());
                            String createTime = questionBean.getStrCreateTime();
                            createTime += " 提问";
                            mTvDetailQueDate.setText(createTime);//时间
                            mTvDetailQueDes.setText(questionBean.getContentDes());
                            mAlikeCount = questionBean.getAlikeCount();
                            isCheckRoom = bean.isRemarkData();
                            // True shows the answer label, false the booking label; onClick reads
                            // the same flag to choose the matching action.
                            if (isCheckRoom){
                                mBtnDetailRs.setText("我要回答");
                            }else {
                                mBtnDetailRs.setText("去预订");
                            }
                            // A positive alike id on the question selects the disabled style, for
                            // example 3 disables the button while 0 leaves it active.
                            if (questionBean.getAlikeID() > 0){
                                showTwUi(true);
                            }else {
                                showTwUi(false);
                            }
                            // With a count of zero the label is not touched, so it keeps whatever
                            // text it had before.
                            if (mAlikeCount > 0) {
                                mTvDetailAskCount.setText("已有" + mAlikeCount + "人同问");
                            }
                            // Example: two answers give the header the total 2, make it visible,
                            // and bind or refresh the list; an empty list keeps the header
                            // invisible.
                            if (mAnswerList != null && mAnswerList.size() > 0) {
                                mLlAnserAll.setVisibility(View.VISIBLE);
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
     * The first call creates the adapter over mAnswerList; later calls only notify it, which works
     * because the same list object is mutated in place.
     */
    private void setAdapterAndNotifyData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new DetailAnserListAdapter(this, mAnswerList);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Each check guards the next call in the chain, so a null at any level returns false instead
     * of throwing; the result must equal the success code exactly.
     */
    private boolean isDataValid(DetailQuestionBean response) {
        return response != null && response.getResult() != null && response.getResult().equals(mSuccessCode) && response.getResponseData() != null && response.getResponseData().getQuestion() != null;
    }


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_detail_question;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_askques:
                onAlikeAsk();
                break;
            case R.id.btn_detail_rs:
                //判断当前的按钮的状态：去预订/我要回答
                if (isCheckRoom){
                    mLlBottom.setVisibility(View.GONE);
                    mLlOthers.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mEtShow);
                }else {
                    // Both branches close this page; the empty-type branch also closes the
                    // question list page if one is still referenced.
                    if (!TextUtils.isEmpty(mType)) {
                        finish();
                    } else {//去预订
                        if (QuestionListActivity.sQuestionListActivity != null) {
                            QuestionListActivity.sQuestionListActivity.finish();
                        }
                        if (DetailQuestionActivity.sDeatilQuestionActivity != null) {
                            DetailQuestionActivity.sDeatilQuestionActivity.finish();
                        }
                    }
                }
                break;
            // The keyboard is hidden at once, but the panel swap waits: a pool thread sleeps half
            // a second and then posts message 1, which the handler turns into update on the main
            // thread.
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
                        // An interrupted sleep is printed and the message is still sent, so the
                        // panel swap happens either way.
                        mHandler.sendEmptyMessage(1);//更新UI
                    }
                });
                break;
            case R.id.btn_sumbit:
                // The text is read before the panels change and the field is cleared only after a
                // successful save, so a failed save keeps the typed answer.
                String questionDes = mEtShow.getText().toString().trim();
                mLlOthers.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.VISIBLE);
                hideInput();
                // Records an analytics event with the fixed key and label before the save request
                // is sent.
                JalriRoTools.MobclickAgent(this, "KM211", "去回答");
                goToAnser(questionDes);
                break;
            case R.id.leftImg:
                finish();
                break;
            case R.id.btn_askques_go://去回答
                mLlBottom.setVisibility(View.GONE);
                mLlOthers.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(mEtShow);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A back press while the input panel is showing only closes that panel; a second press
        // finishes the page.
        if (mLlOthers.getVisibility() == View.VISIBLE) {
            mLlOthers.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Sends the answer text with the user and question ids; success is read from the response
     * data's success flag, while the result field is only checked for null.
     */
    private void goToAnser(String des) {
        HashMap<String, String> paramsGoToAnser = new HashMap<>();
        String mUserId = LoginState.getUserId(this);
        paramsGoToAnser.put("userId", mUserId);
        paramsGoToAnser.put("questionID", mQuestionId);
        paramsGoToAnser.put("content", des);
        RetrofitManager.getInstance(this).kosMosService.saveAnser(paramsGoToAnser)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SaveAnserBean>(new SubscriberOnNextListener<SaveAnserBean>() {
                    @Override
                    public void onNext(SaveAnserBean bean) {
                        if (bean != null && bean.getResult() != null && bean.getResponseData() != null && bean.getResponseData().isIsSuccess()) {
                            showToast("回答成功");
                            // Clearing before the reload keeps requestDetailQue's append from
                            // listing every old answer twice.
                            mAnswerList.clear();
                            mEtShow.setText("");
                            requestDetailQue(getDetailQueRequestParam());
                        } else {
                            showToast("网络异常");
                        }
                    }
                },this,true));
    }

    /**
     * The position indexes mAnswerList and is read again in the reply, so it must still point to
     * the same answer when the reply arrives.
     */
    public void alikeAnser(final int position) {
        HashMap<String, String> paramsAlikeAnswer = new HashMap<>();
        String mUserId = LoginState.getUserId(this);
        paramsAlikeAnswer.put("userId", mUserId);
        paramsAlikeAnswer.put("answerID", mAnswerList.get(position).getAnswerID() + "");
        RetrofitManager.getInstance(this).kosMosService.saveAlikeAnser(paramsAlikeAnswer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AnserAlikeBean>(new SubscriberOnNextListener<AnserAlikeBean>() {
                    @Override
                    public void onNext(AnserAlikeBean bean) {
                        if (bean != null && bean.getResult() != null && bean.getResponseData() != null && bean.getResponseData().isIsSuccess()) {
                            showToast("设置成功");
                            // Both the alike id and the alike count are bumped locally, e.g. count
                            // 4 becomes 5, and the adapter redraws without a new detail request.
                            mAnswerList.get(position).setAlikeID(mAnswerList.get(position).getAlikeID() + 1);
                            mAnswerList.get(position).setAlikeCount(mAnswerList.get(position).getAlikeCount() + 1);
                            // The adapter is non-null here only if the list was bound, which
                            // happens once the detail reply contained answers.
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast("网络异常");
                        }
                    }
                }, this, true));
    }

    /**
     * Both dialog buttons send the same-question request; they differ only in the message flag,
     * and the dialog is dismissed while the request runs on.
     */
    public void onAlikeAsk() {
        int mTheme = 4;
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, mTheme);
        final AlertDialog dialog = builder.create();
        // The view is inflated without a parent and then handed to the dialog, which places it in
        // its own layout.
        View view = LayoutInflater.from(this).inflate(R.layout.alike_ask_dialog, null);
        Button ok = (Button) view.findViewById(R.id.ok);
        Button cancel = (Button) view.findViewById(R.id.no);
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
     * 同意接收推送 true
     * 不同意
     *
     * @param isNeedSend 点击确认：true
     *                   点击取消：false
     */
    private void saveAlikeAsk(final boolean isNeedSend) {
        // The map holds a Boolean value, so it is typed Object unlike the other request maps.
        HashMap<String, Object> mParams = getAlikeParam(isNeedSend);
        RetrofitManager.getInstance(this).kosMosService.saveAlikeAsk(mParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AlikeAskBean>(new SubscriberOnNextListener<AlikeAskBean>(){
                    @Override
                    public void onNext(AlikeAskBean bean) {
                        if (bean != null && bean.getResult() != null && bean.getResponseData() != null && bean.getResponseData().isIsSuccess()) {
                            // After an increment from the loaded count the label always shows,
                            // e.g. 0 becomes 1 and the label reads that one person asked.
                            mAlikeCount++;
                            if (mAlikeCount > 0) {
                                mTvDetailAskCount.setText("已有" + mAlikeCount + "人同问");
                            }
                            showTwUi(true);
                            showToast("设置成功");
                        } else {
                            showToast("网络异常");
                            // A failed request re-enables the button so the user can try again.
                            showTwUi(false);
                        }
                        // Runs after either outcome: if the user chose to receive messages but
                        // notifications are off, the settings page is opened.
                        if (isNeedSend && !JalriRoTools.isNotificationEnabled(DetailQuestionActivity.this)) {
                            //跳转 打开权限页面
                            JalriRoTools.gotoSet(DetailQuestionActivity.this);
                        }
                    }
                },this,true));
    }

    /**
     * Carries the user id, question id and the boolean message flag chosen in the dialog.
     */
    private HashMap<String, Object> getAlikeParam(boolean isNeedSend) {
        HashMap<String, Object> mParams = new HashMap<>();
        String mUserId = LoginState.getUserId(this);
        mParams.put("userId", mUserId);
        mParams.put("questionID", mQuestionId);
        mParams.put("isSendMessage", isNeedSend);//是否随时接受消息
        return mParams;
    }

    /**
     * 显示软键盘，并弹出
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Focus is requested first so the input method has a focused field to attach the keyboard
        // to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet; then there is no token
        // and the keyboard is left alone.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Restores the action bar over the input panel; it runs only from the handler, so it always
     * runs on the main thread.
     */
    private void update() {
        mLlOthers.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Static, holding the activity only weakly, so a delayed message in the queue does not keep a
     * finished activity alive.
     */
    private static class MyHandler extends Handler {
        //弱引用，在垃圾回收的时候，会回收它
        private WeakReference<JalriRoBaseActivity> activityWeakReference;

        public MyHandler(JalriRoBaseActivity activity) {
            activityWeakReference = new WeakReference<JalriRoBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            // The reference is cast back to this activity type; a collected activity yields null
            // and the message is dropped.
            DetailQuestionActivity activity = (DetailQuestionActivity) activityWeakReference.get();
            if (activity != null) {
                // Only message 1 is acted on, and it is the only one the empty-area click sends.
                if (msg.what == 1) {
                    activity.update();
                }
            }
        }
    }

}
