/*
 * Animates a text change by sliding the current text up out of view while a second text view
 * slides the new text in from below, both over 500 ms. Only mTextview0 holds the resting text:
 * when its animation ends, the listener copies the new text into it, and resetStatus moves both
 * views back with the second one hidden. A new updateText during an animation resets first, so the
 * interrupted text never reaches mTextview0.
 */
package com.tencent.portfolio.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_widgetmodule.R;
import com.tencent.portfolio.skin.utils.DynamicViewUtils;

/**
 * 
 * @ClassName: ScrollVerticalTextView 
 * @Description: 垂直播放动画的TextView
 */
public class ScrollVerticalTextView extends LinearLayout {

	private static final String TAG = "ScrollVerticalTextView";
	private TextView mTextview0;
	private TextView mTextview1;
	
	/**
	 * Kept so that resetStatus can cancel an animation that is still running.
	 */
	protected ObjectAnimator mTextview0Anim;
	protected ObjectAnimator mTextview1Anim;
	
	public ScrollVerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public ScrollVerticalTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ScrollVerticalTextView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.common_scroll_vertical_textview, this, true);
		
		mTextview0 = (TextView) findViewById(R.id.text_0);
		mTextview1 = (TextView) findViewById(R.id.text_1);
	}

	/**
	 * 更新TextView的内容和动画
	 */
	public void updateText(CharSequence text) {
		//如果文本无变化，则不产生动画
		if (text != null && text.equals(mTextview0.getText())) {
			return;
		}

		//重置控件
		resetStatus();
		
		mTextview1.setText(text);
		mTextview1.setVisibility(View.VISIBLE);
		// The laid-out height is the travel distance; before layout it is 0, and the new text
		// takes over after 500 ms with no visible movement.
		int height = getHeight();

		// Only this animator has the end listener, so the text hand-over happens once when it
		// finishes.
		mTextview0Anim = ObjectAnimator.ofFloat(mTextview0, "translationY", -height);
		mTextview0Anim.setDuration(500);
		mTextview0Anim.setInterpolator(new AccelerateInterpolator());
		mTextview0Anim.addListener(listener);
		mTextview0Anim.start();
		
		mTextview1Anim = ObjectAnimator.ofFloat(mTextview1, "translationY", height, 0);
		mTextview1Anim.setDuration(500);
		mTextview1Anim.setInterpolator(new AccelerateInterpolator());
		mTextview1Anim.start();
		
	}
	
	/**
	 * 更新TextView的内容、颜色和动画
	 */
	public void updateText(CharSequence text, int color) {
		
		//如果文本无变化，则不产生动画
		if (text != null && text.equals(mTextview0.getText())) {
			return;
		}
		
		// Colors are applied only when the text changes, since the early return above skips them
		// otherwise.
		DynamicViewUtils.setDynamicTextColor(getContext(), mTextview0, color);
		DynamicViewUtils.setDynamicTextColor(getContext(), mTextview1, color);
		updateText(text);
	}

	private void resetStatus() {
		mTextview1.setVisibility(View.INVISIBLE);
		
		mTextview0.setTranslationY(0);
		mTextview1.setTranslationY(0);
		
		
		//取消动画
		if (mTextview0Anim != null) {
			// Listeners are removed before cancel because cancel would otherwise fire
			// onAnimationEnd and copy the half-shown text into mTextview0.
			mTextview0Anim.removeAllListeners();
			mTextview0Anim.cancel();
			mTextview0Anim = null;
		}
		if (mTextview1Anim != null) {
			mTextview1Anim.removeAllListeners();
			mTextview1Anim.cancel();
			mTextview1Anim = null;
		}
	}

	AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			
			// The new text moves into the resting view before the reset brings it back to position
			// 0 and hides the incoming view.
			mTextview0.setText(mTextview1.getText());
			resetStatus();
			
		}
	};

	/**
	 * 测量文本的长度像素值
	 */
	public int measureTextWidth(String text) {
		// Measured with mTextview0's paint, so the result follows the size set by setTextSize.
		int charWidth = (int) mTextview0.getPaint().measureText(text);
		return charWidth;
	}

	/**
	 * 设置内部文本的字体大小
	 */
	public void setTextSize(int unit, int size) {
		mTextview0.setTextSize(unit, size);
		mTextview1.setTextSize(unit, size);
	}


}
