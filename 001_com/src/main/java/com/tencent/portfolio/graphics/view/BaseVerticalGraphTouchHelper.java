/*
 * Supplies the shared drawing and formatting support for the touch overlay of a vertical stock
 * chart. Subclasses build it with the touch view and a Paint, then use it to draw price tags,
 * which can carry an icon view painted straight onto the canvas. The tag is pushed to the side of
 * the chart away from the finger, and its text is cut with an ellipsis or wrapped when it is too
 * wide. Skin colours are held in static fields, so every instance shares them. `loadColors`
 * refills them at construction and again through `refreshColors`.
 */
package com.tencent.portfolio.graphics.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.graphics.utils.UITestAccessibilityHelper;
import com.tencent.portfolio.graphics.utils.UITestCanvasAccessibilityHelper;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.IconfontTextView;

import java.util.HashSet;
import java.util.Set;

public class BaseVerticalGraphTouchHelper {
    protected static final float TEXT_SIZE_11 = JarEnv.sp2px(11.0f);
    protected static final float TEXT_SIZE_12 = JarEnv.sp2px(12.0f);
    protected static final float TEXT_SIZE_10 = JarEnv.sp2px(10.0f);
    protected static final float PADDING_4 = JarEnv.dip2pix(4.0f);
    protected static final float ICON_SPACING = JarEnv.dip2pix(2.0f);
    protected static final float TEXT_SIZE_7 = JarEnv.sp2px(7.0f);
    protected static final float PADDING_2 = JarEnv.dip2pix(2.0f);
    protected static final float PADDING_2_5 = JarEnv.dip2pix(2.5f);
    protected static final float LABEL_TEXT_SIZE = JarEnv.sp2px(10.0f);
    /**
     * These colours are static and `loadColors` overwrites them from the skin, so a reload from
     * any instance changes them for all instances.
     */
    public static int whiteTextColor = -1;
    public static int graphBgColor = -15723495;
    public static int lightGrayColor = -10592674;
    public static int heavyGrayColor = -1;
    public static int touchLineColor = -1;
    public static int touchPriceColor = -1;
    public static int touchDateColor = -7761512;
    public static int primaryColor = -7761512;
    /**
     * The colours from here to the end of the list have no initial value and stay 0 until
     * `loadColors` runs.
     */
    public static int touchDateBgColor;
    public static int touchDateBgBorderColor;
    public static int primaryBgColor;
    public static int whiteColor;
    public static int cardColor;
    public static int translucentBlueColor;
    public static int touchPriceBgColor;
    public static int touchPriceBorderColor;
    /**
     * Listeners go into a HashSet, so adding the same callback twice keeps a single entry.
     * `addDataCallback` also drops null.
     */
    protected final Set<VerticalTouchDataCallback> dataCallbacks = new HashSet();
    protected final int percentTextSize = PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(R.dimen.touch_graph_price_percent_textsize);
    protected final float textSize6 = JarEnv.sp2px(6.0f);
    protected final float spacing2Sp = JarEnv.sp2px(2.0f);
    protected VerticalGraphTouch graphTouch;
    protected GraphGestureCallback gestureCallback;
    protected UITestCanvasAccessibilityHelper accessibilityHelper;
    protected Paint paint;
    protected int selectedIndex = -1;

    BaseVerticalGraphTouchHelper(VerticalGraphTouch touchView, Paint paint) {
        this.graphTouch = touchView;
        this.paint = paint;
        loadColors();
    }

    /**
     * This must run before `drawAccessibility`, which uses `accessibilityHelper` without a null
     * check. In the `isInDorraVia` mode a delegate is installed on the touch view and wrapped by
     * the canvas helper. Otherwise the helper is made without one.
     */
    protected void initAccessibility() {
        if (AppRunningStatus.isInDorraVia()) {
            UITestAccessibilityHelper helper = new UITestAccessibilityHelper(this.graphTouch);
            ViewCompat.setAccessibilityDelegate(this.graphTouch, helper);
            this.accessibilityHelper = new UITestCanvasAccessibilityHelper(helper);
            return;
        }
        this.accessibilityHelper = new UITestCanvasAccessibilityHelper();
    }

    public void setGestureCallback(GraphGestureCallback callback) {
        this.gestureCallback = callback;
    }

    public void addDataCallback(VerticalTouchDataCallback callback) {
        if (callback != null) {
            this.dataCallbacks.add(callback);
        }
    }

    public void clearDataCallbacks() {
        this.dataCallbacks.clear();
    }

    public void refreshColors() {
        loadColors();
    }

    protected void loadColors() {
        whiteTextColor = SkinResourcesUtils.getColor(R.color.com_white_txt_color);
        lightGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_light_gray);
        graphBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_bg_color);
        touchLineColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_line_color);
        touchPriceColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_color);
        touchDateColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_date_color);
        touchDateBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_date_bg_color);
        touchPriceBorderColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_border_color);
        touchPriceBgColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_price_bg_color);
        heavyGrayColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
        touchDateBgBorderColor = SkinResourcesUtils.getColor(R.color.stock_graph_touch_date_bg_border_color);
        primaryColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
        cardColor = SkinResourcesUtils.getColor(R.color.tp_color_card2);
        translucentBlueColor = Color.parseColor("#4C3077EC");
        primaryBgColor = SkinResourcesUtils.getColor(R.color.tp_color_primary);
        whiteColor = SkinResourcesUtils.getColor(R.color.tp_color_white);
    }

    /**
     * Any trend other than -1, 0 or 1 leaves the paint colour as it was.
     */
    protected void applyTrendColor(Paint paint, int trend) {
        if (trend == 1) {
            paint.setColor(ColorFontStyle.getUpColor());
        } else if (trend == 0) {
            paint.setColor(ColorFontStyle.whiteTextColor);
        } else if (trend == -1) {
            paint.setColor(ColorFontStyle.getDownColor());
        }
    }

    /**
     * Reduces the comparison to a trend value. For example, value 10.5 against base 10.0 gives 1
     * and the up colour, and equal values give 0 and the plain text colour.
     */
    protected void applyComparisonColor(Paint paint, double value, double base) {
        int comparison = 0;
        if (value > base) {
            comparison = 1;
        } else if (value < base) {
            comparison = -1;
        }
        applyTrendColor(paint, comparison);
    }

    /**
     * Precisions 2 to 5 pick that many decimals, and any other precision falls back to two. For
     * example, precision 3 and 1.23456 give "1.235".
     */
    public static String formatByPrecision(int precision, double price) {
        switch (precision) {
            case 2:
                return String.format("%.2f", Double.valueOf(price));
            case 3:
                return String.format("%.3f", Double.valueOf(price));
            case 4:
                return String.format("%.4f", Double.valueOf(price));
            case 5:
                return String.format("%.5f", Double.valueOf(price));
            default:
                return String.format("%.2f", Double.valueOf(price));
        }
    }

    /**
     * Numbers below 10000 are cut to an int, so 9999.7 gives "9999", and any negative value takes
     * this branch too. Larger values are divided by 1e4, 1e8, 1e12 or 1e16 and given a unit suffix
     * with two decimals. For example, 123456 gives 12.3456 and prints "12.35万".
     */
    public static String formatLargeNumber(float value) {
        if (value < 10000.0f) {
            return String.format("%d", Integer.valueOf((int) value));
        }
        if (value < 1.0E8f) {
            return String.format("%.2f万", Float.valueOf(value / 10000.0f));
        }
        if (value < 1.0E12f) {
            return String.format("%.2f亿", Float.valueOf(value / 1.0E8f));
        }
        if (value < 1.0E16f) {
            return String.format("%.2f万亿", Float.valueOf(value / 1.0E12f));
        }
        return String.format("%.2f兆亿", Float.valueOf(value / 1.0E16f));
    }

    /**
     * A null stock gives false, the same answer as a UK index or FTSE stock.
     */
    public boolean isNotUkZsOrFtse(BaseStockData currentStockData) {
        if (currentStockData == null) {
            return false;
        }
        return (currentStockData.isUKZS() || currentStockData.isFTSE()) ? false : true;
    }

    public boolean isKcbOrCybStock(BaseStockData stockData) {
        return stockData != null && (stockData.isHSGP_A_KCB() || stockData.isHSGP_A_CYB());
    }

    /**
     * Both specs are UNSPECIFIED with size 0, so the view reports its natural size. That size is
     * read back through `getMeasuredWidth` and `getMeasuredHeight`.
     */
    protected void measureView(View view) {
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        }
    }

    /**
     * Only a VISIBLE view is changed. A GONE view stays GONE and is not turned into INVISIBLE.
     */
    protected final void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Places the tag on the side away from the touch. A touch right of the centre of `bounds`
     * anchors the tag at the left edge, and any other touch anchors it at the right edge. The
     * width is the measured text (cut to an int), plus the icon and spacing when there is an icon,
     * plus padding on both sides. It returns true only when that width reaches the far edge and is
     * clamped. For example, bounds 0 to 300, touch 200, text 80 and padH 4 give right = 88 and
     * false. With text 320, right becomes 328, is clamped to 300, and the result is true.
     */
    protected final boolean layoutPriceTagFits(float touchX, Rect bounds, RectF tagRect, float anchorYOffset, float offsetY, float padH, float padV, float textH, String measureText, IconfontTextView icon) {
        if (icon != null) {
            measureView(icon);
        }
        float top = bounds.top + anchorYOffset;
        float textW = (int) this.paint.measureText(measureText);
        if (icon != null) {
            textW += icon.getMeasuredWidth() + ICON_SPACING;
        }
        float targetLeft = (bounds.left + bounds.right) / 2.0f;
        if (touchX > targetLeft) {
            tagRect.left = bounds.left;
            tagRect.top = top + offsetY;
            tagRect.right = bounds.left + textW + (2.0f * padH);
            tagRect.bottom = tagRect.top + textH + (2.0f * padV);
            if (tagRect.right >= bounds.right) {
                tagRect.right = bounds.right;
                return true;
            }
            return false;
        }
        tagRect.top = top + offsetY;
        tagRect.bottom = tagRect.top + textH + (2.0f * padV);
        tagRect.right = bounds.right;
        tagRect.left = bounds.right - textW;
        tagRect.left -= 2.0f * padH;
        if (tagRect.left <= bounds.left) {
            tagRect.left = bounds.left;
            return true;
        }
        return false;
    }

    /**
     * This is the same placement as `layoutPriceTagFits`, but it uses a fixed `maxW` in place of
     * measuring text. It reports no overflow, only clamps the rect to `bounds`.
     */
    protected final void layoutPriceTag(float touchX, Rect bounds, RectF tagRect, float anchorYOffset, float offsetY, float padH, float padV, float textH, float maxW) {
        float top = bounds.top + anchorYOffset;
        float targetLeft = (bounds.left + bounds.right) / 2.0f;
        if (touchX > targetLeft) {
            tagRect.left = bounds.left;
            tagRect.top = top + offsetY;
            tagRect.right = bounds.left + maxW + (2.0f * padH);
            tagRect.bottom = tagRect.top + textH + (2.0f * padV);
            if (tagRect.right >= bounds.right) {
                tagRect.right = bounds.right;
                return;
            }
            return;
        }
        tagRect.top = top + offsetY;
        tagRect.bottom = tagRect.top + textH + (2.0f * padV);
        tagRect.right = bounds.right;
        tagRect.left = bounds.right - maxW;
        tagRect.left -= 2.0f * padH;
        if (tagRect.left <= bounds.left) {
            tagRect.left = bounds.left;
        }
    }

    /**
     * There are three cases. When the tag fits, it is drawn on one line. When it overflows and has
     * an icon, the text is cut with an ellipsis. When it overflows without an icon, the text is
     * wrapped over several lines inside the clamped width. The icon, when present, is always drawn
     * after the text on the same baseline row.
     */
    protected final void drawPriceTag(Canvas canvas, Paint paint, float touchX, Rect bounds, RectF tagRect, float anchorYOffset, float offsetY, float padH, float padV, float textH, float round, int bgColor, int strokeColor, int textColor, String text, IconfontTextView icon) {
        String displayText = text;
        if (layoutPriceTagFits(touchX, bounds, tagRect, anchorYOffset, offsetY, padH, padV, textH, text, icon)) {
            if (icon != null) {
                GraphicHelper.drawRoundRectWithBorder(canvas, paint, bgColor, strokeColor, tagRect, round);
                float iconW = icon.getMeasuredWidth();
                // The prefix starts one character short of the full text. If no prefix fits before
                // `index` reaches 0, `displayText` stays the whole text.
                int index = text.length() - 1;
                // Shorten the text with an ellipsis until text and icon fit into the tag
                while (true) {
                    if (index <= 0) {
                        break;
                    }
                    String sub = text.substring(0, index);
                    String limitedCharText = sub + "...";
                    // The candidate width counts the shortened text, the padding on both sides,
                    // the icon and its spacing. It must be strictly less than the clamped width.
                    // When it fits, the rect's right edge is pulled in to that width.
                    float tagWidth = paint.measureText(limitedCharText) + (2.0f * padH) + iconW + ICON_SPACING;
                    if (tagWidth < tagRect.width()) {
                        tagRect.right = tagRect.left + tagWidth;
                        displayText = limitedCharText;
                        break;
                    } else {
                        index--;
                    }
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(textColor);
                float textY = tagRect.bottom - padV;
                // The baseline is set one descent above the inner bottom, so the descenders sit
                // inside the padding.
                canvas.drawText(displayText, tagRect.left + padH, textY - paint.descent(), paint);
                drawPriceTagIcon(canvas, paint, icon, tagRect, displayText, textColor, padH);
                return;
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            TextPaint textPaint = new TextPaint(paint);
            // The text wraps at the tag's clamped width. Each line after the first grows the tag
            // by 1.2 times the text height. For example, 3 lines with `textH` 20 add 2 × 20 × 1.2
            // = 48 to the bottom before the background is drawn.
            StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) tagRect.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            int lineCount = staticLayout.getLineCount();
            tagRect.bottom = (float) (tagRect.bottom + ((lineCount - 1) * textH * 1.2d));
            GraphicHelper.drawRoundRectWithBorder(canvas, paint, bgColor, strokeColor, tagRect, round);
            canvas.save();
            // The layout draws from its own origin, so the canvas is moved to the padded top-left
            // of the tag and restored afterwards.
            canvas.translate(tagRect.left + padH, tagRect.top + padV);
            staticLayout.draw(canvas);
            canvas.restore();
            return;
        }
        GraphicHelper.drawRoundRectWithBorder(canvas, paint, bgColor, strokeColor, tagRect, round);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, tagRect.left + padH, tagRect.bottom - padV - paint.descent(), paint);
        if (icon != null) {
            drawPriceTagIcon(canvas, paint, icon, tagRect, text, textColor, padH);
        }
    }

    /**
     * The icon is a View that is not attached to this canvas. It is made visible, coloured and
     * laid out by hand at a point just after the text and centred vertically in the tag. Then the
     * canvas is shifted to that point, because `View.draw` paints at the view's own origin.
     * `measureView` must have run first, or the measured sizes are 0.
     */
    protected void drawPriceTagIcon(Canvas canvas, Paint paint, IconfontTextView icon, RectF tagRect, String startText, int textColor, float padH) {
        icon.setVisibility(View.VISIBLE);
        icon.setTextColor(textColor);
        int iconX = (int) (tagRect.left + padH + paint.measureText(startText) + ICON_SPACING);
        int iconY = (int) (tagRect.top + ((tagRect.height() - icon.getMeasuredHeight()) / 2.0f));
        icon.layout(iconX, iconY, iconX + icon.getMeasuredWidth(), iconY + icon.getMeasuredHeight());
        canvas.save();
        canvas.translate(iconX, iconY);
        icon.draw(canvas);
        canvas.restore();
    }

    /**
     * The base version only clears the accessibility nodes from the previous frame.
     */
    protected void drawAccessibility(Canvas canvas) {
        this.accessibilityHelper.clearNodes();
    }
}
