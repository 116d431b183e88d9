/*
 * Pages a user's vouchers from the server into a ListView for fragments hosted by
 * MyVoucherActivity. The host activity holds the shared page counter, coupon type and footer flag.
 * Page 1 replaces the adapter and adds a loading footer when more than 10 items exist. Scrolling
 * to the bottom while the footer flag is set requests the next page, which is appended to the
 * list. The footer is removed once the last page is reached. Requests and UI resets only run after
 * onViewCreated has set isCreatView, so views exist before they are touched.
 */
package com.jalriro.android.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.MyVoucherActivity;
import com.jalriro.android.activity.VoucherExchangeActivity;
import com.jalriro.android.adapter.MyVoucherAdapter;
import com.jalriro.android.bean.MyVoucherBean;
import com.jalriro.android.common.LoginState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 卡券Fragment基类
 */

public abstract class BaseVocherFragment extends BaseFragment implements View.OnClickListener {


    private MyVoucherActivity mActivity;
    private RelativeLayout listviewLayout;
    private LinearLayout mLlinearLout;
    private ListView mListView;
    private ArrayList<MyVoucherBean.ResponseData.Items> all;
    private MyVoucherAdapter adapter;
    private View footerView;
    /**
     * Set once the view exists. requesuData and refreshUi check it so they never touch views that
     * have not been created.
     */
    private boolean isCreatView = false;

    /**
     * Result code meaning success; it is also compared with totalItems to detect an empty list.
     */
    String resultSuccess = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreatView = true;
    }

    public boolean isCreatView() {
        return isCreatView;
    }

    private void initView(View rootView) {
        // The host must be a MyVoucherActivity, or this cast throws ClassCastException.
        mActivity = (MyVoucherActivity) getActivity();
        listviewLayout = (RelativeLayout) rootView.findViewById(R.id.listview_layout);
        mListView = (ListView) rootView.findViewById(R.id.listview_voucher);
        mLlinearLout = (LinearLayout) rootView.findViewById(R.id.nodata_text);
        TextView noDataBtn = (TextView) rootView.findViewById(R.id.nodatabtn);
        noDataBtn.setOnClickListener(this);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer view, so the last visible position equals count - 1
                // only when the footer itself is shown.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1) && mActivity.isHavaFooterView()) {//最后item可视时
                    // The page counter is raised before the request; a failed request steps it back.
                    mActivity.setCurPage(mActivity.getCurPage() + 1);
                    requesuData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nodatabtn) {
            Intent intent = new Intent(getActivity(), VoucherExchangeActivity.class);
            // Started from the activity so that the result goes to the activity and not to this
            // fragment.
            getActivity().startActivityForResult(intent, 0);
        }
    }


    public void requesuData() {
        if (isCreatView) {
            RetrofitManager.getInstance(getActivity()).
                    kosMosService.GetMyCouponsList(getRequestParam()).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Steps back the page counter raised by the scroll listener, but never
                            // below 1, so a failed first page keeps page 1.
                            if (mActivity.getCurPage() > 1) {
                                mActivity.setCurPage(mActivity.getCurPage() - 1);
                            }
                        }
                    }).
                    subscribe(new ProgressSubscriber<>(new SubscriberOnNextListener<MyVoucherBean>() {
                        @Override
                        public void onNext(MyVoucherBean httpResult) {
                            if (resultSuccess.equals(httpResult.getResult())) {
                                getNotUsedSuccess(httpResult);
                            } else {
                                // A non-success result is handled like a failed request: the page
                                // is stepped back and the server's message is shown.
                                if (mActivity.getCurPage() > 1) {
                                    mActivity.setCurPage(mActivity.getCurPage() - 1);
                                }
                                Toast.makeText(getActivity(), httpResult.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, getActivity(), true));
        }
    }

    private Map<String, String> getRequestParam() {
        // A page size of 10 matches the limit of 10 used in getNotUsedSuccess to decide whether a
        // footer is needed.
        Map<String, String> map = new HashMap(6);
        map.put("userId", LoginState.getUserId(getActivity()));
        map.put("couponsType", mActivity.getCouponsType());
        map.put("stateType", "0");
        map.put("pagesize", "10");
        map.put("pageindex", mActivity.getCurPage() + "");
        return map;
    }


    @SuppressLint("InflateParams")
    public void getNotUsedSuccess(MyVoucherBean o) {
        if (o != null && o.getResponseData() != null && o.getResponseData().getItems() != null && o.getResponseData().getItems().length > 0) {
            MyVoucherBean.ResponseData.Items item;
            ArrayList<MyVoucherBean.ResponseData.Items> newitems = new ArrayList<>();
            for (int n = 0; n < o.getResponseData().getItems().length; n++) {
                item = o.getResponseData().getItems()[n];
                newitems.add(item);
            }
            // Later pages append to all and notify the existing adapter, so page 1 must have been
            // loaded first. With totalPage "3" and page 3, the footer is removed and the flag
            // cleared, which stops further loads.
            if (mActivity.getCurPage() > 1) {
                if (Integer.parseInt(o.getResponseData().getTotalPage()) <= mActivity.getCurPage() && footerView != null) {
                    mListView.removeFooterView(footerView);
                    mActivity.setHavaFooterView(false);
                }
                all.addAll(newitems);
                adapter.notifyDataSetChanged();
            } else {
                // With totalItems "25" the footer is added so more pages can load; with "8"
                // everything fits on page 1 and no footer is added.
                int limit = 10;
                if (Integer.parseInt(o.getResponseData().getTotalItems()) > limit) {
                    footerView = LayoutInflater.from(getActivity()).inflate(R.layout.hotelcollect_footer, null);
                    mListView.addFooterView(footerView, null, false);
                    mActivity.setHavaFooterView(true);
                }
                all = newitems;
                adapter = new MyVoucherAdapter(getActivity(), all);
                mListView.setAdapter(adapter);
            }

        } else {
            // The empty-state layout is shown only when totalItems is exactly "0". Other empty or
            // incomplete responses leave the views unchanged.
            if (o != null && o.getResponseData() != null && o.getResponseData().getTotalItems() != null && resultSuccess.equals(o.getResponseData().getTotalItems())) {
                mLlinearLout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void notisfyData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the list to an empty adapter and removes the footer, as when starting over from page
     * 1. Exceptions are printed and ignored.
     */
    public void refreshUi() {
        try {
            if (isCreatView) {
                mLlinearLout.setVisibility(View.GONE);
                listviewLayout.setVisibility(View.VISIBLE);
                mListView.setAdapter(new MyVoucherAdapter(getActivity(), new ArrayList<MyVoucherBean.ResponseData.Items>()));
                mListView.removeFooterView(footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each subclass supplies its own layout, which must contain the list, no-data and button ids
     * used by initView.
     */
    abstract int getLayoutId();
}
