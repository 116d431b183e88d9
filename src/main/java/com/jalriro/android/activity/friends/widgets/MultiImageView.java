/*
 * Lays out a post's photos inside a vertical LinearLayout. A single photo keeps its own aspect
 * ratio at two thirds of the width, while two or more photos form rows of square cells separated
 * by a fixed gap. Child views are only built once the available width is known, so setList either
 * builds at once or clears the layout and lets the first measure pass call initView. Each cell
 * loads its URL through Glide and reports a click with its index.
 */
package com.jalriro.android.activity.friends.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalriro.android.R;
import com.jalriro.android.activity.friends.bean.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态和点评的图片区：一张图按原始宽高比显示（最宽为可用宽度的 2/3），多张图每行三张
 * （四张时两行各两张）排成方格。点击一张图回调它的视图和位置。
 */
public class MultiImageView extends LinearLayout {

    /**
     * Columns per row for every count except four. It also fixes the cell size, so a four-photo
     * grid uses the same cell width as a nine-photo grid.
     */
    private static final int MAX_PER_ROW = 3;

    private List<PhotoInfo> imagesList = new ArrayList<PhotoInfo>();
    /** 可用宽度，首次测量后得到 */
    private int maxWidth = 0;
    /**
     * Gap between cells and between rows: 4dp converted to pixels, e.g. 8px at density 2.0.
     */
    private final int spacing;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<PhotoInfo> lists) {
        // A null list is swapped for an empty one, so initView and onMeasure can call isEmpty
        // without a null check.
        imagesList = lists == null ? new ArrayList<PhotoInfo>() : lists;
        // Before the first measure maxWidth is 0 and every size would collapse to zero. So old
        // views are removed and a layout pass is requested, and onMeasure then builds the new
        // views.
        if (maxWidth > 0) {
            initView();
        } else {
            removeAllViews();
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is captured only once; later measures with another width keep the first value.
        if (maxWidth == 0) {
            // Padding is subtracted so the cells fit inside the content area.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            if (width > 0) {
                maxWidth = width;
                if (!imagesList.isEmpty()) {
                    initView();
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        // Every rebuild starts from an empty layout, so calling setList twice never stacks old
        // rows.
        removeAllViews();
        if (imagesList.isEmpty()) {
            return;
        }
        if (imagesList.size() == 1) {
            PhotoInfo photo = imagesList.get(0);
            int width = maxWidth * 2 / 3;
            int height = width;
            if (photo.getWidth() > 0 && photo.getHeight() > 0) {
                // Height follows the photo's ratio: a width of 600 and a 1200x800 photo give
                // 600*800/1200 = 400. Without both sizes the cell stays square.
                height = width * photo.getHeight() / photo.getWidth();
            }
            addView(createImageView(0, false), new LayoutParams(width, height));
            return;
        }
        int perRow = imagesList.size() == 4 ? 2 : MAX_PER_ROW;
        // Example: maxWidth 300 and spacing 8 give (300 - 16) / 3 = 94px per cell.
        int size = (maxWidth - spacing * (MAX_PER_ROW - 1)) / MAX_PER_ROW;
        // Ceiling division: 5 photos at 3 per row give (5+2)/3 = 2 rows.
        int rows = (imagesList.size() + perRow - 1) / perRow;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (r > 0) {
                rowParams.topMargin = spacing;
            }
            addView(row, rowParams);
            for (int c = 0; c < perRow; c++) {
                int position = r * perRow + c;
                // The last row may be short; for five photos the second row stops at index 5.
                if (position >= imagesList.size()) {
                    break;
                }
                LayoutParams params = new LayoutParams(size, size);
                if (c > 0) {
                    params.leftMargin = spacing;
                }
                row.addView(createImageView(position, true), params);
            }
        }
    }

    private ImageView createImageView(final int position, boolean square) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(square ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_START);
        imageView.setBackgroundColor(0xffeeeeee);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        Glide.with(getContext()).load(imagesList.get(position).getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.list_bg_200)
                .into(imageView);
        return imageView;
    }
}
