/*
 * Draws a horizontal strip of page titles that follows a ViewPager's scroll. The current title is
 * centred and drawn large, and the next title grows while the current one shrinks as the offset
 * moves from 0 to 1. setViewPager measures all titles; until it is called, pageCount is 0 and
 * nothing is drawn. onPageScrolled stores position and offset and redraws.
 * onPageScrollStateChanged drives the inner FlingTimer, which fades the side titles out 200 ms
 * after scrolling stops and back in when scrolling starts; the highlight circle appears only while
 * faded out. A tap on the centred title while idle is reported to the listener.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.GestureViewPager;

import java.util.ArrayList;
import java.util.List;

public class PagerDimTabView extends View implements ViewPager.OnPageChangeListener {
    public PagerDimTabView(Context context) {
        this(context, null);
    }

    public PagerDimTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerDimTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // attribute indices within R.styleable.PagerDimTabView
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerDimTabView);
        normalColor = a.getColor(
                0,
                normalColor);
        normalTextSize = a.getDimension(
                2,
                normalTextSize);

        selectedColor = a.getColor(
                1,
                selectedColor);
        selectedTextSize = a.getDimension(
                3,
                selectedTextSize);

        padding = (int) a.getDimension(
                4,
                padding);

        a.recycle();

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);
        normalPaint.setTextSize(normalTextSize);
        normalPaint.setTextAlign(Paint.Align.CENTER);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        selectedPaint.setTextSize(selectedTextSize);
        selectedPaint.setTextAlign(Paint.Align.CENTER);

        // Uses the selected size so the highlight circle is placed against the enlarged current
        // title.
        measurePaint = new Paint();
        measurePaint.setAntiAlias(true);
        measurePaint.setColor(selectedColor);
        measurePaint.setTextSize(selectedTextSize);
        measurePaint.setTextAlign(Paint.Align.CENTER);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(highlightColor);
        highlightRadius = getResources().getDimension(R.dimen.portfolio_edit_item_ic_duration);
    }

    /**
     * Optional; every call through it is null-checked.
     */
    DimTabStateListener stateListener;

    public void setStateListener(DimTabStateListener l) {
        stateListener = l;
    }

    private GestureViewPager viewPager;
    private int padding = 36;           // unit pix

    private int pageCount;
    private List<String> titles = new ArrayList<String>();
    /**
     * Parallel to titles: index i holds the measured width of title i, including padding on both
     * sides.
     */
    private List<Integer> titleWidths = new ArrayList<Integer>();

    private int scrollState;
    private int position;
    /**
     * Fraction from 0 up to 1 of the way from position toward position + 1, as reported by
     * onPageScrolled.
     */
    private float positionOffset;
    private int normalColor = 0xffffffff;
    private int selectedColor = 0xffffffff;
    private float normalTextSize = 36;  // unit pix
    private float selectedTextSize = 48;// unit pix
    private Paint normalPaint;          // Paint for normal title
    private Paint selectedPaint;        // Paint for selected title
    private Paint measurePaint;         // Paint for measuring the current title
    private boolean showHighlight = false;
    private Paint highlightPaint;
    private int highlightColor = 0xffff0000;
    private float highlightRadius;

    /**
     * Redraws only when the value really changes.
     */
    public void setShowHighlight(boolean b) {
        if (showHighlight != b) {
            showHighlight = b;
            invalidate();
        }
    }

    /**
     * Starts in the hide state with a ratio of 0, so side titles are invisible until the first
     * scroll begins.
     */
    FlingTimer flingTimer = new FlingTimer();

    /**
     * Throws if the pager has no adapter, because loadTitles reads the page count and titles from
     * it.
     */
    public void setViewPager(GestureViewPager viewPager) {
        this.viewPager = viewPager;
        if (this.viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        loadTitles();
    }

    private Handler handler = new Handler();

    /**
     * Rebuilds both lists from the adapter; call again when pages or titles change. For example, a
     * title measuring 100 px with padding 36 gets a width of 172.
     */
    public void loadTitles() {
        pageCount = viewPager.getAdapter().getCount();
        titles.clear();
        titleWidths.clear();
        for (int i = 0; i < pageCount; ++i) {
            String title = "";
            // A null title becomes an empty string, so its width is just 2 * padding.
            if (viewPager.getAdapter().getPageTitle(i) != null)
                title = viewPager.getAdapter().getPageTitle(i).toString();
            int width = (int) (normalPaint.measureText(title) + padding * 2);
            titles.add(title);
            titleWidths.add(width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pageCount <= 0)
            return;

        // draw highlight circle
        if (showHighlight && viewPager != null) {
            // The circle shows only in the hide state. Its alpha is the inverse of the fade, so as
            // the ratio falls from 1 to 0 the circle goes from transparent to opaque.
            if (flingTimer.getState() == FlingTimer.STATE_HIDE) {
                int currentPos = viewPager.getCurrentItem();
                // Starts at the left edge of the centred current title measured at selected size,
                // then moves a third of the padding and one radius further left, so the circle
                // sits just before the title.
                int left = (int)((getWidth() - measurePaint.measureText(titles.get(currentPos))) / 2 - padding / 3 - highlightRadius);
                int top = (int) (getHeight() / 2);
                highlightPaint.setAlpha((int) ((1 - flingTimer.getAlpha()) * 255));
                canvas.drawCircle(left, top, highlightRadius, highlightPaint);
            }
        }

        int tmpX = 0;
        int leftOfCurrentTitle = 0;

        // tmpX becomes the left edge of the current title. With width 1080, current width 200,
        // next width 160 and offset 0.5: widthSum = 100 + 80 = 180 and tmpX = 540 - 100 - 90 =
        // 350. At offset 1 the next title's centre lands exactly at 540.
        if (positionOffset >= 0 && titleWidths != null) {        // to make current title center
            int widthSum = 0;
            if (position >= 0 && position < titleWidths.size()) {
                widthSum += titleWidths.get(position) / 2;
            }
            if (position + 1 >= 0 && position + 1 < titleWidths.size()) {
                widthSum += titleWidths.get(position + 1) / 2;
            }
            if (position >= 0 && position < titleWidths.size()) {
                tmpX = (int) (getWidth() / 2 - titleWidths.get(position) / 2 - widthSum * positionOffset);
            }
        }

        // draw the title of current position
        if (position >= 0 && position < titleWidths.size()) {
            leftOfCurrentTitle = tmpX;
            // Size and alpha slide from the selected values toward the normal ones as the offset
            // grows. The alpha values are the top bytes of the two colours.
            selectedPaint.setTextSize(selectedTextSize - (selectedTextSize - normalTextSize) * positionOffset);
            int selectedAlpha = (selectedColor >> 24) & 0xff;
            int normalAlpha = (normalColor >> 24) & 0xff;
            int alpha = selectedAlpha - (int)((selectedAlpha - normalAlpha) * positionOffset);
            // Up to halfway this is the leading title and keeps its alpha; past halfway it also
            // fades with the timer, like the side titles.
            if (positionOffset <= 0.5) {
                selectedPaint.setAlpha(alpha);
            } else {
                selectedPaint.setAlpha((int)(alpha * flingTimer.getAlpha()));
            }

            // Centres the text vertically. With height 100, ascent -40 and descent 10, the text
            // height is 50, so the baseline is 100 - 25 - 10 = 65.
            int baseLine = (int) (getHeight() - ((getHeight() - (selectedPaint.getFontMetrics().descent - selectedPaint.getFontMetrics().ascent)) / 2.0f)
                    - selectedPaint.getFontMetrics().descent);
            canvas.drawText(titles.get(position), tmpX + titleWidths.get(position) / 2, baseLine, selectedPaint);
            tmpX += titleWidths.get(position);
        }

        // draw the title of current position + 1
        if (position + 1 >= 0 && position + 1 < titleWidths.size()) {
            // Mirrors the current title: grows from the normal to the selected size, and fades
            // with the timer until the offset passes 0.5.
            selectedPaint.setTextSize(normalTextSize + (selectedTextSize - normalTextSize) * positionOffset);
            int selectedAlpha = (selectedColor >> 24) & 0xff;
            int normalAlpha = (normalColor >> 24) & 0xff;
            int alpha = normalAlpha + (int)((selectedAlpha - normalAlpha) * positionOffset);
            if (positionOffset > 0.5)
                selectedPaint.setAlpha(alpha);
            else
                selectedPaint.setAlpha((int)(alpha * flingTimer.getAlpha()));

            int baseLine = (int) (getHeight() - ((getHeight() - (selectedPaint.getFontMetrics().descent - selectedPaint.getFontMetrics().ascent)) / 2.0f)
                    - selectedPaint.getFontMetrics().descent);
            canvas.drawText(titles.get(position + 1), tmpX + titleWidths.get(position + 1) / 2, baseLine, selectedPaint);
        }

        // draw the title before current
        normalPaint.setAlpha((int) ((normalColor >> 24 & 0xff) * flingTimer.getAlpha()));
        int baseLine = (int) (getHeight() - ((getHeight() - (normalPaint.getFontMetrics().descent - normalPaint.getFontMetrics().ascent)) / 2.0f)
                - normalPaint.getFontMetrics().descent);
        tmpX = leftOfCurrentTitle;
        // Walks leftward from the current title's left edge and stops once the running edge
        // reaches 0 or less.
        for (int i = position; i > 0; --i) {
            if (tmpX <= 0)
                break;
            tmpX -= titleWidths.get(i - 1);
            canvas.drawText(titles.get(i - 1), tmpX + titleWidths.get(i - 1) / 2, baseLine, normalPaint);
        }

        // draw the title after current + 1
        if (position + 2 < 0 || position + 2 >= pageCount)
            return;
        // Titles after the next one start right of both the current and next titles and stop at
        // the view's right edge.
        tmpX = leftOfCurrentTitle + titleWidths.get(position + 1) + titleWidths.get(position);
        for (int i = position + 2; i < pageCount; ++i) {
            if (tmpX >= getWidth())
                break;
            canvas.drawText(titles.get(i), tmpX + titleWidths.get(i) / 2, baseLine, normalPaint);
            tmpX += titleWidths.get(i);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only while the pager is idle, and only inside a band the width of the current
        // title centred in the view. Returning true for every event keeps the gesture here so that
        // ACTION_UP arrives.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            int posX = (int) event.getX();
            int posY = (int) event.getY();
            if (position >= 0 && position < pageCount) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (posX >= getWidth() / 2 - titleWidths.get(position) / 2 && posX <= getWidth() / 2 + titleWidths.get(position) / 2
                            && posY >= 0 && posY <= getHeight()) {
                        if (this.stateListener != null)
                            this.stateListener.onDimTabClicked();
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle schedules the fade-out after 200 ms. Any other state cancels that pending fade-out
        // and starts the fade-in at once.
        this.scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    flingTimer.startFling(FlingTimer.STATE_HIDE);
                }
            }, 200);
        } else {
            handler.removeCallbacksAndMessages(null);
            flingTimer.startFling(FlingTimer.STATE_SHOW);
        }
    }

    /**
     * A Handler that moves mAlphaRatio between 0 and 1 over 200 ms, posting itself every 10 ms and
     * redrawing the view on each pass.
     */
    class FlingTimer extends Handler implements Runnable {
        public static final int STATE_HIDE = 0;
        public static final int STATE_SHOW = 1;

        private static final long STANDARD_DURATION = 200;     // 0.2s

        public static final int PENDING_NONE = 0;
        public static final int PENDING_ANIMATION = 1;

        private int mState = STATE_HIDE;
        private int mTimerPending = PENDING_NONE;
        private long mBeginTime;
        private double mAlphaRatio = 0d;

        public boolean removeTimer() {
            if (mTimerPending != PENDING_NONE) {
                mTimerPending = PENDING_NONE;
                removeCallbacks(this);
                return true;
            }
            return false;
        }

        public void startFling(int state) {
            // Asking for the current state again does nothing, so an animation already running is
            // not restarted.
            if (mState == state) {
                return;
            }
            // The argument is true when switching from hide to show.
            if (stateListener != null)
                stateListener.onHighlightStateChanged(mState == STATE_HIDE);
            removeTimer();
            mState = state;
            if (mState == STATE_HIDE) {
                // Shifts the start time back so the animation continues from the current ratio.
                // For example, a ratio of 0.75 when hiding gives a start 50 ms ago, and (200 - 50)
                // / 200 = 0.75. When showing, a ratio of 0.25 also gives 50 ms, and 50 / 200 =
                // 0.25.
                mBeginTime = System.currentTimeMillis() - (long)((1 - mAlphaRatio) * STANDARD_DURATION);
            } else {
                mBeginTime = System.currentTimeMillis() - (long)(mAlphaRatio * STANDARD_DURATION);
            }
            mTimerPending = PENDING_ANIMATION;
            post(this);
        }

        @Override
        public void run() {
            switch (mTimerPending) {
                case PENDING_ANIMATION:
                    // Once the duration has passed, the ratio is clamped to its end value of 0 or
                    // 1.
                    if (System.currentTimeMillis() - mBeginTime >= STANDARD_DURATION) {
                        if (mState == STATE_HIDE) {
                            mAlphaRatio = 0d;
                        } else {
                            mAlphaRatio = 1d;
                        }
                    } else {
                        if (mState == STATE_HIDE) {
                            mAlphaRatio = (STANDARD_DURATION - (System.currentTimeMillis() - mBeginTime)) / (double) STANDARD_DURATION;
                        } else {
                            mAlphaRatio = (double) (System.currentTimeMillis() - mBeginTime) / STANDARD_DURATION;
                        }
                    }
                    // The hide state stops rescheduling once the ratio reaches 0; the show state
                    // reschedules on every pass.
                    if ((mState == STATE_HIDE && mAlphaRatio > 0d) || mState == STATE_SHOW) {
                        postDelayed(this, 10);
                    }
                    // Redraws the outer view so onDraw picks up the new ratio.
                    invalidate();
                    break;
                default:
                    break;
            }
        }

        public double getAlpha() {
            return mAlphaRatio;
        }

        public int getState() {
            return mState;
        }
    }

    /**
     * Reports taps on the centred title and changes in the fade state.
     */
    public interface DimTabStateListener {
        public void onDimTabClicked();
        public void onHighlightStateChanged(boolean show);
    }
}
