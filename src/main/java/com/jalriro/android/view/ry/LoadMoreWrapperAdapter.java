/*
 * Feeds a RecyclerView from one mixed list holding hotel entries (SearchHotelBean.Items) and
 * article entries (TravelHotCityBean.Items). getItemViewType checks each element's class,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder routes by holder class to
 * the hotel or article binder. Hotel rows build their price, distance, rating, badge and label
 * views from the item's string fields. Article rows show an image, counts and a like toggle, which
 * edits the item in place and then reports the new state to the server through getTaskState. The
 * list reference, the Context and an optional click listener are the state these methods share.
 */
package com.jalriro.android.view.ry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jalriro.android.R;
import com.jalriro.android.Retrofit.ProgressSubscriber;
import com.jalriro.android.Retrofit.RetrofitManager;
import com.jalriro.android.Retrofit.SubscriberOnNextListener;
import com.jalriro.android.activity.LoginRegistActivity;
import com.jalriro.android.activity.OverseaHotelListActivity;
import com.jalriro.android.activity.friends.utils.DensityUtil;
import com.jalriro.android.bean.ADBean;
import com.jalriro.android.bean.CommonBean;
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.bean.TravelHotCityBean;
import com.jalriro.android.common.DesEncrypt;
import com.jalriro.android.common.LoginState;
import com.jalriro.android.common.Utils;
import com.jalriro.android.tools.AnimationUtil;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.tools.conner.GlideRoundCornersTransUtils;
import com.jalriro.android.view.RoundBackgroundColorSpan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 海外酒店列表：酒店条目与推荐文章条目
 */

public class LoadMoreWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every binder reads this list by position. An element that is not a SearchHotelBean.Items is
     * cast to TravelHotCityBean.Items when bound, so no other types may be stored in it. It may be
     * null, which gives zero items.
     */
    private List<Object> mDataList;
    private Context mContext;
    private ItemClickListener mListener;
    public List<Object> getDataList() {
        return mDataList;
    }

    /**
     * Only the list reference is replaced and nothing is notified here. The RecyclerView shows the
     * new contents once the caller notifies it or rows are rebound.
     */
    public void setDataList(List<Object> dataList) {
        mDataList = dataList;
    }

    /**
     * The context is kept for image loading, the window service and starting activities. The
     * article like handler also casts it to OverseaHotelListActivity.
     */
    public LoadMoreWrapperAdapter(List<Object> dataList, Context context) {
        mDataList = dataList;
        mContext = context;
    }

    /**
     * The normal type gets the hotel row layout. Every other type value, including the article
     * type, gets the article layout and holder, so binding can decide by holder class alone.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType ==  ItemViewType.TYPE_ITEM_NORMAL.getType()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oversea_hotel_item_normal, parent, false);
            holder = new RecyclerViewHolderNormal(view);

        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oversea_travelhotitem_first, parent, false);
            holder = new RecyclerViewHolderRecomment(view);
        }


        return holder;
    }

    /**
     * Nothing is bound while the list is null. Otherwise a hotel holder goes to onBindViewHolders
     * and any other holder is treated as an article row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mDataList != null) {
            if (holder instanceof RecyclerViewHolderNormal) {
                onBindViewHolders(position,holder);
            } else {
                onRecommentBindViewHolders(position,holder);
            }


        }
    }

    /**
     * Binds one article row from a TravelHotCityBean.Items, sizes its image to the screen and
     * wires the row click and the like toggle.
     */
    private void onRecommentBindViewHolders(final int position, final RecyclerView.ViewHolder holders) {
        final RecyclerViewHolderRecomment holder = (RecyclerViewHolderRecomment) holders;
        // The tips strip appears only on an article that directly follows a hotel entry. For the
        // list [hotel, hotel, article, article] it shows at position 2 but not at 3. Position 0
        // never shows it, which also keeps get(position - 1) in range.
        if (position >0 && mDataList.get(position - 1) instanceof SearchHotelBean.Items) {
            holder.mLlTips.setVisibility(View.VISIBLE);
        } else {
            holder.mLlTips.setVisibility(View.GONE);
        }
        //获取屏幕宽高
        WindowManager wm2 = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);     Display display2= wm2.getDefaultDisplay();
        // The image is the full screen width and half as tall, e.g. a 1080 px wide display gives
        // 1080 x 540.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(display2.getWidth(),display2.getWidth()*1/2);
        holder.travelhotitemimage.setLayoutParams(layoutParams2);
              // This cast succeeds only because getItemViewType routes non-hotel elements to this
              // holder type.
              final  TravelHotCityBean.Items items = (TravelHotCityBean.Items)mDataList.get(position);
        String imgurl = items.getImageUrl();
        // A null or empty URL skips Picasso, leaving whatever image the recycled view already
        // holds.
        if(!"".equals(imgurl) && imgurl != null){
            Picasso.with(mContext).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.travelhotitemimage);
        }
        holder.travelhotcityname.setText(items.getTitle());//标题栏
        holder.travelhotcitytime.setText(items.getDate());//发布时间
        holder.hotcityzannum.setText(items.getPraiseNumber());//赞的个数
        holder.hotcitysee.setText(items.getReadingNumber());//阅读量
        // A praise state of "0" means not yet liked and shows the plain icon; any other value
        // shows the clicked icon.
        if("0".equals(items.getPraiseState())){
            holder.hotcityzanimg.setImageResource(R.drawable.newszan);

        }else{
            holder.hotcityzanimg.setImageResource(R.drawable.newszan_click);
        }
        // position is captured at bind time, so the listener receives the index from the last bind
        // of this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    mListener.onItemClick(items, position);
                }
            }
        });
        holder.hotcityzanrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This cast throws ClassCastException if the adapter was built with any other kind
                // of context.
                OverseaHotelListActivity activity =((OverseaHotelListActivity)mContext);

                // A logged-out user is sent to the login screen and the item is left unchanged.
                if(!LoginState.isLogin(activity)){
                    Intent intent = new Intent(mContext, LoginRegistActivity.class);

                    mContext.startActivity(intent);
                }else {


                    // 切换点赞状态并通知服务器
                    int praiseNumber = Integer.parseInt( items.getPraiseNumber() );
                    // The item is updated locally before the request goes out. State "0" with
                    // count "12" becomes state "1" with count "13" and sends praiseState "1"; the
                    // reverse lowers the count by one. The row views are not rebound here, and
                    // getPraiseNumber must parse as an int or the click throws.
                    if("0".equals(items.getPraiseState())){
                        items.setPraiseState("1");
                        items.setPraiseNumber((praiseNumber + 1) + "");
                        getTaskState(items.getId(),"1",activity);

                    }else{
                        items.setPraiseState("0");
                        items.setPraiseNumber((praiseNumber -1) + "");
                        getTaskState(items.getId(),"0",activity);
                    }
                }
            }
        });
    }

    /**
     * Sends one like or unlike update. The position argument carries the article id and is sent as
     * newsId, and type is the new praise state, "1" or "0".
     */
    private void getTaskState(String position, String type, final OverseaHotelListActivity activity) {
            Map<String, String> map = new HashMap<>();
            try {
                // The user id is encrypted through DesEncrypt before sending. If that throws, the
                // stack trace is printed and the request still goes out with whatever map entries
                // were added before the failure.
                String userid = DesEncrypt.encrypt(LoginState.getUserId(activity));
                map.put("userId", userid);
                map.put("newsId", position);
                map.put("praiseState", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The request runs on the io scheduler and the result is delivered on the Android main
            // thread, so the callback can touch the activity's views.
            RetrofitManager.getInstance(activity).kosMosService.UpdatePraiseNum(map)
                    .subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ProgressSubscriber<CommonBean>(new SubscriberOnNextListener<CommonBean>() {
                        @Override
                        public void onNext(CommonBean httpResult) {
                            // A result of "0" lets the activity refresh its like UI. Any other
                            // result shows the server message through Utils.showDialogFinish, and
                            // the local state changed on click stays as it is.
                            if ("0".equals(httpResult.getResult())) {
                                activity.updateKudosOrNotUi();
                            } else {
                                Utils.showDialogFinish(activity, httpResult.getMessage());
                            }
                        }
                    }, mContext, false));
    }


    /**
     * Binds one hotel row. Holders are recycled, so each optional view is either reset or set
     * explicitly below so that no state carries over from the previous hotel.
     */
    @SuppressLint("DefaultLocale")
    private void onBindViewHolders(final int position, final RecyclerView.ViewHolder holders) {
        final RecyclerViewHolderNormal holder = (RecyclerViewHolderNormal) holders;
        final SearchHotelBean.Items items = (SearchHotelBean.Items) mDataList.get(position);
        String imageUrl = items.getImageUrl();
        String name = items.getName();
        // The same URL goes to both the background view and the icon view, center-cropped and
        // rounded on the left corners with a 5 dp radius converted to pixels. The background load
        // runs even for an empty URL, while the icon load below runs only for a non-empty one.
        Glide.with(mContext)
                .load(imageUrl)
                .bitmapTransform(new CenterCrop(mContext),new GlideRoundCornersTransUtils(mContext, DensityUtil.dip2px(mContext, 5.0f), GlideRoundCornersTransUtils.CornerType.LEFT))
                .into(holder.mIvBg);


        if (!"".equals(imageUrl) && imageUrl != null) {

            Glide.with(mContext)
                    .load(imageUrl)
                    .bitmapTransform(new CenterCrop(mContext),new GlideRoundCornersTransUtils(mContext, DensityUtil.dip2px(mContext, 5.0f), GlideRoundCornersTransUtils.CornerType.LEFT))
                    .into(holder.mHotelImageIcon);

        }
        holder.mTvPrice.setText(items.getPrice());
        // Collects the labels to show under the hotel name; it stays empty when the item has no
        // label JSON.
        ArrayList<ADBean> adlist2 = new ArrayList<>();
        if(items.getHotelLable() != null ){

            String hotelLable = items.getHotelLable(); //酒店标签

            JSONArray jsarry = null;
            try {
                // The label string is parsed as a JSON array of objects, each needing HotelCode,
                // ID, LabelCode, LabelName and LabelType. A missing key or malformed JSON throws
                // JSONException, which ends the loop and keeps only the labels gathered before it.
                jsarry = new JSONArray(hotelLable);

                for(int i =0;i<jsarry.length();i++){
                    ADBean adben =new ADBean();
                    JSONObject jsonobj =(JSONObject)jsarry.get(i);
                    adben.setHotelCode(jsonobj.get("HotelCode").toString());
                    adben.setID(jsonobj.get("ID").toString());
                    adben.setLabelCode(jsonobj.get("LabelCode").toString());
                    adben.setLabelName(jsonobj.get("LabelName").toString());
                    adben.setLabelType(jsonobj.get("LabelType").toString());

                    // Only the two LabelType values compared here are kept for the slots under the
                    // name; every other label is parsed and then dropped.
                    if("店名下方(定位类)".equals(jsonobj.get("LabelType").toString()) || "店名下方(评价类)".equals(jsonobj.get("LabelType").toString()) ){
                        adlist2.add(adben);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String trueStr = "true";
        // A hotel in preparation shows the fullhouse image with the open-soon background and
        // leaves the price view's visibility and size untouched. Otherwise fullhouse shows only
        // when getIsFull is "true", and the price is made visible at 19 sp.
        if(trueStr.equals(items.getIsPreparation())){
            holder.fullhouse.setVisibility(View.VISIBLE);
            holder.fullhouse.setBackgroundResource(R.drawable.opensoon);
        }else{
            if("true".equals(items.getIsFull())){
                holder.fullhouse.setVisibility(View.VISIBLE);
            }else{
                holder.fullhouse.setVisibility(View.GONE);
            }
            holder.mTvPrice.setVisibility(View.VISIBLE);
            holder.mTvPrice.setText(items.getPrice());
            holder.mTvPrice.setTextSize(19.0f);
        }

        String distance = "";
        // The distance is formatted to one decimal, for example "2.345" becomes "2.3"; a null
        // or empty distance leaves it blank.
        if (items.getDistance() != null && !"".equals(items.getDistance())) {
            // A non-numeric distance throws NumberFormatException here. String.format uses the
            // default locale, so some locales print a comma, e.g. "2,3".
            double dis = Double.valueOf(items.getDistance());
            distance = String.format("%.1f", Double.valueOf(dis));
        }

        String distanceStr = "";
        // For near hotels, a non-empty business info gives the first text form and an empty one
        // gives the business-district form; both use the formatted distance.
        if (trueStr.equals(items.getIsNearHotel())) {
            if (items.getBusinessInfo() != null && !"".equals(items.getBusinessInfo())) {
                distanceStr = "距您" + distance + "km";
            } else {
                distanceStr = "距离商圈" + distance + "km";
            }
        } else {
            // For other hotels the same two forms apply, but only when the raw distance is not the
            // empty string; an empty distance leaves the text blank.
            if (!"".equals(items.getDistance())) {
                if (items.getBusinessInfo() != null && !"".equals(items.getBusinessInfo())) {
                    distanceStr = "距您" + distance + "km";
                } else {
                    distanceStr = "距离商圈" + distance + "km";
                }
            }
        }
        holder.mTvPlace.setText(items.getBusinessInfo());
        holder.mTvDistance.setText(distanceStr);
        // Falls back to a fixed "5.0分" text, a hidden mark and five stars when the score is
        // missing, or the topic count is null or at most zero. A non-numeric topic count throws
        // NumberFormatException here.
        if (!JalriRoTools.hasContent(items.getScore())
                || items.getTopicCount() == null
                || (items.getTopicCount() != null && Integer.parseInt(items.getTopicCount()) <= 0)
        ) {
            String mark = "5.0分";
            holder.mTvDescriptions.setText(mark);
            holder.mTvMark.setVisibility(View.GONE);
            holder.mScore.setRating(5.0f);
        } else {
            // A score that is absent, empty or not above zero becomes 5.0, so "0" gives 5.0 and
            // "4.7" gives 4.7.
            Float scc = items.getScore() != null && !"".equals(items.getScore())
                    ? (Float.parseFloat(items.getScore()) > 0 ? Float.parseFloat(items.getScore()) : 5.0f)
                    : 5.0f;
            holder.mScore.setRating(scc);
            // The description text is set only in the two bands checked here: at least 4.9, and
            // from 4.6 to 4.8. For a score such as 4.85 or 4.2, this call leaves mTvDescriptions
            // as the recycled view had it. Both branches in each band set the same ScoreText.
            if (scc >= 4.9) {
                if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                    holder.mTvDescriptions.setText(items.ScoreText);
                } else {
                    holder.mTvDescriptions.setText(items.ScoreText);
                }
            }

            if (4.8f >= scc && scc >= 4.6) {
                if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                    holder.mTvDescriptions.setText(items.ScoreText);
                } else {
                    holder.mTvDescriptions.setText(items.ScoreText);
                }
            }
            // The mark shows the float as Java prints it, e.g. 4.7f gives "4.7".
            String mark = scc + "";
            holder.mTvMark.setText(mark);
            holder.mTvMark.setVisibility(View.VISIBLE);
        }
        // Every badge and label slot starts hidden, so the service and label passes below only
        // need to turn views on.
        holder.foreigntxt.setVisibility(View.GONE);
        holder.voice.setVisibility(View.GONE);
        holder.greencoin.setVisibility(View.GONE);
        holder.selfhelp.setVisibility(View.GONE);
        holder.breakfastbuy.setVisibility(View.GONE);
        holder.hotel_spt3.setVisibility(View.GONE);
        holder.hotel_spt6.setVisibility(View.GONE);
        holder.hotelname_below1.setVisibility(View.GONE);
        holder.hotelname_below2.setVisibility(View.GONE);
        holder.hotelname_below3.setVisibility(View.GONE);
        holder.hotelname_below4.setVisibility(View.GONE);

        String finalPrice = items.getFinalPrice();
        String roomDiscountDec = items.getRoomDiscountDec();
        // A positive final price is shown as "¥" plus the raw string with strike-through, e.g.
        // "399" becomes "¥399". An empty or zero value hides it, and a non-numeric value throws
        // NumberFormatException.
        if(!TextUtils.isEmpty(finalPrice) && Double.parseDouble(finalPrice) > 0){
            holder.mTvSalePrice.setVisibility(View.VISIBLE);
            finalPrice = "¥"+finalPrice;
            holder.mTvSalePrice.setText(finalPrice);
            holder.mTvSalePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        }else {
            holder.mTvSalePrice.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(roomDiscountDec)){
            // With a discount description, the name is prefixed by that text and a space. Only the
            // first roomDiscountDec.length() characters get the rounded colour span and the 11 sp
            // size, so a two-character description styles characters 0 and 1 and leaves the name
            // plain.
            SpannableString spannableString = new SpannableString(roomDiscountDec+" "+items.getName());
            RoundBackgroundColorSpan colorSpan = new RoundBackgroundColorSpan( Color.parseColor("#F84519"), Color.parseColor("#FFFFFF"));
            spannableString.setSpan(colorSpan, 0, roomDiscountDec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(AnimationUtil.sp2px(mContext, 11));
            spannableString.setSpan(sizeSpan, 0, roomDiscountDec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.mTvHotelName.setText(spannableString);
        }else {
            holder.mTvHotelName.setText(name);
        }


        // Each service code turns on at most one badge. Codes not listed are ignored, and a
        // repeated code just repeats the same call.
        String[] service = items.getService();
        // Both flags start false and nothing in this method sets them, so the checks for 99, 100
        // and 101 below pass whenever those codes occur.
        Boolean iszero= false;
        Boolean isLeisure = false;
        if (service != null && service.length > 0) {
            for (int i = 0; i < service.length; i++) {
                // 72、41、51 不显示标签
                if ("72".equals(service[i])) {
                } else if ("41".equals(service[i])) {
                } else if ("51".equals(service[i])) {
                } else if ("91".equals(service[i])) {
                    holder.foreigntxt.setVisibility(View.VISIBLE);
                } else if ("440".equals(service[i])) {
                    holder.voice.setVisibility(View.VISIBLE);
                } else if ("441".equals(service[i])) {
                    holder.hotel_spt3.setVisibility(View.VISIBLE);
                } else if ("442".equals(service[i])) {
                    holder.hotel_spt6.setVisibility(View.VISIBLE);
                } else if ("99".equals(service[i])) {
                    if(!isLeisure && !iszero){
                        holder.breakfastbuy.setVisibility(View.VISIBLE);
                    }
                } else if ("100".equals(service[i])) {
                    if(!isLeisure && !iszero){
                        holder.greencoin.setVisibility(View.VISIBLE);
                    }
                } else if ("101".equals(service[i])) {
                    if(!isLeisure){
                        holder.selfhelp.setVisibility(View.VISIBLE);
                    }
                }
            }
        }


        // One to four kept labels fill that many slots in order. Five or more match no branch, so
        // all four slots stay hidden from the reset above.
        if(adlist2 != null  && adlist2.size()>0){
            int labsize = adlist2.size();
            if(labsize == 1){
                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
            }else if(labsize == 2){
                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
                holder.hotelname_below2.setVisibility(View.VISIBLE);
            }else if(labsize == 3){
                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
                holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
                holder.hotelname_below2.setVisibility(View.VISIBLE);
                holder.hotelname_below3.setVisibility(View.VISIBLE);
            }else if(labsize == 4){
                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
                holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
                holder.hotelname_below4.setText(adlist2.get(3).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
                holder.hotelname_below2.setVisibility(View.VISIBLE);
                holder.hotelname_below3.setVisibility(View.VISIBLE);
                holder.hotelname_below4.setVisibility(View.VISIBLE);
            }
        }

        // Only the main layout gets the click handler here, whereas the article row uses its whole
        // item view.
        holder.mLlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener) {
                    mListener.onItemClick(items, position);
                }
            }
        });


    }

    /**
     * Binds the RecyclerViewHolderBig layout with just an image and the hotel name; the image load
     * is skipped when the URL is null or empty.
     */
    private void onBindViewHoldersBig(int position, RecyclerView.ViewHolder holders) {
        RecyclerViewHolderBig holder = (RecyclerViewHolderBig) holders;
        final SearchHotelBean.Items items = (SearchHotelBean.Items) mDataList.get(position);
        String imageUrl = items.getImageUrl();
        String name = items.getName();

        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(mContext).load(imageUrl).into(holder.mHotelImageIcon);
        }
        holder.mTvHotelName.setText(name);
    }

    // 根据数据类型判断ItemView的类型
    @Override
    public int getItemViewType(int position) {
        // Defaults to the hotel type. A null list or an exception caught below, such as an index
        // out of range, also gives the hotel type. Any element that is not a SearchHotelBean.Items
        // gives the article type.
        int i = ItemViewType.TYPE_ITEM_NORMAL.getType();
        try {
            if(mDataList == null){
                i = ItemViewType.TYPE_ITEM_NORMAL.getType();
            }else if( mDataList.get(position) instanceof SearchHotelBean.Items){
                i =  ItemViewType.TYPE_ITEM_NORMAL.getType();
            }else{
                i =  ItemViewType.TYPE_RECOMMENT_CONTENT.getType();
            }
        }catch (Exception e){
            e.printStackTrace();
            i = ItemViewType.TYPE_ITEM_NORMAL.getType();
        }
        return i;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The listener may be set at any time. Rows bound earlier also use it, because their click
     * handlers read mListener when clicked, and a null listener makes clicks do nothing.
     */
    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the bound element, either a SearchHotelBean.Items or a TravelHotCityBean.Items,
     * together with its bind-time position, so implementations must check the element's type.
     */
    public interface ItemClickListener {
        public void onItemClick(Object item, int position);

    }



    // 普通布局
    private class RecyclerViewHolderNormal extends RecyclerView.ViewHolder {
        ImageView mHotelImageIcon;
        ImageView mIvBg;
        TextView mTvHotelName;
        TextView mTvPrice;
        TextView mTvMark;
        TextView mTvDescriptions;
        ImageView fullhouse;
        TextView mTvPlace;
        TextView mTvDistance;
        RatingBar mScore;
        LinearLayout mLlMain;
        TextView greencoin;
        TextView selfhelp;
        TextView breakfastbuy;
        TextView voice;
        TextView hotel_spt3;
        TextView hotel_spt6;
        TextView hotelname_below1;
        TextView hotelname_below2;
        TextView hotelname_below3;
        TextView hotelname_below4;
        TextView foreigntxt;
        LinearLayout mLlPlaceAll;
        TextView mTvSalePrice;

        /**
         * Looks up each view of the hotel row layout once by id, so binding only sets text, images
         * and visibility.
         */
        RecyclerViewHolderNormal(View itemView) {
            super(itemView);
            mHotelImageIcon = (ImageView) itemView.findViewById(R.id.hotel_Image);
            mIvBg= (ImageView) itemView.findViewById(R.id.iv_bg);
            mTvHotelName = (TextView) itemView.findViewById(R.id.tvHotelName);
            mTvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            mTvMark = (TextView) itemView.findViewById(R.id.tvMark);
            mTvDescriptions = (TextView) itemView.findViewById(R.id.tvDescriptions);
            fullhouse = (ImageView) itemView.findViewById(R.id.fullhouse);
            mTvPlace = (TextView) itemView.findViewById(R.id.tvPlace);
            mTvDistance = (TextView) itemView.findViewById(R.id.tvPlaceDistance);
            mScore = (RatingBar) itemView.findViewById(R.id.ratingBar);
            mLlMain = (LinearLayout) itemView.findViewById(R.id.llmain);
            greencoin = (TextView) itemView.findViewById(R.id.greencoinhouse);
            selfhelp = (TextView) itemView.findViewById(R.id.selfhelphoouse);
            breakfastbuy = (TextView) itemView.findViewById(R.id.breakfastbuy);
            voice = (TextView) itemView.findViewById(R.id.hotel_cst);
            hotel_spt3 = (TextView) itemView.findViewById(R.id.hotel_spt3);
            hotel_spt6 = (TextView) itemView.findViewById(R.id.hotel_spt6);
            hotelname_below1 = (TextView) itemView.findViewById(R.id.hotelname_below1);
            hotelname_below2 = (TextView) itemView.findViewById(R.id.hotelname_below2);
            hotelname_below3 = (TextView) itemView.findViewById(R.id.hotelname_below3);
            hotelname_below4 = (TextView) itemView.findViewById(R.id.hotelname_below4);
            foreigntxt = (TextView) itemView.findViewById(R.id.foreigntxt);
            mLlPlaceAll = (LinearLayout) itemView.findViewById(R.id.llPlaceAll);
            mTvSalePrice = (TextView) itemView.findViewById(R.id.tv_oversae_sale_prices);

        }
    }

    // 大图的布局
    private class RecyclerViewHolderBig extends RecyclerView.ViewHolder {
        ImageView mHotelImageIcon;
        TextView mTvHotelName;

        /**
         * Looks up the image and name views of the big layout for onBindViewHoldersBig.
         */
        RecyclerViewHolderBig(View itemView) {
            super(itemView);
            mHotelImageIcon = (ImageView) itemView.findViewById(R.id.hotel_Image);
            mTvHotelName = (TextView) itemView.findViewById(R.id.tvHotelName);

        }
    }
    private class RecyclerViewHolderRecomment extends RecyclerView.ViewHolder {
        ImageView travelhotitemimage;
        TextView travelhotcityname;
        TextView travelhotcitytime;
        ImageView hotcityzanimg;
        TextView hotcityzannum;
        TextView hotcitysee;
        RelativeLayout hotcityzanrel;
        LinearLayout mLlTips;



        /**
         * Looks up the article row views. hotcityzanrel is the click target for the like toggle,
         * and mLlTips is the strip shown on an article that follows a hotel.
         */
        RecyclerViewHolderRecomment(View itemView) {
            super(itemView);
            travelhotitemimage = (ImageView) itemView.findViewById(R.id.travelhotitemimage);
            travelhotcityname = (TextView) itemView.findViewById(R.id.travelhotcityname);
            travelhotcitytime = (TextView) itemView.findViewById(R.id.travelhotcitytime);
            hotcityzanimg = (ImageView) itemView.findViewById(R.id.hotcityzanimg);
            hotcityzannum = (TextView) itemView.findViewById(R.id.hotcityzannum);
            hotcitysee = (TextView) itemView.findViewById(R.id.hotcitysee);
            hotcityzanrel = (RelativeLayout) itemView.findViewById(R.id.hotcityzanrel);
            mLlTips = (LinearLayout) itemView.findViewById(R.id.ll_tips);

        }
    }

}
