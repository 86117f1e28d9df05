/*
 * Scrolls a line of text horizontally through its own Scroller with a linear interpolator. Each
 * pass's duration comes from the measured text width and a fixed speed. startScroll or
 * startMarquee launch a pass from scrollX. computeScroll then watches for the pass to finish and,
 * as setScrollMode selects, either resets or goes around again.
 */
package com.tencent.portfolio.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 跑马灯效果TextView, 根据文本宽度计算滚动时长
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    int scrollX;
    Scroller scroller;
    /**
     * True between a scroll request and the scroller actually starting; while it is set,
     * computeScroll does not begin another pass.
     */
    boolean scrollPending;

    // Scroll speed in pixels per millisecond.
    private float scrollSpeed = 0.1f;
    private int delay = 0;
    private boolean hasDelay = false;
    private int repeatMode;

    protected MarqueeTextView() {
        super(null);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // Runs during drawing and acts on each finished pass. In mode 1001 it snaps back to offset
        // 0 and stays there, because resetScroll leaves scrollPending true. In any other mode it
        // restarts from minus the view width, so the text re-enters from the right.
        if (scroller != null && scroller.isFinished() && !scrollPending) {
            if (repeatMode == 1001) {
                resetScroll();
            } else {
                scrollPending = true;
                scrollX = getWidth() * -1;
                hasDelay = false; // 开始滚动前不必添加延时
                startMarquee();
            }
        }
    }

    /**
     * 开始滚动
     */
    public void startMarquee() {
        if (scrollPending) {
            // 使用Scroller必须先调用 setHorizontallyScrolling
            setHorizontallyScrolling(true);

            if (scroller == null) {
                scroller = new Scroller(getContext(), new LinearInterpolator());
                setScroller(scroller);
            }
            // 两次滚动之间添加延时
            final int distance = measureTextWidth() - scrollX;
            final int duration = Double.valueOf(1.0 * distance / scrollSpeed).intValue();
            if (hasDelay) {
                // Posting to the main looper delays the start by delay ms, and scrollPending stays
                // true meanwhile so computeScroll waits.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scroller.startScroll(scrollX, 0, distance, 0, duration);
                        invalidate();
                        scrollPending = false;
                    }
                }, delay);
            } else {
                scroller.startScroll(scrollX, 0, distance, 0, duration);
                invalidate();
                scrollPending = false;
            }
        }

    }

    /**
     * Sets the repeat mode that computeScroll reads when a pass ends: 1001 resets to the start,
     * any other value scrolls the text in again from the right edge.
     */
    public void setScrollMode(int mode) {
        repeatMode = mode;
    }

    /**
     * Starts scrolling from the current offset.
     */
    public void startScroll() {
        scrollPending = true;
        startMarquee();
    }

    /**
     * 重置scroller
     */
    public void resetScroll() {
        if (scroller != null) {
            scrollPending = true;
            // A zero-length, zero-duration scroll moves the offset back to 0 and finishes at once.
            scroller.startScroll(0, 0, 0, 0, 0);
        }
    }

    /**
     * 计算文本宽度
     */
    private int measureTextWidth() {
        TextPaint paint = getPaint();
        String text = getText().toString();
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

}
