/*
 * Shows a grid of square image cells for picking pictures, where an entry without an image path is
 * an add cell. Each position's view is inflated once and kept in viewMap, and later calls for that
 * position return it instead of using convertView; setData swaps the list and empties that cache.
 * Clicks go to the listener's onAddClick for add cells and onItemClick for cells with an image.
 */
package com.jalriro.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;
import com.jalriro.android.activity.friends.AddImageEntity;
import com.jalriro.android.tools.GreeTreeLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class AgentAddImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AddImageEntity> data;
    private onInnerItemClickListener mListener;
    private Context context;
    /**
     * Side in pixels of each square cell, applied to the image view when its view is inflated.
     */
    private int columnWidth;
    /**
     * Maps each position to its own view; emptied only by setData.
     */
    private HashMap<Integer, View> viewMap;

    public AgentAddImageAdapter(Context ctx, List<AddImageEntity> data, int columnWidth) {
        this.mInflater = LayoutInflater.from(ctx);
        this.data = data;
        this.context = ctx;
        this.columnWidth = columnWidth;
        this.viewMap = new HashMap<>();
    }

    public List<AddImageEntity> getData() {
        return data;
    }

    public void setData(List<AddImageEntity> data) {
        // A new map drops the views built for the old list, so each position is inflated afresh
        // for the new entries.
        this.data = data;
        this.viewMap = new HashMap<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AddImageEntity getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setOnInnerItemClickListener(onInnerItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // 每个位置缓存自己的视图，不复用 convertView
        if (viewMap.containsKey(position) && viewMap.get(position) != null) {
            convertView = viewMap.get(position);
            mHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listitem_add_case_record, null);
            mHolder = new ViewHolder();
            mHolder.addImg = (ImageView) convertView.findViewById(R.id.listitem_add_case_record_addImg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth, columnWidth);
            mHolder.addImg.setLayoutParams(params);
            convertView.setTag(mHolder);
            viewMap.put(position, convertView);
        }

        final String imgPath = data.get(position).img_path;
        // A non-empty path is loaded as a local file, center-cropped and cross-faded, with
        // default_error shown while loading and on failure; a background color of 0 makes the
        // background transparent first.
        if (!TextUtils.isEmpty(imgPath)) {
            mHolder.addImg.setBackgroundColor(0);
            Glide.with(context).load(new File(data.get(position).img_path)).placeholder(R.mipmap.default_error).
                    error(R.mipmap.default_error).centerCrop().crossFade().into(mHolder.addImg);
            GreeTreeLog.e("1");
        } else {
            // An empty or null path shows the add icon instead.
            mHolder.addImg.setImageResource(R.drawable.agentitemadd);
            GreeTreeLog.e("2");
        }

        // The path is captured at bind time, so the click follows the entry shown then; with a
        // listener set, exactly one of the two callbacks fires.
        mHolder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && TextUtils.isEmpty(imgPath)) {
                    mListener.onAddClick(position);
                }

                if (mListener != null && !TextUtils.isEmpty(imgPath)) {
                    mListener.onItemClick(position);
                }

            }
        });

        return convertView;
    }


    static class ViewHolder {
        ImageView addImg;
    }

    public interface onInnerItemClickListener {
        void onAddClick(int position);
        void onItemClick(int position);
    }

    public void notifyItemDataSetChanged(ListView listview, int position,
                                         String imgPath) {
        // getChildAt counts currently attached children, so position must be an index among
        // visible rows, and that child must come from this adapter so its tag is a ViewHolder.
        View itemview = listview.getChildAt(position);
        ViewHolder holder = (ViewHolder) itemview.getTag();

        // The file is set as the background, behind whatever image the view already shows.
        holder.addImg.setBackgroundDrawable(Drawable.createFromPath(imgPath));

    }

}
