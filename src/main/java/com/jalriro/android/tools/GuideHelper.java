/*
 * Builds a full-screen overlay dialog that shows, for each PageData, a bitmap snapshot of a target
 * view placed at that view's position, with a scaled tip image below it. show() creates the dialog
 * once, then posts showTip to the target views so it runs after they are laid out. The static
 * showType picks the flow: 0 renders every page at once, and one tap closes everything and posts a
 * MengBanEvent. 1 renders only the head of the list, and each tap removes it and calls show()
 * again until one page is left. The dialog and showType are static, so all instances share them.
 */
package com.jalriro.android.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalriro.android.Event.MengBanEvent;
import com.jalriro.android.R;
import com.jalriro.android.view.RoundImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideHelper {
    private Activity activity;
    private RelativeLayout guidelayout;//黑底高亮布局
    private List<PageData> pageDatas; //引导页数据集合
    /**
     * Divisor applied to the tip bitmap's pixel size; a 500 by 200 image is laid out at 200 by 80.
     */
    private float scale1 = 2.5f;//缩放比例
    /**
     * Static, so the click listeners of every instance dismiss whichever dialog was created most
     * recently.
     */
    public static Dialog guideDialog;//dialog
    public static int showType = 0;//显示类型（ 0：全部高亮，点击一次后整个引导页消失；  1：逐个高亮，点击一次消失一个，消失完成后自动消失掉整个引导页）

    /**
     * Only ALIGN_LEFT and ALIGN_RIGHT change the layout in showTip; for every value the tip is
     * placed below the snapshot.
     */
    public enum ReativePostion {//相对位置
        ALIGN_LEFT, ALIGN_RIGHT, BELOW, ABOVE
    }

    /**
     * One guide step: the view to highlight, the drawable ID of its tip image, a horizontal
     * alignment, and margins in dp for the tip.
     */
    public static class PageData {
        private View lightView;//需要高亮的视图
        private int tipsImageResourceId;//提示图片
        private ReativePostion reativePostion;//位置s
        public int aboveOrBelow = 0;
        public int margLeft, margRight, margBottm, margTop;//上下左右边距

        /**
         * Margins are taken here in left, right, bottom, top order, which differs from the left,
         * top, right, bottom order showTip passes to setMargins.
         */
        public PageData(View lightView, int tipsImageResourceId, ReativePostion reativePostion, int margLeft, int margRight, int margBottm, int margTop) {
            this.lightView = lightView;
            this.tipsImageResourceId = tipsImageResourceId;
            this.reativePostion = reativePostion;
            this.margLeft = margLeft;
            this.margRight = margRight;
            this.margBottm = margBottm;
            this.margTop = margTop;
        }

        public View getLightView() {
            return lightView;
        }

        public void setLightView(View lightView) {
            this.lightView = lightView;
        }

        public int getTipsImageResourceId() {
            return tipsImageResourceId;
        }

        public void setTipsImageResourceId(int tipsImageResourceId) {
            this.tipsImageResourceId = tipsImageResourceId;
        }

        public ReativePostion getReativePostion() {
            return reativePostion;
        }
    }

    /**
     * <p/>
     * 方法描述：该类的构造方法
     *
     * @param activity
     * @param pageDatas
     */
    public GuideHelper(Activity activity, List<PageData> pageDatas) {
        // The list is stored by reference, and in showType 1 each tap removes entries from it, so
        // it must be mutable and the caller sees it shrink.
        this.activity = activity;
        this.pageDatas = pageDatas;
    }

    /**
     * 方法描述：显示引导页
     *
     * @methodName：show
     */
    public void show() {
        // An empty list only logs and returns, so no dialog is created.
        if (pageDatas.size() <= 0) {
            Log.e("GuideHelper", "没有数据");
            return;
        }

        // The layout and dialog are built only on the first call; later calls from the
        // step-by-step flow reuse the same showing dialog and add views to the emptied layout.
        if (null == guidelayout) {
            guidelayout = new RelativeLayout(activity);
            guideDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
            // A transparent window background means only the added views are drawn over the
            // activity.
            guideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            guideDialog.setContentView(guidelayout);
            guideDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The back key and outside touches cannot close the dialog; only the layout click
            // listeners installed in showTip dismiss it.
            guideDialog.setCancelable(false);
            guideDialog.setCanceledOnTouchOutside(false);
            // 设置淡入效果的动画
            guideDialog.getWindow().setWindowAnimations(R.style.dialogAnimation);
            guideDialog.show();

            guideDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                }
            });
        }
        // Every page is rendered into the same layout; each showTip waits in its own target view's
        // message queue.
        if (showType == 0) {
            for (int i = 0; i < pageDatas.size(); i++) {
                final int index = i;
                pageDatas.get(i).getLightView().post(new Runnable() {

                    @Override
                    public void run() {// 需要用run方法获取宽高
                        showTip(index, guidelayout, scale1);
                    }
                });
            }

        }
        // Only the current head of the list is shown; the click handler in showTip advances by
        // removing it and calling show() again.
        if (showType == 1) {
            pageDatas.get(0).getLightView().post(new Runnable() {

                @Override
                public void run() {// 需要用run方法获取宽高
                    showTip(0, guidelayout, scale1);
                }
            });

        }


    }

    /**
     * 方法描述：显示提示
     *
     * @methodName：showTip
     */
    private void showTip(int i, RelativeLayout guidelayout, float scale) {
        // Renders page i. It snapshots the target view, places the snapshot at the target's
        // position relative to the layout, adds the tip image below it, and installs the
        // layout-wide click handler for the current showType.
        View lightView = pageDatas.get(i).getLightView();
        int tipsImageResourceId = pageDatas.get(i).getTipsImageResourceId();
        int vWidth = lightView.getMeasuredWidth();
        int vHeight = lightView.getMeasuredHeight();

        // If the view has not been measured yet, it is measured from its layout params and read
        // again; if the size is still zero, the page is skipped with a log entry.
        if (vWidth <= 0 || vHeight <= 0) {
            ViewGroup.LayoutParams mlayoutParams = lightView.getLayoutParams();
            lightView.measure(mlayoutParams.width, mlayoutParams.height);
            vWidth = lightView.getMeasuredWidth();
            vHeight = lightView.getMeasuredHeight();
        }
        if (vWidth > 0 && vHeight > 0) {
            int[] location = new int[2];
            lightView.getLocationOnScreen(location);//获取lightview在屏幕的坐标
            int[] layoutOffset = new int[2];
            guidelayout.getLocationOnScreen(layoutOffset);//获取黑色layout在屏幕的坐标
            // Only the vertical coordinate is converted to layout space; the horizontal screen x
            // is used as it is. Example: a target at screen y 300 in a layout whose top is at y 75
            // gives topMargin 225.
            location[1] = location[1] - layoutOffset[1];//变换后坐标
            lightView.setDrawingCacheEnabled(true);
            lightView.buildDrawingCache();
            // The cached bitmap is taken before the cache is disabled and destroyed below. If no
            // cache is available, the view is drawn into a new ARGB_8888 bitmap of its measured
            // size instead.
            Bitmap LightBitmap = lightView.getDrawingCache();
            if (LightBitmap != null) {
                LightBitmap = Bitmap.createBitmap(LightBitmap);
                GreeTreeLog.e(LightBitmap.getWidth() + "  " + LightBitmap.getHeight());
            } else {
                LightBitmap = Bitmap.createBitmap(vWidth, vHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(LightBitmap);
                lightView.draw(canvas);
            }
            lightView.setDrawingCacheEnabled(false);
            lightView.destroyDrawingCache();
            RoundImageView newLightView = new RoundImageView(activity);
            newLightView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            newLightView.setImageBitmap(LightBitmap);//针对原控件做深拷贝一份塞入引导布局
            // A generated ID lets the tip's RelativeLayout rules refer to this snapshot.
            newLightView.setId(View.generateViewId());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = location[0];
            params.topMargin = location[1];
            guidelayout.addView(newLightView, params);


            // tipsImageResourceId must name a resource that decodes to a bitmap, since the decoded
            // result is used directly for its size.
            Bitmap tipBitmap = BitmapFactory.decodeResource(activity.getResources(), tipsImageResourceId);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int showViewHeight = tipBitmap.getHeight();
            int showViewWidth = tipBitmap.getWidth();
            ImageView newTipView = new ImageView(activity);
            newTipView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Both dimensions are divided by scale and truncated to int.
            layoutParams.width = (int) (showViewWidth / scale);
            layoutParams.height = (int) (showViewHeight / scale);

            newTipView.setImageBitmap(tipBitmap);//加入提示条幅
            layoutParams.addRule(RelativeLayout.BELOW, newLightView.getId());


            if (pageDatas.get(i).getReativePostion().equals(ReativePostion.ALIGN_RIGHT)) {
                layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, newLightView.getId());
            }
            if (pageDatas.get(i).getReativePostion().equals(ReativePostion.ALIGN_LEFT)) {
                layoutParams.addRule(RelativeLayout.ALIGN_LEFT, newLightView.getId());
            }
            // 边距用dp单位转化
            layoutParams.setMargins(dipToPix(activity, pageDatas.get(i).margLeft), dipToPix(activity, pageDatas.get(i).margTop), dipToPix(activity, pageDatas.get(i).margRight), dipToPix(activity, pageDatas.get(i).margBottm));
            guidelayout.addView(newTipView, layoutParams);
            // Each page's call replaces the same listener, so in mode 0 a tap anywhere on the
            // overlay clears all views, dismisses the dialog and posts MengBanEvent(1).
            if (showType == 0) {
                guidelayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guidelayout.removeAllViews();
                        guideDialog.dismiss();
                        EventBus.getDefault().post(new MengBanEvent(1));
                    }
                });
            }
            if (showType == 1) {
                guidelayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        guidelayout.removeAllViews();
                        // With two or more pages left, the head is dropped and show() renders the
                        // new head. On the last page a tap only dismisses the dialog: that page
                        // stays in the list and no event is posted.
                        if (pageDatas.size() >= 2) {
                            pageDatas.remove(0);
                            show();
                        } else {
                            guideDialog.dismiss();
                        }
                    }
                });
            }
        } else {
            Log.e("GuideHelper", "宽高都小于等于0");
        }
    }


    /**
     * Converts dp to pixels using the display density and truncates the result; at density 2.0, 10
     * dp gives 20.
     */
    public int dipToPix(Context context, int dip) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        return size;
    }

    public View inflate(int layoutId) {
        // Inflated with no parent, so the layout_ attributes of the root element are not applied
        // until the view is added to a container.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        return view;
    }


}
