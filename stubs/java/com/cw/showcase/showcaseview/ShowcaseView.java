/*
 * Replacement for the ShowcaseView guide library (com.cw.showcase.showcaseview), which no registry
 * serves: a one-time guide overlay laid over the activity. Each step dims the screen with a mask
 * colour, leaves holes over its target views and draws its guide pictures; a touch dismisses the
 * step and shows the next one. A tag set with setOnlyOneTag is remembered in SharedPreferences, so
 * the guide for that tag is shown only once.
 */
package com.cw.showcase.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导蒙层：Builder 逐步配置，addShowcaseQueue 结束一步，build().showQueue() 依次显示。
 */
public class ShowcaseView extends View {

    private static final String PREFS = "showcase_view";
    /** addTarget 的形状：0 矩形，1 圆形，2 椭圆。 */
    private static final int SHAPE_CIRCLE = 1;
    private static final int SHAPE_OVAL = 2;

    private final Activity mActivity;
    private final String mTag;
    private final List<Step> mQueue;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int[] mLocation = new int[2];
    private int mIndex = -1;

    private ShowcaseView(Activity activity, String tag, List<Step> queue) {
        super(activity);
        mActivity = activity;
        mTag = tag;
        mQueue = queue;
        mMaskPaint.setStyle(Paint.Style.FILL);
    }

    /** 显示队列中的各步；带标签且该标签已显示过时什么也不做。 */
    public void showQueue() {
        if (mQueue.isEmpty()) {
            return;
        }
        if (mTag != null) {
            SharedPreferences prefs = mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(mTag, false)) {
                return;
            }
            prefs.edit().putBoolean(mTag, true).apply();
        }
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showNext();
    }

    private void showNext() {
        mIndex++;
        if (mIndex >= mQueue.size()) {
            ((ViewGroup) getParent()).removeView(this);
            return;
        }
        Step step = mQueue.get(mIndex);
        mMaskPaint.setColor(step.maskColor);
        setAlpha(0f);
        animate().alpha(1f).setDuration(step.enterDuration).setListener(null).start();
        invalidate();
    }

    private void dismissStep() {
        Step step = mQueue.get(mIndex);
        animate().alpha(0f).setDuration(step.exitDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                showNext();
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndex < 0 || mIndex >= mQueue.size()) {
            return;
        }
        Step step = mQueue.get(mIndex);
        getLocationInWindow(mLocation);
        int originX = mLocation[0];
        int originY = mLocation[1];
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (Target target : step.targets) {
            targetRect(target.view, step.padding, originX, originY);
            if (target.shape == SHAPE_CIRCLE) {
                float radius = Math.max(mRect.width(), mRect.height()) / 2f;
                mPath.addCircle(mRect.centerX(), mRect.centerY(), radius, Path.Direction.CW);
            } else if (target.shape == SHAPE_OVAL) {
                mPath.addOval(mRect, Path.Direction.CW);
            } else {
                mPath.addRect(mRect, Path.Direction.CW);
            }
        }
        canvas.drawPath(mPath, mMaskPaint);
        for (Image image : step.images) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), image.resId);
            int width = (int) (drawable.getIntrinsicWidth() * image.scale);
            int height = (int) (drawable.getIntrinsicHeight() * image.scale);
            int x = (int) (getWidth() * image.x / 10f);
            int y = (int) (getHeight() * image.y / 10f);
            int left = image.alignRight ? x - width : x;
            drawable.setBounds(left, y, left + width, y + height);
            drawable.draw(canvas);
        }
    }

    private void targetRect(View view, int padding, int originX, int originY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float left = location[0] - originX - padding;
        float top = location[1] - originY - padding;
        mRect.set(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }

    /** 蒙层拦下所有触摸；可触摸关闭时抬手即进入下一步，否则只有点在目标上才进入下一步。 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || mIndex < 0 || mIndex >= mQueue.size()) {
            return true;
        }
        Step step = mQueue.get(mIndex);
        boolean dismiss = step.dismissOnTouch;
        if (!dismiss) {
            getLocationInWindow(mLocation);
            for (Target target : step.targets) {
                targetRect(target.view, step.padding, mLocation[0], mLocation[1]);
                dismiss = dismiss || mRect.contains(event.getX(), event.getY());
            }
        }
        if (dismiss) {
            dismissStep();
        }
        return true;
    }

    /** 一步引导的配置。 */
    private static class Step {
        int maskColor = Color.parseColor("#99000000");
        int enterDuration = 300;
        int exitDuration = 300;
        boolean dismissOnTouch = true;
        int padding;
        final List<Target> targets = new ArrayList<>();
        final List<Image> images = new ArrayList<>();
    }

    private static class Target {
        final View view;
        final int shape;

        Target(View view, int shape) {
            this.view = view;
            this.shape = shape;
        }
    }

    private static class Image {
        final int resId;
        final float x;
        final float y;
        final float scale;
        final boolean alignRight;

        Image(int resId, float x, float y, float scale, boolean alignRight) {
            this.resId = resId;
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.alignRight = alignRight;
        }
    }

    public static class Builder {

        private final Activity mActivity;
        private final List<Step> mQueue = new ArrayList<>();
        private String mTag;
        private Step mStep = new Step();

        public Builder(Activity activity) {
            mActivity = activity;
        }

        /** 同一标签的引导只显示一次。 */
        public Builder setOnlyOneTag(String tag) {
            mTag = tag;
            return this;
        }

        /** 当前这一步的蒙层颜色，如 "#66000000"。 */
        public Builder setMaskColor(String color) {
            mStep.maskColor = Color.parseColor(color);
            return this;
        }

        /** 当前这一步淡入、淡出的时长，毫秒。 */
        public Builder setDuration(int enterDuration, int exitDuration) {
            mStep.enterDuration = enterDuration;
            mStep.exitDuration = exitDuration;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            mStep.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** 在 view 上开一个镂空：shape 0 矩形，1 圆形，2 椭圆。 */
        public Builder addTarget(View view, int shape) {
            mStep.targets.add(new Target(view, shape));
            return this;
        }

        /** 镂空比目标四周多出的像素。 */
        public Builder setTargetPadding(int padding) {
            mStep.padding = padding;
            return this;
        }

        /**
         * 引导图：x、y 以屏幕宽、高的十分之一为单位，给出图片上边的位置；alignRight 为 true 时
         * (x, y) 是图片的右上角，否则是左上角；scale 是相对图片原始大小的缩放。
         */
        public Builder addImage(int resId, float x, float y, float scale, boolean alignRight) {
            mStep.images.add(new Image(resId, x, y, scale, alignRight));
            return this;
        }

        /** 结束当前这一步并放入队列，之后的设置属于下一步。 */
        public Builder addShowcaseQueue() {
            mQueue.add(mStep);
            mStep = new Step();
            return this;
        }

        public ShowcaseView build() {
            return new ShowcaseView(mActivity, mTag, new ArrayList<>(mQueue));
        }
    }
}
