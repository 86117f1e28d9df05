/*
 * A TextView whose public fields are read and written by LinkTouchMovementMethod. Those fields are
 * background colors, a mask switch and a link-pressed flag. With the mask on, the view reports
 * DOWN, MOVE and UP as handled only when the press landed on a link, so other touches stay
 * unconsumed. It also scrolls itself back to the origin before each draw.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class SocialMaskTextView extends TextView {
	/**
	 * Both colors stay 0 until a caller sets them.
	 */
	public int pressedBackgroundColor;
	public int normalBackgroundColor; // Background color when not pressed.
	public boolean maskEnabled=true;  // whether enable region mask
	public boolean linkPressed;

	
	public SocialMaskTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SocialMaskTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SocialMaskTextView(Context context) {
		super(context);
	}
	
	@Override
	public boolean onPreDraw() {
		boolean result = super.onPreDraw();
		// Every pre-draw pass resets the scroll to 0,0, so the content never stays scrolled.
		scrollTo(0, 0);
		return result;
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Cleared before super runs, so only this gesture's DOWN on a link, through the
			// movement method, can set it again.
			linkPressed = false;
		}
		boolean result = super.onTouchEvent(event);
		if(maskEnabled && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE))
		{
			// With the mask on, the result of TextView's handling is dropped in favor of
			// linkPressed.
			result = linkPressed;
		}
		
		if (!(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) && !maskEnabled)
		{
			// With the mask off, actions other than DOWN, MOVE and UP, such as CANCEL, put back
			// the normal background.
			setBackgroundColor(normalBackgroundColor);
		}
		
		return result;
	}

}
