/*
 * Shows a moment's text in one TextView with a second TextView below it as the toggle. setText
 * first lays the text out in full; a posted check then reads the line count and, past MAX_LINES,
 * shows the toggle and applies the current isExpand. The toggle and setExpand both go through
 * applyExpand. isExpand is not reset by setText, so a reused view keeps its last state unless
 * setExpand changes it.
 */
package com.jalriro.android.activity.friends.widgets;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 动态正文：超过 {@link #MAX_LINES} 行时先收起，下面显示"全文"/"收起"切换；正文里的链接可点。
 */
public class ExpandTextView extends LinearLayout {

    /** 收起时显示的行数 */
    public static final int MAX_LINES = 6;

    private TextView contentText;
    private TextView textPlus;
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public ExpandTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        contentText = new TextView(context);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentText.setTextColor(0xff333333);
        // LinkMovementMethod makes URLSpans in the text, such as those from UrlUtils, respond to
        // taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        textPlus = new TextView(context);
        textPlus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textPlus.setTextColor(0xff576b95);
        textPlus.setVisibility(GONE);
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                applyExpand();
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
        addView(textPlus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the text in full first; once it is laid out, a text longer than MAX_LINES gets the
     * toggle and is cut to MAX_LINES unless expanded.
     */
    public void setText(CharSequence content) {
        // The limit is lifted before the text is set, so the line count read later is that of the
        // full text.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        textPlus.setVisibility(GONE);
        // The line count is known only after layout, so the check runs later through post: 8 lines
        // with isExpand false show 6 lines and "全文".
        contentText.post(new Runnable() {
            @Override
            public void run() {
                if (contentText.getLineCount() > MAX_LINES) {
                    textPlus.setVisibility(VISIBLE);
                    applyExpand();
                } else {
                    textPlus.setVisibility(GONE);
                }
            }
        });
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // While the toggle is hidden the value is only stored; the posted check in setText applies
        // it once the text proves long.
        if (textPlus.getVisibility() == VISIBLE) {
            applyExpand();
        }
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    private void applyExpand() {
        contentText.setMaxLines(isExpand ? Integer.MAX_VALUE : MAX_LINES);
        textPlus.setText(isExpand ? "收起" : "全文");
    }
}
