/*
 * Shows the member's task list with a count of tasks left, and keeps two static values, IsOpen and
 * cardType, for other code that works with these tasks to read. process stores the card type from
 * the intent and asks once whether the stored-value card is open. onResume reloads the tasks on
 * every return to this screen. All requests use Retrofit, work on the io scheduler and deliver
 * results on the main thread, and each carries the DES-encrypted user id built by userMap.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.adapter.MemberTaskAdapter;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.IsOpenStoreCardDeatailBean;
import com.jalriro.android.bean.MemberTaskBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员任务：列出会员的日常任务及完成状态，点击去完成。
 */
public class MemberTaskActivity extends JalriRoBaseActivity {

    /** 储值卡是否已开通 ("1" 已开通)，储值任务据此去充值或去开通 */
    public static String IsOpen = "";
    /** 会员卡种，生日任务带给生日页面 */
    public static String cardType = "";

    /**
     * Closes the screen when tapped.
     */
    private LinearLayout back_layout;
    /**
     * Shows how many tasks are left, or that all are done.
     */
    private TextView surplusText;
    private ListView listView;
    private MemberTaskAdapter adapter;
    /**
     * Given to MemberTaskAdapter by reference, so getTasks changes it in place.
     */
    private ArrayList<MemberTaskBean.MemberPrivilegesInfolist> list = new ArrayList<MemberTaskBean.MemberPrivilegesInfolist>();

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_member_task);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_member_task;
    }

    @Override
    protected void initPageView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title)).setText("会员任务");
        surplusText = (TextView) findViewById(R.id.task_surplus);
        listView = (ListView) findViewById(R.id.membertasklist);
        adapter = new MemberTaskAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initPageViewListener() {
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("cardType") != null) {
            // Overwritten only when the intent carries a value; otherwise the static cardType
            // keeps whatever an earlier instance stored.
            cardType = getIntent().getStringExtra("cardType");
        }
        // Runs once per creation, while the task list is reloaded on every resume.
        queryStoreCard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads so task states changed on other screens show up when the user comes back.
        getTasks();
    }

    /**
     * Builds a new map holding the encrypted user id under the given key; the endpoints differ in
     * case ("userid" versus "userId"), so callers pass the key. If encryption throws, the map
     * comes back empty.
     */
    private Map<String, String> userMap(String key) {
        Map<String, String> map = new HashMap<>();
        try {
            map.put(key, DesEncrypt.encrypt(LoginState.getUserId(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private void getTasks() {
        RetrofitManager.getInstance(this).kosMosService.memberTask(userMap("userid")).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<MemberTaskBean>() {
                    @Override
                    public void onNext(MemberTaskBean bean) {
                        // The list is replaced only on result "0" with non-null responseData; a
                        // null task array leaves it empty but still updates the count text.
                        if ("0".equals(bean.getResult()) && bean.getResponseData() != null) {
                            list.clear();
                            if (bean.getResponseData().getMemberPrivilegesInfolist() != null) {
                                list.addAll(bean.getResponseData().getMemberPrivilegesInfolist());
                            }
                            adapter.notifyDataSetChanged();
                            // A surplus of "0" shows the all-done text; any other value is put
                            // into the sentence, so "2" gives "还有2个任务待完成".
                            surplusText.setText("0".equals(bean.getResponseData().getSurplus()) ? "任务已全部完成"
                                    : "还有" + bean.getResponseData().getSurplus() + "个任务待完成");
                        } else {
                            Utils.showDialog(MemberTaskActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    /** 储值卡是否开通 */
    private void queryStoreCard() {
        Map<String, String> map = userMap("userId");
        try {
            // The card type is sent encrypted as "-1".
            map.put("cardType", DesEncrypt.encrypt("-1"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitManager.getInstance(this).kosMosService.GetStoredCardInfoByCardNo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<IsOpenStoreCardDeatailBean>() {
                    @Override
                    public void onNext(IsOpenStoreCardDeatailBean bean) {
                        // Any result "0" marks the card as open ("1"); every other result gives
                        // "0". Until this reply arrives, IsOpen keeps its earlier value, which
                        // starts as "".
                        IsOpen = "0".equals(bean.getResult()) ? "1" : "0";
                    }
                }, this, false));
    }

    /**
     * 记录一次任务点击
     *
     * @param activitytype 任务类型
     */
    public void tocountclicknum(String activitytype) {
        Map<String, String> map = userMap("userId");
        // Records one click (clicks "1") with participatein "0" for the given activitytype.
        map.put("participatein", "0");
        map.put("clicks", "1");
        map.put("activitytype", activitytype);
        RetrofitManager.getInstance(this).kosMosService.tocheckmembernum(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber(new SubscriberOnNextListener<CommonBean>() {
                    // The reply is ignored, and the false flag passed to ProgressSubscriber
                    // differs from the true used for the task list.
                    @Override
                    public void onNext(CommonBean bean) {
                    }
                }, this, false));
    }
}
