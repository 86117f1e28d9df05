/*
 * Draws an array of text lines, each centered horizontally, and animates a color sweep that turns
 * the lines from the text color to the cover color, left to right, finishing one line before
 * starting the next. setTexts measures the lines, resizes the view to fit them and derives a
 * per-tick step. start posts a delayed runnable that resets and begins the animation, and a ticker
 * runnable then advances mPositionX every FRAME_TIME ms and redraws until the duration has
 * elapsed. mState selects how onDraw paints: STOP draws all lines in the text color, ANIMATING
 * draws the sweep, and PAUSE draws all lines in the cover color.
 */
package com.tencent.portfolio.transaction.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ProgressTextView extends View {

    private String[] mStrArrays;
    /**
     * Sweep duration in ms, taken from setTexts; entering ANIMATING adds it to the current time to
     * get mEndTime.
     */
    private long mmsAnimDuration;
    /**
     * Wall-clock time at which the ticker switches to PAUSE; it is reset to 0 on STOP and PAUSE.
     */
    private long mEndTime;

    private int mState = STATE_INIT;
    private static final int STATE_INIT = 0;
    private static final int STATE_STOP = 1;
    private static final int STATE_ANIMATING = 2;
    private static final int STATE_PAUSE = 3;

    private Paint mPaint;
    private float mpxTextSize;
    private float mpxLineSpace;
    private float[] mStrSizes;
    private float mAllWidth;
    /**
     * mPositionX is the sweep position in px, measured along all lines laid end to end;
     * mFrameWidth is how far it moves on each tick.
     */
    private float mPositionX, mFrameWidth;
    private PorterDuffXfermode xformode;
    private Resources mRes;
    /**
     * Index of the widest line, used by setTexts to size the view's width.
     */
    private int mMaxLenLineIndex = 0;
    /**
     * mCoverColor stays 0 until setTextColor is called.
     */
    private int mTxtColor = Color.WHITE, mCoverColor;// 亮色

    /**
     * Ticker interval in ms, also used by setTexts to count ticks.
     */
    private static final int FRAME_TIME = 100;

    public ProgressTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public ProgressTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init(context, attributeSet);
    }
    private void init(Context context, AttributeSet attributeSet) {
        setState(STATE_INIT);
        // mPaint must exist before the switch to STOP, which configures it; the INIT call before
        // it returns at once because mState already starts as INIT.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xformode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mRes = context.getResources();
        setState(STATE_STOP);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels pending ticks and any delayed start, so no runnable redraws the view after it
        // leaves the window.
        removeCallbacks(mTickerRun);
        removeCallbacks(mStartRun);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mStrArrays == null)
            return;

        int contentWidth = canvas.getWidth();
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        float y = 0f;

        // Without an animation running, every line is drawn in a single color: the cover color
        // when paused, the text color otherwise.
        if (mState != STATE_ANIMATING) {
            if (mState == STATE_PAUSE) {
                mPaint.setColor(mCoverColor);// cover color
                mPaint.setXfermode(null);
            } else {
                mPaint.setColor(mTxtColor);// STATE_STOP
                mPaint.setXfermode(null);
            }

            for (int i = 0; i < mStrArrays.length; i++) {
                float x = (contentWidth - mStrSizes[i]) / 2.0f;
                // Subtracting fontMetrics.top, which is negative, places the baseline so the top
                // of the line sits at y; each line then moves down by the font height plus the
                // line space.
                canvas.drawText(mStrArrays[i], x, y - fontMetricsInt.top, mPaint);
                y += fontMetricsInt.bottom - fontMetricsInt.top + mpxLineSpace;
            }

            return;
        }

        // animating
        float position = mPositionX;
        for (int i = 0; i < mStrArrays.length; i++) {
            float x = (contentWidth - mStrSizes[i]) / 2.0f;
            if (position >= mStrSizes[i]) {// cover color
                mPaint.setColor(mCoverColor);
                mPaint.setXfermode(null);
                canvas.drawText(mStrArrays[i], x, y - fontMetricsInt.top, mPaint);
            } else if (position <= 0) {// txt color
                mPaint.setXfermode(null);
                mPaint.setColor(mTxtColor);
                canvas.drawText(mStrArrays[i], x, y - fontMetricsInt.top, mPaint);
            } else {
                mPaint.setXfermode(null);
                mPaint.setColor(mTxtColor);

                // Partial line: the text is drawn in the text color into an offscreen bitmap the
                // size of the line, then a cover-colored rect from 0 to position is drawn with
                // SRC_IN, which recolors only the glyph pixels inside the rect.
                Bitmap newBm = Bitmap.createBitmap(
                        (int) mStrSizes[i],
                        (int) (fontMetricsInt.bottom - fontMetricsInt.top),
                        Bitmap.Config.ARGB_8888);

                Canvas c = new Canvas(newBm);
                c.drawText(mStrArrays[i], 0, -fontMetricsInt.top, mPaint);

                mPaint.setXfermode(xformode);
                mPaint.setColor(mCoverColor);// cover color
                c.drawRect(new RectF(0, 0, position,
                        fontMetricsInt.bottom - fontMetricsInt.top), mPaint);

                canvas.drawBitmap(newBm, x, y, null);
                // The bitmap is created and recycled on every frame for each partially covered
                // line.
                newBm.recycle();
            }
            position -= mStrSizes[i];
            y += fontMetricsInt.bottom - fontMetricsInt.top + mpxLineSpace;
        }
    }

    private void setState(int state) {
        // A transition to the current state is ignored, which is why mStartRun passes through STOP
        // before ANIMATING.
        if (state == mState)
            return;

        if (state == STATE_INIT) {
            mState = state;
            return;
        }

        if (state == STATE_STOP) {
            // STOP rewinds the sweep to 0, restores the paint to plain fake-bold left-aligned
            // fill, and cancels both runnables.
            mState = state;
            mPositionX = 0;

            mPaint.setColor(mTxtColor);
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setXfermode(null);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.setFakeBoldText(true);

            //取消所有的回调
            mEndTime = 0;
            removeCallbacks(mTickerRun);
            removeCallbacks(mStartRun);
            return;
        }

        if (state == STATE_PAUSE) {
            // PAUSE keeps mPositionX and cancels only the ticker; a pending delayed start stays
            // queued.
            mState = state;
            mEndTime = 0;
            removeCallbacks(mTickerRun);
            return;
        }

        if (state == STATE_ANIMATING) {
            mState = state;
            // The end time is fixed when the animation starts, and the first tick runs one
            // FRAME_TIME later.
            mEndTime = System.currentTimeMillis() + mmsAnimDuration;
            postDelayed(mTickerRun, FRAME_TIME);
        }
    }

    public void setTexts(String[] strArrays, float pxLineSpace,
                         float textSize, long continueTime) {
        // At 35 sp and above the letters are tightened by 0.05 em on API 21 and later, where
        // setLetterSpacing exists; smaller sizes reset it to 0 so an earlier setting does not
        // carry over.
        if(textSize > 35) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPaint.setLetterSpacing(-0.05f);
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mPaint.setLetterSpacing(0f);
            }
        }

        mStrArrays = strArrays;
        // The line space is taken in dp and the text size in sp, and both are converted to px
        // here.
        mpxLineSpace = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, pxLineSpace,
                mRes.getDisplayMetrics());

        mmsAnimDuration = continueTime;
        mpxTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSize,
                mRes.getDisplayMetrics());
        mPaint.setTextSize(mpxTextSize);

        // text size
        float allWidth = 0;
        mStrSizes = new float[strArrays.length];
        mMaxLenLineIndex = 0;
        // Each line's width is measured with the new text size and added to the total that the
        // sweep has to cover.
        for (int i = 0; i < strArrays.length; i++) {
            String sCom = strArrays[i];
            mStrSizes[i] = mPaint.measureText(sCom);
            allWidth += mStrSizes[i];

            // Compares each line with the widest line found so far.
            if (i <= 0)
                continue;
            if (mStrSizes[i] > mStrSizes[mMaxLenLineIndex])
                mMaxLenLineIndex = i;
        }

        // set view's measure
        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        int fontHeight =  fontMetricsInt.bottom - fontMetricsInt.top;

        // Needs layout params to be present already. Height is n font heights plus n-1 line spaces
        // plus vertical padding, and width follows the widest line plus horizontal padding.
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = (int) (fontHeight * strArrays.length
                +  (strArrays.length - 1) * mpxLineSpace) + getPaddingBottom() + getPaddingTop();
        lp.width = (int) mStrSizes[mMaxLenLineIndex]+ 3 + getPaddingLeft() + getPaddingRight();// -_-! add extra 3
        setLayoutParams(lp);

        // The divisor is the tick count, from long division of the duration by FRAME_TIME.
        // Example: 600 px over 3000 ms gives 30 ticks of 20 px each; 3050 ms also gives 30 ticks.
        mFrameWidth = allWidth / (continueTime / FRAME_TIME);
        mAllWidth = allWidth;

        invalidate();
    }

    /**
     * New colors show up on the next redraw, since this does not invalidate.
     */
    public void setTextColor(int txt, int coverTxt) {
        mTxtColor = txt;
        mCoverColor = coverTxt;
    }

    /**
     * Does nothing until setTexts has supplied lines.
     */
    public void start(long delayTime) {
        if (mStrArrays == null)
            return;
        postDelayed(mStartRun, delayTime);
    }

    public void stop() {
        setState(STATE_STOP);
    }

    private Runnable mStartRun = new Runnable() {
        @Override
        public void run() {
            // Going through STOP first rewinds the sweep and cancels pending runnables, so every
            // start begins at 0 even if the view was animating or paused.
            setState(STATE_STOP);
            setState(STATE_ANIMATING);
        }
    };

    private Runnable mTickerRun = new Runnable() {
        @Override
        public void run() {
            // about same time to call this method in every frame.
            mPositionX += mFrameWidth;
            if(System.currentTimeMillis() >= mEndTime) {//所有动画结束，等待退出动画
                setState(STATE_PAUSE);
            } else {
                // continue to run after FRAME_TIME
                // ms. 继续执行，并且延迟FRAME_TIME ms
                postDelayed(mTickerRun, FRAME_TIME);
            }
            // The redraw is requested on every tick, including the last one that switches to
            // PAUSE.
            postInvalidate();
        }
    };
}
