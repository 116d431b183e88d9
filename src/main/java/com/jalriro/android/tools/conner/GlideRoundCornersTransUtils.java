/*
 * A Glide bitmap transformation that paints the source through a shader onto an ARGB_8888 bitmap
 * of the same size, clipped to a rounded rectangle. For LEFT it then paints the right strip as a
 * plain rectangle, so only the left corners stay round.
 */
package com.jalriro.android.tools.conner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换：按 {@link CornerType} 把图片的全部或左侧两个角裁成半径为 radius 像素的圆角。
 */
public class GlideRoundCornersTransUtils extends BitmapTransformation {

    /** 需要圆角的位置 */
    public enum CornerType {
        /** 四个角 */
        ALL,
        /** 左上和左下 */
        LEFT
    }

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundCornersTransUtils(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source size; outWidth and outHeight are not used. A pooled bitmap
        // is reused when the pool has one, otherwise a new one is created.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        // The strip is r wide: with width 300 and radius 20 it covers x 280 to 300. Math.max keeps
        // its left edge at 0 when r exceeds the width.
        if (cornerType == CornerType.LEFT) {
            // 右侧两个角重新画成直角
            canvas.drawRect(new RectF(Math.max(0, width - r), 0, width, height), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results on this id, so it contains both settings. Two instances with
        // the same radius and type share cached output.
        return "GlideRoundCornersTransUtils(radius=" + radius + ", cornerType=" + cornerType + ")";
    }
}
