/*
 * Binds hotel search results to list rows: each SearchHotelBean.Items becomes one row built from
 * the item_comohotellist layout, with a ViewHolder kept in the row view's tag so recycled rows
 * skip the view lookups. getView first resets a recycled row's optional views. It then parses the
 * item's JSON label string into label beans that drive the badges on the photo, after the name and
 * below the name. Last it fills in price state, distance or business area, rating text, service
 * badges and the opening-date badge. The list comes from the constructor or setAllList, while
 * setIsLeisure and setIszero decide which service badges and leisure marker may appear; the
 * current row's item sits in a field that initLoc reads, so initLoc only works during a getView
 * call.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.jalriro.android.bean.SearchHotelBean;
import com.jalriro.android.tools.AnimationUtil;
import com.jalriro.android.tools.JalriRoTools;
import com.jalriro.android.view.RoundBackgroundColorSpan;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewHotelListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to get the Picasso instance and to compute the discount text size.
     */
    private Context context;
    private int number;
    private ArrayList<SearchHotelBean.Items> allList;
    /**
     * Item of the row being bound; getView sets it first and initLoc reads it, so it only holds
     * meaning during that call.
     */
    private SearchHotelBean.Items items;
    private int pageindex;
    /**
     * When true, bookable rows show the leisure marker and the badges for service codes 99, 100
     * and 101 stay hidden; starts false.
     */
    private Boolean isLeisure = false;
    /**
     * When true, hides the badges for service codes 99 and 100 but not 101.
     */
    private boolean iszero = false;
    /**
     * Service codes of the row being bound, replaced on every getView.
     */
    private String[] service;

    /**
     * Leaves the list null, so getCount reports zero rows until setAllList supplies one.
     */
    public NewHotelListAdapter(Context context, int number) {
        this.context = context;
        this.number = number;
    }

    /**
     * Keeps the caller's list reference as the backing data rather than copying it.
     */
    public NewHotelListAdapter(Context context, int number,
                               ArrayList<SearchHotelBean.Items> list) {
        this.context = context;
        this.number = number;
        allList = list;
    }

    public void setPageindex(int pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * Only rows bound after the call see the new value; rows already on screen change when they
     * are bound again.
     */
    public void setIszero(boolean iszero) {
        this.iszero = iszero;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return allList == null ? 0 : allList.size();
    }

    @Override
    public Object getItem(int position) {
        return allList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow a hotel when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up only when no recycled row is offered; otherwise the holder stored in
        // the tag is reused, so every optional view below must be reset for each row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_comohotellist, null);
            holder = new ViewHolder();
            holder.greencoin = (TextView) convertView
                    .findViewById(R.id.greencoinhouse);
            holder.selfhelp = (TextView) convertView
                    .findViewById(R.id.selfhelphoouse);
            holder.breakfastbuy = (TextView) convertView
                    .findViewById(R.id.breakfastbuy);
            holder.voice = (TextView) convertView
                    .findViewById(R.id.hotel_cst);
            holder.hotel_spt3 = (TextView) convertView
                    .findViewById(R.id.hotel_spt3);
            holder.hotel_spt6 = (TextView) convertView
                    .findViewById(R.id.hotel_spt6);
            holder.hotelname_below1 = (TextView) convertView
                    .findViewById(R.id.hotelname_below1);
            holder.hotelname_below2 = (TextView) convertView
                    .findViewById(R.id.hotelname_below2);
            holder.hotelname_below3 = (TextView) convertView
                    .findViewById(R.id.hotelname_below3);
            holder.hotelname_below4 = (TextView) convertView
                    .findViewById(R.id.hotelname_below4);
            //照片
            holder.hotelImage = (ImageView) convertView
                    .findViewById(R.id.hotel_Image);
            //酒店名
            holder.hotelName = (TextView) convertView
                    .findViewById(R.id.hotel_Name);
            // score
            holder.score = (RatingBar) convertView
                    .findViewById(R.id.hotel_score);
            holder.tag_sale = (ImageView) convertView
                    .findViewById(R.id.hotel_tag_sale);
            //价格
            holder.price = (TextView) convertView
                    .findViewById(R.id.hotel_price);
            holder.distance = (TextView) convertView
                    .findViewById(R.id.hotel_distance);
            holder.leisure = (TextView) convertView.findViewById(R.id.leisure);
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
            holder.mTvSalePrice = (TextView) convertView.findViewById(R.id.tv_sale_prices);
            // Stores the holder on the row so later recycles of this view get it back from getTag.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The top and bottom photo badges are hidden first because a recycled row may still show
        // the previous hotel's labels; the label loop reopens them only if this item has such
        // labels.
        holder.hotelimage_top.setVisibility(View.GONE);
        holder.relativeLayout.setVisibility(View.GONE);

        // adlist keeps every parsed label; adlist2 keeps, in JSON order, only labels of the two
        // below-name types, for the up to four slots under the name.
        ArrayList<ADBean> adlist = new ArrayList<ADBean>();
        ArrayList<ADBean> adlist2 = new ArrayList<ADBean>();

        items = allList.get(position);

        String hotelname = "";
        if (items.getHotelLable() != null) {
            String hotelLable = items.getHotelLable();
            try {
                // Each element must have HotelCode, ID, LabelCode, LabelName and LabelType. A
                // missing key throws JSONException, which ends the loop, so labels parsed before
                // the bad element are kept and the rest are dropped. A string that is not a JSON
                // array leaves both lists empty.
                JSONArray jsarry = new JSONArray(hotelLable);
                for (int i = 0; i < jsarry.length(); i++) {
                    ADBean adben = new ADBean();
                    JSONObject jsonobj = (JSONObject) jsarry.get(i);
                    adben.setHotelCode(jsonobj.get("HotelCode").toString());
                    adben.setID(jsonobj.get("ID").toString());
                    adben.setLabelCode(jsonobj.get("LabelCode").toString());
                    adben.setLabelName(jsonobj.get("LabelName").toString());
                    adben.setLabelType(jsonobj.get("LabelType").toString());
                    adlist.add(adben);
                    if ("店名下方(定位类)".equals(jsonobj.get("LabelType").toString()) || "店名下方(评价类)".equals(jsonobj.get("LabelType").toString())) {
                        adlist2.add(adben);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A later label of the same photo type overwrites an earlier one. After-name labels are
        // each joined with two trailing spaces: names A and B give "A  B  ".
        if (adlist.size() > 0) {
            for (int j = 0; j < adlist.size(); j++) {
                String LabelType = adlist.get(j).getLabelType();
                String LabelName = adlist.get(j).getLabelName();
                if ("首图顶部".equals(LabelType)) {
                    holder.hotelimage_top.setVisibility(View.VISIBLE);
                    holder.hotelimage_top.setText(LabelName);
                } else if ("首图底部".equals(LabelType)) {
                    holder.relativeLayout.setVisibility(View.VISIBLE);
                    holder.hotelimage_bottom.setText(LabelName);
                } else if ("店名后方".equals(LabelType)) {
                    hotelname = hotelname + LabelName + "  ";
                }
            }
        }

        // Written on every bind, even as an empty string, so a recycled row loses its old
        // after-name labels.
        holder.hotellable.setText(hotelname);

        // ====================================新标签=======================================
        //点评数量
        if (items.getTopicCount() != null) {
            holder.hotelscorecount.setText(items.getTopicCount() + "条点评");
        }

        //点评标签
        if (!"".equals(items.getTopicLabel()) && items.getTopicLabel() != null) {
            holder.hotelscoretag.setText(items.getTopicLabel());
        }

        // img load
        String imgurl = items.getImageUrl();
        // A non-empty URL loads with a placeholder. Otherwise any pending Picasso request for this
        // ImageView is cancelled first, so a slow load started for an earlier row cannot land
        // here, and then the placeholder is set.
        if ((!"".equals(imgurl)) && imgurl != null) {
            Picasso.with(context).load(imgurl).placeholder(R.drawable.list_bg_200)
                    .into(holder.hotelImage);
        } else {
            Picasso.with(context).cancelRequest(holder.hotelImage);
            holder.hotelImage.setImageResource(R.drawable.list_bg_200);
        }

        /**
         * 判断搜索列表是否有满房的酒店
         * 1 满房 2 装修
         * */
        if ("true".equals(items.getIsPreparation())) {
            //筹建
            holder.fullhouse.setVisibility(View.VISIBLE);
            // An item in preparation takes priority over the full state and shows the opening-soon
            // overlay along with the price.
            holder.fullhouse.setBackgroundResource(R.drawable.opensoon);
            // 价格
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(items.getPrice());
            holder.price.setTextSize(19f);
        } else {
            // IsFullState "1" and "2" each show the price with a different overlay image on
            // fullhouse and hide the leisure marker; any other value, including empty or null, is
            // treated as bookable.
            String isFullState = items.getIsFullState();
            if (!TextUtils.isEmpty(isFullState) && "1".equals(isFullState)) {
                holder.leisure.setVisibility(View.GONE);
                // 价格
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(items.getPrice());
                holder.price.setTextSize(19f);
                convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
                holder.fullhouse.setVisibility(View.VISIBLE);
                holder.fullhouse
                        .setBackgroundResource(R.drawable.fullhouse);
            } else if (!TextUtils.isEmpty(isFullState) && "2".equals(isFullState)) {
                holder.leisure.setVisibility(View.GONE);
                // 价格
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(items.getPrice());
                holder.price.setTextSize(19f);
                convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
                holder.fullhouse.setVisibility(View.VISIBLE);
                holder.fullhouse
                        .setBackgroundResource(R.drawable.hotel_list_stop_res);
            } else {
                //可售房
                if (isLeisure) {
                    holder.leisure.setVisibility(View.VISIBLE);
                } else {
                    holder.leisure.setVisibility(View.GONE);
                }
                // Only the bookable branch rewrites price_1 with the currency sign and its size;
                // price_1 and price_2 are found by id on every bind because the holder does not
                // cache them.
                convertView.findViewById(R.id.price_1).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.price_1)).setText("￥");
                ((TextView) convertView.findViewById(R.id.price_1)).setTextSize(19f);
                convertView.findViewById(R.id.price_2).setVisibility(View.VISIBLE);
                // 价格
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(items.getPrice());
                holder.price.setTextSize(19f);
                holder.fullhouse.setVisibility(View.GONE);
            }
        }

        //距离 商圈
        String distance = "";
        // Distance is formatted to one decimal in the default locale, so "3.14159" becomes "3.1";
        // when absent, distance stays the empty string.
        if (items.getDistance() != null && !"".equals(items.getDistance())) {
            double dis = Double.valueOf(items.getDistance());
            distance = String.format("%.1f",dis);
        }
        // Nearby hotels always show distance text. Otherwise any distance that is not the empty
        // string also goes through initLoc, null included, since "".equals(null) is false. Only an
        // empty distance falls back to business area, then landmark.
        if ("true".equals(items.getIsNearHotel())) {
            initLoc(holder,distance);
        } else {
            if (!"".equals(items.getDistance())) {
                initLoc(holder,distance);
            } else {
                // 商圈
                holder.distance.setText(items.getBusinessInfo());
                // If business area and landmark are both empty, the view keeps the business info
                // just written.
                if (items.getBusinessInfo() != null
                        && !"".equals(items.getBusinessInfo())) {
                    holder.distance.setText(items.getBusinessInfo());
                } else if (!TextUtils.isEmpty(items.getAddressLandmark())) {
                    holder.distance.setText(items.getAddressLandmark());
                }
            }
        }

        if ("true".equals(items.getIsPromotion())) {
            holder.tag_sale.setVisibility(View.VISIBLE);
        } else {
            holder.tag_sale.setVisibility(View.GONE);
        }

        // score
        if (JalriRoTools.hasContent(items.getScore())) {
            // A null, empty or non-positive score becomes 5 before it sets the rating bar, so "0"
            // shows 5 stars and then counts as 4.9 or above.
            Float scc;
            if (items.getScore() == null || "".equals(items.getScore())) {
                scc = 5f;
            } else {
                if (Float.parseFloat(items.getScore()) > 0) {
                    scc = Float.parseFloat(items.getScore());
                } else {
                    scc = 5f;
                }
            }
            holder.score.setRating(scc);

            // Three separate checks decide when ScoreText appears: 4.9 and above, exactly 4.8f,
            // and 4.6 up to below 4.8. Scores under 4.6 clear the text. The " |" is added only
            // when a topic label follows it; for "4.7" only the third check matches.
            if (scc >= 4.9) {
                if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                    holder.hotelscorelev.setText(items.ScoreText + " |");
                } else {
                    holder.hotelscorelev.setText(items.ScoreText);
                }
            }

            if (scc == 4.8f) {
                if (items.getTopicLabel() != null && !"".equals(items.getTopicLabel())) {
                    holder.hotelscorelev.setText(items.ScoreText + " |");
                } else {
                    holder.hotelscorelev.setText(items.ScoreText);
                }
            }


            // For "4.8" this inner test fails, since 4.8f widened to double is just above 4.8, so
            // the text written by the 4.8f check stays.
            if (scc >= 4.6) {
                if (scc < 4.8) {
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

        // Every service and below-name badge is hidden before the code below turns on the ones
        // this item needs. This must come first, because the label slots and getIndex only show
        // views or hide one more.
        service = items.getService();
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

        // 最低价
        String finalPrice = items.getFinalPrice();
        String roomDiscountDec = items.getRoomDiscountDec();
        // A positive final price is shown struck through with a currency sign, so "299" becomes
        // "¥299". The value must be a numeric string for Double.parseDouble.
        if (!TextUtils.isEmpty(finalPrice) && Double.parseDouble(finalPrice) > 0.00) {
            holder.mTvSalePrice.setVisibility(View.VISIBLE);
            finalPrice = "¥" + finalPrice;
            holder.mTvSalePrice.setText(finalPrice);
            holder.mTvSalePrice.getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.mTvSalePrice.setVisibility(View.GONE);
        }

        //最低价标签
        if (!TextUtils.isEmpty(roomDiscountDec)) {
            // With a discount description, the name follows it after a space, and both spans cover
            // only the description. For a 4-character description, indices 0 to 3 get the rounded
            // colour background and the size from AnimationUtil.sp2px, while the name keeps the
            // view's own style.
            SpannableString spannableString = new SpannableString(roomDiscountDec + " " + items.getName());
            spannableString.setSpan(new RoundBackgroundColorSpan(Color.parseColor("#F84519"), Color.parseColor("#FFFFFF")),
                    0, roomDiscountDec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(AnimationUtil.sp2px(context, 11)), 0, roomDiscountDec.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.hotelName.setText(spannableString);
        } else {
            holder.hotelName.setText(items.getName());
        }

        // Each matched code reveals its badge. Codes 99 and 100 also need isLeisure and iszero
        // both false, and 101 needs only isLeisure false.
        if ((service != null) && (service.length > 0)) {
            for (int i = 0; i < service.length; i++) {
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
                    if (!isLeisure && !iszero) {
                        holder.breakfastbuy.setVisibility(View.VISIBLE);
                    }
                } else if ("100".equals(service[i])) {
                    if (!isLeisure && !iszero) {
                        holder.greencoin.setVisibility(View.VISIBLE);
                    }
                } else if ("101".equals(service[i])) {
                    if (!isLeisure) {
                        holder.selfhelp.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Up to four below-name labels fill slots 1 to 4 in order. With five or more, every slot
        // stays hidden from the reset above, but getIndex still runs.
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
            // Runs after the slots are shown so it can hide the one slot whose label moves into
            // mSend.
            getIndex(holder, adlist2);
        }

        // Reads the same item as items, through allList.
        holder.hotelsavenum.setText(allList.get(position).getVacantRoom());

        //判断是为新酒店
        if (items.getIsEarlierBusiness() != null) {
            if ("true".equals(items.getIsEarlierBusiness())) {
                //拿到时间 显示出来
                holder.mHotLayout.setVisibility(View.VISIBLE);
                String opendate = items.getOpendate();
                holder.mTvOpenDate.setText(opendate == null ? "" : opendate);
                holder.relativeLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.mHotLayout.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Builds the location line from the item field set in getView. With business info, it shows
     * the distance and then the business area after a bar; otherwise it shows a
     * distance-from-business-area phrase, with the landmark after a bar when present. For distance
     * "1.2" with no business info or landmark, the text ends in "1.2km".
     */
    private void initLoc(ViewHolder holder, String distance) {
        if (items.getBusinessInfo() != null
                && !"".equals(items.getBusinessInfo())) {
            holder.distance.setText("距您" + distance
                    + "km | " + items.getBusinessInfo());
        } else {
            if (TextUtils.isEmpty(items.getAddressLandmark())) {
                holder.distance.setText("距离商圈" + distance
                        + "km");
            } else {
                holder.distance.setText("距离商圈" + distance
                        + "km| " + items.getAddressLandmark());
            }
        }
    }

    /**
     * Finds the first below-name label whose LabelCode equals "011" and shows its name in mSend
     * instead of its slot, hiding slot 1 to 4 for index 0 to 3. An index of 4 or more hides no
     * slot, and with no match mSend is hidden. An empty label name keeps mSend's previous text.
     */
    private void getIndex(ViewHolder holder, ArrayList<ADBean> adlist2) {

        int index = -1;
        String code = "011";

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
            }
        } else {
            holder.mSend.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the backing list reference; rows on screen update only when they are bound again.
     */
    public void setAllList(ArrayList<SearchHotelBean.Items> allList) {
        this.allList = allList;
    }

    /**
     * Read on each later getView; see the isLeisure field.
     */
    public void setIsLeisure(Boolean isLeisure) {
        this.isLeisure = isLeisure;
    }

    /**
     * Per-row cache of the views found once at inflation. One holder serves many hotels over time,
     * so getView resets or rewrites its views on each bind.
     */
    class ViewHolder {
        public ImageView hotelImage;
        public RelativeLayout relativeLayout;
        public TextView hotelName;
        public RatingBar score;
        public ImageView tag_sale;
        public TextView price;
        public TextView distance;
        public ImageView fullhouse;
        public TextView leisure;
        public TextView hotelimage_top;
        public TextView hotelimage_bottom;
        public TextView hotelscorecount;
        public TextView hotelscoretag;
        public TextView hotellable;
        public TextView hotelscorelev;
        public TextView hotelname_below1;
        public TextView hotelname_below2;
        public TextView hotelname_below3;
        public TextView hotelname_below4;
        public TextView greencoin;
        public TextView voice;
        public TextView selfhelp;
        public TextView breakfastbuy;
        public TextView hotel_spt3;
        public TextView hotel_spt6;
        public TextView foreigntxt;
        public TextView hotelsavenum;
        private RelativeLayout mHotLayout;  //新酒店角标
        private TextView mTvOpenDate;
        /**
         * Shows the name of the label with code "011" that is taken out of the below-name slots.
         */
        private TextView mSend;
        private TextView mTvSalePrice;  //最低价
    }
}
