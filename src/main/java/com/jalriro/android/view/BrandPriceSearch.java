/*
 * A single shared instance builds and shows a drop-down popup for filtering hotels by brand and
 * price. Five category lists of selectable brand beans are built once, when the instance is
 * constructed, and are reused each time the popup opens, so selections carry over until clear() or
 * Reset. The left list shows the categories and the right list shows the brands of the chosen
 * category. Confirming the popup stores the price range through LoginState and sets the selection
 * flag. Callers then read the chosen brand codes with getBrandJson and the flag with
 * getSelectState.
 */
package com.jalriro.android.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.activity.BrandInfo;
import com.jalriro.android.activity.friends.adapter.BrandTypeAdpater;
import com.jalriro.android.activity.friends.adapter.DetailBrandTypeAdpater;
import com.jalriro.android.activity.friends.bean.BrandTypeBean;
import com.jalriro.android.activity.friends.bean.DetailBrandBean;
import com.jalriro.android.common.LoginState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BrandPriceSearch{

    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile BrandPriceSearch instance;
    private Context mContext;
    private PopupWindow mPopupWindow;
    private RecyclerView mParentRecycerView,mChildRecycerView;
    private BrandTypeAdpater mBrandTypeAdpater;
    private DetailBrandTypeAdpater mDetailBrandTypeAdpater;
    private Button mReset,mOk;
    private View mView,mSpace;
    /**
     * Brand code to preselect when the popup is next built. initView blanks it after one use.
     */
    private String mInitBrandId;
    /**
     * Per-category brand beans. Their select flags hold the user's choices across popup openings.
     */
    private List<DetailBrandBean> mApartmentList,mMiddleList,mExclusiveList,mHightList,mEconomyList;
    /**
     * Backing list for the first detail adapter. It starts as the high-category brands, and
     * initBrandJson can refill it in place.
     */
    private List<DetailBrandBean> mCurrentList;
    private boolean mIsSelect=false;
    private RangeBarView mRankBar;
    private TextView mTvMinPrice;
    private TextView mTvMaxPrice;
    /**
     * Price range shown on the range bar. initView and the range bar listener overwrite these
     * defaults.
     */
    private int mMinPrice=0;
    private int mMaxPrice=1010;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    /**
     * Must be called before createPopWindow, because initView reads the id and then resets it to
     * an empty string.
     */
    public void setInitBrandId(String initBrandId) {
        mInitBrandId = initBrandId;
    }

    public static BrandPriceSearch getInstance(){
        if (instance == null) {
            synchronized (BrandPriceSearch.class) {
                if (instance == null) {
                    instance = new BrandPriceSearch();
                }
            }
        }
        return instance;
    }
    /**
     * Private, so the brand lists are loaded once, when getInstance first creates the instance.
     */
    private BrandPriceSearch(){
        loadAdapterData();
    }


    /**
     * Shows the popup anchored below view before its contents are wired. mContext is assigned
     * before initView because the adapters built there use it. dialogBgView is kept so that OK can
     * hide it.
     */
    public PopupWindow createPopWindow(Activity activity,View view,View dialogBgView){
        View contain = LayoutInflater.from(activity).inflate(R.layout.pop_price_brand,null,false);
        init(view,contain);
        mContext = activity;
        initView(contain);
        mView = dialogBgView;
        return mPopupWindow;
    }

    public void dismissPopWindow(){
        mPopupWindow.dismiss();
    }

    /**
     * All view lookups must happen before initBrandJson and setListerne, which dereference the
     * recycler views, buttons and range bar.
     */
    private void initView(View contain) {
        mParentRecycerView = contain.findViewById(R.id.parentRl);
        mChildRecycerView = contain.findViewById(R.id.childRl);
        mReset = contain.findViewById(R.id.reset);
        mOk = contain.findViewById(R.id.ok);
        mSpace = contain.findViewById(R.id.view);
        mRankBar = contain.findViewById(R.id.view_range_bar);
        mTvMinPrice = contain.findViewById(R.id.tvMinPrice);
        mTvMaxPrice = contain.findViewById(R.id.tvMaxPrice);
        // Creates both adapters. This has to happen before setListerne, which attaches listeners
        // to those adapter instances.
        initBrandJson();
        // Clears the preselect id so the next opening falls back to the kept selections unless
        // setInitBrandId is called again.
        mInitBrandId = "";
        setListerne();
        // Starts the range bar from the last stored range rather than the field defaults.
        mMaxPrice = LoginState.getHightPrice(mContext);
        mMinPrice=LoginState.getMinPrice(mContext);
        // Moves the range bar handles 50 ms later on the handler's thread instead of during view
        // setup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRankBar.setCircleMoveCoordinateByValue(mMinPrice,mMaxPrice,mTvMinPrice,mTvMaxPrice);
            }
        },50);
    }

    /**
     * With no preselect id, both lists are rebuilt from the kept beans. Otherwise the matching
     * category is shown and only the given brand is marked.
     */
    private void initBrandJson() {
        if(mInitBrandId == null || TextUtils.isEmpty(mInitBrandId)){
            setParentAdapter();
            setChildAdapter();
        }else{
            String hotelTypeStr = "";
            int hoteType=0;
            // Looks for the enum entry whose code equals the id. Its hotel type string is later
            // used both as the category key and, parsed, as the parent row index.
            for (BrandInfo.DetailBrandType brandType : BrandInfo.DetailBrandType.values()) {
                if (brandType.getCode().equals(mInitBrandId)) {
                    hotelTypeStr = brandType.getHotelType();
                }
            }
            // If no code matches, hotelTypeStr stays empty and hoteType stays 0.
            if(!TextUtils.isEmpty(hotelTypeStr)) {
               hoteType =Integer.parseInt(hotelTypeStr);
            }

            // The matched category list is replaced by fresh beans, so any earlier selections in
            // that category are dropped before the single preselected brand is marked.
            if(hotelTypeStr.equals(BrandInfo.BrandType.ECONOMY.getType())){
                mCurrentList.clear();
                mEconomyList = getListData(BrandInfo.getDetailEnconomyHotelList());
                mCurrentList.addAll(mEconomyList);
            }else if(hotelTypeStr.equals(BrandInfo.BrandType.MIDDLE.getType())){
                mCurrentList.clear();
                mMiddleList = getListData(BrandInfo.getDetailMiddleHotelList());
                mCurrentList.addAll(mMiddleList);
            }else if(hotelTypeStr.equals(BrandInfo.BrandType.EXCLUSIVE.getType())){
                mCurrentList.clear();
                mExclusiveList = getListData(BrandInfo.getDetailExclusiveHotelList());
                mCurrentList.addAll(mExclusiveList);
            }else if(hotelTypeStr.equals(BrandInfo.BrandType.HIGHT.getType())){
                mCurrentList.clear();
                mHightList = getListData(BrandInfo.getDetailHightHotelList());
                mCurrentList.addAll(mHightList);
            }else if(hotelTypeStr.equals(BrandInfo.BrandType.APARTMENT.getType())){
                mCurrentList.clear();
                mApartmentList= getListData(BrandInfo.getApartmentHightHotelList());
                mCurrentList.addAll(mApartmentList);
            }

            // Marks only the bean whose code equals the preselect id.
            for (DetailBrandBean bean:mCurrentList) {
                if(bean.getType().getCode().equals(mInitBrandId)){
                    bean.setSelect(true);
                }
            }

            // Row i of the parent list is taken to be category i, so the row at index hoteType is
            // marked both selected and as holding a detail selection.
            List<BrandTypeBean> list=new ArrayList<>();
            for (int i=0;i<BrandInfo.getBrandTypeList().size();i++){
                list.add(new BrandTypeBean(BrandInfo.getBrandTypeList().get(i)));
                if(i==hoteType){
                    list.get(i).setSelect(true);
                    list.get(i).setDetailSelect(true);
                }
            }
            mBrandTypeAdpater =new BrandTypeAdpater(mContext,list);
            LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
            mParentRecycerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mParentRecycerView.setAdapter(mBrandTypeAdpater);


            LinearLayoutManager  childlayoutManager=new LinearLayoutManager(mContext);
            mDetailBrandTypeAdpater = new DetailBrandTypeAdpater(mContext,mCurrentList);
            mChildRecycerView.setLayoutManager(childlayoutManager);
            childlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mChildRecycerView.setAdapter(mDetailBrandTypeAdpater);
        }
    }

    /**
     * Default parent list: row 0 is selected, and rows whose category already has chosen brands
     * get their detail flag through initParentAdapteData.
     */
    private void setParentAdapter(){
        final List<BrandTypeBean> list=new ArrayList<>();
        for (int i=0;i<BrandInfo.getBrandTypeList().size();i++){
            list.add(new BrandTypeBean(BrandInfo.getBrandTypeList().get(i)));
            if(i==0){
                list.get(i).setSelect(true);
            }
        }
        initParentAdapteData(list);
        mBrandTypeAdpater =new BrandTypeAdpater(mContext,list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(mContext);
        mParentRecycerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mParentRecycerView.setAdapter(mBrandTypeAdpater);
    }

    /**
     * Marks a parent row for every category that has at least one selected bean.
     */
    private void initParentAdapteData(List<BrandTypeBean> list) {
        forLoop(list,mEconomyList);
        forLoop(list,mMiddleList);
        forLoop(list,mExclusiveList);
        forLoop(list,mHightList);
        forLoop(list,mApartmentList);
    }

    /**
     * Each selected bean's hotel type, parsed as an integer, indexes the parent row to flag. Rows
     * are only ever set here, never cleared.
     */
    private void forLoop(List<BrandTypeBean> list,List<DetailBrandBean> detailList){
        for (DetailBrandBean  bean : detailList) {
            if(bean.isSelect()){
                if(!list.get(Integer.parseInt(bean.getType().getHotelType())).isDetailSelect()){
                    list.get(Integer.parseInt(bean.getType().getHotelType())).setDetailSelect(true);
                }
            }
        }
    }

    /**
     * Binds the right-hand list to mCurrentList.
     */
    private void setChildAdapter(){
        LinearLayoutManager  childlayoutManager=new LinearLayoutManager(mContext);
        mDetailBrandTypeAdpater = new DetailBrandTypeAdpater(mContext,mCurrentList);
        mChildRecycerView.setLayoutManager(childlayoutManager);
        childlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChildRecycerView.setAdapter(mDetailBrandTypeAdpater);
    }

    /**
     * Builds new bean objects, so calling it from Reset discards every selection. mCurrentList is
     * then refilled with the high-category beans.
     */
    private void loadAdapterData() {
        mEconomyList = getListData(BrandInfo.getDetailEnconomyHotelList());
        mMiddleList=getListData(BrandInfo.getDetailMiddleHotelList());
        mExclusiveList=getListData(BrandInfo.getDetailExclusiveHotelList());
        mHightList=getListData(BrandInfo.getDetailHightHotelList());
        mApartmentList=getListData(BrandInfo.getApartmentHightHotelList());
        mCurrentList = new ArrayList<>();
        mCurrentList.clear();
        mCurrentList.addAll(mHightList);
    }

    /**
     * Wraps each brand type in a new bean, keeping the order. An empty input gives an empty list.
     */
    @android.support.annotation.NonNull
    private List<DetailBrandBean> getListData(@android.support.annotation.NonNull List<BrandInfo.DetailBrandType> detailList) {
        List<DetailBrandBean> list=new ArrayList<>();
        for (int i = 0; i< detailList.size(); i++){
            list.add(new DetailBrandBean(detailList.get(i)));
        }
        return list;
    }

    /**
     * Attaches listeners to whatever adapters currently exist. It must be called again whenever an
     * adapter is replaced, as Reset does.
     */
    private void setListerne(){
        mBrandTypeAdpater.setListener(new BrandTypeAdpater.BrandTypeListener(){
            @Override
            public void onBrandTypeClick(BrandInfo.BrandType type) {
                // updateData swaps in a new detail adapter, so its listener has to be attached
                // again afterwards.
                mBrandTypeAdpater.notifyDataSetChanged();
                updateData(type);
                mDetailBrandTypeAdpater.notifyDataSetChanged();
                setDetailBrandListener();
            }
        });

        setDetailBrandListener();

        // Reset stores a fresh price range, rebuilds all beans and adapters, and then rewires the
        // listeners, because the new adapter objects have none.
        mReset.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mIsSelect=false;
                mMaxPrice=1500;
                mMinPrice=0;
                LoginState.setPrice(mContext,mMaxPrice,mMinPrice);
                loadAdapterData();
                setParentAdapter();
                setChildAdapter();
                setListerne();
                mRankBar.setCircleMoveCoordinateByValue(mMinPrice,mMaxPrice,mTvMinPrice,mTvMaxPrice);
            }
        });

        // OK hides the background view passed to createPopWindow, updates the selection flag,
        // stores the current range, and closes the popup.
        mOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mView!=null) {
                    mView.setVisibility(View.GONE);
                }
                checkSelect();
                LoginState.setPrice(mContext,mMaxPrice,mMinPrice);
                mPopupWindow.dismiss();
            }
        });

        // Tapping the spare area closes the popup without storing the price range.
        mSpace.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mIsSelect=false;
                mPopupWindow.dismiss();
            }
        });

        // Each move of the range bar stores its left and right values as the min and max price and
        // shows them with a ￥ prefix.
        mRankBar.setDatas(0,1010,10,new RangeBarView.OnMoveValueListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onMoveValue(int leftValue, int rightValue) {
                mMaxPrice=rightValue;
                mMinPrice=leftValue;
                String moneyUnit = "￥";
                mTvMinPrice.setText(moneyUnit + mMinPrice);
                mTvMaxPrice.setText(moneyUnit + mMaxPrice);
            }
        });
    }

    /**
     * Keeps the parent row's detail flag in step with brand taps on the right-hand list.
     */
    private void setDetailBrandListener() {
        mDetailBrandTypeAdpater.setListener(new DetailBrandTypeAdpater.DetailBrandTypeListener() {
            @Override
            public void onDetailBrandTypeClick(BrandInfo.DetailBrandType bean, boolean isSelct) {
                if(bean.getHotelType().equals(BrandInfo.BrandType.ECONOMY.getType())
                        || bean.getHotelType().equals(BrandInfo.BrandType.MIDDLE.getType())
                        || bean.getHotelType().equals(BrandInfo.BrandType.HIGHT.getType())
                        || bean.getHotelType().equals(BrandInfo.BrandType.APARTMENT.getType())
                        || bean.getHotelType().equals(BrandInfo.BrandType.EXCLUSIVE.getType())){
                    // Sets the tapped brand's category row to the tap state. The rescan below can
                    // turn it back on: if two middle brands were chosen and one is untapped, the
                    // flag becomes false, then true again because the other is still selected.
                    mBrandTypeAdpater.getList().get(Integer.parseInt(bean.getHotelType())).setDetailSelect(isSelct);
                }
                initParentAdapteDatas(mBrandTypeAdpater.getList());
                mBrandTypeAdpater.notifyDataSetChanged();
            }
        });

    }

    /**
     * Scans the beans in the current detail adapter and flags the parent row of each selected one.
     * Like forLoop, it never clears a flag.
     */
    private void initParentAdapteDatas(List<BrandTypeBean> list){
        for (DetailBrandBean  bean : mDetailBrandTypeAdpater.getList()) {
            if(bean.getType().getHotelType().equals(BrandInfo.BrandType.ECONOMY.getType())
                    || bean.getType().getHotelType().equals(BrandInfo.BrandType.MIDDLE.getType())
                    || bean.getType().getHotelType().equals(BrandInfo.BrandType.HIGHT.getType())
                    || bean.getType().getHotelType().equals(BrandInfo.BrandType.APARTMENT.getType())
                    || bean.getType().getHotelType().equals(BrandInfo.BrandType.EXCLUSIVE.getType())){
                if(bean.isSelect()) {
                    if(!list.get(Integer.parseInt(bean.getType().getHotelType())).isDetailSelect()){
                        list.get(Integer.parseInt(bean.getType().getHotelType())).setDetailSelect(true);
                    }
                }
            }
        }
    }

    /**
     * Reports the flag set by OK, Reset, the spare-area tap or setmIsSelect.
     */
    public boolean getSelectState(){
        return mIsSelect;
    }


    /**
     * Scans the categories in order and stops checking further lists once a selected bean is
     * found.
     */
    private void checkSelect(){
        for(int i=0;i<mEconomyList.size();i++) {
            if (mEconomyList.get(i).isSelect()) {
                mIsSelect=true;
                break;
            }
        }
        if(!mIsSelect){
            checkListSelect(mMiddleList);
        }
        if(!mIsSelect){
            checkListSelect(mExclusiveList);
        }

        if(!mIsSelect){
            checkListSelect(mHightList);
        }

        if(!mIsSelect){
            checkListSelect(mApartmentList);
        }

        mIsSelect=true;
    }

    /**
     * Only ever sets mIsSelect to true, so the caller decides when it starts out false.
     */
    private void checkListSelect(List<DetailBrandBean> list){
        for(int i=0;i<list.size();i++) {
            if (list.get(i).isSelect()) {
                mIsSelect=true;
                break;
            }
        }
    }

    /**
     * Creates the popup full width and wrap height, then shows it straight away below the anchor
     * view.
     */
    private void init(final View view,View contain) {
        mPopupWindow = new PopupWindow(contain,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
        mPopupWindow.setAnimationStyle(R.style.testStyles);
        mPopupWindow.setOutsideTouchable(true);
        // Overrides the focusable flag passed to the constructor above.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(null, ""));
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Switches the right-hand list to the chosen category's kept beans, so selections made there
     * remain visible.
     */
    private void  updateData(BrandInfo.BrandType type){
        List<DetailBrandBean> temp=null;
        switch (type){
            case ECONOMY:
                temp = mEconomyList;
                break;
            case MIDDLE:
                temp = mMiddleList;
                break;
            case EXCLUSIVE:
                temp = mExclusiveList;
                break;
            case HIGHT:
                temp = mHightList;
                break;
            case APARTMENT:
                temp = mApartmentList;
                break;
        }
        // temp is null only for a type that none of the cases handles, and then the list is left
        // unchanged.
        if(temp!=null){
            setChildAdapter(temp);
        }
    }

    /**
     * Replaces the detail adapter with one bound to the given list. Any listener on the old
     * adapter does not carry over.
     */
    private void setChildAdapter(@android.support.annotation.NonNull List<DetailBrandBean> list){
        LinearLayoutManager  childlayoutManager=new LinearLayoutManager(mContext);
        mDetailBrandTypeAdpater = new DetailBrandTypeAdpater(mContext,list);
        mChildRecycerView.setLayoutManager(childlayoutManager);
        childlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mChildRecycerView.setAdapter(mDetailBrandTypeAdpater);
    }

    /**
     * Empties the caller's list and refills it with the codes of selected brands, in the order
     * economy, middle, exclusive, high, apartment. It returns their JSON array, for example
     * ["a","b"], or an empty string if the list is null or nothing is selected.
     */
    public String getBrandJson(List<String> list){
        String brandJson="";
        if(list == null){
         return brandJson;
        }
        list.clear();
        getCode(list,mEconomyList);
        getCode(list,mMiddleList);
        getCode(list,mExclusiveList);
        getCode(list,mHightList);
        getCode(list,mApartmentList);
        if(list.size()>0){
            JSONArray jsonArray=new JSONArray(list);
             brandJson=jsonArray.toString();
        }
        return brandJson;
    }

    /**
     * Appends the code of every selected bean in the given list. The parameter name does not
     * restrict it to the economy list.
     */
    private void getCode(List<String> list,List<DetailBrandBean> mEconomyList){
        for(int i=0;i<mEconomyList.size();i++) {
            if(mEconomyList.get(i).isSelect()){
                list.add(mEconomyList.get(i).getType().getCode());
            }
        }
    }

    /**
     * Unselects every brand in all five categories. It does not touch the parent rows or refresh
     * the adapters.
     */
    public void clear(){
        clearBrandTypeData(mEconomyList);
        clearBrandTypeData(mMiddleList);
        clearBrandTypeData(mExclusiveList);
        clearBrandTypeData(mHightList);
        clearBrandTypeData(mApartmentList);
    }

    private void clearBrandTypeData(@android.support.annotation.NonNull List<DetailBrandBean> list){
        for (int i=0;i<list.size();i++){
            list.get(i).setSelect(false);
        }
    }

    public void setmIsSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }
}
