/*
 * Passes each constructor straight through to MyGrideView and adds no behaviour, so layout and
 * scrolling are whatever MyGrideView provides.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选图面板：已选图片加一个“添加”格子排成的不滚动网格，由AddImageAdapter一类的适配器填充。
 */
public class SourcePanel extends MyGrideView {

    public SourcePanel(Context context) {
        super(context);
    }

    public SourcePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SourcePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
