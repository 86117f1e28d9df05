/*
 * Lets a TextView with ClickableSpans pass on touches that miss every link.
 * LocalLinkMovementMethod hit-tests each down and up against the spans and, on a hit, sets the
 * view's linkHit flag. onTouchEvent clears the flag and runs the normal TextView handling, which
 * calls the movement method. When that method is in use, onTouchEvent returns only the flag, so a
 * touch that misses every link goes on to the parent.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Text with clickable spans that leaves touches off the links to its parent (a list row stays
 * clickable), through LocalLinkMovementMethod.
 */
public class TextViewFixTouchConsume extends TextView {

    /**
     * Set by LocalLinkMovementMethod during super.onTouchEvent. It is cleared at the start of each
     * event, so it describes only the current one.
     */
    private boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // With any other movement method, the usual TextView result stands.
        if (getMovementMethod() instanceof LocalLinkMovementMethod) {
            return linkHit;
        }
        return res;
    }

    /**
     * Handles a touch only when it lands on a ClickableSpan (clicking it on release); any other
     * touch is not consumed.
     */
    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * One shared instance. It holds no per-view state, because the hit flag lives on each
         * view.
         */
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only down and up are hit-tested. Moves and cancels are left unconsumed.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Converts touch coordinates to layout coordinates by removing the padding and adding
            // the scroll offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            if (widget.getLayout() == null) {
                return false;
            }
            int line = widget.getLayout().getLineForVertical(y);
            int off = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                // A miss clears any highlight left by an earlier down on a link.
                Selection.removeSelection(buffer);
                return false;
            }
            if (widget instanceof TextViewFixTouchConsume) {
                ((TextViewFixTouchConsume) widget).linkHit = true;
            }
            // A down highlights the link by selecting its text, and an up clicks it. When spans
            // overlap, the first one returned is used.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            return true;
        }
    }
}
