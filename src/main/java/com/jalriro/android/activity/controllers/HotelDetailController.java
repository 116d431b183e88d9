/*
 * Fetches a hotel's detail data and prepares its picture groups for a HotelDetailListener. Three
 * public request methods fill a net helper with ids, dates and flags, then pass its parameter map
 * to baseRequest. baseRequest posts the map as a multipart form with fixed headers through OkHttp,
 * parses a successful body with Gson into HotelDetailsBean, and routes it by request type to one
 * listener callback. Separately, imageDataList sorts the response's image entries into four type
 * groups held in list1 to list4, orders each group by name and reports a chosen top and bottom
 * picture. The getters read only what the last imageDataList call built.
 */
package com.jalriro.android.activity.controllers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalriro.android.activity.HotelDetailsActivity;
import com.jalriro.android.bean.HotelDetailImageBean;
import com.jalriro.android.bean.HotelDetailsBean;
import com.jalriro.android.common.Constans;
import com.jalriro.android.common.JalriRoCommonHelper;
import com.jalriro.android.nethelper.HotelBaseNetHelper;
import com.jalriro.android.nethelper.HotelBasisDetailsNetHelper;
import com.jalriro.android.nethelper.HotelDetailsNetHelper;
import com.jalriro.android.nethelper.NetHeaderHelper;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.MyTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Des:hotel detail controller
 */
public class HotelDetailController extends BaseController<HotelDetailController.HotelDetailListener> {

    /** Basic request type */
    private int rTypeBase=1;

    /** The freedom of substitution request type */
    private int rTypeIsFull=2;
    /**
     * Detailed request types
     */
    private int rTypeDetail=3;

    /**
     * Stores the context and listener through BaseController; the listener is what getListerne()
     * returns to every callback below.
     */
    private HotelDetailController(Context context, HotelDetailListener listener){
        super(context,listener);
    }
    /**
     * The context must be a HotelDetailsActivity, since it is cast both here and in each request
     * method; that activity also serves as the listener, so no separate listener object is passed.
     */
    public HotelDetailController(Context context){
        this(context,(HotelDetailsActivity)context);
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void destroy() {

    }
    /**
     * Initializes the date of starting a check in date
     * @param leisureDate
     */
    public void initNormalHotelDate(String leisureDate){
        // JalriRoTools.sethotelDate() runs only when the shared check-in time is null or empty, so
        // a check-in time that is already set is left alone.
        if(Constans.CHECKINTIME==null||"".equals(Constans.CHECKINTIME)){
            JalriRoTools.sethotelDate();
        }
        // The argument is only checked for null or empty and is never stored.
        setLeisureDate(leisureDate);
    }
    /**
     * set leisure date
     * @param leisureDate
     */
    private void setLeisureDate(String leisureDate){
        // Only a null or empty value triggers setLeisureDate(0); any other value causes no call at
        // all.
        if(leisureDate==null||"".equals(leisureDate)){
            JalriRoTools.setLeisureDate(0);
        }
    }

    /**
     * Parsing and getting the data format of the FAQ
     * @param detailbean
     * @return
     */
    public boolean isFaqDataValid( HotelDetailsBean detailbean){
        // Returns true only when the bean, its response data and its questions response are all
        // non-null and the question count is above zero; a count of 0 gives false.
        boolean isDataValid=false;
        if(detailbean!=null&&detailbean.getResponseData()!=null){
            HotelDetailsBean.ResponseData responseData= detailbean.getResponseData();
            if(responseData.getQuestionsResponse()!=null&& responseData.getQuestionsResponse().getCount()>0){
                isDataValid=true;
            }
        }
        return isDataValid;
    }
    /**
     * request day's child hotel detail information
     * @param activityId
     * @param hotelId
     * @param chooseNight
     * @param versionName
     */
    public void requestBasicHotelDetail(String activityId,String hotelId,boolean chooseNight,String versionName){
        // Requests the static part of the detail; rTypeBase sends the result to
        // onBasicHotelRespone.
        HotelBasisDetailsNetHelper basisnethelper=new HotelBasisDetailsNetHelper(NetHeaderHelper.getInstance(), (HotelDetailsActivity)getContext() );
        initParam(activityId, hotelId, chooseNight, basisnethelper);
        baseRequest(versionName, basisnethelper.initParameter(), Constans.NEWURL+"Hotel/GetHotelStaticPartDetail", rTypeBase);
    }
    /**
     * request day's child hotel detail information
     * @param activityId
     * @param hotelId
     * @param chooseNight
     * @param versionName
     */
    public void requestHotelDetail(String activityId,String hotelId,boolean chooseNight,String versionName){
        // Requests the active part of the detail; rTypeDetail sends the parsed bean to
        // onDetailHotelRespone.
        HotelDetailsNetHelper netHelper=new HotelDetailsNetHelper(NetHeaderHelper.getInstance(), (HotelDetailsActivity)getContext() );
        initParam(activityId, hotelId, chooseNight, netHelper);
        baseRequest(versionName, netHelper.initParameter(), Constans.NEWURL+"Hotel/GetHotelActivePartDetail", rTypeDetail);
    }
    /**
     * the parameter
     * @param activityId
     * @param hotelId
     * @param chooseNight
     * @param netHelper
     */
    private void initParam( String activityId,String hotelId,boolean chooseNight,HotelBaseNetHelper netHelper){
        netHelper.setActivityId(activityId);
        netHelper.setHotelId(hotelId);
        // With chooseNight the night check-in and night check-out values are sent, otherwise the
        // normal check-in and check-out values; all of them come from shared Constans fields, not
        // from arguments.
        if(chooseNight){
            netHelper.setStartDate(Constans.NIGHTCHECKINDATE);
            netHelper.setEndDate(Constans.NIGHTCHECKOUTDAYS_ITEM);
        }else{
            netHelper.setStartDate(Constans.CHECKINTIME);
            netHelper.setEndDate(Constans.CHECKOUTTIMES_ITEM);
        }
        // Both callers of initParam fill the helper before calling initParameter(), so the map
        // they send already holds these values.
        netHelper.setFlag("1");
        // isMorningRoom always mirrors chooseNight as "1" or "0".
        if(chooseNight){
            netHelper.setIsMorningRoom("1");
        }else{
            netHelper.setIsMorningRoom("0");
        }
    }

    /**
     * hotel detail information(selected in the substitution)
     * @param activityId
     * @param hotelId
     * @param ischoseninght
     * @param versionName
     */
    public void hotelDetailsIsFull(String activityId,String hotelId,boolean ischoseninght, String versionName){
        // Hits the same endpoint as requestHotelDetail, but its result goes to onIsFullResponse
        // instead.
        HotelDetailsNetHelper netHelper=new HotelDetailsNetHelper(NetHeaderHelper.getInstance(), (HotelDetailsActivity)getContext() );
        netHelper.setActivityId(activityId);

        netHelper.setHotelId(hotelId);

        // Unlike initParam, the start date is always the leisure check-in date; the boolean only
        // changes isMorningRoom.
        netHelper.setStartDate(Constans.LEISURECHECKINDATE);
        netHelper.setEndDate(Constans.CHECKOUTTIMES_ITEM);
        netHelper.setFlag("1");
        if(ischoseninght){
            netHelper.setIsMorningRoom("1");
        }else{
            netHelper.setIsMorningRoom("0");
        }
        baseRequest(versionName, netHelper.initParameter(), Constans.NEWURL+"Hotel/GetHotelActivePartDetail", rTypeIsFull);
    }

    /**
     * The type picks which listener callback runs; rTypeDetail gets a null bean on a network
     * failure.
     */
    private void baseRequest(String versionName,HashMap<String,String> map,String url,final int type){
        // A new client is built for each request, and newBuilder() adds a 10-second read timeout
        // to the call.
        OkHttpClient httpClient=new OkHttpClient();
        Request request=getRequest(versionName, map, url);
        // enqueue returns at once, and OkHttp runs both callbacks on a background thread. Every
        // listener method reached from here must therefore hand UI work to the main thread itself.
        httpClient.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build().newCall(request).enqueue(new Callback() {
            // A network failure reaches the callback that matches the request type.
            @Override
            public void onFailure(Call call, IOException e) {
                if(type==rTypeBase){
                    setBaseHotelResponse(null,false);
                }else if(type==rTypeIsFull){
                    setIsFullResponse(null,false);
                }else if(type==rTypeDetail){
                    setDetailHotelResponse(null);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException{
                HotelDetailsBean detailbean=null;
                // Only a successful HTTP status has its body read and parsed; otherwise detailbean
                // stays null.
                if(response.isSuccessful()){
                    // string() reads the whole body into memory and closes it, so the body can be
                    // read only once.
                    String hoteldetailresult=response.body().string();
                    Gson gson=new Gson();
                    detailbean=gson.fromJson(hoteldetailresult, HotelDetailsBean.class);
                    // The detail callback fires only inside the success branch, so an unsuccessful
                    // status never reaches onDetailHotelRespone.
                    if(type==rTypeDetail){
                        setDetailHotelResponse(detailbean);
                    }
                }
                // The basic callback passes the real HTTP success flag.
                if(type==rTypeBase){
                    // For a 500 response on a basic request, detailbean is still null here, so the
                    // listener gets (null, false).
                    setBaseHotelResponse(detailbean,response.isSuccessful());
                }else if(type==rTypeIsFull){
                    setIsFullResponse(detailbean,response.isSuccessful());
                }

            }
        });
    }

    /**
     * base hotel response
     * @param hotelDetailsBean
     * @param isSuccess
     */
    private void setBaseHotelResponse(HotelDetailsBean hotelDetailsBean ,boolean isSuccess){
        // Each of these three dispatchers skips silently when getListerne() returns null.
        if(getListerne()!=null){
            getListerne().onBasicHotelRespone( hotelDetailsBean, isSuccess);
        }
    }
    /**
     *  detail hotel response
     * @param hotelDetailsBean
     */
    private void setDetailHotelResponse(HotelDetailsBean hotelDetailsBean ){
        if(getListerne()!=null){
            getListerne().onDetailHotelRespone( hotelDetailsBean );
        }
    }
    /**
     * full hotel response
     * @param hotelDetailsBean
     * @param isSuccess
     */
    private void setIsFullResponse(HotelDetailsBean hotelDetailsBean ,boolean isSuccess){
        if(getListerne()!=null){
            getListerne().onIsFullResponse( hotelDetailsBean, isSuccess );
        }
    }
    /**
     * 获取 request
     * @param versionName
     * @param map
     * @param url
     * @return
     */
    private Request getRequest(String versionName,HashMap<String,String> map,String url){

        // The screen size header reads "screenSize" from the "screen" preferences and falls back
        // to "480x800" when it is absent. clientVer is the caller's versionName and the other
        // headers come from helpers or fixed strings. The request is tagged with this controller.
        return new Request.Builder().addHeader("weblogid", JalriRoCommonHelper.getWebLogId(getContext()))
                .addHeader("screensize",this.getContext().getSharedPreferences("screen",Context.MODE_PRIVATE).getString("screenSize","480x800"))
                .addHeader("platform","Android")
                .addHeader("macAddress",JalriRoCommonHelper.getMacAddress(getContext()))
                .addHeader("clientVer",versionName)
                .addHeader("protocolVer","1.2.0")
                .addHeader("sourceId",Constans.SOURCE_ID)
                .addHeader("subSourceId","Channel07")
                .addHeader("model","")
                .addHeader("carrier","")
                .addHeader("osversion", String.valueOf(Build.VERSION.RELEASE))
                .addHeader("MOBSource","AC0014")
                .addHeader("versionCode","1")
                .addHeader("deviceId",MyTool.phoneDeviceId(getContext()))
                .addHeader("session","1")
                .url(url).post(requestBody( map).build())
                .tag(this)
                .build();
    }

    private MultipartBody.Builder requestBody(HashMap<String,String> map){
        // Each map entry becomes one form-data part; String.valueOf turns a null value into the
        // text "null". A null or empty map adds no parts.
        MultipartBody.Builder requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if(map!=null&&map.size()>0){
            for (Map.Entry<String, String> entry : map.entrySet()){
                requestBody.addFormDataPart(String.valueOf(entry.getKey()),String.valueOf(entry.getValue()));
            }
        }
        return requestBody;
    }

    /**
     * One group per image type code "1" to "4"; imageDataList replaces all four on each call, and
     * they stay null until the first call.
     */
    private List<HotelDetailImageBean.ImageList> list1,list2,list3,list4;
    /**
     * Needs a non-null responseData. Groups are appended in type order 1, 2, 3, 4 and empty groups
     * are skipped. For types [3, 3, 2] the result holds two beans, type 2 first and then type 3.
     * initImageIcon runs even when there are no images, so the listener always gets a top and
     * bottom picture call before this returns.
     */
    public List<HotelDetailImageBean> imageDataList(HotelDetailsBean.ResponseData responseData){
        List<HotelDetailImageBean> list = new ArrayList();
        list1 = new ArrayList();//外观与周边
        list2 = new ArrayList();//公共设施
        list3 = new ArrayList();//客房
        list4 = new ArrayList();//早餐
        if(responseData.getImageInfo()!=null&&responseData.getImageInfo().length>0){
            getImaglistAll(responseData);
            if(list1.size()>0){
                initImageList(list1,list,"外观与周边");
            }
            if(list2.size()>0){
                initImageList(list2,list,"公共设施");
            }
            if(list3.size()>0){
                initImageList(list3,list,"客房");
            }
            if(list4.size()>0){
                initImageList(list4,list,"早餐");
            }
        }
        initImageIcon(responseData.getHotelBrand());
        return list;
    }

    /**
     * Returns the type-2 group from the last imageDataList call, already reordered by
     * initImageList.
     */
    public List<HotelDetailImageBean.ImageList> getList2() {
        return list2;
    }

    /**
     * Only changes what getList2 returns; the next imageDataList call replaces it again.
     */
    public void setList2(List<HotelDetailImageBean.ImageList> list2) {
        this.list2 = list2;
    }

    public List<HotelDetailImageBean.ImageList> getList3() {
        return list3;
    }

    public void setList3(List<HotelDetailImageBean.ImageList> list3) {
        this.list3 = list3;
    }

    public List<HotelDetailImageBean.ImageList> getList4() {
        return list4;
    }

    public void setList4(List<HotelDetailImageBean.ImageList> list4) {
        this.list4 = list4;
    }

    /**
     * The top picture is the first type-3 URL. The bottom picture is the first type-2 URL with
     * load type 1, or else the first type-4 URL with load type 3. If both are missing it is a
     * brand image built from HOSTBRANDURL plus the brand and ".png", with mIsBottom false and load
     * type left at 1. With no type-2 image but a type-4 one, the bottom is that type-4 URL with
     * load type 3. Regrouping keeps each group's first element first, so these picks match the
     * response order.
     */
    private void initImageIcon(String hotelBrand) {
        boolean mIsTop,mIsBottom;
        String topUrl = "",bottomUrl = "";
        int mLoadImageType = 1;
        if(list3.size()>0&&!TextUtils.isEmpty(list3.get(0).getImageUrl())) {
            topUrl = list3.get(0).getImageUrl();
            mIsTop = true;
        }else{
            mIsTop = false;
        }

        if(list2.size()>0&&!TextUtils.isEmpty(list2.get(0).getImageUrl())) {
            bottomUrl = list2.get(0).getImageUrl();
            mLoadImageType = 1;
        }else if(list4.size()>0&&!TextUtils.isEmpty(list4.get(0).getImageUrl())) {
            bottomUrl = list4.get(0).getImageUrl();
            mLoadImageType = 3;
        }
        if(TextUtils.isEmpty(bottomUrl)){
            bottomUrl = Constans.HOSTBRANDURL + hotelBrand + ".png";
            mIsBottom = false;
        }else{
            mIsBottom = true;
        }
        setUrl(topUrl,bottomUrl,mIsBottom,mIsTop,mLoadImageType);
    }

    /**
     * Passes the values through in the same argument order the listener declares; nothing is sent
     * when getListerne() returns null.
     */
    private void setUrl(String topUrl,String bottomUrl,boolean mIsBottom,boolean mIsTop,int mLoadImageType){
        if(getListerne()!=null){
            getListerne().loadTopAndBottomPicture(topUrl,bottomUrl,mIsBottom,mIsTop,mLoadImageType);
        }
    }
    /**
     * Scratch lists shared by every initImageList call: temp collects one name run and tempList
     * the whole new order. Both are cleared at the start of each call.
     */
    private List<HotelDetailImageBean.ImageList> tempList = new ArrayList<>();
    private List<HotelDetailImageBean.ImageList> temp = new ArrayList<>();
    /**
     * Used as a set of indexes already placed; the String values are never read.
     */
    private HashMap<Integer,String> mHashMap = new HashMap<>();
    /**
     * Reorders one group so that entries sharing a name sit together, keeping the order in which
     * each name first appears. For names [A, B, A, C, B], indexes 0, 2, 1, 4, 3 are taken, giving
     * A, A, B, B, C. The group list itself is then refilled with copies, so list1 to list4 and the
     * added bean see the new order.
     */
    private void initImageList(List<HotelDetailImageBean.ImageList> imagelist,List<HotelDetailImageBean> lists,String typeName) {
        HotelDetailImageBean hotelDetailImageBean = new HotelDetailImageBean();
        hotelDetailImageBean.setImagetype(typeName);
        tempList.clear();
        temp.clear();
        mHashMap.clear();
        for (int i = 0; i < imagelist.size(); i++) {
                // An index already pulled forward by an earlier name match is not added a second
                // time.
                if(!mHashMap.containsKey(i)){
                    addImglist(imagelist, i);
                    mHashMap.put(i,"");
                }
                // Names are compared with equals, so they are expected to be non-null.
                String name = imagelist.get(i).getName();
                for (int j = 0; j < imagelist.size(); j++) {
                    if (i<j && name.equals(imagelist.get(j).getName())&&!mHashMap.containsKey(j)) {
                        mHashMap.put(j,"");
                        addImglist(imagelist, j);
                    }
                }
            // Each outer pass moves its run of same-named entries from temp to the end of
            // tempList.
            tempList.addAll(temp);
            temp.clear();
        }
        imagelist.clear();
        imagelist.addAll(tempList);
        hotelDetailImageBean.setImagelist(imagelist);
        lists.add(hotelDetailImageBean);

    }

    /**
     * Copies only the URL and the name into a new entry and appends it to temp.
     */
    private void addImglist(List<HotelDetailImageBean.ImageList> imagelist,int position){
        HotelDetailImageBean.ImageList imageList1 = new HotelDetailImageBean.ImageList();
        imageList1.setImageUrl(imagelist.get(position).getImageUrl());
        imageList1.setName(imagelist.get(position).getName());
        temp.add(imageList1);
    }
    /**
     * Gets the List collection of details of the picture
     *
     * @param responseData
     */
    private void getImaglistAll(HotelDetailsBean.ResponseData responseData){
        // Each image info entry with type "1" to "4" goes into the matching group in response
        // order; entries with an empty, null or other type are dropped.
        for (int i = 0; i< responseData.getImageInfo().length; i++) {//遍历图片类型
            if (responseData.getImageInfo()[i].getImageType() != null && responseData.getImageInfo()[i].getImageType().length() > 0) {
                if ("1".equals(responseData.getImageInfo()[i].getImageType())) {//外观与周边
                    HotelDetailImageBean.ImageList imageList = getImageList(responseData, i);
                    list1.add(imageList);
                } else if ("2".equals(responseData.getImageInfo()[i].getImageType())) {//公共设施
                    HotelDetailImageBean.ImageList imageList = getImageList(responseData, i);
                    list2.add(imageList);
                } else if ("3".equals(responseData.getImageInfo()[i].getImageType())) {//客房
                    HotelDetailImageBean.ImageList imageList = getImageList(responseData, i);
                    list3.add(imageList);
                } else if ("4".equals(responseData.getImageInfo()[i].getImageType())) {//早餐
                    HotelDetailImageBean.ImageList imageList = getImageList(responseData, i);
                    list4.add(imageList);
                }
            }
        }
    }

    @NonNull
    private HotelDetailImageBean.ImageList getImageList(HotelDetailsBean.ResponseData responseData, int i) {
        // Takes only the big image of the first picture in each info entry, so every entry needs
        // at least one picture in its image list.
        HotelDetailImageBean.ImageList imageList = new HotelDetailImageBean.ImageList();
        imageList.setName(responseData.getImageInfo()[i].getName());
        imageList.setImageUrl(responseData.getImageInfo()[i].getImageList()[0].getBigimg());
        return imageList;
    }

    /**
     * The first three methods are called from baseRequest on OkHttp's background thread;
     * loadTopAndBottomPicture is called on the thread that runs imageDataList.
     */
    public  interface HotelDetailListener{
        /**
         * base hotel response
         * @param hotelDetailsBean
         * @param isSuccess
         */
        public void onBasicHotelRespone(HotelDetailsBean hotelDetailsBean ,boolean isSuccess);

        /**
         * 详情 response
         */
        public void onDetailHotelRespone(HotelDetailsBean hotelDetailsBean );
        /**
         * full hotel response
         * @param hotelDetailsBean
         * @param isSuccess
         */
        public void onIsFullResponse(HotelDetailsBean hotelDetailsBean ,boolean isSuccess);

        /**
         * loadTopAndBottomPicture
         * @param topUrl
         * @param bottomUrl
         * @param mIsBottom
         * @param mIsTop
         * @param mLoadImageType
         */
        public void loadTopAndBottomPicture(String topUrl,String bottomUrl,boolean mIsBottom,boolean mIsTop,int mLoadImageType);
    }
}
