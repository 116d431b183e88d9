/*
 * Shows a rotating single line of text. startPlay displays the first item of a list, and a
 * java.util.Timer advances a shared position every 3 seconds, posting each text change to the UI
 * thread, where the TextSwitcher plays a slide-up and fade transition. The timer is cancelled when
 * the view leaves its window; when the view is attached again, playback restarts from the first
 * item of the last list. Only the constructor that takes an AttributeSet installs the TextView
 * factory and animations.
 */
package com.jalriro.android.tools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SwitchTextView extends TextSwitcher{

    public SwitchTextView(Context context) {
        super(context);
    }

    /**
     * Incremented on the Timer thread and read on the UI thread inside the posted Runnable.
     */
    int position = 0;// 设置界面上显示的索引

    public SwitchTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each child is a white, single-line, 13sp, right-aligned TextView; TextSwitcher uses this
        // factory to create the two views it alternates between.
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(context);
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setSingleLine(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f);
                tv.setGravity(Gravity.RIGHT);
                return tv;
            }
        });
        //设置切换动画
        setViewAnimation();
    }

    private void setViewAnimation() {
        //先设置动画 动画  ——》 集合
        TranslateAnimation inTrans = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 50,
                Animation.ABSOLUTE, 0);
        TranslateAnimation outTrans = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -50);

        AlphaAnimation inAlp = new AlphaAnimation(0, 1);// 从完全透明变成不透明
        AlphaAnimation outAlp = new AlphaAnimation(1, 0);// 从完全不透明变成透明

        AnimationSet inAs = new AnimationSet(true);
        inAs.addAnimation(inTrans);
        inAs.addAnimation(inAlp);
        inAs.setDuration(2000);
        // 消失的动画
        AnimationSet outAs = new AnimationSet(true);
        outAs.addAnimation(outTrans);
        outAs.addAnimation(outAlp);
        outAs.setDuration(2000);
        // 设置进入和滚出动画
        setInAnimation(inAs);
        setOutAnimation(outAs);
    }

    int len;
    private Timer timer;
    private List<String> playData;
    /**
     * Each call cancels the previous Timer before starting a new one, so only one timer switches
     * the view.
     */
    public void startPlay(final List<String> data) {
        // position is reset before the empty check, so a null or empty list returns with any
        // running timer and the previous playData left in place.
        position = 0;
        if(data==null||data.size()==0){
          return;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Kept so onAttachedToWindow can restart playback after a detach.
        playData = data;
        len = data.size();
        setText(data.get(position));
        //timer.schedule(task,delay,period)  task 执行的任务  delay第一次执行前的延迟  period之后每次执行的间隔
        timer = new Timer();
        // The first switch comes 3000 ms after the first item is shown, then one follows every
        // 3000 ms.
        timer.schedule(new TimerTask() {  //每3秒切换到下一条数据
            @Override
            public void run() {
                position++;
                // 切回主线程更新文字
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The index wraps with modulo: with 3 items, the fourth tick gives
                        // position 4 and shows item 1.
                        setText(data.get(position % data.size()));
                    }
                });
            }
        }, 3000, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a detach has cancelled the timer and a list was given earlier;
        // startPlay resets position, so the text resumes from the first item.
        if (timer == null && playData != null) {
            startPlay(playData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
