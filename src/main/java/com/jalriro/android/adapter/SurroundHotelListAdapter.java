/*
 * Binds a list of HotelItems to rows of a hotel list, inflating one row layout and reusing it
 * through a ViewHolder kept in the row's tag. For each row, getView parses the item's label JSON
 * into ADBean objects and routes them by label type to the slots above and below the image, after
 * the name, and below the name. It then fills in the name, image, price, distance, rating text and
 * service badges. Two flags set from outside, isLeisure and iszero, hide the leisure tag or some
 * service badges. getIndex runs last on the below-name labels and moves the one with code "002"
 * into its own view.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.ADBean;
import com.jalriro.android.bean.HotelSurroundBeanNew.HotelItems;
import com.jalriro.android.tools.JalriRoTools;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店列表适配器
 */
public class SurroundHotelListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the item of the row being bound; getView overwrites it on every call, so it only
     * matches a row while that call runs.
     */
    private HotelItems items;
    private ArrayList<HotelItems> allList;
    private int pageindex;
    /**
     * Service codes of the row being bound, overwritten on every getView call just like items.
     */
    private String[] service;
    /**
     * Starts false; when true it shows the leisure tag on rows that are not full and hides the
     * breakfast, green-coin and self check-in badges.
     */
    private Boolean isLeisure = false;
    /**
     * When true it hides the breakfast ("99") and green-coin ("100") badges but leaves the self
     * check-in badge alone.
     */
    private boolean iszero = false;

    /**
     * Keeps the caller's list reference, so later changes to that list show up once the list view
     * asks again; a null list gives zero rows.
     */
    public SurroundHotelListAdapter(Context context, ArrayList<HotelItems> list) {
        this.context = context;
        this.allList = list;

    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * Only affects rows bound after the call, since the flag is read inside getView.
     */
    public void setIszero(boolean iszero) {
        this.iszero = iszero;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter created before data arrives shows no rows
        // instead of failing.
        return allList == null ? 0 : allList.size();
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when the list offers no recycled view; the looked-up views are
        // cached in a holder stored as the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            // Inflating with a null parent means the layout_ attributes on the item layout's root
            // are not applied against the list; the SuppressLint above covers this lint warning.
            convertView = LayoutInflater.from(context).inflate(R.layout.new_item_comohotellist, null);
            holder = new ViewHolder();
            holder.greencoin = (TextView) convertView.findViewById(R.id.greencoinhouse);
            holder.selfhelp = (TextView) convertView.findViewById(R.id.selfhelphoouse);
            holder.breakfastbuy = (TextView) convertView.findViewById(R.id.breakfastbuy);
            holder.voice = (TextView) convertView.findViewById(R.id.hotel_cst);// 定向房
            holder.hotel_spt3 = (TextView) convertView
                    .findViewById(R.id.hotel_spt3);// 亲子房
            holder.hotel_spt6 = (TextView) convertView
                    .findViewById(R.id.hotel_spt6);// 会议室
            holder.hotelname_below1 = (TextView) convertView.findViewById(R.id.hotelname_below1);
            holder.hotelname_below2 = (TextView) convertView.findViewById(R.id.hotelname_below2);
            holder.hotelname_below3 = (TextView) convertView.findViewById(R.id.hotelname_below3);
            holder.hotelname_below4 = (TextView) convertView.findViewById(R.id.hotelname_below4);

            holder.hotelImage = (ImageView) convertView.findViewById(R.id.hotel_Image);// 图片
            holder.hotelName = (TextView) convertView.findViewById(R.id.hotel_Name);// 名字
            holder.score = (RatingBar) convertView.findViewById(R.id.hotel_score);// 等级
            holder.tag_sale = (ImageView) convertView.findViewById(R.id.hotel_tag_sale);// 促销
            holder.price = (TextView) convertView.findViewById(R.id.hotel_price);// 价格
            holder.distance = (TextView) convertView.findViewById(R.id.hotel_distance);// 距离
            holder.leisure = (TextView) convertView.findViewById(R.id.leisure);// 度假
            holder.hotelimage_top = (TextView) convertView.findViewById(R.id.hotelimage_top);
            holder.hotelimage_bottom = (TextView) convertView.findViewById(R.id.hotelimage_bottom);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.hotelimage_bottomrel);
            holder.hotelscorecount = (TextView) convertView.findViewById(R.id.hotelscorecount);
            holder.hotelscoretag = (TextView) convertView.findViewById(R.id.hotelscoretag);

            holder.hotellable = (TextView) convertView.findViewById(R.id.hotellable);
            holder.hotelscorelev = (TextView) convertView.findViewById(R.id.hotelscorelev);
            holder.foreigntxt = (TextView) convertView.findViewById(R.id.foreigntxt);
            holder.fullhouse = (ImageView) convertView.findViewById(R.id.fullhouse);
            holder.hotelsavenum = (TextView) convertView.findViewById(R.id.hotelsavenum);
            holder.mHotLayout = (RelativeLayout) convertView.findViewById(R.id.rl_open_layout);
            holder.mTvOpenDate = (TextView) convertView.findViewById(R.id.tv_open_date);
            holder.mSend = (TextView) convertView.findViewById(R.id.self);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row keeps the visibility left by its previous item, so both image labels are
        // hidden first and shown again only if this item carries them.
        holder.hotelimage_top.setVisibility(View.GONE);
        holder.relativeLayout.setVisibility(View.GONE);

        // adlist receives every parsed label; adlist2 receives only the two below-name types, in
        // JSON order.
        ArrayList<ADBean> adlist = new ArrayList<ADBean>();
        ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();

        items = allList.get(position);
        // The label string is a JSON array of objects with HotelCode, ID, LabelCode, LabelName and
        // LabelType. A missing key makes JSONObject.get throw a JSONException, which is caught and
        // printed, and the labels parsed before it stay in both lists.
        if(items.getHotelLable()!=null){
            String hlable = items.getHotelLable();

            JSONArray jsarry;
            try {
                jsarry = new JSONArray(hlable);
                for (int i = 0; i < jsarry.length(); i++) {
                    ADBean adben = new ADBean();
                    JSONObject jsonobj = (JSONObject) jsarry.get(i);
                    adben.setHotelCode(jsonobj.get("HotelCode").toString());
                    adben.setID(jsonobj.get("ID").toString());
                    adben.setLabelCode(jsonobj.get("LabelCode").toString());
                    adben.setLabelName(jsonobj.get("LabelName").toString());
                    adben.setLabelType(jsonobj.get("LabelType").toString());
                    adlist.add(adben);
                    // Only the types 店名下方(定位类) and 店名下方(评价类) go into adlist2, which feeds the four
                    // below-name slots and getIndex.
                    if("店名下方(定位类)".equals(jsonobj.get("LabelType").toString())||"店名下方(评价类)".equals(jsonobj.get("LabelType").toString()) ){
                        adlist2.add(adben);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        String hotelNameLable = "";
        // If several labels share a slot type, the last one wins for the image top and bottom.
        // Names of type 店名后方 are joined, each followed by two spaces, so "A" and "B" become "A  B
        // ".
        if(adlist.size()>0){
            for(int j = 0;j<adlist.size();j++){
                String LabelType = adlist.get(j).getLabelType();
                String LabelName = adlist.get(j).getLabelName();
                if("首图顶部".equals(LabelType)){
                    holder.hotelimage_top.setVisibility(View.VISIBLE);
                    holder.hotelimage_top.setText(LabelName);
                }else if("首图底部".equals(LabelType)){
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.hotelimage_bottom.setText(LabelName);
                }else if("店名后方".equals(LabelType)){
                    hotelNameLable += LabelName + "  ";
                }

            }
        }


        holder.hotelName.setText(items.getName());
        holder.hotellable.setText(hotelNameLable);
        // The count and topic tag are only written when present; otherwise the view is left as it
        // was.
        if (items.getTopicCount() != null) {
            holder.hotelscorecount.setText(items.getTopicCount() + "条点评");
        }
        if (!"".equals(items.getTopicLabel()) && items.getTopicLabel() != null) {
            holder.hotelscoretag.setText(items.getTopicLabel());
        }

        // 加载图片
        String imgurl = items.getImageUrl();
        // For an empty or null URL, any pending Picasso load into this recycled ImageView is
        // cancelled first, so an earlier row's image cannot land after the placeholder is set.
        if (!"".equals(imgurl) && imgurl != null) {
            Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200).into(holder.hotelImage);
        } else {
            Picasso.with(context).cancelRequest(holder.hotelImage);
            holder.hotelImage.setImageResource(R.drawable.list_bg_200);
        }

        // The preparation flag takes priority over the full flag. A preparing hotel shows the
        // opensoon drawable and its price, and neither the leisure tag nor the price_1 and price_2
        // views are touched.
        if("true".equals(items.getIsPreparation())){
            holder.fullhouse.setVisibility(View.VISIBLE);
            holder.fullhouse.setBackgroundResource(R.drawable.opensoon);
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(items.getPrice());
            holder.price.setTextSize(19);

        }else{
            // A full hotel hides the leisure tag, shows the price with both price_1 and price_2,
            // and marks the row with the fullhouse drawable.
            if ("true".equals(items.getIsFull())) {
                holder.leisure.setVisibility(View.GONE);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(items.getPrice());
                holder.price.setTextSize(19);
                convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
                holder.fullhouse.setVisibility(View.VISIBLE);
                holder.fullhouse.setBackgroundResource(R.drawable.fullhouse);
            } else {
                // 是否有度假
                if (isLeisure) {
                    holder.leisure.setVisibility(View.VISIBLE);
                } else {
                    holder.leisure.setVisibility(View.GONE);
                }
                convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.price_1)).setText("￥");
                ((TextView) convertView.findViewById(R.id.price_1)).setTextSize(19);
                convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);

                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(items.getPrice());
                holder.price.setTextSize(19);

                holder.fullhouse.setVisibility(View.GONE);
            }
        }

        // 距离
        String distance = "";
        if (items.getDistance() != null && !"".equals(items.getDistance())) {
            // The distance string is parsed as a double and formatted to one decimal, so "2.345"
            // becomes "2.3". A non-numeric string throws NumberFormatException, and the decimal
            // separator follows the default locale.
            double dis = Double.valueOf(items.getDistance());
            distance = String.format("%.1f", dis);
        }

        // Near or not, a row shows "距您Xkm | info" when business info exists, else "距离商圈Xkm". Only
        // a hotel that is not near and has an empty distance shows the business info alone.
        if ("true".equals(items.getIsNearHotel())) {
            if (items.getBusinessInfo() != null && !"".equals(items.getBusinessInfo())) {
                holder.distance.setText("距您" + distance + "km | " + items.getBusinessInfo());
            } else {
                holder.distance.setText("距离商圈" + distance + "km");
            }
        } else {
            if (!"".equals(items.getDistance())) {
                if (items.getBusinessInfo() != null && !"".equals(items.getBusinessInfo())) {
                    holder.distance.setText("距您" + distance + "km | " + items.getBusinessInfo());
                } else {
                    holder.distance.setText("距离商圈" + distance + "km");
                }
            } else {
                holder.distance.setText(items.getBusinessInfo());
            }
        }

        if ("true".equals(items.getIsPromotion())) {
            holder.tag_sale.setVisibility(View.VISIBLE);
        } else {
            holder.tag_sale.setVisibility(View.GONE);
        }
        // A score that is empty or not above zero falls back to 5.0. A non-numeric score throws
        // from Float.parseFloat.
        if (JalriRoTools.hasContent(items.getScore())) {// 评分
            Float scc;
            if (items.getScore() != null && !"".equals(items.getScore())) {
                if (Float.parseFloat(items.getScore()) > 0) {
                    scc = Float.parseFloat(items.getScore());
                } else {
                    scc = (float) 5.0;
                }
            } else {
                scc = (float) 5.0;
            }
            holder.score.setRating(scc);
            // ScoreText is shown for scores of at least 4.9, for exactly 4.8, or for scores from
            // 4.6 up to but not including 4.8. It gets a " |" suffix when a topic label follows.
            // For example, 5.0 is caught by this branch, 4.7 by the third, and 4.0 clears the
            // text.
            if (scc>= 4.9) {
                if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                    holder.hotelscorelev.setText(items.ScoreText + " |");
                } else {
                    holder.hotelscorelev.setText(items.ScoreText);
                }
            }
            // Exact float comparison: the string "4.8" parses to the same float as (float) 4.8, so
            // it matches here. Scores of 4.8 are excluded from the next block by its upper bound.
            if (scc== (float) 4.8) {
                if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                    holder.hotelscorelev.setText(items.ScoreText + " |");
                } else {
                    holder.hotelscorelev.setText(items.ScoreText);
                }
            }
            if (scc>= (float) 4.6) {
                if (scc < (float) 4.8) {
                    if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                        holder.hotelscorelev.setText(items.ScoreText + " |");
                    } else {
                        holder.hotelscorelev.setText(items.ScoreText);
                    }
                }
            } else {
                holder.hotelscorelev.setText("");
            }
        }
        service = items.getService();

        // 服务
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
        holder.mSend.setVisibility(View.GONE);
        // Codes "72", "41" and "51" are matched but show nothing; codes not listed here are
        // ignored.
        if (service != null && service.length > 0) {
            for (int i = 0; i < service.length; i++) {
                if ("72".equals(service[i])) {
                    // 不显示

                } else if ("41".equals(service[i])) {
                    // 不显示

                } else if ("51".equals(service[i])) {
                    // 不显示

                } else if ("91".equals(service[i])) {
                    holder.foreigntxt.setVisibility(View.VISIBLE);

                } else if ("440".equals(service[i])) {// 定向房
                    holder.voice.setVisibility(View.VISIBLE);
                } else if ("441".equals(service[i])) {// 亲子房
                    holder.hotel_spt3.setVisibility(View.VISIBLE);
                } else if ("442".equals(service[i]))// 会议室
                {
                    holder.hotel_spt6.setVisibility(View.VISIBLE);
                } else if ("99".equals(service[i])) {// 自助早
                    // Breakfast and green coin need both isLeisure and iszero to be false; self
                    // check-in ("101") needs only isLeisure to be false.
                    if (!isLeisure && !iszero) {
                        holder.breakfastbuy.setVisibility(View.VISIBLE);
                    }

                } else if ("100".equals(service[i])) {// 青豆
                    if (!isLeisure && !iszero) {
                        holder.greencoin.setVisibility(View.VISIBLE);
                    }

                } else if ("101".equals(service[i])) {// 自助入住
                    if (!isLeisure)
                        holder.selfhelp.setVisibility(View.VISIBLE);
                }

            }
        }


        // One to four below-name labels fill slots 1–4 in order. With five or more, no slot is
        // filled, but getIndex still runs.
        if (adlist2.size() > 0) {
            int labsize = adlist2.size();
            if (labsize == 1) {

                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
            } else if (labsize == 2) {

                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
                holder.hotelname_below2.setVisibility(View.VISIBLE);
            } else if (labsize == 3) {

                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
                holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
                holder.hotelname_below1.setVisibility(View.VISIBLE);
                holder.hotelname_below2.setVisibility(View.VISIBLE);
                holder.hotelname_below3.setVisibility(View.VISIBLE);
            } else if (labsize == 4) {

                holder.hotelname_below1.setText(adlist2.get(0).getLabelName());
                holder.hotelname_below2.setText(adlist2.get(1).getLabelName());
                holder.hotelname_below3.setText(adlist2.get(2).getLabelName());
                holder.hotelname_below4.setText(adlist2.get(3).getLabelName());

                holder.hotelname_below1.setVisibility(View.VISIBLE);
                holder.hotelname_below2.setVisibility(View.VISIBLE);
                holder.hotelname_below3.setVisibility(View.VISIBLE);
                holder.hotelname_below4.setVisibility(View.VISIBLE);
            }

            // getIndex runs after the slots are shown, because it hides the slot taken by the
            // "002" label and moves that label into mSend.
            getIndex(holder, adlist2);
        }

        holder.hotelsavenum.setText(allList.get(position).getVacantRoom());
        String trueStr = "true";
        // "true" shows the open-date layout and makes the image-bottom label INVISIBLE, keeping
        // its space and overriding the label routing above. Any other non-null value hides the
        // open-date layout, and null leaves it as it was.
        if (null != items.getIsEarlierBusiness()) {
            if (trueStr.equals(items.getIsEarlierBusiness())) {
                holder.mHotLayout.setVisibility(View.VISIBLE);
                holder.mTvOpenDate.setText(items.getOpendate() == null ? "" : items.getOpendate());
                holder.relativeLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.mHotLayout.setVisibility(View.INVISIBLE);
            }
        }


        return convertView;
    }


    /**
     * Finds the first below-name label whose LabelCode is "002" and shows its name in mSend,
     * keeping mSend's earlier text when the name is empty. It then hides the slot at that index.
     * For example, codes ["001","002"] give index 1, so hotelname_below2 is hidden and mSend shows
     * the second name. With no match, mSend is hidden; an index of 4 or more hides no slot.
     */
    private void getIndex(ViewHolder holder, ArrayList<ADBean> adlist2) {
        int index = -1;
        String code = "002";
        for (int i = 0; i < adlist2.size(); i++) {
            if (adlist2.get(i).getLabelCode().equals(code)) {

                index = i;
                break;
            }
        }
        if (index >= 0) {
            holder.mSend.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(adlist2.get(index).getLabelName())) {
                holder.mSend.setText(adlist2.get(index).getLabelName());
            }
            switch (index) {
                case 0:
                    holder.hotelname_below1.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.hotelname_below2.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.hotelname_below3.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.hotelname_below4.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } else {
            holder.mSend.setVisibility(View.GONE);
        }
    }


    /**
     * Caches one row's views. It is created once per inflated row and carried in the row's tag.
     */
    class ViewHolder {
        public TextView breakfastbuy;
        public TextView voice;
        public TextView hotel_spt3;
        public TextView hotel_spt6;
        public RatingBar score;
        public TextView hotelName;
        public TextView hotelscorelev;
        public TextView price;
        public TextView distance;
        public ImageView hotelImage;
        public TextView greencoin;
        public TextView selfhelp;
        public ImageView tag_sale;
        public TextView leisure;
        public TextView hotelimage_top;
        public TextView hotelimage_bottom;
        public RelativeLayout relativeLayout;
        public TextView hotelscorecount;
        public TextView hotelscoretag;
        public TextView hotellable;
        public TextView foreigntxt;
        public ImageView fullhouse;
        public TextView hotelsavenum;

        public TextView hotelname_below1;
        public TextView hotelname_below2;
        public TextView hotelname_below3;
        public TextView hotelname_below4;

        /**
         * Shows the item's open date inside mHotLayout, or an empty string when the date is null.
         */
        private TextView mTvOpenDate;//即将开业

        private RelativeLayout mHotLayout;
        private TextView mSend;
    }


    /**
     * Replaces the list reference; getCount and getView read the new list on their next call.
     */
    public void setAllList(ArrayList<HotelItems> allList) {
        this.allList = allList;
    }

    /**
     * Read on each getView call, so it only affects rows bound afterwards.
     */
    public void setIsLeisure(Boolean isLeisure) {
        this.isLeisure = isLeisure;
    }

}
