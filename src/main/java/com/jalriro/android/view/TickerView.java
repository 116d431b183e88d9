/*
 * Animates a text change by rewriting the shown text on every animator frame. frame lines the old
 * and new strings up from the right, then moves each character part of the way from its old
 * position in characterList to its new one. Characters outside the table switch at once. So does
 * the whole text when no table is set or nothing changed.
 */
package com.jalriro.android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.TextView;

/**
 * 滚动数字：新的文本出现时，每一位从旧字符沿字符表滚到新字符。
 */
public class TickerView extends TextView {

	private String characterList = "";
	private long animationDuration = 350;
	private Interpolator animationInterpolator;
	private ValueAnimator animator;

	public TickerView(Context context) {
		super(context);
	}

	public TickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCharacterList(char[] characterList) {
		this.characterList = new String(characterList);
	}

	public void setAnimationDuration(long animationDuration) {
		this.animationDuration = animationDuration;
	}

	public void setAnimationInterpolator(Interpolator animationInterpolator) {
		this.animationInterpolator = animationInterpolator;
	}

	/** 显示新文本，表内的字符滚动过去，其余字符直接换上 */
	public void setText(final String text) {
		// Cancelling a roll in progress leaves its last frame on screen, which the next line reads
		// as the new start.
		if (animator != null) {
			animator.cancel();
		}
		final String from = getText().toString();
		if (characterList.isEmpty() || from.equals(text)) {
			super.setText(text);
			return;
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(animationDuration);
		if (animationInterpolator != null) {
			animator.setInterpolator(animationInterpolator);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// TextView's setText is called directly, so a frame does not restart the animation
				// through this class's setText.
				TickerView.super.setText(frame(from, text, animation.getAnimatedFraction()));
			}
		});
		animator.start();
	}

	/** 动画进行到 fraction 时的文本 */
	private String frame(String from, String to, float fraction) {
		if (fraction >= 1f) {
			return to;
		}
		StringBuilder sb = new StringBuilder();
		int offset = from.length() - to.length();
		for (int i = 0; i < to.length(); i++) {
			char end = to.charAt(i);
			int j = i + offset;
			char start = j >= 0 && j < from.length() ? from.charAt(j) : '0';
			int a = characterList.indexOf(start);
			int b = characterList.indexOf(end);
			if (a < 0 || b < 0) {
				sb.append(end);
			} else {
				// Strings align at their right ends, and a missing leading character counts as
				// '0'. Rolling "12" to "135" with the money table gives "124" halfway through.
				sb.append(characterList.charAt(a + Math.round((b - a) * fraction)));
			}
		}
		return sb.toString();
	}
}
