/*
 * Draws a thin horizontal seek bar: a faint full-width track, an orange filled segment up to the
 * thumb, and a bitmap thumb on top. onMeasure fixes the usable range from mLeft to mRight. Outside
 * a drag, onDraw maps the progress to a thumb x in that range. During a drag, touches move the
 * thumb and the progress is computed back from its x. The isThumbOnDragging flag switches between
 * these two modes, and an optional listener is told when a drag starts, changes and ends.
 */
package com.tencent.ads.legonative.widget.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import java.math.BigDecimal;

public class CustomSeekBar extends View {

    private static final String TAG = CustomSeekBar.class.getSimpleName();

    private int mTrackColor;
    private int mSecondTrackColor;

    private float mTrackSize;
    private float mSecondTrackSize;

    private float mThumbRadius;

    /**
     * Inset in px at each end of the track, applied in onMeasure so the thumb centre stops short
     * of the padding edges.
     */
    private float mThumbRadiusOnDragging = 5f;


    private Paint mPaint;
    private Bitmap mThumbBitmap;

    private float mMax;
    private float mMin;

    /**
     * Gap between the thumb centre and the finger, taken on ACTION_DOWN, so moves keep the thumb
     * at that distance instead of snapping it under the finger.
     */
    float dx;
    private float mProgress;
    private float mLeft;
    private float mRight;

    //seekbar实际有效的滑动区域
    private float mTrackLength;
    /**
     * Thumb centre in px, set from progress in onDraw or from touches while dragging.
     */
    private float mThumbCenterX;
    private boolean isThumbOnDragging;
    private boolean isTouchToSeek = true;

    private OnSeekBarChangeListener mSeekbarChangeListener;

    public CustomSeekBar(Context context) {
        super(context);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setTextAlign(Paint.Align.CENTER);

        mTrackColor = Color.parseColor("#55ffffff");
        mSecondTrackColor = Color.parseColor("#fc5a00");

        mTrackSize = Utils.dpToPx(1);
        mSecondTrackSize = mTrackSize;
        mThumbRadius = mSecondTrackSize + Utils.dpToPx(2);

        mThumbBitmap = Utils.bitmapFromAssets(getContext(), "images/ln_player_seek_dot.png");
    }

    /**
     * Stores the value without clamping and schedules a redraw via postInvalidate, which works
     * from any thread; no listener is called.
     */
    synchronized public void setProgress(int progress) {
        this.mProgress = progress;
        postInvalidate();
        Log.d(TAG, "setProgress:" + progress);
    }

    /**
     * Rounds half up, so 24.5 gives 25.
     */
    public int getProgress() {
        return Math.round(mProgress);
    }

    /**
     * Only stores the value and does not redraw. Until it is called, mMax and mMin are both 0, so
     * the progress-to-x division in onDraw has a zero divisor.
     */
    synchronized public void setMax(int max) {
        this.mMax = max;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekbarChangeListener) {
        this.mSeekbarChangeListener = seekbarChangeListener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: width 210 with no padding gives mLeft 5, mRight 205 and a track length of 200.
        mLeft = getPaddingLeft() + mThumbRadiusOnDragging;
        mRight = getMeasuredWidth() - getPaddingRight() - mThumbRadiusOnDragging;
        mTrackLength = mRight - mLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        // The track is drawn at the top padding line, not at the vertical middle of the view.
        float centerY = getPaddingTop();


        if (!isThumbOnDragging) {
            // While dragging, the touch position drives the thumb and progress is derived from it.
            // Otherwise the thumb follows progress. Example: length 200, max 100, min 0, progress
            // 25 gives mLeft + 50 px.
            mThumbCenterX = mLeft + mTrackLength * mProgress / (mMax - mMin);
        }


        //未完成的进度线
        mPaint.setColor(mTrackColor);
        mPaint.setStrokeWidth(mTrackSize);
        canvas.drawLine(left, centerY, mRight, centerY, mPaint);

        //已经完成的进度线
        mPaint.setColor(mSecondTrackColor);
        mPaint.setStrokeWidth(mSecondTrackSize);
        canvas.drawLine(left, centerY, mThumbCenterX, centerY, mPaint);

        //滑块
        mPaint.setColor(mTrackColor);
        // The bitmap is centred on mThumbCenterX. Both offsets use the bitmap height, so it sits
        // centred only when the bitmap is square.
        canvas.drawBitmap(
                mThumbBitmap,
                mThumbCenterX - mThumbBitmap.getHeight() / 2,
                centerY - mThumbBitmap.getHeight() / 2,
                null);


        Log.d(TAG, "onDraw -> mThumbCenterX:" + mThumbCenterX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                // Keeps ancestor views from taking over the following moves; this is released
                // again on UP and CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch near the thumb starts a drag and fires onStartTrackingTouch. Otherwise a
                // touch on the track jumps the thumb there, clamped to the range, and drags
                // without that callback.
                isThumbOnDragging = isThumbTouched(event);
                if (isThumbOnDragging) {
                    Log.d(TAG, "onTouchEvent -> ACTION_DOWN: isThumbOnDragging");
                    invalidate();
                    if (mSeekbarChangeListener != null) {
                        mSeekbarChangeListener.onStartTrackingTouch(this);
                    }
                } else if (isTouchToSeek && isTrackTouched(event)) {
                    Log.d(TAG, "onTouchEvent -> ACTION_DOWN: isTouchToSeek && isTrackTouched");
                    isThumbOnDragging = true;
                    mThumbCenterX = event.getX();
                    if (mThumbCenterX < mLeft) {
                        mThumbCenterX = mLeft;
                    }
                    if (mThumbCenterX > mRight) {
                        mThumbCenterX = mRight;
                    }
                    mProgress = calculateProgress();
                    invalidate();
                }
                // Zero after a jump. After a thumb grab it keeps the grab offset. It is set even
                // when no drag began.
                dx = mThumbCenterX - event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isThumbOnDragging) {
                    Log.d(TAG, "onTouchEvent -> ACTION_MOVE");
                    // Example: grabbing 3 px right of a centre at 100 gives dx -3, so a finger at
                    // 150 puts the centre at 147.
                    mThumbCenterX = event.getX() + dx;
                    if (mThumbCenterX < mLeft) {
                        mThumbCenterX = mLeft;
                    }
                    if (mThumbCenterX > mRight) {
                        mThumbCenterX = mRight;
                    }
                    // Example: length 200, max 100 and thumb at mLeft + 50 give progress 25.
                    mProgress = calculateProgress();
                    invalidate();
                    if (mSeekbarChangeListener != null) {
                        mSeekbarChangeListener.onProgressChanged(this, getProgress(), getProgressFloat());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mSeekbarChangeListener != null) {
                    // UP reports through getProgressOnFinally and CANCEL through
                    // getProgressOnActionUp. Both fire whether or not a drag was active.
                    mSeekbarChangeListener.getProgressOnFinally(this, getProgress(), getProgressFloat());
                }
                isThumbOnDragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mSeekbarChangeListener != null) {
                    mSeekbarChangeListener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                }
                isThumbOnDragging = false;
                break;
        }
        // Always consumes the event so this view receives the rest of the gesture.
        return true;
    }

    public float getProgressFloat() {
        return formatFloat(mProgress);
    }

    private float formatFloat(float result) {
        BigDecimal bigDecimal = BigDecimal.valueOf(result);
        // Keeps one decimal, rounding half up; 37.26 gives 37.3.
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private float calculateProgress() {
        // Inverts the onDraw mapping using mMax alone; mMin plays no part here.
        return (mThumbCenterX - mLeft) * mMax / mTrackLength;
    }

    private boolean isThumbTouched(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Circle hit test around the progress-derived thumb position, at the vertical middle of
        // the view. Squared distances are compared, so no square root is needed.
        float minx1 = mLeft + (mTrackLength * mProgress / (mMax - mMin));
        float miny = getMeasuredHeight() / 2.0f;
        float maxRaius = Utils.dpToPx(8);
        float isHitting = (event.getX() - minx1) * (event.getX() - minx1) + (event.getY() - miny) * (event.getY() - miny);
        return isHitting <= (mLeft + maxRaius) * (mLeft + maxRaius);
    }

    private boolean isTrackTouched(MotionEvent event) {
        // True for any touch inside the padded content rectangle while the view is enabled.
        return isEnabled()
                &&
                event.getX() >= getPaddingLeft()
                && event.getX() <= getMeasuredWidth() - getPaddingRight()
                && event.getY() >= getPaddingTop()
                && event.getY() <= getMeasuredHeight() - getPaddingBottom();
    }


    /**
     * Called in gesture order: start when the thumb is grabbed, changed on each drag move, then
     * one of the last two on release or cancel.
     */
    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(CustomSeekBar seekbar);

        void onProgressChanged(CustomSeekBar seekbar, int progress, float progressFloat);

        void getProgressOnActionUp(CustomSeekBar seekbar, int progress, float progressFloat);

        void getProgressOnFinally(CustomSeekBar seekbar, int progress, float progressFloat);
    }


}
