/*
 * Shows one hotel's questions in a paged list and lets a logged-in user post a new question.
 * process reads the hotel from the intent and asks for page 1, and each reply is appended to mList
 * and pushed to the list through setAdapterAndNotifyData. Scrolling to the last row while idle
 * asks for the next page, guarded by isLoading and by comparing the size of mList with the total
 * count the server returned. Posting a question clears the list and reloads from page 1. Tapping
 * the empty view hides the keyboard and, after a delay, closes the editor through MyHandler.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.friends.bean.QuestionListBean;
import com.jalriro.android.adapter.QuestionListAdapter;
import com.jalriro.android.bean.SaveQuestionBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 问答列表
 */

public class QuestionListActivity extends JalriRoBaseActivity implements View.OnClickListener {

    /**
     * Rows shown by the adapter, in the order they arrive; pages are appended, and only a
     * successful post clears it.
     */
    private ArrayList<QuestionListBean.ResponseDataBeanX.ResponseDataBean> mList;
    private QuestionListAdapter mAdapter;
    /**
     * Sent as pageSize; the same 15 also appears as a literal in setAdapterAndNotifyData.
     */
    private int mPageSize = 15;
    /**
     * Page number sent with the next list request, starting at 1; it is raised before a load-more
     * request and lowered again if that request fails.
     */
    private int mPageIndex = 1;
    private String mHotelCode = "";
    private String mHotelName = "";
    private String mAsk = "";

    private String mSuccessCode = "0";//成功的返回值

    private EditText mEtShow;

    private ListView mListView;

    private Button mBtnAskQues;
    private LinearLayout mLlOthers, mLlBottom;//其它地方布局、底部布局

    private LinearLayout mLlAllEditext;//整个编辑区
    //加载更多
    private ProgressBar mProgressBar;
    private TextView mTextshow;
    private Button mBtnSumbit;
    private MyHandler mHandler;

    private View mEmptyView, mLoadMoreView;
    /**
     * Set to the running instance in process and never cleared in this class.
     */
    public static QuestionListActivity sQuestionListActivity;

    /**
     * Blocks a second page request while one is in flight. It is cleared in onNext of the list
     * request, or when that request fails.
     */
    public boolean isLoading = false;

    /**
     * Written by onScroll and compared in onScrollStateChanged; both values count the footer row
     * as well as the questions.
     */
    public int lastIndex;//最后一条的位置
    public int totalIndex;//总共的个数

    private int lastVisibleItemPosition;// 标记上次滑动位置
    private LinearLayout mFooteLayout;
    private LinearLayout mLoadMoreBottom;//完全加载完毕的提示
    /**
     * Replaced by the server's count on each valid reply; until then the default 15 is what
     * mList.size() is compared against.
     */
    private int mTotalCount = 15; // 总条数

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_question_list);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // getStringExtra returns null for a missing extra, so these fields can become null rather
        // than keep their empty defaults.
        if (getIntent() != null) {
            mHotelCode = getIntent().getStringExtra("hotelCode");
            mHotelName = getIntent().getStringExtra("hotelName");
            mAsk = getIntent().getStringExtra("ask");
        }
        sQuestionListActivity = this;
        mList = new ArrayList<>();
        // The first page request goes out before mHandler exists; only the empty-view click needs
        // the handler.
        requestQuestionList(getQueRequestParam());
        mHandler = new MyHandler(this);
    }

    /**
     * 发送问答列表的请求参数
     */
    private HashMap<String, String> getQueRequestParam() {
        // Built fresh on each call so it carries the current mPageIndex; after one load-more it
        // sends pageSize 15 and pageIndex 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        map.put("hotelCode", mHotelCode);
        map.put("pageSize", mPageSize + "");
        map.put("pageIndex", mPageIndex + "");
        return map;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initPageView() {
        mListView = (ListView) findViewById(R.id.que_listview);
        ((ImageView) findViewById(R.id.leftImg)).setBackgroundResource(R.drawable.tvbackb);
        mBtnAskQues = (Button) findViewById(R.id.btn_askques_go);

        mLlOthers = (LinearLayout) findViewById(R.id.ll_others);
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlAllEditext = (LinearLayout) findViewById(R.id.ll_all_editext);
        mEtShow = (EditText) findViewById(R.id.et_show);
        mBtnSumbit = (Button) findViewById(R.id.btn_sumbit);
        mEmptyView = findViewById(R.id.empty_que);
        ((TextView) findViewById(R.id.title)).setText(R.string.hoteldetail_question);
        mLlOthers.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.VISIBLE);

        //添加listview加载更多布局
        mLoadMoreView = LayoutInflater.from(this).inflate(R.layout.detail_ques_footmore, null);
        mTextshow = (TextView) mLoadMoreView.findViewById(R.id.txtshow);
        mProgressBar = (ProgressBar) mLoadMoreView.findViewById(R.id.progressbar);
        mFooteLayout = (LinearLayout) mLoadMoreView.findViewById(R.id.footer_layout);
        mLoadMoreBottom = (LinearLayout) mLoadMoreView.findViewById(R.id.loadMoreBottom);
        // The footer starts with its progress row selected, while the footer itself stays hidden.
        showLoadBottom(false);
        mLoadMoreView.setVisibility(View.GONE);
    }

    /**
     * true shows the all-loaded hint and hides the progress row, and false does the reverse, so
     * the two children are never visible together.
     */
    private void showLoadBottom(boolean isShow) {
        if (isShow) {
            mFooteLayout.setVisibility(View.GONE);
            mLoadMoreBottom.setVisibility(View.VISIBLE);
        } else {
            mFooteLayout.setVisibility(View.VISIBLE);
            mLoadMoreBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.leftImg).setOnClickListener(this);
        mBtnAskQues.setOnClickListener(this);
        mBtnSumbit.setOnClickListener(this);
        mEmptyView.setOnClickListener(this);
        initListViewListener();
    }

    private void initListViewListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A logged-out user is sent to login with pageType 3003 and this screen is
                // finished; the empty Bundle adds no extras.
                if (TextUtils.isEmpty(LoginState.getUserId(QuestionListActivity.this))) {
                    Intent intent = new Intent(QuestionListActivity.this, LoginRegistActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("pageType", 3003);
                    intent.putExtra("hotelCode", mHotelCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(QuestionListActivity.this, DetailQuestionActivity.class);
                    // The footer is added as non-selectable after the rows, so taps on it do not
                    // reach here and position indexes mList directly.
                    intent.putExtra("questionId", mList.get(position).getQuestion().getQuestionID() + "");
                    intent.putExtra("hotelCode", mHotelCode);
                    JalriRoTools.MobclickAgent(QuestionListActivity.this, "KM211", "问答详情");
                    startActivity(intent);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView listview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 15 rows plus the footer, a first visible row of 10 and 6 visible rows give
                // 16, equal to totalItemCount, which marks the bottom as reached.
                lastIndex = firstVisibleItem + visibleItemCount;
                totalIndex = totalItemCount;
                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A page is requested only once scrolling has stopped with the last row, footer
                // included, on screen.
                if (lastIndex == totalIndex && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!isLoading) {
                        // More pages exist while fewer rows are held than the server's count: with
                        // 15 held and a count of 37, page 2 is requested; with 37 held, the
                        // all-loaded hint is shown instead.
                        if (mList.size() < mTotalCount) {
                            isLoading = true;
                            showLoadBottom(false);
                            mTextshow.setText("正在加载，请稍等...");
                            // Incremented before the request. An empty page is not rolled back, so
                            // the next scroll asks for the page after it; a failed request is.
                            mPageIndex++;
                            requestQuestionList(getQueRequestParam());
                        } else {
                            showLoadBottom(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * 接口请求，获取问答列表
     */
    private void requestQuestionList(HashMap<String, String> param) {
        // The call runs on an io thread and both callbacks run on the main thread, so mList, the
        // counters and the views are only touched there.
        RetrofitManager.getInstance(this).kosMosService.getQuestionList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a load-more request sets isLoading, so only that failure undoes the
                        // page increment; a failed first-page request or reload leaves mPageIndex
                        // as it is.
                        if (isLoading) {
                            mPageIndex--;
                            isLoading = false;
                        }
                    }
                })
                .subscribe(new ProgressSubscriber<QuestionListBean>(new SubscriberOnNextListener<QuestionListBean>() {
                    @Override
                    public void onNext(QuestionListBean response) {
                        // An invalid or empty reply leaves mList and mTotalCount unchanged, but
                        // the list is still refreshed and the guard released.
                        if (isDataValid(response)) {
                            mTotalCount = response.getResponseData().getCount();
                            List<QuestionListBean.ResponseDataBeanX.ResponseDataBean> responseDataBeen = response.getResponseData().getResponseData();
                            mList.addAll(responseDataBeen);
                        }
                        setAdapterAndNotifyData();
                        isLoading = false;
                    }
                }, this, true));
    }

    /**
     * 设置适配器，通知listview数据刷新
     */
    private void setAdapterAndNotifyData() {
        // The first call builds the adapter over mList and attaches the footer; later calls only
        // notify.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new QuestionListAdapter(this, mList);
            // Older Android versions require footers to be added before setAdapter; passing null
            // data and false keeps the footer out of item clicks.
            mListView.addFooterView(mLoadMoreView, null, false);
            mListView.setAdapter(mAdapter);
        }
        // The footer is made visible only here: when page 1 holds rows and the server count is at
        // most 15, the all-loaded hint shows at once, for example with 8 rows and a count of 8.
        if (mPageIndex == 1 && mTotalCount <= 15 && mList.size() != 0) {
            mLoadMoreView.setVisibility(View.VISIBLE);
            showLoadBottom(true);
        }
    }

    /**
     * 数据是否合法
     */
    public boolean isDataValid(QuestionListBean bean) {
        // A reply counts only when its result equals mSuccessCode and the nested list holds at
        // least one item, so an empty page is treated as invalid.
        return (bean != null && bean.getResult() != null && bean.getResult().equals(mSuccessCode)
                && bean.getResponseData() != null
                && bean.getResponseData().getResponseData() != null
                && bean.getResponseData().getResponseData().size() > 0);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_question_list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sumbit:// 提交
                // Unlike the other two login redirects, this one keeps the screen open behind the
                // login screen.
                if (TextUtils.isEmpty(LoginState.getUserId(this))) {
                    Intent intent = new Intent(this, LoginRegistActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("pageType", 3003);
                    intent.putExtra("hotelCode", mHotelCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // The text is trimmed, and the editor is collapsed and the keyboard hidden
                    // before the request goes out.
                    String questionsDes = mEtShow.getText().toString().trim();
                    mLlOthers.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    hideInput();
                    saveQuestionRequest(getSaveQuestionParam(questionsDes));
                }
                break;
            case R.id.leftImg:// 返回
                finish();
                break;
            case R.id.btn_askques_go:// 提问
                if (TextUtils.isEmpty(LoginState.getUserId(this))) {
                    Intent intent = new Intent(this, LoginRegistActivity.class);
                    Bundle bundle = new Bundle();
                    intent.putExtra("pageType", 3003);
                    intent.putExtra("hotelCode", mHotelCode);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Here the question screen is finished once the login screen has been started.
                    finish();
                } else {
                    // Swaps the bottom bar for the editor, then focuses the text field and shows
                    // the keyboard.
                    mLlBottom.setVisibility(View.GONE);
                    mLlOthers.setVisibility(View.VISIBLE);
                    JalriRoTools.MobclickAgent(this, "KM211", "去提问");
                    showSoftInputFromWindow(mEtShow);
                }
                break;
            case R.id.empty_que:
                hideInput();
                // The editor is closed on the main thread through mHandler after a 500 ms sleep on
                // a pool thread, rather than right after hideInput.
                ThreadPoolManager.getInstance().addRunnable(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            // An interrupt ends the sleep early, and the message is still sent.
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

    /**
     * 提问
     */
    private void saveQuestionRequest(HashMap<String, String> param) {
        RetrofitManager.getInstance(this).kosMosService.saveQuestion(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SaveQuestionBean>(new SubscriberOnNextListener<SaveQuestionBean>() {
                    @Override
                    public void onNext(SaveQuestionBean bean) {
                        if (bean != null && bean.getResult() != null
                                && bean.getResult().equals(mSuccessCode)
                                && bean.getResponseData() != null
                                && bean.getResponseData().isIsSuccess()) {
                            String des = "提问成功";
                            // The list is emptied before the reload; otherwise page 1 would be
                            // appended after the rows already shown.
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            // Page 1 is requested again; mTotalCount keeps its old value until
                            // that reply replaces it.
                            mPageIndex = 1;
                            showToast(des);
                            mEtShow.setText("");
                            requestQuestionList(getQueRequestParam());
                        } else {
                            // A failure result, a null field or isIsSuccess false all end here,
                            // with the list left as it was.
                            String des = "未保存成功";
                            showToast(des);
                        }
                    }
                }, this, true));
    }

    /**
     * 提问的请求参数
     */
    private HashMap<String, String> getSaveQuestionParam(String des) {
        // Unlike the list request, this one carries hotelName and the content, with no paging
        // fields.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", LoginState.getUserId(this));
        map.put("hotelCode", mHotelCode);
        map.put("hotelName", mHotelName);
        map.put("content", des);
        return map;
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open editor and finishes the screen only when no editor is open.
        if(mLlOthers.getVisibility()==View.VISIBLE){
            mLlOthers.setVisibility(View.GONE);
            mLlBottom.setVisibility(View.VISIBLE);
        }else{
            finish();
        }
    }
    /**
     * 弹出键盘
     * @param et
     */
    public void showSoftInputFromWindow(EditText et) {
        // Focus is requested first so the keyboard has a target field when showSoftInput runs.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideInput() {
        InputMethodManager inputMethodManager;
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when no window decor exists yet; then there is no token to
        // hide against, and nothing is done.
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * The same view swap as the submit and back paths, reached here from MyHandler.
     */
    private void update() {
        mLlOthers.setVisibility(View.GONE);
        mLlBottom.setVisibility(View.VISIBLE);
    }


    /**
     * Holds the activity weakly so a queued message does not keep a finished screen alive. It runs
     * messages on the looper of the thread that called process, acts only on what 1, and drops
     * messages once the activity is gone.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JalriRoBaseActivity> activityWeakReference;

        public MyHandler(JalriRoBaseActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast holds because the only construction of this handler, in process, passes
            // this activity.
            QuestionListActivity activity = (QuestionListActivity) activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        activity.update();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
