/*
 * Every position is derived at draw time from the view's width, padding and screen density: five
 * evenly spaced marks on a track and a filled circle on the mark of mGrade. Touches map x to the
 * nearest grade and redraw and notify only when the grade changes. Code changes go through
 * setSliderGrade, which clamps the value and redraws. Colours come from the design specification
 * palette.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;

/**
 * The font size slider: a line with one mark per grade (1 to 5) and a round thumb that snaps to
 * the nearest mark. Dragging or tapping to another grade tells the OnFontChangeListener;
 * setSliderGrade moves the thumb without telling it.
 */
public class FontResizeView extends View {

    public interface OnFontChangeListener {
        void onFontGradeChange(int grade);
    }

    private static final int MIN_GRADE = 1;
    private static final int MAX_GRADE = 5;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Stays within 1..5, because setSliderGrade clamps and gradeAt only returns grades in that
     * range.
     */
    private int mGrade = MIN_GRADE;
    private OnFontChangeListener mListener;

    public FontResizeView(Context context) {
        this(context, null);
    }

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mLinePaint.setColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray));
        mLinePaint.setStrokeWidth(mDensity);
        mThumbPaint.setColor(DesignSpecificationColorUtil.getColor(TPColor.Primary));
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        mListener = listener;
    }

    public void setSliderGrade(int grade) {
        // Clamp examples: 0 gives 1, 7 gives 5, 3 stays 3.
        mGrade = Math.max(MIN_GRADE, Math.min(MAX_GRADE, grade));
        invalidate();
    }

    public int getSliderGrade() {
        return mGrade;
    }

    /** Moves the thumb to the mark of the grade set by setSliderGrade. */
    public void setSliderToTargetPosition() {
        // onDraw reads mGrade directly, so a redraw is all it takes to place the thumb.
        invalidate();
    }

    private float thumbRadius() {
        // 10dp in pixels, e.g. 30px at density 3.
        return 10 * mDensity;
    }

    /** x of a grade's mark. */
    private float markX(int grade) {
        // The track is inset by the thumb radius so the thumb at grade 1 or 5 is not clipped.
        // Example: width 300, no padding, density 2 gives radius 20, left 20 and right 280. Grade
        // 3 is then at 20 + 260 × 2 / 4 = 150.
        float left = getPaddingLeft() + thumbRadius();
        float right = getWidth() - getPaddingRight() - thumbRadius();
        return left + (right - left) * (grade - MIN_GRADE) / (MAX_GRADE - MIN_GRADE);
    }

    private int gradeAt(float x) {
        int nearest = MIN_GRADE;
        for (int grade = MIN_GRADE; grade <= MAX_GRADE; grade++) {
            // The strict < keeps the lower grade on a tie, and an x beyond either end snaps to
            // grade 1 or 5.
            if (Math.abs(markX(grade) - x) < Math.abs(markX(nearest) - x)) {
                nearest = grade;
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(markX(MIN_GRADE), cy, markX(MAX_GRADE), cy, mLinePaint);
        // Each tick extends 4dp above and 4dp below the track.
        float markHalf = 4 * mDensity;
        for (int grade = MIN_GRADE; grade <= MAX_GRADE; grade++) {
            float x = markX(grade);
            canvas.drawLine(x, cy - markHalf, x, cy + markHalf, mLinePaint);
        }
        canvas.drawCircle(markX(mGrade), cy, thumbRadius(), mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // DOWN, MOVE and UP all snap, so both a tap and a drag move the thumb. The
                // listener may hear several grades during one drag.
                int grade = gradeAt(event.getX());
                if (grade != mGrade) {
                    mGrade = grade;
                    invalidate();
                    if (mListener != null) {
                        mListener.onFontGradeChange(grade);
                    }
                }
                // On touch down the parent is asked not to intercept, so a horizontal drag inside
                // a scrolling container stays with the slider.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Consuming the gesture is what keeps the later MOVE and UP events coming to this
                // view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
