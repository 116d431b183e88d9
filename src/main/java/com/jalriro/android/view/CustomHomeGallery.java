/*
 * A Gallery that can jump to a given picture and passes each newly selected position to an
 * ItemChange callback.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 酒店大图画廊：可跳到指定的一张，翻到哪一张时告知 ItemChange（用于更新圆点指示）。
 */
@SuppressWarnings("deprecation")
public class CustomHomeGallery extends Gallery {

    /** 当前显示的图片变了 */
    public interface ItemChange {
        void change(int position);
    }

    public CustomHomeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示第 position 张 */
    public void setSelect(int position) {
        // Selects the picture directly, without a fling.
        setSelection(position);
    }

    public void setOnItemChanged(final ItemChange itemChange) {
        // Setting this replaces any item-selected listener set before. Only the position is passed
        // on, and a cleared selection is ignored.
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemChange.change(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
