/*
 * Holds the geometry for the guide mask and places its children around the clear area.
 * setContentView records the window offset that setTargetView subtracts, so it has to be called
 * first. The padding setters also have to come before setTargetView, because the padded rectangle
 * is computed there once and stored. onLayout reads that stored rectangle to place each child by
 * its LayoutParams. onDraw reads it to cut the hole, or to place nothing when no target was set.
 */
package com.tencent.portfolio.widget.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导遮罩层：在 fullingRect（默认整个视图）上画半透明遮罩，目标区（外扩 padding 后）挖空；
 * 子视图（引导组件）按 LayoutParams 的锚点、对齐方式和偏移（dp）排在目标区周围。
 */
public class UserGuideMaskView extends ViewGroup {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /** One of GuideComponent's ANCHOR_* values. */
        public int targetAnchor = GuideComponent.ANCHOR_BOTTOM;
        /** One of GuideComponent's FIT_* values. */
        public int targetParentPosition = GuideComponent.FIT_CENTER;
        /** Offsets in dp. */
        public int offsetX = 0;
        public int offsetY = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    /**
     * Fill for the mask. Colour and alpha are set separately, and setFullingColor preserves the
     * alpha.
     */
    private final Paint mFullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    /**
     * The target's bounds relative to the content view, already grown by the paddings.
     */
    private final RectF mTargetRect = new RectF();
    private final RectF mFullingRect = new RectF();
    /**
     * False means the mask covers the whole view, sized at each draw.
     */
    private boolean mCustomFullingRect = false;
    private boolean mHasTarget = false;
    private boolean mOverlayTarget = false;
    private int mCorner = 0;
    private int mStyle = GuideConstant.RECTANGLE;
    private int mPadding = 0;
    private int mPaddingLeft = 0;
    private int mPaddingTop = 0;
    private int mPaddingRight = 0;
    private int mPaddingBottom = 0;
    /**
     * The content view's position in the window, taken once by setContentView.
     */
    private int mParentX = 0;
    private int mParentY = 0;

    public UserGuideMaskView(Context context) {
        super(context);
        // ViewGroup skips onDraw by default; without this line the mask would never be painted.
        setWillNotDraw(false);
        mFullingPaint.setColor(Color.BLACK);
        mFullingPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * setColor replaces the paint's alpha with the colour's own alpha, so the alpha is saved and
     * put back. For example, alpha 128 with an opaque colour stays at 128.
     */
    public void setFullingColor(int color) {
        int alpha = mFullingPaint.getAlpha();
        mFullingPaint.setColor(color);
        mFullingPaint.setAlpha(alpha);
        invalidate();
    }

    public void setFullingAlpha(int alpha) {
        mFullingPaint.setAlpha(alpha);
        invalidate();
    }

    /**
     * This setter and the next two do not invalidate, so they take effect at the next draw.
     */
    public void setHighTargetCorner(int corner) {
        mCorner = corner;
    }

    public void setHighTargetGraphStyle(int style) {
        mStyle = style;
    }

    public void setOverlayTarget(boolean overlayTarget) {
        mOverlayTarget = overlayTarget;
    }

    /** How far the clear area reaches past the target on every side without its own padding. */
    public void setPadding(int padding) {
        mPadding = padding;
    }

    /**
     * A side left at 0 falls back to setPadding's value (see side).
     */
    public void setPaddingLeft(int padding) {
        mPaddingLeft = padding;
    }

    public void setPaddingTop(int padding) {
        mPaddingTop = padding;
    }

    public void setPaddingRight(int padding) {
        mPaddingRight = padding;
    }

    public void setPaddingBottom(int padding) {
        mPaddingBottom = padding;
    }

    /** The view the mask is laid over; target rectangles are taken relative to it. */
    public void setContentView(ViewGroup contentView) {
        if (contentView == null) {
            return;
        }
        int[] location = new int[2];
        contentView.getLocationInWindow(location);
        mParentX = location[0];
        mParentY = location[1];
    }

    public int getParentX() {
        return mParentX;
    }

    public int getParentY() {
        return mParentY;
    }

    /**
     * The target's rectangle relative to the content view, grown by the paddings. For example,
     * (100,200,300,260) with padding 8 and paddingTop 4 becomes (92,196,308,268).
     */
    public void setTargetView(View targetView) {
        Rect rect = GuideCommonUtil.getViewAbsRect(targetView, mParentX, mParentY);
        mTargetRect.set(rect.left - side(mPaddingLeft), rect.top - side(mPaddingTop),
                rect.right + side(mPaddingRight), rect.bottom + side(mPaddingBottom));
        mHasTarget = true;
        requestLayout();
        invalidate();
    }

    /**
     * Because zero means fall back to mPadding, a single side cannot be made 0 while mPadding is
     * non-zero.
     */
    private int side(int sidePadding) {
        return sidePadding != 0 ? sidePadding : mPadding;
    }

    public void setFullingRect(Rect rect) {
        mFullingRect.set(rect);
        mCustomFullingRect = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float density = getResources().getDisplayMetrics().density;
        // With no target, the whole view acts as the target, so anchors are taken from its edges.
        RectF target = mHasTarget ? mTargetRect : new RectF(0, 0, r - l, b - t);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int anchor = GuideComponent.ANCHOR_BOTTOM;
            int fit = GuideComponent.FIT_CENTER;
            int offsetX = 0;
            int offsetY = 0;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                anchor = lp.targetAnchor;
                fit = lp.targetParentPosition;
                // dp offsets become pixels, truncated toward zero.
                offsetX = (int) (lp.offsetX * density);
                offsetY = (int) (lp.offsetY * density);
            }
            float left;
            float top;
            switch (anchor) {
                // Side anchors place the child beyond the target's edge and align it vertically.
                // Other anchors align it horizontally.
                case GuideComponent.ANCHOR_LEFT:
                    left = target.left - w;
                    top = verticalFit(fit, target, h);
                    break;
                case GuideComponent.ANCHOR_RIGHT:
                    left = target.right;
                    top = verticalFit(fit, target, h);
                    break;
                case GuideComponent.ANCHOR_TOP:
                    left = horizontalFit(fit, target, w, r - l);
                    top = target.top - h;
                    break;
                // ANCHOR_OVER and ANCHOR_INNER_TOP give the same position: inside the target, top
                // edges flush.
                case GuideComponent.ANCHOR_OVER:
                    left = horizontalFit(fit, target, w, r - l);
                    top = target.top;
                    break;
                case GuideComponent.ANCHOR_INNER_TOP:
                    left = horizontalFit(fit, target, w, r - l);
                    top = target.top;
                    break;
                case GuideComponent.ANCHOR_INNER_BOTTOM:
                    left = horizontalFit(fit, target, w, r - l);
                    top = target.bottom - h;
                    break;
                // For example, a 100x40 child under target (92,196,308,268) with FIT_CENTER gets
                // left = 200 - 50 = 150 and top = 268.
                case GuideComponent.ANCHOR_BOTTOM:
                default:
                    left = horizontalFit(fit, target, w, r - l);
                    top = target.bottom;
                    break;
            }
            int x = (int) left + offsetX;
            int y = (int) top + offsetY;
            child.layout(x, y, x + w, y + h);
        }
    }

    /**
     * FIT_PARENT_FULL centres the child across the whole view rather than on the target. Any other
     * value centres it on the target.
     */
    private static float horizontalFit(int fit, RectF target, int width, int parentWidth) {
        switch (fit) {
            case GuideComponent.FIT_START:
                return target.left;
            case GuideComponent.FIT_END:
                return target.right - width;
            case GuideComponent.FIT_PARENT_FULL:
                return (parentWidth - width) / 2f;
            case GuideComponent.FIT_CENTER:
            default:
                return target.centerX() - width / 2f;
        }
    }

    /**
     * Used for side anchors, with the FIT_PARENT_* values. Any other value centres the child on
     * the target's height.
     */
    private static float verticalFit(int fit, RectF target, int height) {
        switch (fit) {
            case GuideComponent.FIT_PARENT_START:
                return target.top;
            case GuideComponent.FIT_PARENT_END:
                return target.bottom - height;
            case GuideComponent.FIT_PARENT_CENTER:
            default:
                return target.centerY() - height / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mMaskPath.reset();
        // With even-odd filling, the target shape inside the outer rectangle is left unpainted,
        // which is what makes the hole.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        if (mCustomFullingRect) {
            mMaskPath.addRect(mFullingRect, Path.Direction.CW);
        } else {
            mMaskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        }
        // In overlay mode, or with no target, the whole area is masked.
        if (mHasTarget && !mOverlayTarget) {
            if (mStyle == GuideConstant.CIRCLE) {
                // The circle's radius is half the larger side, so it covers the whole rectangle.
                // For example, 216x72 gives a radius of 108.
                mMaskPath.addCircle(mTargetRect.centerX(), mTargetRect.centerY(),
                        Math.max(mTargetRect.width(), mTargetRect.height()) / 2f, Path.Direction.CW);
            } else {
                mMaskPath.addRoundRect(mTargetRect, mCorner, mCorner, Path.Direction.CW);
            }
        }
        canvas.drawPath(mMaskPath, mFullingPaint);
    }
}
