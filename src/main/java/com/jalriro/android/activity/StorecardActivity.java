/*
 * Shows the user's stored-value card and its paged balance history. process fetches the card info
 * over Retrofit. cardNo is known only after that succeeds, so the first detail page is requested
 * from that callback. Later pages are requested when the list is scrolled to the bottom. Each page
 * arrives in onResponse, which resets or extends the shared list. A long press confirms and
 * deletes one record, and deleteDetailSuccess removes the row remembered in deletePosition.
 */
package com.jalriro.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.StoreCardDetailAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.StoreCardDeatailBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.nethelper.DeleteStordCardDetailHelper;
import com.jalriro.android.nethelper.GetStoreCardDetailNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的储值卡：卡号与余额，分页的余额明细（长按删除一条），充值和使用说明入口。
 */
public class StorecardActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private TextView cardNoText;
    private TextView moneyText;
    private TextView emptyText;
    private ListView listView;
    private StoreCardDetailAdapter adapter;
    private ArrayList<StoreCardDeatailBean.Items> list = new ArrayList<StoreCardDeatailBean.Items>();
    /**
     * Decrypted number of the first card returned. The detail and delete requests both use it, so
     * neither should run before getStoreCard succeeds.
     */
    private String cardNo = "";
    /**
     * 1-based page of the detail list. Page 1 replaces the list and higher pages append to it.
     */
    private int pageIndex = 1;
    /**
     * True only when the last page was full. It is cleared before each next-page request so
     * repeated idle scrolls cannot fire that request twice.
     */
    private boolean hasMore = false;
    /**
     * Row waiting for server deletion, or -1 when there is none. Only one pending delete is
     * tracked at a time.
     */
    private int deletePosition = -1;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_storecard);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_storecard;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("储值卡");
        cardNoText = (TextView) findViewById(R.id.storecard_no);
        moneyText = (TextView) findViewById(R.id.storecard_money);
        emptyText = (TextView) findViewById(R.id.nodata);
        listView = (ListView) findViewById(R.id.storecard_list);
        adapter = new StoreCardDetailAdapter(this);
        adapter.setAllList(list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        findViewById(R.id.storecard_recharge).setOnClickListener(this);
        findViewById(R.id.storecard_use).setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More rows load only when scrolling stops, the last row is visible and the
                // previous page was full. For example, with 10 rows the last visible position 9
                // equals the count 10 minus 1.
                if (scrollState == SCROLL_STATE_IDLE && hasMore
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Clearing hasMore first blocks another trigger until onResponse has seen the
                    // new page.
                    hasMore = false;
                    pageIndex++;
                    requestDetail();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toDelete(position);
                return true;
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        getStoreCard();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.storecard_recharge:
                Intent intent = new Intent(this, StoreCardRechargeActivity.class);
                intent.putExtra("isFinish", "true");
                startActivity(intent);
                break;
            case R.id.storecard_use:
                startActivity(new Intent(this, QueryStoredCardUseActivity.class));
                break;
        }
    }

    /** 储值卡卡号与余额 */
    private void getStoreCard() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<IsOpenStoreCardDeatailBean>(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean bean) {
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null
                                && bean.getResponseData().getStoredCardList() != null
                                && bean.getResponseData().getStoredCardList().length > 0) {
                            try {
                                // Only the first card in the returned list is shown. Its number
                                // and balance arrive encrypted and are decrypted before display.
                                cardNo = DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getCardNo());
                                cardNoText.setText(cardNo);
                                moneyText.setText("¥" + DesEncrypt.decrypt(bean.getResponseData().getStoredCardList()[0].getAvailableMoney()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // pageIndex is reset before the first detail request, so a reload
                            // starts at page 1 and clears old rows.
                            pageIndex = 1;
                            requestDetail();
                        } else if ("1101".equals(bean.getResult())) {
                            Utils.isChangedPassword(StorecardActivity.this, bean.getMessage());
                        } else {
                            // Other card-info failures go to Utils.showDialogFinish, while
                            // detail-page errors use the plain dialog.
                            Utils.showDialogFinish(StorecardActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    private void requestDetail() {
        GetStoreCardDetailNetHelper helper = new GetStoreCardDetailNetHelper(NetHeaderHelper.getInstance(), this);
        helper.setCardNo(cardNo);
        helper.setPageindex(pageIndex);
        showLoadingDialog();
        requestNetData(helper);
    }

    /** 余额明细一页 */
    public void onResponse(StoreCardDeatailBean bean) {
        if (bean != null && "0".equals(bean.getResult())) {
            if (pageIndex == 1) {
                list.clear();
            }
            StoreCardDeatailBean.Items[] items = bean.getResponseData() == null ? null : bean.getResponseData().getItems();
            if (items != null) {
                list.addAll(Arrays.asList(items));
            }
            // A page of 10 or more items means another page may exist: 10 items sets hasMore,
            // while 7 items ends paging. An empty or missing page also ends paging.
            hasMore = items != null && items.length >= 10;
            adapter.notifyDataSetChanged();
            emptyText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        } else if (bean != null) {
            Utils.showDialog(this, bean.getMessage());
        }
    }

    /**
     * Only the confirmation happens here. The row stays in the list until deleteDetailSuccess
     * runs.
     */
    @SuppressLint("NewApi")
    private void toDelete(final int position) {
        new AlertDialog.Builder(this, 4).setMessage("确定删除这条记录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position is saved for deleteDetailSuccess, which does not get it
                        // back from the response.
                        deletePosition = position;
                        DeleteStordCardDetailHelper helper = new DeleteStordCardDetailHelper(NetHeaderHelper.getInstance(), StorecardActivity.this);
                        helper.setUserId(LoginState.getUserId(StorecardActivity.this));
                        helper.setCardNo(cardNo);
                        // The server identifies the record by the operateNo of the long-pressed
                        // row.
                        helper.setOperateNo(list.get(position).getOperateNo());
                        showLoadingDialog();
                        requestNetData(helper);
                    }
                }).show();
    }

    /** 删除余额记录成功 */
    public void deleteDetailSuccess(CommonBean bean) {
        // The bounds check covers a list that was reloaded or shortened while the delete was
        // pending. In that case the index is dropped and nothing is removed.
        if (deletePosition >= 0 && deletePosition < list.size()) {
            list.remove(deletePosition);
            adapter.notifyDataSetChanged();
        }
        deletePosition = -1;
        emptyText.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
