/*
 * A FrameLayout that paints a speech-bubble shape, a rounded box with an arrow on one side, behind
 * its children. The constructor reads the shape settings from XML attributes, using dp-based
 * defaults, then adds padding on the arrow side, and on every side when a stroke width is set, so
 * children stay clear of the arrow. Each layout pass works out where the arrow sits along its edge
 * and rebuilds the Bubble only when needed; dispatchDraw paints it before the children. Setters
 * that change the padding first subtract the old padding, then store the new value, then add
 * padding again.
 */
package com.tencent.portfolio.widget.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.tencent.tpwidget.R;

public class BubbleLayout extends FrameLayout {
    /**
     * Any value of zero or less means no stroke padding, because initPadding and resetPadding only
     * add or remove stroke padding when the width is above zero.
     */
    public static float DEFAULT_STROKE_WIDTH = -1;
    /**
     * The arrow offset that the current mBubble was built with; initDrawable compares against it
     * so it can skip rebuilding when nothing moved.
     */
    private float mArrowAbsPosition;
    private Bubble mBubble;
    /**
     * Only read for TOP and BOTTOM arrows, to place the arrow at the start, centre or end of the
     * edge.
     */
    protected int mFitPosition = GuideComponent.FIT_START;
    private float mArrowWidth;
    private float mArrowHeight;
    private float mCornersRadius;
    private float mArrowPosition;
    private int mBubbleColor;
    private float mStrokeWidth;
    private int mStrokeColor;
    private ArrowDirection mArrowDirection;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, android.util.AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BubbleLayout(Context context, android.util.AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The TypedArray must be recycled after the last read, which happens just before
        // initPadding.
        android.content.res.TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.BubbleLayout);
        this.mArrowWidth = obtainStyledAttributes.getDimension(R.styleable.BubbleLayout_bl_arrowWidth, convertDpToPixel(8.0f, context));
        this.mArrowHeight = obtainStyledAttributes.getDimension(R.styleable.BubbleLayout_bl_arrowHeight, convertDpToPixel(8.0f, context));
        this.mCornersRadius = obtainStyledAttributes.getDimension(R.styleable.BubbleLayout_bl_cornersRadius, 0.0f);
        this.mArrowPosition = obtainStyledAttributes.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, convertDpToPixel(12.0f, context));
        // A color of -1 has every ARGB bit set, so the default bubble is opaque white.
        this.mBubbleColor = obtainStyledAttributes.getColor(R.styleable.BubbleLayout_bl_bubbleColor, -1);
        this.mStrokeWidth = obtainStyledAttributes.getDimension(R.styleable.BubbleLayout_bl_strokeWidth, DEFAULT_STROKE_WIDTH);
        this.mStrokeColor = obtainStyledAttributes.getColor(R.styleable.BubbleLayout_bl_strokeColor, -7829368);
        // Falls back to a LEFT arrow when the attribute is missing.
        this.mArrowDirection = ArrowDirection.fromInt(obtainStyledAttributes.getInt(R.styleable.BubbleLayout_bl_arrowDirection, ArrowDirection.LEFT.getValue()));
        obtainStyledAttributes.recycle();
        // Must run after the fields above are set, because the padding depends on the arrow
        // direction, the arrow size and the stroke width.
        initPadding();
    }

    /**
     * Scales by the screen density relative to the 160 dpi baseline; for example, 8dp at 480 dpi
     * gives 8 * 3 = 24 px.
     */
    static float convertDpToPixel(float dp, Context context) {
        return dp * (((float) context.getResources().getDisplayMetrics().densityDpi) / 160.0f);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Builds the bubble over the view's full bounds, including the padding, so the arrow is
        // drawn in the padded strip.
        initDrawable(0, getWidth(), 0, getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // mBubble is null until the first layout, so nothing is painted behind the children before
        // then.
        if (this.mBubble != null) {
            this.mBubble.draw(canvas);
        }
        // The bubble is drawn first so that the children appear on top of it.
        super.dispatchDraw(canvas);
    }

    /**
     * Forces a new Bubble from the current fields even if the arrow offset has not changed, then
     * asks for a redraw.
     */
    public void resetDrawable() {
        initDrawable(0, getWidth(), 0, getHeight(), true);
        invalidate();
    }

    private void initDrawable(int left, int right, int top, int bottom) {
        initDrawable(left, right, top, bottom, false);
    }

    /**
     * The arrow offset is measured along the arrow's edge from its start. An inverted rectangle
     * leaves the current bubble as it is.
     */
    private void initDrawable(int left, int right, int top, int bottom, boolean force) {
        float arrowOffset;
        if (right >= left && bottom >= top) {
            float fitOffset;
            RectF rectF = new RectF((float) left, (float) top, (float) right, (float) bottom);
            switch (this.mArrowDirection) {
                case TOP:
                case BOTTOM:

                    switch (mFitPosition) {
                        case GuideComponent.FIT_START:
                            fitOffset = this.mArrowPosition;
                            break;
                        case GuideComponent.FIT_CENTER:
                            // Centres the arrow, then shifts it by mArrowPosition. For example,
                            // width 200, arrow width 24 and position 36 give 100 - 12 + 36 = 124.
                            // Half the width uses integer division, so a width of 201 also gives
                            // 100.
                            fitOffset = (((float) ((right - left) / 2)) - (this.mArrowWidth / 2.0f)) + this.mArrowPosition;
                            break;
                        case GuideComponent.FIT_END:
                            // Measured back from the far edge: width 200, position 36 and arrow
                            // width 24 give 200 - 36 - 24 = 140.
                            fitOffset = (((float) (right - left)) - this.mArrowPosition) - this.mArrowWidth;
                            break;
                        default:
                            // A fit value other than start, centre or end puts the arrow at the
                            // very start of the edge.
                            fitOffset = 0.0f;
                            break;
                    }
                    arrowOffset = fitOffset;
                    break;
                case LEFT_CENTER:
                case RIGHT_CENTER:
                    // Side arrows are centred vertically, using the arrow height, and then shifted
                    // by mArrowPosition.
                    arrowOffset = (((float) ((bottom - top) / 2)) - (this.mArrowHeight / 2.0f)) + this.mArrowPosition;
                    break;
                case TOP_CENTER:
                case BOTTOM_CENTER:
                    arrowOffset = (((float) ((right - left) / 2)) - (this.mArrowWidth / 2.0f)) + this.mArrowPosition;
                    break;
                case LEFT:
                case RIGHT:
                default:
                    // The plain directions, and any direction not listed, use the raw position
                    // measured from the start of the edge.
                    arrowOffset = this.mArrowPosition;
                    break;
            }
            // Rebuilding only when forced, when no bubble exists yet, or when the offset moved
            // keeps repeated layout passes from allocating a new Bubble each time.
            if (force || this.mBubble == null || this.mArrowAbsPosition != arrowOffset) {
                this.mArrowAbsPosition = arrowOffset;
                this.mBubble = new Bubble(rectF, this.mArrowWidth, this.mCornersRadius, this.mArrowHeight, this.mArrowAbsPosition, this.mBubbleColor, this.mArrowDirection);
            }
        }
    }

    /**
     * Adds to the current padding instead of replacing it, so calling it twice without
     * resetPadding in between would add the arrow and stroke space twice.
     */
    private void initPadding() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        switch (this.mArrowDirection) {
            case LEFT:
            case LEFT_CENTER:
                // A left or right arrow takes up arrow-width pixels across; a top or bottom arrow
                // takes up arrow-height pixels.
                paddingLeft = (int) (((float) paddingLeft) + this.mArrowWidth);
                break;
            case RIGHT:
            case RIGHT_CENTER:
                paddingRight = (int) (((float) paddingRight) + this.mArrowWidth);
                break;
            case TOP:
            case TOP_CENTER:
                paddingTop = (int) (((float) paddingTop) + this.mArrowHeight);
                break;
            case BOTTOM:
            case BOTTOM_CENTER:
                paddingBottom = (int) (((float) paddingBottom) + this.mArrowHeight);
                break;
        }
        // The stroke is padded on all four sides, but only when it is positive; the -1 default
        // adds nothing.
        if (this.mStrokeWidth > 0.0f) {
            paddingLeft = (int) (((float) paddingLeft) + this.mStrokeWidth);
            paddingRight = (int) (((float) paddingRight) + this.mStrokeWidth);
            paddingTop = (int) (((float) paddingTop) + this.mStrokeWidth);
            paddingBottom = (int) (((float) paddingBottom) + this.mStrokeWidth);
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Undoes initPadding using the same field values, so it must run before those fields change.
     * With whole-number padding p, (int)(p + w) equals p + (int)w; for example 0 + 8.5 adds 8, and
     * removing (int)8.5 takes off 8.
     */
    private void resetPadding() {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        switch (this.mArrowDirection) {
            case LEFT:
            case LEFT_CENTER:
                paddingLeft = paddingLeft - (int) this.mArrowWidth;
                break;
            case RIGHT:
            case RIGHT_CENTER:
                paddingRight = paddingRight - (int) this.mArrowWidth;
                break;
            case TOP:
            case TOP_CENTER:
                paddingTop = paddingTop - (int) this.mArrowHeight;
                break;
            case BOTTOM:
            case BOTTOM_CENTER:
                paddingBottom = paddingBottom - (int) this.mArrowHeight;
                break;
        }
        if (this.mStrokeWidth > 0.0f) {
            paddingLeft = paddingLeft - (int) this.mStrokeWidth;
            paddingRight = paddingRight - (int) this.mStrokeWidth;
            paddingTop = paddingTop - (int) this.mStrokeWidth;
            paddingBottom = paddingBottom - (int) this.mStrokeWidth;
        }
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Stores the value only; it takes effect the next time initDrawable runs, on layout or through
     * resetDrawable.
     */
    public BubbleLayout setFitPosition(int i) {
        this.mFitPosition = i;
        return this;
    }

    public ArrowDirection getArrowDirection() {
        return this.mArrowDirection;
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        // The order matters: remove the padding based on the old direction, change the direction,
        // then add padding for the new one.
        resetPadding();
        this.mArrowDirection = arrowDirection;
        initPadding();
        return this;
    }

    public float getArrowWidth() {
        return this.mArrowWidth;
    }

    public BubbleLayout setArrowWidth(float f) {
        resetPadding();
        this.mArrowWidth = f;
        initPadding();
        return this;
    }

    public float getCornersRadius() {
        return this.mCornersRadius;
    }

     public BubbleLayout setCornersRadius(float f) {
        this.mCornersRadius = f;
        requestLayout();
        return this;
    }

    public float getArrowHeight() {
        return this.mArrowHeight;
    }

    public BubbleLayout setArrowHeight(float f) {
        resetPadding();
        this.mArrowHeight = f;
        initPadding();
        return this;
    }

    public float getArrowPosition() {
        return this.mArrowPosition;
    }

    public BubbleLayout setArrowPosition(float f) {
        resetPadding();
        this.mArrowPosition = f;
        initPadding();
        return this;
    }

    public int getBubbleColor() {
        return this.mBubbleColor;
    }

    public BubbleLayout setBubbleColor(int i) {
        this.mBubbleColor = i;
        requestLayout();
        return this;
    }

    public float getStrokeWidth() {
        return this.mStrokeWidth;
    }

    public BubbleLayout setStrokeWidth(float f) {
        resetPadding();
        this.mStrokeWidth = f;
        initPadding();
        return this;
    }

    public int getStrokeColor() {
        return this.mStrokeColor;
    }

    public BubbleLayout setStrokeColor(int i) {
        this.mStrokeColor = i;
        requestLayout();
        return this;
    }
}
