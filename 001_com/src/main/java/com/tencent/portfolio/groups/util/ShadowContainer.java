/*
 * Draws a soft shadow behind exactly one child view. It fills a rounded rectangle over the child's
 * bounds with a paint that carries a shadow layer, then lets the child draw on top. The
 * constructor reads style attributes once to set the shadow color, blur radius, offsets, corner
 * radius, a minimum gap and whether drawing is on. onMeasure reserves room on each side for the
 * larger of that gap and the child's margin, and onLayout centers the child. dispatchDraw reads
 * the child's resulting bounds each frame, so the shadow lands correctly only after measuring and
 * layout have run.
 */
package com.tencent.portfolio.groups.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.func_GroupViewModule.R;

/**
 * 通用的控制阴影绘制的布局
 * <p>
 * 注意：此布局只能包裹一个子View，在其内部，所有子View的Layout由此布局决定
 */
public class ShadowContainer extends ViewGroup {

    /**
     * Fill paint for the rounded rectangle. Its color is the edge color when one is given, else
     * the shadow color, while its shadow layer always uses the shadow color.
     */
    private final Paint shadowPaint;
    /**
     * Minimum gap, in pixels, kept on each side of the child for the shadow. onMeasure also grows
     * the container to at least the child size plus twice this value.
     */
    private final float deltaLength;
    /**
     * Corner radius used both by drawRoundRect and by the path built by hand for older platforms;
     * 0 gives square corners.
     */
    private final float cornerRadius;

    /**
     * Whether dispatchDraw paints the shadow; it is true when the attribute is absent.
     */
    private boolean drawShadow;

    /**
     * Blur radius, x offset and y offset handed to setShadowLayer. They are read only when
     * setShowColor runs, so they must hold their values before it is called.
     */
    private float shadowRadius;
    private float deltaX;
    private float deltaY;

    public ShadowContainer(Context context) {
        this(context, null);
    }

    public ShadowContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every attribute is read here before recycle, and the TypedArray must not be touched
        // after that call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowContainer);
        // Shadow color, red when the attribute is absent.
        int showColor = a.getColor(R.styleable.ShadowContainer_containerShadowColor, Color.RED);
        shadowRadius = a.getDimension(R.styleable.ShadowContainer_containerShadowRadius, 0f);
        deltaLength = a.getDimension(R.styleable.ShadowContainer_containerDeltaLength, 0f);
        cornerRadius = a.getDimension(R.styleable.ShadowContainer_containerCornerRadius, 0f);
        deltaX = a.getDimension(R.styleable.ShadowContainer_deltaX, 0f);
        deltaY = a.getDimension(R.styleable.ShadowContainer_deltaY, 0f);
        drawShadow = a.getBoolean(R.styleable.ShadowContainer_enable, true);

        shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // hasValue tells an absent edge color apart from one set to 0, so an edge color given
        // explicitly as 0 still replaces the shadow color as the fill.
        if (a.hasValue(R.styleable.ShadowContainer_containerEdgeColor)) {
            int color = a.getColor(R.styleable.ShadowContainer_containerEdgeColor, 0);
            shadowPaint.setColor(color);
        } else {
            shadowPaint.setColor(showColor);
        }

        // Called only after the radius and offsets are read, because it passes those fields to
        // setShadowLayer.
        setShowColor(showColor);

        a.recycle();
    }

    /**
     * Replaces the paint's shadow layer with a new color and schedules a redraw. It keeps the
     * current radius and offsets and leaves the paint's fill color unchanged.
     */
    public void setShowColor(int showColor) {
        shadowPaint.setShadowLayer(shadowRadius, deltaX, deltaY, showColor);
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is painted before super.dispatchDraw, so the child is drawn over the filled
        // rectangle.
        if (drawShadow) {
            // Shadow layers on shapes are rendered by the software pipeline, so the container
            // switches itself to a software layer. The check avoids setting the layer type again
            // on every frame.
            if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // The rectangle matches the child's current bounds in this container's coordinates, as
            // placed by onLayout.
            View child = getChildAt(0);

            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The drawRoundRect overload that takes float coordinates exists from Lollipop on;
            // older platforms get the same shape as a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, shadowPaint);
            } else {
                // The path runs counter-clockwise from the top edge just right of the top-left
                // corner. Each arcTo sweeps -90 degrees inside a corner square of side 2 *
                // cornerRadius, and each lineTo draws a straight edge. With cornerRadius 8 and
                // left 10, the first arc lies in the square from x 10 to 26 and ends on the left
                // edge at angle 180.
                Path path = new Path();
                path.moveTo(left + cornerRadius, top);
                path.arcTo(new RectF(left, top, left + 2 * cornerRadius, top + 2 * cornerRadius),
                        -90, -90, false);

                path.lineTo(left, bottom - cornerRadius);
                path.arcTo(new RectF(left, bottom - 2 * cornerRadius,
                                left + 2 * cornerRadius, bottom),
                        180, -90, false);

                path.lineTo(right - cornerRadius, bottom);
                path.arcTo(new RectF(right - 2 * cornerRadius, bottom - 2 * cornerRadius, right, bottom),
                        90, -90, false);

                path.lineTo(right, top + cornerRadius);
                path.arcTo(new RectF(right - 2 * cornerRadius, top, right, top + 2 * cornerRadius),
                        0, -90, false);

                path.close();
                canvas.drawPath(path, shadowPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * 是否绘制阴影
     */
    public void setDrawShadow(boolean drawShadow) {
        // Returning early skips a needless redraw when the flag does not change.
        if (this.drawShadow == drawShadow) {
            return;
        }
        // postInvalidate may be called from a thread other than the UI thread. It schedules the
        // redraw in which dispatchDraw reads the new flag.
        this.drawShadow = drawShadow;
        //此次的阴影位于容器，而非子View上
        //因此不能简单将ContainerView的Visibility设置为Visible或Invisible来解决
        postInvalidate();
    }

    /**
     * The default measuring picks the container size first. The single child is then measured
     * inside that size minus the space for each side, and finally the container may shrink or grow
     * around the child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Any count other than one throws, so an empty container or a second child fails at
        // measure time.
        if (getChildCount() != 1) {
            throw new IllegalStateException("子View只能有一个");
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        View child = getChildAt(0);
        // The cast holds because checkLayoutParams rejects other types, which makes the framework
        // convert them through generateLayoutParams.
        ShadowContainer.LayoutParams layoutParams = (ShadowContainer.LayoutParams) child.getLayoutParams();
        // Each side's space is the larger of deltaLength and that side's child margin, plus 1,
        // truncated. For example, deltaLength 10.5 and bottomMargin 4 give (int)(10.5 + 1) = 11.
        // The local deltaY hides the field and is reused for all four sides.
        float deltaY = Math.max(deltaLength, layoutParams.bottomMargin);
        int bottomSpace = (int) (deltaY + 1f);
        deltaY = Math.max(deltaLength, layoutParams.leftMargin);
        int leftSpace = (int) (deltaY + 1f);

        deltaY = Math.max(deltaLength, layoutParams.rightMargin);
        int rightSpace = (int) (deltaY + 1f);

        deltaY = Math.max(deltaLength, layoutParams.topMargin);
        int topSpace = (int) (deltaY + 1f);
        int measureWidth;
        int measureHeight;
        int childWidthMode;
        int childHeightMode;
        // If the parent leaves the width unspecified, the child's width is unspecified too.
        // Otherwise MATCH_PARENT gets the container width minus both side spaces as an exact size,
        // WRAP_CONTENT gets the same value as an upper bound, and a fixed width passes as is.
        // measureChild treats the resulting spec as the parent's and combines it with the child's
        // own width again.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            childWidthMode = MeasureSpec.UNSPECIFIED;
        } else if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            measureWidth = width - leftSpace - rightSpace;
            childWidthMode = MeasureSpec.EXACTLY;
        } else if (ViewGroup.LayoutParams.WRAP_CONTENT == layoutParams.width) {
            measureWidth = width - leftSpace - rightSpace;
            childWidthMode = MeasureSpec.AT_MOST;
        } else {
            measureWidth = layoutParams.width;
            childWidthMode = MeasureSpec.EXACTLY;
        }

        // Height follows the same rules as width, using the top and bottom spaces.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            measureHeight = MeasureSpec.getSize(heightMeasureSpec);
            childHeightMode = MeasureSpec.UNSPECIFIED;
        } else if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            measureHeight = height - bottomSpace - topSpace;
            childHeightMode = MeasureSpec.EXACTLY;
        } else if (ViewGroup.LayoutParams.WRAP_CONTENT == layoutParams.height) {
            measureHeight = height - bottomSpace - topSpace;
            childHeightMode = MeasureSpec.AT_MOST;
        } else {
            measureHeight = layoutParams.height;
            childHeightMode = MeasureSpec.EXACTLY;
        }

        measureChild(child, MeasureSpec.makeMeasureSpec(measureWidth, childWidthMode),
                MeasureSpec.makeMeasureSpec(measureHeight, childHeightMode));

        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childMeasureHeight = child.getMeasuredHeight();
        int childMeasureWidth = child.getMeasuredWidth();
        int measuredHeight = height, measuredWidth = width;
        // The container wraps the child plus its spaces only when the parent gives an upper bound;
        // for EXACTLY and UNSPECIFIED the size from super.onMeasure is kept. For example, a child
        // 100 high with top and bottom spaces of 11 gives 122.
        if (measureHeightMode == MeasureSpec.AT_MOST) {
            measuredHeight = topSpace + childMeasureHeight + bottomSpace;
        }

        if (measureWidthMode == MeasureSpec.AT_MOST) {
            measuredWidth = rightSpace + childMeasureWidth + leftSpace;
        }

        // In every mode the container is made at least as large as the child plus deltaLength on
        // both sides, even if that exceeds an exact parent size.
        if (measuredWidth < childMeasureWidth + deltaLength * 2f) {
            measuredWidth = (int) (childMeasureWidth + deltaLength * 2f);
        }

        if (measuredHeight < childMeasureHeight + deltaLength * 2f) {
            measuredHeight = (int) (childMeasureHeight + deltaLength * 2f);
        }

        // setMeasuredDimension is called only on a change; otherwise the size stored by
        // super.onMeasure stands.
        if (measuredHeight != height || measuredWidth != width) {
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }


    /**
     * Children added without params wrap their content.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Converts params of other types. This constructor keeps width and height but starts all
     * margins at 0.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ShadowContainer.LayoutParams(p);
    }

    /**
     * Used during inflation, so layout_margin attributes set on the child reach onMeasure.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ShadowContainer.LayoutParams(getContext(), attrs);
    }

    /**
     * Returning false for other types makes addView convert them through generateLayoutParams.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ShadowContainer.LayoutParams;
    }

    /**
     * Centers the child using measured sizes, so extra room is split evenly between opposite
     * sides. For example, a container 122 wide and a child 100 wide give left 11 and right 111.
     * When the difference is odd, integer division puts the extra pixel on the right or bottom.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        int containerWidth = getMeasuredWidth();
        int containerHeight = getMeasuredHeight();
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();

        child.layout((containerWidth - childWidth) / 2, (containerHeight - childHeight) / 2,
                (containerWidth + childWidth) / 2, (containerHeight + childHeight) / 2);
    }

    /**
     * Margin-aware params. The margins only enlarge the space onMeasure reserves on each side;
     * they never offset the child, which onLayout always centers.
     */
    static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
