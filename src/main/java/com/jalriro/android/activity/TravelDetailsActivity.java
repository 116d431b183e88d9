/*
 * Shows one trip out of several. process fetches it with GetTravelAssistant using the logged-in
 * user and parentResvNo, and builds a two-page ViewPager only when the result is "0". The tabs and
 * the pager stay in step both ways: tapping a tab sets the current page, and a page change
 * recolours the tabs through selectTab.
 */
package com.jalriro.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.bean.TravalDetailBean;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 多个行程时的一个行程详情（parentResvNo）：与行程助手的单个行程相同，分行程服务和客房服务两页。
 */
public class TravelDetailsActivity extends JalriRoBaseActivity implements View.OnClickListener {

    private String parentResvNo;
    private ViewPager viewPager;
    private TextView tabService, tabRoom;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_traveldetails);
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_traveldetails;
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("行程详情");
        viewPager = (ViewPager) findViewById(R.id.travelviewpager);
        tabService = (TextView) findViewById(R.id.travelchoosetext1);
        tabRoom = (TextView) findViewById(R.id.travelchoosetext2);
    }

    @Override
    protected void initPageViewListener() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        tabService.setOnClickListener(this);
        tabRoom.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        parentResvNo = getIntent().getStringExtra("parentResvNo");
        Map<String, String> map = new HashMap<String, String>();
        // The user id is sent as plain text under the key cardNo.
        map.put("cardNo", LoginState.getUserId(this));
        map.put("parentResvNo", parentResvNo);
        RetrofitManager.getInstance(this).kosMosService.GetTravelAssistant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<TravalDetailBean>(new SubscriberOnNextListener<TravalDetailBean>() {
                    @Override
                    public void onNext(TravalDetailBean bean) {
                        // For "1101" the reply goes to Utils.isChangedPassword. Any other non-"0"
                        // result goes to Utils.showDialogFinish with the server message. In both
                        // cases no pages are built.
                        if ("0".equals(bean.getResult())) {
                            showPages(bean);
                        } else if ("1101".equals(bean.getResult())) {
                            Utils.isChangedPassword(TravelDetailsActivity.this, bean.getMessage());
                        } else {
                            Utils.showDialogFinish(TravelDetailsActivity.this, bean.getMessage());
                        }
                    }
                }, this, true));
    }

    private void showPages(TravalDetailBean bean) {
        // The service page receives only the trip number, while the room page receives the whole
        // reply. Both use the key travelData.
        Bundle serviceArgs = new Bundle();
        serviceArgs.putString("travelData", parentResvNo);
        TravelServiceFragment serviceFragment = new TravelServiceFragment();
        serviceFragment.setArguments(serviceArgs);
        Bundle roomArgs = new Bundle();
        roomArgs.putSerializable("travelData", bean);
        TravelRoomServiceFragment roomFragment = new TravelRoomServiceFragment();
        roomFragment.setArguments(roomArgs);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(serviceFragment);
        fragments.add(roomFragment);
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With a limit equal to the page count, both pages stay attached, so swiping between them
        // never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Called by hand because setting an adapter does not fire onPageSelected for page 0, so
        // the first tab would otherwise stay uncoloured.
        selectTab(0);
    }

    private void selectTab(int position) {
        // Any position other than 0 or 1 leaves both tabs black.
        tabService.setTextColor(getResources().getColor(position == 0 ? R.color.green_new : R.color.black));
        tabRoom.setTextColor(getResources().getColor(position == 1 ? R.color.green_new : R.color.black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.travelchoosetext1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.travelchoosetext2:
                viewPager.setCurrentItem(1);
                break;
        }
    }
}
