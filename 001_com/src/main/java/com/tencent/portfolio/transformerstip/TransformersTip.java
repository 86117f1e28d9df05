/*
 * Shows a subclass's layout as a popup bubble beside an anchor view. show() inflates the layout
 * once and wraps it in a new padded FrameLayout each time it runs. A BubbleDrawable background on
 * that wrapper draws the box, arrow, border and shadow. show() then measures the wrapper and
 * places it from the anchor's screen location and the tip gravity. Styling fields are read only
 * when show() runs, so setter changes take effect on the next show(), and dimming is applied after
 * the window is on screen.
 */
package com.tencent.portfolio.transformerstip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Tip bubble shown beside an anchor view: the subclass's layout inside a rounded box with an
 * arrow, a border and a shadow. Subclasses bind the inflated layout in {@link #initView(View)}.
 *
 * <p>Tip gravity places the bubble against the anchor and arrow gravity places the arrow; both
 * combine one horizontal and one vertical flag:
 * horizontal {@link #ALIGN_LEFT}, {@link #TO_RIGHT}, {@link #TO_LEFT}, {@link #ALIGN_RIGHT},
 * {@link #CENTER_HORIZONTAL}; vertical {@link #ALIGN_TOP}, {@link #TO_TOP},
 * {@link #CENTER_VERTICAL}, {@link #TO_BOTTOM}, {@link #ALIGN_BOTTOM}.
 * For the arrow, the TO_ flag names where the bubble stands (TO_TOP puts the arrow on its bottom
 * edge, TO_BOTTOM on its top edge, TO_RIGHT on its left edge, TO_LEFT on its right edge) and the
 * flag of the other axis places it along that edge (ALIGN_ from that end, CENTER_ in the middle),
 * moved by the arrow offsets.
 */
public abstract class TransformersTip extends PopupWindow {

    public static final int ALIGN_LEFT = 0x01;
    public static final int TO_RIGHT = 0x02;
    public static final int TO_LEFT = 0x04;
    public static final int ALIGN_RIGHT = 0x08;
    public static final int CENTER_HORIZONTAL = 0x10;
    public static final int ALIGN_TOP = 0x20;
    public static final int TO_TOP = 0x40;
    public static final int CENTER_VERTICAL = 0x80;
    public static final int TO_BOTTOM = 0x100;
    public static final int ALIGN_BOTTOM = 0x200;

    private static final int ARROW_WIDTH_DP = 12;
    private static final float DIM_AMOUNT = 0.4f;

    private final View anchorView;
    private final int layoutRes;
    private final Context context;
    /**
     * Inflated on the first show() and reused afterwards, so initView runs once per tip instance.
     */
    private View tipContentView;

    private int tipGravity = TO_BOTTOM | CENTER_HORIZONTAL;
    private int arrowGravity = TO_BOTTOM | CENTER_HORIZONTAL;
    private int bgColor = Color.WHITE;
    private int borderColor = Color.TRANSPARENT;
    private int shadowColor = Color.TRANSPARENT;
    private int shadowSizeDp;
    private int arrowHeightDp = 6;
    private int radiusDp = 4;
    private int arrowOffsetXDp;
    private int arrowOffsetYDp;
    private int tipOffsetXDp;
    private int tipOffsetYDp;
    private boolean backgroundDimEnabled;
    private boolean dismissOnTouchOutside = true;

    public TransformersTip(View anchorView, int layoutRes) {
        super(anchorView.getContext());
        this.anchorView = anchorView;
        this.layoutRes = layoutRes;
        this.context = anchorView.getContext();
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Binds the views of the inflated tip layout; called once, when the tip is first shown.
     */
    protected abstract void initView(View contentView);

    public void show() {
        if (tipContentView == null) {
            tipContentView = LayoutInflater.from(context).inflate(layoutRes, null, false);
            initView(tipContentView);
        }
        int shadow = dp(shadowSizeDp);
        int arrowHeight = dp(arrowHeightDp);
        int arrowEdge = arrowEdge();
        FrameLayout bubble = new FrameLayout(context);
        // A view can have only one parent, so the content is detached from the previous show()'s
        // wrapper before it is added to the new one.
        if (tipContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipContentView.getParent()).removeView(tipContentView);
        }
        bubble.addView(tipContentView);
        // Padding reserves the shadow size on every side plus the arrow height on the arrow's
        // edge. This matches the insets BubbleDrawable uses, so the content sits inside the
        // rounded body and clear of the arrow.
        bubble.setPadding(shadow + (arrowEdge == Gravity.LEFT ? arrowHeight : 0),
                shadow + (arrowEdge == Gravity.TOP ? arrowHeight : 0),
                shadow + (arrowEdge == Gravity.RIGHT ? arrowHeight : 0),
                shadow + (arrowEdge == Gravity.BOTTOM ? arrowHeight : 0));
        bubble.setBackground(new BubbleDrawable(arrowEdge, shadow, arrowHeight));
        // A software layer so the fill paint's shadow layer is rendered.
        bubble.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(bubble);
        // A focusable, outside-touchable PopupWindow closes on a touch outside it; when the flag
        // is false, outside touches do not close the tip.
        setOutsideTouchable(dismissOnTouchOutside);
        setFocusable(dismissOnTouchOutside);

        // UNSPECIFIED specs give the wrapper's natural size, which is needed to compute its
        // position before the window lays it out.
        bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipWidth = bubble.getMeasuredWidth();
        int tipHeight = bubble.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorLeft = location[0];
        int anchorTop = location[1];
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        int x;
        // Flags are tested in a fixed order, so TO_RIGHT wins over TO_LEFT, ALIGN_LEFT and
        // ALIGN_RIGHT, and with none of them set the tip is centred. Example: anchor left 100,
        // width 200 and tip width 120 give x = 100 + (200 - 120) / 2 = 140.
        if ((tipGravity & TO_RIGHT) != 0) {
            x = anchorLeft + anchorWidth;
        } else if ((tipGravity & TO_LEFT) != 0) {
            x = anchorLeft - tipWidth;
        } else if ((tipGravity & ALIGN_LEFT) != 0) {
            x = anchorLeft;
        } else if ((tipGravity & ALIGN_RIGHT) != 0) {
            x = anchorLeft + anchorWidth - tipWidth;
        } else {
            x = anchorLeft + (anchorWidth - tipWidth) / 2;
        }
        int y;
        // Same order vertically: TO_TOP, then TO_BOTTOM, ALIGN_TOP and ALIGN_BOTTOM, otherwise the
        // tip is centred on the anchor's height.
        if ((tipGravity & TO_TOP) != 0) {
            y = anchorTop - tipHeight;
        } else if ((tipGravity & TO_BOTTOM) != 0) {
            y = anchorTop + anchorHeight;
        } else if ((tipGravity & ALIGN_TOP) != 0) {
            y = anchorTop;
        } else if ((tipGravity & ALIGN_BOTTOM) != 0) {
            y = anchorTop + anchorHeight - tipHeight;
        } else {
            y = anchorTop + (anchorHeight - tipHeight) / 2;
        }
        // x and y come from getLocationOnScreen with NO_GRAVITY, so they count from the top-left;
        // the tip offsets are converted from dp and added last.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x + dp(tipOffsetXDp), y + dp(tipOffsetYDp));
        // Dimming needs the popup's root view attached to a window, so it runs only after
        // showAtLocation.
        if (backgroundDimEnabled) {
            dimBehind();
        }
    }

    public void dismissTip() {
        // Dismissing only while showing makes repeated calls do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    private void dimBehind() {
        // The root view carries WindowManager.LayoutParams only once the popup window has been
        // added; otherwise the method returns without dimming.
        View root = getContentView().getRootView();
        if (!(root.getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return;
        }
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = DIM_AMOUNT;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(root, params);
    }

    /**
     * The bubble edge that carries the arrow, or {@link Gravity#NO_GRAVITY} when the arrow has no
     * height.
     */
    private int arrowEdge() {
        // A zero or negative height gives no arrow edge, so show() adds no arrow padding and the
        // drawable draws only the rounded box.
        if (arrowHeightDp <= 0) {
            return Gravity.NO_GRAVITY;
        }
        // Order settles conflicting flags: TO_TOP first, then TO_RIGHT, then TO_LEFT. Anything
        // else, including TO_BOTTOM or no TO_ flag at all, puts the arrow on the top edge.
        if ((arrowGravity & TO_TOP) != 0) {
            return Gravity.BOTTOM;
        }
        if ((arrowGravity & TO_RIGHT) != 0) {
            return Gravity.LEFT;
        }
        if ((arrowGravity & TO_LEFT) != 0) {
            return Gravity.RIGHT;
        }
        return Gravity.TOP;
    }

    private int dp(int value) {
        // The float result is truncated toward zero; at density 2.75, 6 dp gives 16.5 and becomes
        // 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Rounded box with the arrow on one edge, filled, bordered and shadowed. */
    private class BubbleDrawable extends Drawable {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int edge;
        private final int shadow;
        private final int arrowHeight;

        /**
         * Colours are copied into the paints here, while draw reads the border field live. Because
         * show() builds a new drawable each time, colour changes apply on the next show().
         */
        BubbleDrawable(int edge, int shadow, int arrowHeight) {
            this.edge = edge;
            this.shadow = shadow;
            this.arrowHeight = arrowHeight;
            fillPaint.setColor(bgColor);
            if (shadow > 0) {
                // The shadow has zero offset and is blurred by the shadow size, so it fills the
                // padding reserved on every side.
                fillPaint.setShadowLayer(shadow, 0, 0, shadowColor);
            }
            borderPaint.setStyle(Paint.Style.STROKE);
            // The stroke width is 1 pixel, not converted from dp.
            borderPaint.setStrokeWidth(1);
            borderPaint.setColor(borderColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            path.reset();
            RectF body = new RectF(bounds);
            // body keeps a shadow margin on each side; outer keeps this extent so the arrow tip
            // can reach it.
            body.inset(shadow, shadow);
            RectF outer = new RectF(body);
            float arrowWidth = dp(ARROW_WIDTH_DP);
            boolean horizontalEdge = edge == Gravity.TOP || edge == Gravity.BOTTOM;
            // Shrinking the body by the arrow height on the arrow's edge leaves the strip between
            // body and outer for the triangle.
            if (edge == Gravity.TOP) {
                body.top += arrowHeight;
            } else if (edge == Gravity.BOTTOM) {
                body.bottom -= arrowHeight;
            } else if (edge == Gravity.LEFT) {
                body.left += arrowHeight;
            } else if (edge == Gravity.RIGHT) {
                body.right -= arrowHeight;
            }
            float radius = dp(radiusDp);
            path.addRoundRect(body, radius, radius, Path.Direction.CW);
            // Without an arrow, the path is only the rounded box.
            if (edge == Gravity.NO_GRAVITY) {
                return;
            }
            float center;
            if (horizontalEdge) {
                // ALIGN_ puts the arrow's centre past the corner radius plus half the arrow width,
                // keeping its base off the rounded corner. ALIGN_RIGHT subtracts the offset, so a
                // positive offset moves the arrow inward from either end. Example at density 2.75
                // with body.left 0: 11 + 16.5 = 27.5 px.
                if ((arrowGravity & ALIGN_LEFT) != 0) {
                    center = body.left + radius + arrowWidth / 2 + dp(arrowOffsetXDp);
                } else if ((arrowGravity & ALIGN_RIGHT) != 0) {
                    center = body.right - radius - arrowWidth / 2 - dp(arrowOffsetXDp);
                } else {
                    center = body.centerX() + dp(arrowOffsetXDp);
                }
            } else {
                // For a left or right edge, the same rule applies along the vertical axis with the
                // Y offset.
                if ((arrowGravity & ALIGN_TOP) != 0) {
                    center = body.top + radius + arrowWidth / 2 + dp(arrowOffsetYDp);
                } else if ((arrowGravity & ALIGN_BOTTOM) != 0) {
                    center = body.bottom - radius - arrowWidth / 2 - dp(arrowOffsetYDp);
                } else {
                    center = body.centerY() + dp(arrowOffsetYDp);
                }
            }
            Path arrow = new Path();
            // The triangle's base lies on the body edge and its apex on the outer edge, pointing
            // away from the bubble.
            if (edge == Gravity.TOP) {
                arrow.moveTo(center - arrowWidth / 2, body.top);
                arrow.lineTo(center, outer.top);
                arrow.lineTo(center + arrowWidth / 2, body.top);
            } else if (edge == Gravity.BOTTOM) {
                arrow.moveTo(center - arrowWidth / 2, body.bottom);
                arrow.lineTo(center, outer.bottom);
                arrow.lineTo(center + arrowWidth / 2, body.bottom);
            } else if (edge == Gravity.LEFT) {
                arrow.moveTo(body.left, center - arrowWidth / 2);
                arrow.lineTo(outer.left, center);
                arrow.lineTo(body.left, center + arrowWidth / 2);
            } else {
                arrow.moveTo(body.right, center - arrowWidth / 2);
                arrow.lineTo(outer.right, center);
                arrow.lineTo(body.right, center + arrowWidth / 2);
            }
            arrow.close();
            // The union merges triangle and box into one outline, so neither the fill nor the
            // border shows a line across the arrow's base.
            path.op(arrow, Path.Op.UNION);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(path, fillPaint);
            // The default transparent border skips the stroke entirely.
            if (Color.alpha(borderColor) != 0) {
                canvas.drawPath(path, borderPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and colour filter are set only on the fill paint; the border paint keeps its
            // own.
            fillPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because the area outside the rounded box and the arrow stays
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }

    public int getTipGravity() {
        return tipGravity;
    }

    /**
     * Setters return this for chaining and store values that the next show() reads.
     */
    public TransformersTip setTipGravity(int tipGravity) {
        this.tipGravity = tipGravity;
        return this;
    }

    public int getArrowGravity() {
        return arrowGravity;
    }

    public TransformersTip setArrowGravity(int arrowGravity) {
        this.arrowGravity = arrowGravity;
        return this;
    }

    public int getBgColor() {
        return bgColor;
    }

    public TransformersTip setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TransformersTip setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public TransformersTip setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public int getShadowSizeDp() {
        return shadowSizeDp;
    }

    /**
     * The shadow size also widens the wrapper's padding on every side, so a larger shadow makes
     * the tip larger.
     */
    public TransformersTip setShadowSizeDp(int shadowSizeDp) {
        this.shadowSizeDp = shadowSizeDp;
        return this;
    }

    public int getArrowHeightDp() {
        return arrowHeightDp;
    }

    /**
     * A zero or negative height removes both the arrow and its padding.
     */
    public TransformersTip setArrowHeightDp(int arrowHeightDp) {
        this.arrowHeightDp = arrowHeightDp;
        return this;
    }

    public int getRadiusDp() {
        return radiusDp;
    }

    public TransformersTip setRadiusDp(int radiusDp) {
        this.radiusDp = radiusDp;
        return this;
    }

    public int getArrowOffsetXDp() {
        return arrowOffsetXDp;
    }

    public TransformersTip setArrowOffsetXDp(int arrowOffsetXDp) {
        this.arrowOffsetXDp = arrowOffsetXDp;
        return this;
    }

    public int getArrowOffsetYDp() {
        return arrowOffsetYDp;
    }

    public TransformersTip setArrowOffsetYDp(int arrowOffsetYDp) {
        this.arrowOffsetYDp = arrowOffsetYDp;
        return this;
    }

    public int getTipOffsetXDp() {
        return tipOffsetXDp;
    }

    public TransformersTip setTipOffsetXDp(int tipOffsetXDp) {
        this.tipOffsetXDp = tipOffsetXDp;
        return this;
    }

    public int getTipOffsetYDp() {
        return tipOffsetYDp;
    }

    public TransformersTip setTipOffsetYDp(int tipOffsetYDp) {
        this.tipOffsetYDp = tipOffsetYDp;
        return this;
    }

    public boolean isBackgroundDimEnabled() {
        return backgroundDimEnabled;
    }

    /**
     * Applied only inside show(), after the window appears.
     */
    public TransformersTip setBackgroundDimEnabled(boolean backgroundDimEnabled) {
        this.backgroundDimEnabled = backgroundDimEnabled;
        return this;
    }

    public boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    /**
     * show() uses this flag for both outside touchability and focusability.
     */
    public TransformersTip setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        return this;
    }
}
