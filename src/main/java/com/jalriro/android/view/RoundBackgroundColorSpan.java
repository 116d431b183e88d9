/*
 * Replaces its text range with one chip. getSize reserves the text width plus 20px, and draw fills
 * that width with a rounded block, then draws the text on top.
 */
package com.jalriro.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角底色标签：把一段文字画在圆角色块上，左右各留10px。
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the chip does not change the line height.
        return (int) paint.measureText(text, start, end) + 20;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        int color = paint.getColor();
        paint.setColor(bgColor);
        // The block spans the line from top to bottom, with 3px corners.
        canvas.drawRoundRect(new RectF(x, top, paint.measureText(text, start, end) + 20 + x, bottom), 3, 3, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 10, y, paint);
        // The paint is shared with the rest of the text, so its colour is put back.
        paint.setColor(color);
    }
}
