package com.tencent.portfolio.widget.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Elastic edges for horizontal scroll views: dragging past either end moves the content by half the
 * finger's travel, and it springs back on release.
 */
public class OverScrollDecoratorHelper {
    private static final float DRAG_RATIO = 0.5f;
    private static final long BOUNCE_BACK_MS = 200;

    public static void setUpOverScroll(final HorizontalScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            private float lastX;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View content = scrollView.getChildCount() > 0 ? scrollView.getChildAt(0) : null;
                if (content == null) {
                    return false;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        dragging = false;
                        return false;
                    case MotionEvent.ACTION_MOVE: {
                        float dx = event.getX() - lastX;
                        lastX = event.getX();
                        float translation = content.getTranslationX();
                        boolean atStart = !scrollView.canScrollHorizontally(-1);
                        boolean atEnd = !scrollView.canScrollHorizontally(1);
                        if (translation != 0 || (dx > 0 && atStart) || (dx < 0 && atEnd)) {
                            float next = translation + dx * DRAG_RATIO;
                            // Never carry the content across its resting place.
                            if ((translation > 0 && next < 0) || (translation < 0 && next > 0)) {
                                next = 0;
                            }
                            content.setTranslationX(next);
                            dragging = next != 0;
                            return dragging;
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (content.getTranslationX() != 0) {
                            content.animate().translationX(0).setDuration(BOUNCE_BACK_MS).start();
                        }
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
