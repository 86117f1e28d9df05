/*
 * Draws an on/off switch whose track colour and spot position both follow one value, mOffset,
 * which runs from 0 (off) to 1 (on). Every state change goes through takeEffect, which cancels any
 * running slide and then either jumps mOffset to its end or animates it there, redrawing on each
 * frame. The toggle methods report the new state at once, while the slide is still running.
 * Colours come from the current skin and are only reread by onThemeUpdate.
 */
package com.tencent.portfolio.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

/**
 * An on/off switch: a rounded track with a round spot that slides to the right when on.
 * A tap flips it and tells the OnToggleChanged listener; toggleOn()/toggleOff() do the same from
 * code, while setToggleOn()/setToggleOff() only change the state shown.
 */
public class SwitchButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public interface OnAnimationStart {
        void onStart();
    }

    /**
     * Milliseconds per slide. A slide that starts part way takes the same time to cover a shorter
     * distance.
     */
    private static final long ANIMATION_DURATION = 200;

    /**
     * The state already decided. mOffset lags behind it while a slide runs, so isToggleOn reports
     * this value, not what is on screen.
     */
    private boolean mToggleOn = false;
    /** Spot position, 0 = off (left) .. 1 = on (right). */
    private float mOffset = 0f;

    private int mOnColor;
    private int mOffColor;
    private int mSpotColor;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The slide in progress, or null. It is kept so that the next state change can cancel it.
     */
    private ValueAnimator mAnimator;

    private OnToggleChanged mOnToggleChanged;
    private OnAnimationStart mOnAnimationStart;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadColors();
        // A click calls toggle, so a tap both flips the state and notifies the listener.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private void loadColors() {
        mOnColor = SkinResourcesUtils.getColor(R.color.switch_button_on_color);
        mOffColor = SkinResourcesUtils.getColor(R.color.switch_button_off_color);
        mSpotColor = SkinResourcesUtils.getColor(R.color.switch_button_spot_color);
    }

    /** Re-reads the colours of the current skin. */
    public void onThemeUpdate() {
        loadColors();
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        mOnToggleChanged = onToggleChanged;
    }

    public void setOnAnimationStart(OnAnimationStart onAnimationStart) {
        mOnAnimationStart = onAnimationStart;
    }

    public boolean isToggleOn() {
        return mToggleOn;
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        if (mToggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    /**
     * The listener hears the new state right away, while the spot may still be sliding.
     */
    public void toggleOn() {
        setToggleOn();
        notifyToggle();
    }

    public void toggleOff() {
        setToggleOff();
        notifyToggle();
    }

    /**
     * With no argument, the change is animated.
     */
    public void setToggleOn() {
        setToggleOn(true);
    }

    public void setToggleOff() {
        setToggleOff(true);
    }

    public void setToggleOn(boolean animate) {
        mToggleOn = true;
        takeEffect(animate);
    }

    public void setToggleOff(boolean animate) {
        mToggleOn = false;
        takeEffect(animate);
    }

    private void notifyToggle() {
        if (mOnToggleChanged != null) {
            mOnToggleChanged.onToggle(mToggleOn);
        }
    }

    private void takeEffect(boolean animate) {
        float target = mToggleOn ? 1f : 0f;
        if (mAnimator != null) {
            // Cancelling first makes a quick second change start from wherever the spot is now.
            // For example, reversing at 0.4 animates from 0.4 to 0.
            mAnimator.cancel();
            mAnimator = null;
        }
        // The spot jumps when animation is off or the spot already sits at the target, e.g.
        // setToggleOn on a switch already showing on. In that case OnAnimationStart is not called.
        if (!animate || mOffset == target) {
            mOffset = target;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // OnAnimationStart fires only when a slide is actually about to run.
        if (mOnAnimationStart != null) {
            mOnAnimationStart.onStart();
        }
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // If the padding leaves no room, nothing is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The ends of the track are semicircles of half the inner height.
        float radius = height / 2f;

        mRect.set(left, top, left + width, top + height);
        // The track colour moves from the off colour to the on colour with the spot. At mOffset
        // 0.5, each channel is halfway between the two.
        mPaint.setColor(blend(mOffColor, mOnColor, mOffset));
        if (!isEnabled()) {
            // When disabled, the track's alpha is halved, e.g. 255 becomes 127. The spot's
            // setColor below sets its own alpha, so the spot is not dimmed.
            mPaint.setAlpha(mPaint.getAlpha() / 2);
        }
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // The spot radius is 85% of the track's half height, which leaves a ring of track showing
        // around it.
        float spotRadius = radius * 0.85f;
        // The spot centre moves from one radius in from the left edge to one radius in from the
        // right. With an inner width of 100 and height 40, cx runs from left+20 to left+80.
        float cx = left + radius + (width - 2 * radius) * mOffset;
        mPaint.setColor(mSpotColor);
        canvas.drawCircle(cx, top + radius, spotRadius, mPaint);
    }

    /**
     * Interpolates each channel linearly, alpha included. A fraction of 0 gives from, 1 gives to,
     * and the int cast truncates values in between.
     */
    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
