/*
 * Provides a row of star images acting as a rating control that the user sets by tapping.
 * initSetting adds the stars with their index as their tag. onClick reads that index to light or
 * dim each star, stores the state under R.id.light_star and recounts the lit stars into
 * scoreNumber. initShow instead rebuilds the row for display, with a given number of lit stars
 * followed by dim ones.
 */
package com.jalriro.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalriro.android.R;
import com.jalriro.android.activity.friends.utils.DensityUtil;

public class ScoresStarsView extends LinearLayout implements View.OnClickListener {

    /**
     * Value stored under R.id.light_star for a lit star; onClick stores 60 for a dim one and
     * counts only the stars holding this value.
     */
    public static int LIGHT_STAR = 100;
    /**
     * Flipped on every click, whichever star is tapped; it decides whether the tapped star is
     * dimmed (true) or lit (false).
     */
    public boolean isLight = true;
    /**
     * Holds 5 until the first click, then the number of lit stars.
     */
    public int scoreNumber = 5;

    public ScoresStarsView(Context context) {
        super(context);
    }

    public ScoresStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // Only this constructor builds the stars; the single-argument one leaves the row empty.
        initSetting(context, 5);
    }

    public void initSetting(Context context, int starNumber) {
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.LEFT;
        int dip = DensityUtil.dip2px(context, 15.0F);
        tvLp.leftMargin = dip;
        tvLp.rightMargin = 0;
        for (int i = 0; i < starNumber; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setOnClickListener(this);
            // The index tag is what onClick reads to decide which stars come before and after the
            // tapped one.
            imageView.setTag(i);
            imageView.setImageResource(R.drawable.friend_star);
            imageView.setLayoutParams(tvLp);
            addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        int number = 0;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView childAt = (ImageView) getChildAt(i);

            if (i < tag) {
                childAt.setImageResource(R.drawable.friend_star);
                childAt.setTag(R.id.light_star, LIGHT_STAR);

            }

            // Example with five stars and isLight true: tapping index 2 lights 0 and 1 only,
            // giving score 2. Tapping index 2 again, now with isLight false, lights 0 to 2, giving
            // score 3.
            if (i == tag) {
                if (isLight) {
                    childAt.setImageResource(R.drawable.friend_star_no);
                    childAt.setTag(R.id.light_star, 60);

                } else {
                    childAt.setImageResource(R.drawable.friend_star);
                    childAt.setTag(R.id.light_star, LIGHT_STAR);

                }

            }
            if (i > tag) {
                childAt.setImageResource(R.drawable.friend_star_no);
                childAt.setTag(R.id.light_star, 60);
            }
        }
        // scoreNumber becomes the count of lit stars, 0 when none is lit.
        scoreNumber = 0;
        // Every child has had its light_star tag set by the first loop, so none is read as null
        // here.
        for (int i = 0; i < getChildCount(); i++) {
            int intValue = (Integer) getChildAt(i).getTag(R.id.light_star);
            if (intValue == LIGHT_STAR) {
                number++;
                scoreNumber = number;
            }
        }
        isLight = !isLight;
    }



    /**
     * @param starID 星星的id
     * @param marLeft 星星之间的margin
     * @param starNumber 多少个星星
     */
    public void initShow(Context context, int starNumber, int marLeft, int starID) {
        // Clears earlier stars, so repeated calls replace the row rather than extend it.
        removeAllViews();
        LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.LEFT;
        int dip = DensityUtil.dip2px(context, marLeft);
        boolean flag = true;
        tvLp.rightMargin = 0;

        for (int i = 0; i < starNumber; i++) { //绘制true的亮星星
            ImageView imageView = new ImageView(context);
            if (i == 0) {
                tvLp.leftMargin = 0;
            } else {
                tvLp.leftMargin = dip;
            }
            imageView.setTag(i);
            imageView.setImageResource(starID);
            imageView.setLayoutParams(tvLp);
            addView(imageView);
        }
        // Adds 5 minus starNumber dim stars, so starNumber 3 gives 3 lit plus 2 dim. Above 5 it
        // adds none.
        for (int i = 0; i <= 4 - starNumber; i++) {//绘制false暗星星
            ImageView imageView = new ImageView(context);
            // The flag makes only the first dim star qualify, and only when no lit star precedes
            // it.
            if (starNumber == 0 && flag) {
                tvLp.leftMargin = 0;
            } else {
                tvLp.leftMargin = dip;
            }
            flag = false;
            imageView.setTag(i);
            imageView.setImageResource(R.drawable.friend_star_no);
            imageView.setLayoutParams(tvLp);
            addView(imageView);
        }
    }
}
