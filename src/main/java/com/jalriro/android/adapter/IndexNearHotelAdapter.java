/*
 * Binds a list of nearby-hotel beans to rows. Each row gets an image sized from the screen width,
 * an optional label, the name and distance, and either a price or a red full-house notice. It also
 * shows a short room description and booking notes. The notes are a JSON array of strings: one
 * note goes in a plain text view, two or more rotate in a SwitchTextView. getView stores the
 * current row's Holder in a field, and setSwitcher reads it during the same call. Two flags that
 * live across binds decide when a switcher is restarted.
 */
package com.jalriro.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalriro.android.R;
import com.jalriro.android.bean.TvNearbyHotealBean;
import com.jalriro.android.tools.SwitchTextView;
import com.jalriro.android.view.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class IndexNearHotelAdapter extends BaseAdapter {

    private Context activity;
    private ArrayList<TvNearbyHotealBean.NearHotelInfo> list;
    /**
     * Only the exact value "1" matters: it hides the distance text and GPS icon on every row, and
     * any other value, null included, shows them.
     */
    private String flag;
    /**
     * Used only for its width, which sets the image size of every row.
     */
    private Display display;
    /**
     * Set the first time position 0 starts its switcher and never cleared afterwards, not even
     * when the list changes.
     */
    private boolean isFristPosition = false;
    /**
     * Set once the last position binds with two or more notes, and never cleared; after that,
     * non-zero positions restart only when their cell's notes differ.
     */
    private boolean isOtherPosition = false;
    /**
     * Holder of the row bound most recently; setSwitcher acts on it, so it is valid only inside
     * the getView call that assigned it.
     */
    private Holder holder;

    public IndexNearHotelAdapter(Context activity, ArrayList<TvNearbyHotealBean.NearHotelInfo> list, String flag,Display dis) {
        this.activity = activity;
        this.list = list;
        this.flag = flag;
        this.display = dis;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot reach a bean through the adapter;
        // getView reads list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.indexnearhotelitem, null);

            holder = new Holder();
            holder.mNearbyimgt = (RoundedImageView) convertView.findViewById(R.id.nearbyimgt);
            holder.mHoteltag = (TextView) convertView.findViewById(R.id.hoteltag);
            holder.mHotelname = (TextView) convertView.findViewById(R.id.hotelname);
            holder.mNearpricetext = (TextView) convertView.findViewById(R.id.nearpricetext);
            holder.mHotelprice = (TextView) convertView.findViewById(R.id.hotelprice);
            holder.mNearpricetext2 = (TextView) convertView.findViewById(R.id.nearpricetext2);
            holder.mDistiancet = (TextView) convertView.findViewById(R.id.distiancet);
            holder.mGpsdistanset = (ImageView) convertView.findViewById(R.id.gpsdistanset);
            holder.mNearhotel_LittleDesc = (TextView) convertView.findViewById(R.id.nearhotel_LittleDesc);
            holder.textSwitcher = (SwitchTextView) convertView.findViewById(R.id.nearhotel_switcher);
            holder.mTvNearhotel_content = (TextView) convertView.findViewById(R.id.nearhotel_content);

            convertView.setTag(holder);

        }else{
          holder = (Holder) convertView.getTag();

        }

        // Visibility is set in both branches because a recycled row may come from an earlier bind
        // in either state.
        if ("1".equals(flag)) {
            holder.mDistiancet.setVisibility(View.GONE);
            holder.mGpsdistanset.setVisibility(View.GONE);
        }else{
            holder.mDistiancet.setVisibility(View.VISIBLE);
            holder.mGpsdistanset.setVisibility(View.VISIBLE);

        }

        // Two images fit across the screen with 20 px left over, at a 4:3 ratio; e.g. a 1080 px
        // display gives width 530 and height 530*3/4 = 397 by integer division.
        int width = (display.getWidth() - 20) / 2;
        // The view's existing LayoutParams object is changed in place; setLayoutParams is not
        // called afterwards.
        ViewGroup.LayoutParams params1 = holder.mNearbyimgt.getLayoutParams();
        params1.width = width;
        params1.height = width * 3 / 4;

        // With a null or empty URL the image view shows the placeholder, not the previous hotel's
        // image.
        if (list.get(position).getImageUrl() != null && list.get(position).getImageUrl().length() > 0) {
            Picasso.with(activity).load(list.get(position).getImageUrl()).placeholder(R.drawable.list_bg_200).into(holder.mNearbyimgt);
        } else {
            Picasso.with(activity).cancelRequest(holder.mNearbyimgt);
            holder.mNearbyimgt.setImageResource(R.drawable.list_bg_200);
        }
        String tag = list.get(position).getHotelLable();
        // A null or empty label hides the tag view and clears its text, so a recycled row shows no
        // stale label.
        if ("".equals(tag)|| tag == null){
            holder.mHoteltag.setText("");
            holder.mHoteltag.setVisibility(View.GONE);
        }else{
            holder.mHoteltag.setVisibility(View.VISIBLE);
            holder.mHoteltag.setText(tag);
        }
        holder.mHotelname.setText(list.get(position).getHotelName());
        holder.mDistiancet.setText(list.get(position).getDistance() + "公里");

        // Only the exact string "true" counts as full; null or any other value takes the price
        // branch.
        final String isfullone = list.get(position).getIsFull();

        // A full hotel hides both price captions and writes a fixed red notice, built with
        // Html.fromHtml, into the price field.
        if ("true".equals(isfullone)) {
            holder.mNearpricetext.setVisibility(View.GONE);
            holder.mNearpricetext2.setVisibility(View.GONE);
            holder.mHotelprice.setText(Html.fromHtml("<font color=#ff7a68>今日满房</font>"));
        } else {
            holder.mNearpricetext.setVisibility(View.VISIBLE);
            holder.mNearpricetext2.setVisibility(View.VISIBLE);
            // Every occurrence of 起 is removed from the price, e.g. "299起" becomes "299"; a null
            // price would throw at contains.
            String price=list.get(position).getPrice();
            if(price.contains("起")){
                price=price.replace("起","");
            }
            holder.mHotelprice.setText(price);
        }

        // Only an exactly empty string hides the description; any other value, null included,
        // makes it visible.
        if (!"".equals(list.get(position).getRoomLittleDesc())) {
            holder.mNearhotel_LittleDesc.setVisibility(View.VISIBLE);
            holder.mNearhotel_LittleDesc.setText(list.get(position).getRoomLittleDesc());
        } else {
            holder.mNearhotel_LittleDesc.setVisibility(View.GONE);
        }

        List<String> textSwitcher = new ArrayList<String>();

        // The notes must parse as a JSON array; each element is read with getString, so non-string
        // elements become their string form.
        String beforeResvDesc = list.get(position).getBeforeResvDesc();
        if (beforeResvDesc != null &&!"".equals(beforeResvDesc)){
            try {
                JSONArray jsonArray = new JSONArray(beforeResvDesc);
                for (int i = 0; i < jsonArray.length(); i++) {
                    textSwitcher.add(jsonArray.getString(i));
                }
                setSwitcher(position, textSwitcher);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            // Both notes views are hidden only when the notes string is null or empty.
            holder.textSwitcher.setVisibility(View.GONE);
            holder.mTvNearhotel_content.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Uses the holder field, so it must be called from getView after holder is set for this
     * position. An empty list, such as from "[]", changes nothing. One note shows as plain text
     * and more rotate in the switcher.
     */
    private void setSwitcher(int position, List<String> textSwitcher) {
        if (textSwitcher.size() == 1) {
            holder.mTvNearhotel_content.setVisibility(View.VISIBLE);
            holder.textSwitcher.setVisibility(View.GONE);
            holder.mTvNearhotel_content.setText(textSwitcher.get(0));
        } else if (textSwitcher.size() > 1) {
            holder.mTvNearhotel_content.setVisibility(View.GONE);
            holder.textSwitcher.setVisibility(View.VISIBLE);
            // Position 0 starts its switcher at most once; any other position starts it on every
            // bind until the last position has been bound, after which none restart unless the
            // cell is rebound to different notes.
            if (position == 0) {
                if (!isFristPosition || !textSwitcher.equals(holder.playingNotes)) {
                    isFristPosition = true;
                    holder.playingNotes = textSwitcher;
                    holder.textSwitcher.startPlay(textSwitcher);
                }
            } else {
                if (!isOtherPosition || !textSwitcher.equals(holder.playingNotes)) {
                    holder.playingNotes = textSwitcher;
                    holder.textSwitcher.startPlay(textSwitcher);
                }
                if (position == list.size() - 1) {
                    isOtherPosition = true;
                }
            }
        }
    }

    class Holder {
        private RoundedImageView mNearbyimgt;
        private TextView mHoteltag;
        private TextView mHotelname;
        private TextView mNearpricetext;
        private TextView mHotelprice;
        private TextView mNearpricetext2;
        private TextView mDistiancet;
        private ImageView mGpsdistanset;
        private TextView mNearhotel_LittleDesc;
        private TextView mTvNearhotel_content;
        private SwitchTextView textSwitcher;
        /**
         * Notes last passed to startPlay for this cell; List.equals compares contents, so an equal
         * list rebound to the same cell does not restart playback unless the matching flag is
         * still false.
         */
        private List<String> playingNotes;
    }
}
