/*
 * Grid adapter for choosing pictures. Each AddImageEntity is one cell: a cell with a local path
 * shows that file through Glide, and a cell with an empty path shows the add icon. Every cell is a
 * square columnWidth pixels on a side. Clicks go to the registered listener: onAddClick for the
 * add cell, onItemClick for a picture. The caller owns the list and decides where the add entry
 * sits.
 */
package com.jalriro.android.activity.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jalriro.android.R;

import java.io.File;
import java.util.List;

/**
 * 发布内容的选图网格：已选图片按列宽显示成正方形，最后一格是“添加”。
 */
public class AddImageAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<AddImageEntity> data;
    private onInnerItemClickListener mListener;
    private Context context;
    /**
     * Side length in pixels used for both width and height of each cell's image, which is what
     * makes the cells square.
     */
    private int columnWidth;

    public AddImageAdapter(Context ctx, List<AddImageEntity> data, int columnWidth) {
        this.mInflater = LayoutInflater.from(ctx);
        this.data = data;
        this.context = ctx;
        this.columnWidth = columnWidth;
    }

    public List<AddImageEntity> getData() {
        return data;
    }

    public void setData(List<AddImageEntity> data) {
        // Only swaps the reference. The caller still has to notify the adapter for the grid to
        // redraw.
        this.data = data;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_add_case_record, parent, false);
            mHolder = new ViewHolder();
            mHolder.addImg = (ImageView) convertView.findViewById(R.id.listitem_add_case_record_addImg);
            // Size is set only when a view is first inflated. Recycled views keep it, which holds
            // because columnWidth is fixed at construction.
            mHolder.addImg.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final String imgPath = data.get(position).img_path;
        // An entry without a path is the "add" cell.
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(context).load(new File(imgPath)).placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error).centerCrop().into(mHolder.addImg);
        } else {
            // Cancels any Glide load still pending on this recycled view, so an earlier picture
            // cannot arrive later and replace the add icon.
            Glide.clear(mHolder.addImg);
            mHolder.addImg.setImageResource(R.drawable.publish_addimg);
        }

        // The listener is rebuilt on every bind so the captured position and path belong to the
        // current row, not to the row this recycled view showed before.
        mHolder.addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on any cell do nothing.
                if (mListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(imgPath)) {
                    mListener.onAddClick(position);
                } else {
                    mListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView addImg;
    }

    /**
     * 点击“添加”格子回调onAddClick，点击已选图片回调onItemClick。
     */
    public interface onInnerItemClickListener {
        void onAddClick(int position);

        void onItemClick(int position);
    }
}
