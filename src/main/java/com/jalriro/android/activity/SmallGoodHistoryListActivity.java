/*
 * Loads the user's order history for the account number passed in the launching intent and shows
 * it in a list, or shows a no-data panel when the server returns nothing usable. getHistoryData
 * builds the query, baseRequest runs it off the main thread, and the result is appended to
 * mHistoryList, which is the same list the adapter was built on. againcall sends an encrypted call
 * request for one order and, on success, clears the list and reloads the history. Because loading
 * only appends, the list must be cleared before any reload.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalriro.android.R;

import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.SmGoodHistoryListAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.SmallGoodHisListBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmallGoodHistoryListActivity extends JalriRoBaseActivity{

    /**
     * Shared backing list: the adapter is built on this same instance, so adding to it and then
     * notifying updates the rows. It is only cleared in againcall.
     */
    private ArrayList<SmallGoodHisListBean.ResponseDataBean.BasOrderListBean> mHistoryList;
    private ListView mListView;
    private SmGoodHistoryListAdapter mAdapter;
    /**
     * Replaced in process by the "AccountNo" intent extra, which is null if that extra is absent.
     * That value is sent as-is in the query.
     */
    private String accountNo="";
    private LinearLayout nodata_ll;

    @Override
    protected void loadLayout() {
        this.setContentView(R.layout.activity_smallgood_historylist);
    }


    /**
     * 获取历史订单数据列表
     */
    private void getHistoryData(){
        // The query keys on the logged-in user's id as cardNo plus the account number from the
        // intent.
        HashMap<String, String> params = new HashMap<String, String>();
		params.put("cardNo", LoginState.getUserId(this));
        params.put("accountNo", accountNo);
        this.baseRequest(params, Constans.NEWURL+"other/GetBasOrderList");
    }


    /**
     * 历史订单列表 网络请求
     */
    private void baseRequest(HashMap<String, String> map, String url){
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // onNext can touch views directly.
        RetrofitManager.getInstance(this)
                .kosMosService
                .getSmallGoodHistoryList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<SmallGoodHisListBean>
                        (new SubscriberOnNextListener<SmallGoodHisListBean>() {
                            @Override
                            public void onNext(SmallGoodHisListBean bean) {

                                // Any invalid reply, including a successful one with an empty
                                // order list, hides the list and shows the no-data panel.
                                if(checkValid(bean)){
                                    // Appends rather than replaces, so a reload would duplicate
                                    // rows unless the list was cleared first, as againcall does.
                                    mHistoryList.addAll(bean.getResponseData().getBasOrderList());
                                    setAdapterAndNotifyData();
                                }else{
                                    nodata_ll.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }

                            }
                        }, this, true));
    }


    private boolean checkValid(SmallGoodHisListBean bean){
        // Result "0" marks success. For example, result "0" with an empty order list still returns
        // false, and so does any null along the chain.
        String res = "0";
        boolean flag = (null != bean) && (null != bean.getResult()) && bean.getResult().equals(res)
                && (bean.getResponseData() != null)
                && (bean.getResponseData().getBasOrderList() != null) && (bean.getResponseData().getBasOrderList().size() > 0);
        return flag;
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        if(getIntent() != null){
            accountNo = getIntent().getStringExtra("AccountNo");
        }
        getHistoryData();
    }


    /**
     * 设置适配器或刷新数据
     */
    private void setAdapterAndNotifyData(){
        // The adapter normally exists already because initPageView creates it. It receives one "0"
        // marker per loaded order, so 3 orders give ["0","0","0"], and is then told to redraw. The
        // else branch builds a new adapter on mHistoryList.
        if(null != mAdapter){
            ArrayList<String> list = new ArrayList<String>();
            for(int i=0; i < mHistoryList.size(); i++){
                list.add("0");
            }
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
        }else{
            mAdapter = new SmGoodHistoryListAdapter(this, mHistoryList);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void initPageView() {
        mListView = (ListView) this.findViewById(R.id.samll_good_hslist_listview);
        nodata_ll = (LinearLayout)this.findViewById(R.id.nodata_ll);
        ImageView ivleft = (ImageView) findViewById(R.id.leftImg);
        ivleft.setBackgroundResource(R.drawable.tvbackb);
        ivleft.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SmallGoodHistoryListActivity.this.finish();
            }
        });
        TextView tvtitle = (TextView) findViewById(R.id.title);
        tvtitle.setText(R.string.samll_good_hslist_title);

        // The list must exist before the history response arrives, because onNext calls addAll on
        // it.
        mHistoryList = new ArrayList<SmallGoodHisListBean.ResponseDataBean.BasOrderListBean>();
        mAdapter = new SmGoodHistoryListAdapter(this, mHistoryList);
        mListView.setAdapter(mAdapter);

    }

    @Override
    protected void initPageViewListener() {


    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_smallgood_historylist;
    }

    /**
     * position indexes mHistoryList, so it must refer to a loaded row. Each value, including
     * OperateType "3", is DES-encrypted. If encryption throws, the trace is printed and the
     * request is still sent with only the keys put before the failure.
     */
    public void againcall(int position, String note){
        HashMap<String, String> map = new HashMap<String, String>();
        try {
            map.put("userId", DesEncrypt.encrypt(LoginState.getUserId(this)));
            map.put("OrderId",DesEncrypt.encrypt(mHistoryList.get(position).getOrderID()));
            map.put("OperateType",DesEncrypt.encrypt("3"));
            map.put("Note",DesEncrypt.encrypt(note));

        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this)
                .kosMosService
                .toagaincall(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<CommonBean>
                        (new SubscriberOnNextListener<CommonBean>() {
                            @Override
                            public void onNext(CommonBean httpResult) {
                                // "0" means success. Any other result shows the server's message
                                // and leaves the list untouched.
                                if("0".equals(httpResult.getResult())){
                                    Toast.makeText(SmallGoodHistoryListActivity.this, "呼叫成功", Toast.LENGTH_SHORT).show();

                                    // Cleared first because getHistoryData appends to the list.
                                    mHistoryList.clear();
                                    getHistoryData();

                                }else{
                                    Toast.makeText(SmallGoodHistoryListActivity.this, httpResult.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }
                        }, this, true));

    }
}
