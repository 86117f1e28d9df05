/*
 * Attaches one touch listener per view that shifts content with translation instead of scrolling.
 * The listener keeps the last raw finger position and a dragging flag between events. On each
 * move, it works out whether the view is already at an end and applies half the finger's step. On
 * lift or cancel, it animates the translation back to zero. Returning true only while the content
 * is displaced lets the view scroll normally the rest of the time.
 */
package com.tencent.portfolio.widget.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

/**
 * Elastic edges for scroll views and pagers: dragging past either end moves the content (a pager moves
 * itself) by half the finger's travel, and it springs back on release.
 */
public class OverScrollDecoratorHelper {
    /**
     * For example, a 20 px finger step moves the content by 10 px.
     */
    private static final float DRAG_RATIO = 0.5f;
    private static final long BOUNCE_BACK_MS = 200;

    public static void setUpOverScroll(final HorizontalScrollView scrollView) {
        setUpOverScroll(scrollView, false, true);
    }

    public static void setUpOverScroll(final ScrollView scrollView) {
        setUpOverScroll(scrollView, false, false);
    }

    public static void setUpOverScroll(final ViewPager viewPager) {
        setUpOverScroll(viewPager, true, true);
    }

    /**
     * moveSelf translates the view itself (the pager). Otherwise its first child is translated.
     * horizontal picks the X or Y axis for both the touch and the scroll checks.
     */
    private static void setUpOverScroll(final ViewGroup scrollView, final boolean moveSelf, final boolean horizontal) {
        // Turns off the platform's edge effect, so it does not show alongside the translation.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // setOnTouchListener replaces any listener already set on the view.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private float last;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A scroll view with no child has nothing to move, so its touches are left alone.
                View content = moveSelf ? scrollView : scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : null;
                if (content == null) {
                    return false;
                }
                // Raw coordinates: a pager that moves itself would shift its own event coordinates.
                float pos = horizontal ? event.getRawX() : event.getRawY();
                switch (event.getActionMasked()) {
                    // Not consumed, so the view still gets the gesture and can start its own
                    // scroll.
                    case MotionEvent.ACTION_DOWN:
                        last = pos;
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE: {
                        float d = pos - last;
                        last = pos;
                        float translation = horizontal ? content.getTranslationX() : content.getTranslationY();
                        boolean atStart = horizontal ? !scrollView.canScrollHorizontally(-1) : !scrollView.canScrollVertically(-1);
                        boolean atEnd = horizontal ? !scrollView.canScrollHorizontally(1) : !scrollView.canScrollVertically(1);
                        // Translation applies while the content is already displaced, or when the
                        // finger pulls away from an end the view cannot scroll past. Otherwise the
                        // view scrolls normally.
                        if (translation != 0 || (d > 0 && atStart) || (d < 0 && atEnd)) {
                            float next = translation + d * DRAG_RATIO;
                            // Never carry the content across its resting place.
                            if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                                next = 0;
                            }
                            if (horizontal) {
                                content.setTranslationX(next);
                            } else {
                                content.setTranslationY(next);
                            }
                            // Reaching exactly 0 hands the gesture back to the view's own
                            // scrolling.
                            dragging = next != 0;
                            return dragging;
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (horizontal && content.getTranslationX() != 0) {
                            content.animate().translationX(0).setDuration(BOUNCE_BACK_MS).start();
                        } else if (!horizontal && content.getTranslationY() != 0) {
                            content.animate().translationY(0).setDuration(BOUNCE_BACK_MS).start();
                        }
                        // The release is reported as consumed only if this gesture was moving the
                        // content.
                        boolean consumed = dragging;
                        dragging = false;
                        return consumed;
                    default:
                        return false;
                }
            }
        });
    }
}
