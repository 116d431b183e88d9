/*
 * Shows a list of scenic-spot goods passed in by the caller, lets the user change their
 * quantities, and hands the edited list back as the activity result. The list arrives as the
 * serializable extra "senicGoodList" and is copied into mScenicGoodsList, which the adapter
 * displays and edits. Every count change reported by the adapter triggers a recount of the total
 * shown in mTvGoodCount. Tapping a row opens a detail popup placed just above the bottom bar. The
 * confirm button returns the list under the same key it was read from.
 */
package com.jalriro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalriro.android.R;
import com.jalriro.android.adapter.ScenicGoodsAdapter;
import com.jalriro.android.bean.BeautyBean;
import com.jalriro.android.bean.RequestScenicGoodBeans;
import com.jalriro.android.bean.ScenicGoodBeans;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecnicGoodActivity extends JalriRoBaseActivity implements ScenicGoodsAdapter.ScenicGoodsListener {

    private ScenicGoodsAdapter mScenicGoodsAdapter;
    private RecyclerView mScenicRy;
    /**
     * Shared by the adapter, the total counter, the detail popup and the result intent; each load
     * replaces it with a new ArrayList, and onScenicGoodItemClick reads it by the row position it
     * is given.
     */
    private List<ScenicGoodBeans> mScenicGoodsList;

    private TextView mTvGoodCount;    //景点产品已购数量
    private LinearLayout mLlBtnOk;
    /**
     * Bar that the detail popup is placed against; its height and screen position decide the
     * popup's size and location.
     */
    private LinearLayout mLinearLayout;

    @Override
    protected void loadLayout() {
        setContentView(R.layout.activity_secnic_good);
    }

    @Override
    protected void process(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // The two single goods are only checked for presence, so the list is loaded only when
            // both of them and the list are all in the extras. Otherwise nothing is listed and no
            // total is computed.
            ScenicGoodBeans senicGoodOne = (ScenicGoodBeans) intent.getSerializableExtra("senicGoodOne");
            ScenicGoodBeans senicGoodTwo = (ScenicGoodBeans) intent.getSerializableExtra("senicGoodTwo");
            Bundle bundles = intent.getExtras();
            if (bundles != null) {
                ArrayList<ScenicGoodBeans> senicGoodList = (ArrayList<ScenicGoodBeans>) bundles.getSerializable("senicGoodList");
                if (senicGoodOne != null && senicGoodTwo != null && senicGoodList != null) {
                    // Loading sets the adapter and the total, so it needs mScenicRy and
                    // mTvGoodCount to have been bound by initPageView before this runs.
                    getScenicGoodListData(senicGoodList);
                }
            }
        }

    }

    @Override
    protected void initPageView() {

        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        mLlBtnOk = (LinearLayout) findViewById(R.id.ll_btnOk);
        mLinearLayout = (LinearLayout) findViewById(R.id.lls);
        mTvGoodCount = (TextView) findViewById(R.id.tv_good_counts);
        mTvTitle.setText(R.string.write_order_scenic_text);

        mScenicRy = (RecyclerView) findViewById(R.id.scenicRy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mScenicRy.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not run its own nested scroll inside its
        // parent.
        mScenicRy.setNestedScrollingEnabled(false);

        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getScenicGoodListData(List<BeautyBean.Good> beautylist, ScenicGoodBeans senicGoodOne, ScenicGoodBeans scenicGoodTwo) {
        mScenicGoodsList = new ArrayList<>();
        for (int i = 0; i < beautylist.size(); i++) {
            if (i == 0) {
                mScenicGoodsList.add(senicGoodOne);
            } else if (i == 1) {
                mScenicGoodsList.add(scenicGoodTwo);
            } else {
                ScenicGoodBeans scenicGoodBeans = new ScenicGoodBeans(beautylist.get(i));
                mScenicGoodsList.add(scenicGoodBeans);
            }
        }
        setScenicGoodAdapter();
        updateGoodCount();
    }

    /**
     * A new ArrayList holds the same bean references as the incoming list; the adapter is then
     * bound or refreshed and the total is recomputed.
     */
    private void getScenicGoodListData(ArrayList<ScenicGoodBeans> senicGoodList) {
        mScenicGoodsList = new ArrayList<>();
        mScenicGoodsList.addAll(senicGoodList);
        setScenicGoodAdapter();
        updateGoodCount();
    }

    /**
     * Sums each good's count string and skips null or empty counts. For example, counts "2", ""
     * and "1" give 3, and a list that was never loaded shows 0. A count that is not numeric makes
     * parseInt throw NumberFormatException.
     */
    private void updateGoodCount() {
        int countSum = 0;
        if (mScenicGoodsList != null) {
            for (int i = 0; i < mScenicGoodsList.size(); i++) {
                ScenicGoodBeans scenicGoodBeans = mScenicGoodsList.get(i);
                String countStr = scenicGoodBeans.getCount();
                if (!TextUtils.isEmpty(countStr)) {
                    countSum += Integer.parseInt(countStr);
                }
            }
        }
        mTvGoodCount.setText(countSum + "");
    }

    /**
     * The first call creates the adapter over the current list and registers this activity as its
     * listener; later calls only notify the adapter of changes.
     */
    private void setScenicGoodAdapter() {
        if (mScenicGoodsAdapter == null) {
            mScenicGoodsAdapter = new ScenicGoodsAdapter(this, mScenicGoodsList);
            mScenicGoodsAdapter.setListener(this);
            mScenicRy.setAdapter(mScenicGoodsAdapter);
        } else {
            mScenicGoodsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initPageViewListener() {

        // Returns the whole list with RESULT_OK, including goods whose count is zero. The cast
        // holds because both loaders always assign an ArrayList, and the value is null if nothing
        // was loaded.
        mLlBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundles = new Bundle();
                bundles.putSerializable("senicGoodList", (Serializable) mScenicGoodsList);
                intent.putExtras(bundles);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private String getScenicGoodRequestJsonString() {
        String result = "";
        try {
            ArrayList<RequestScenicGoodBeans> mRequestScenicGoods = new ArrayList<>();
            for (int i = 0; i < mScenicGoodsList.size(); i++) {
                int mCountNum = Integer.parseInt(mScenicGoodsList.get(i).getCount());
                if (mCountNum > 0) {
                    RequestScenicGoodBeans mRequest = new RequestScenicGoodBeans();
                    mRequest.setCount(mScenicGoodsList.get(i).getCount());
                    mRequest.setGoodsId(mScenicGoodsList.get(i).getGood().getGoodsId());
                    mRequestScenicGoods.add(mRequest);
                }
            }
            result = JSONObject.toJSONString(mRequestScenicGoods.toArray(new RequestScenicGoodBeans[mRequestScenicGoods.size()]));
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_secnic_good;
    }

    @Override
    public void onGoodCountClick(ScenicGoodBeans goodBeans) {
        updateGoodCount();
    }

    @Override
    public void onScenicGoodItemClick(int position) {
        // The height leaves room for the bar plus 70 pixels. The popup is centred horizontally on
        // the bar, with its bottom edge on the bar's top. For example, a 1080x1920 screen with a
        // full-width 150 px bar at (0, 1770) gives height 1920-150-70=1700, x=0+540-540=0 and
        // y=1770-1700=70.
        int screenwidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenheight = getWindowManager().getDefaultDisplay().getHeight() - mLinearLayout.getHeight() - 70;
        View v = getLayoutInflater().inflate(R.layout.orderbeautydetailpopwindow, null, false);

        TextView closedialog = (TextView) v.findViewById(R.id.closedialog);
        TextView beautyname = (TextView) v.findViewById(R.id.beautyname);
        TextView usesay = (TextView) v.findViewById(R.id.usesay);
        TextView usedate = (TextView) v.findViewById(R.id.usedate);
        TextView price = (TextView) v.findViewById(R.id.price);
        TextView priceyuan = (TextView) v.findViewById(R.id.priceyuan);
        TextView miaoshu = (TextView) v.findViewById(R.id.miaoshu);
        miaoshu.setText(mScenicGoodsList.get(position).getGood().getGoodsContent());
        beautyname.setText(mScenicGoodsList.get(position).getGood().getGoodsName());
        usesay.setText(mScenicGoodsList.get(position).getGood().getUseDescription());
        usedate.setText(mScenicGoodsList.get(position).getGood().getEffectDate());
        // The discounted price is shown as the main price, and the regular price below it is
        // struck through.
        String lipingfront = "¥" + mScenicGoodsList.get(position).getGood().getGoodsDiscountPrice();
        price.setText(lipingfront);
        String lipingafter = "¥" + mScenicGoodsList.get(position).getGood().getGoodsPrice();
        priceyuan.setText(lipingafter);
        priceyuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ImageView xuanoic = (ImageView) v.findViewById(R.id.xuanoic);
        // A picture is loaded only when the URL is neither empty nor null; otherwise the image
        // view keeps whatever the layout gives it.
        if (!"".equals(mScenicGoodsList.get(position).getGood().getGoodsPic()) && mScenicGoodsList.get(position).getGood().getGoodsPic() != null) {
            Picasso.with(this).load(mScenicGoodsList.get(position).getGood().getGoodsPic()).placeholder(R.drawable.list_bg_200).into(xuanoic);
        }
        final PopupWindow popupWindow = new PopupWindow(v, screenwidth, screenheight, true);
        popupWindow.setAnimationStyle(R.style.testStyle);
        popupWindow.setOutsideTouchable(true);
        // The popup is not focusable, so the activity keeps key input, and outside touches are
        // enabled; the close text gives an explicit way to dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        int[] location = new int[2];
        mLinearLayout.getLocationOnScreen(location);
        popupWindow.showAtLocation(mLinearLayout, Gravity.NO_GRAVITY, location[0] + mLinearLayout.getWidth() / 2 - screenwidth / 2, location[1] - screenheight);
        closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
}
