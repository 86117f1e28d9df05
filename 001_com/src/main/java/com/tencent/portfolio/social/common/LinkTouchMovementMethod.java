/*
 * A single shared LinkMovementMethod that gives SocialMaskTextView link-press feedback. On a mask
 * view it tracks the SocialURISpan under the finger, highlights and selects it, and colors the
 * background when the mask is off. It also sets linkPressed so the view can decide whether the
 * touch was consumed. Any other TextView gets the base LinkMovementMethod behavior. Because there
 * is one instance, the pressed span is shared state across all widgets that use it.
 */
package com.tencent.portfolio.social.common;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
	/**
	 * Holds the span pressed at ACTION_DOWN until the finger leaves it or the gesture ends.
	 */
	private SocialURISpan mPressedSpan;
    private static LinkTouchMovementMethod instance = new LinkTouchMovementMethod();
    
    private LinkTouchMovementMethod() {
		
	}

    public static LinkTouchMovementMethod getInstance() {
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
    	boolean isMask=false;
    	if (widget instanceof SocialMaskTextView) {
    		isMask=true;
    		SocialMaskTextView maskView=(SocialMaskTextView)widget;
    		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			// A mask view always reaches this point, so linkPressed is set only when the press
    			// starts on a span.
    			mPressedSpan = findTouchedSpan(widget, buffer, event);
    			if (mPressedSpan != null) {
    				mPressedSpan.setHighlighted(true);
    				if (!maskView.maskEnabled) {
    					widget.setBackgroundColor(maskView.normalBackgroundColor);
    				}
    				// The span's whole text is selected while pressed.
    				Selection.setSelection(buffer,
    						buffer.getSpanStart(mPressedSpan),
    						buffer.getSpanEnd(mPressedSpan));
    				if (isMask) {
    					maskView.linkPressed=true;
    				}
    			}  else {
    				// A press outside any link shows the pressed background, but only when the
    				// mask is off.
    				if (!maskView.maskEnabled) {
    					widget.setBackgroundColor(maskView.pressedBackgroundColor);
    				}
    			}
    		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    			final SocialURISpan touchedSpan = findTouchedSpan(widget, buffer, event);
    			// Leaving the span cancels the press for good; moving back onto it does not press
    			// it again.
    			if (mPressedSpan != null && touchedSpan != mPressedSpan) {
    				mPressedSpan.setHighlighted(false);
    				mPressedSpan = null;
    				Selection.removeSelection(buffer);

    				if (!maskView.maskEnabled) {
    					widget.setBackgroundColor(maskView.normalBackgroundColor);
    				}
    			}
    		} else {
    			// Any action other than DOWN and MOVE, such as UP or CANCEL, ends the gesture.
    			// Only a span still pressed at that point is cleared and the event handed to
    			// LinkMovementMethod.
    			if (!maskView.maskEnabled) {
    				widget.setBackgroundColor(maskView.normalBackgroundColor);
    			}
    			if (mPressedSpan != null) {
    				mPressedSpan.setHighlighted(false);
    				mPressedSpan = null;
    				Selection.removeSelection(buffer);
    				super.onTouchEvent(widget, buffer, event);
    			}
    		}
    		// Mask views always report the event as handled here; SocialMaskTextView decides the
    		// final result from linkPressed.
    		return true;
    	} else {
    		return super.onTouchEvent(widget, buffer, event);
    	}
    }

    private SocialURISpan findTouchedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates: padding is removed and scroll offsets
        // are added back.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        SocialURISpan[] link = buffer.getSpans(off, off, SocialURISpan.class);
        SocialURISpan touchedSpan = null;
        int lineHeight = widget.getLineHeight();

        if (link.length > 0 && y < lineHeight * (line + 1) && y > lineHeight * line) {
            touchedSpan = link[0];
        }

        return touchedSpan;
    }
}
