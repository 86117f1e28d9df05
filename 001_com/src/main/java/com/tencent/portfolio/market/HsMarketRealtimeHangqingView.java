/*
 * Draws a bar chart of rise/fall detail items: each bar is scaled against the largest item value,
 * with the value drawn above the bar and the item label below the base line. setUpDownData stores
 * the list and derives the bar width from a screen-based content width. onDraw reloads skin
 * colors, sorts items by their type in one pass, then draws rising bars, falling bars and the flat
 * bar, in that order. One Paint is shared by all draw helpers and reset at the start of each
 * onDraw, so a helper that changes text alignment must restore it. Which palette serves rising
 * items depends on the running show mode.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.UpDownDetailItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class HsMarketRealtimeHangqingView extends View {
    private final static String TAG = HsMarketRealtimeHangqingView.class.getSimpleName();

    // 图形底部基线的 y 坐标
    private float graphBaseY;
    // 柱形图的实体宽度
    private float barWidth;
    // 柱子的最大高度
    private float volumeMaxHeight;
    // 成交量占位的直线高度
    private float volumeStubHeight;
    // 边距
    private float padding;
    // 数据宽度
    private float contentWidth;
    // 平
    private int pingColor;
    // 灰色文字
    private int lightGrayColor;
    // 数量的文字大小
    private float countTextSize;
    // 柱子之间的间距
    private float volumeMargin;
    // 百分比文字大小
    private float percentTextSize;
    // 百分比文字与图形底部的间距
    private float percentMargin;


    /**
     * Items are drawn left to right in list order. setUpDownData clears the previous list when a
     * different one is passed. Null means no data yet, and onDraw then draws nothing.
     */
    private ArrayList<UpDownDetailItem> upDownItems;

    /*上涨颜色*/
    private int[] upColors = new int[5];
    /*下跌颜色*/
    private int[] downColors = new int[5];

    public HsMarketRealtimeHangqingView(Context context) {
        super(context);
        initPaint();
    }

    public HsMarketRealtimeHangqingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public HsMarketRealtimeHangqingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Runs from every constructor. Dimensions are fixed here, while colors are loaded on every
     * draw in loadColors.
     */
    private void initPaint() {
        paint = new Paint();
        loadDimens();
    }

    /**
     * Called at the start of every onDraw, so a skin change shows on the next redraw without
     * rebuilding the view.
     */
    private void loadColors() {
        // init colors
        pingColor = SkinResourcesUtils.getColor(R.color.market_hs_ping_color);
        upColors[0] = SkinResourcesUtils.getColor(R.color.market_hs_up_color_0);
        upColors[1] = SkinResourcesUtils.getColor(R.color.market_hs_up_color_1);
        upColors[2] = SkinResourcesUtils.getColor(R.color.market_hs_up_color_2);
        upColors[3] = SkinResourcesUtils.getColor(R.color.market_hs_up_color_3);
        upColors[4] = SkinResourcesUtils.getColor(R.color.market_hs_up_color_4);
        downColors[0] = SkinResourcesUtils.getColor(R.color.market_hs_down_color_0);
        downColors[1] = SkinResourcesUtils.getColor(R.color.market_hs_down_color_1);
        downColors[2] = SkinResourcesUtils.getColor(R.color.market_hs_down_color_2);
        downColors[3] = SkinResourcesUtils.getColor(R.color.market_hs_down_color_3);
        downColors[4] = SkinResourcesUtils.getColor(R.color.market_hs_down_color_4);
        lightGrayColor = DesignSpecificationColorUtil.getColor(TPColor.LightGray2);
    }

    /* 画笔 */
    private Paint paint;

    /**
     * contentWidth comes from the screen width, not the view's measured width. For example, a 1080
     * px screen with 30 px padding leaves 1020 px for the bars.
     */
    private void loadDimens() {
        padding = JarEnv.dip2pix(10.0F);
        contentWidth = JarEnv.sScreenWidth - padding * 2;

        volumeMargin = getResources().getDimensionPixelOffset(R.dimen.market_realtime_updown_volume_margin);
        countTextSize = getResources().getDimensionPixelSize(R.dimen.market_realtime_updown_count_textsize);
        percentTextSize = getResources().getDimensionPixelSize(R.dimen.market_realtime_updown_percent_textsize);
        // init dimens
        graphBaseY = getResources().getDimensionPixelOffset(R.dimen.market_realtime_updown_graph_base_y);
        volumeMaxHeight = getResources().getDimensionPixelOffset(R.dimen.market_realtime_updown_volume_max_height);
        volumeStubHeight = getResources().getDimensionPixelOffset(R.dimen.market_realtime_updown_volume_stub_height);
        percentMargin = getResources().getDimensionPixelOffset(R.dimen.market_realtime_updown_graphbottom_percent_margin);
    }

    public void setUpDownData(ArrayList<UpDownDetailItem> items) {
        // This clears the list the view held before, unless the caller passes the same instance
        // again.
        if (upDownItems != null && upDownItems != items) {
            upDownItems.clear();
        }
        this.upDownItems = items;
        if (this.upDownItems != null) {
            // n bars and n-1 gaps fill contentWidth: with 1020 px, 11 items and a 10 px margin,
            // each bar is (1020 - 100) / 11 ≈ 83.6 px.
            this.barWidth = (contentWidth - (this.upDownItems.size() - 1) * volumeMargin) / this.upDownItems.size();
        }
        requestLayout();
        postInvalidate();
    }

    public boolean isDataEmpty() {
        return (upDownItems == null || upDownItems.size() == 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        loadColors();
        // Clears the text size and alignment left from the previous frame before anti-aliasing is
        // turned back on.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        /**
         * 数据还未返回, 等数据返回再画
         */
        if (upDownItems == null) {
            return;
        }

        int[] upColors, downColors;
        int currentIndex = 0;
        // Show mode 0 uses the palettes as loaded. Any other mode swaps them, so rising items take
        // the down palette and falling items take the up palette.
        if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            upColors = this.upColors;
            downColors = this.downColors;
        } else {
            upColors = this.downColors;
            downColors = this.upColors;
        }

        // Shade 0 of each chosen palette also colors the value text and the labels at the two ends
        // of the chart.
        int topUpColor = upColors[0];
        int topDownColor = downColors[0];

        int pingIndex = -1;
        /**
         *  根据type区分上涨和下跌作颜色和高度的绘制
         */
        int maxCount = -1; // 最大数量
        int adjustIndex = -1;
        int downStartIndex = -1;
        // One pass finds the last positive-type index, the last zero-type index, the first
        // negative-type index and the largest value.
        for (int i = 0; i < upDownItems.size(); i++) {
            UpDownDetailItem item = upDownItems.get(i);
            if (item.type > 0) {
                adjustIndex = i;
                /**
                 *  上涨
                 */
            } else if (item.type == 0) {
                /**
                 *  平
                 */
                pingIndex = i;
            } else {
                /**
                 *  下跌
                 */
                if (downStartIndex == -1) {
                    downStartIndex = i;
                }
            }

            // maxCount scales every bar. If all values are 0, the scaled height is taken as 0.
            if (item.value > maxCount) {
                maxCount = item.value;
            }
        }

        // 画上涨
        for (int i = adjustIndex; i >= 0; i--) {
            int relativeIndex = adjustIndex - i;
            // currentIndex holds a color. With adjustIndex 6, items 6 to 2 take shades 0 to 4, and
            // items 1 and 0 both reuse upColors[4].
            currentIndex = relativeIndex < upColors.length ? upColors[relativeIndex] : upColors[upColors.length - 1];
            drawVolumeBar(canvas, i, currentIndex, maxCount);
            // Only index 0 shrinks its value text to fit the bar, and only its label uses the top
            // color; the other labels are light gray.
            drawVolumeValue(canvas, i, topUpColor, maxCount, i == 0);
            drawPercentText(canvas, i, i == 0 ? topUpColor : lightGrayColor,
                    false);
        }

        // 画下跌
        if (downStartIndex != -1) {
            // Every index from the first negative-type item to the end of the list is drawn in
            // down colors, starting with shade 0.
            for (int i = downStartIndex; i < upDownItems.size(); i++) {
                int relativeIndex = i - downStartIndex;
                currentIndex = relativeIndex < downColors.length ? downColors[relativeIndex] : downColors[downColors.length - 1];
                drawVolumeBar(canvas, i, currentIndex, maxCount);
                // Value text always uses downColors[0]. The last item's text shrinks to fit its
                // bar and, at 1000 or more, is right-aligned inside it.
                drawVolumeValueAligned(canvas, i, downColors[0], maxCount, i == upDownItems.size() - 1,i == upDownItems.size() - 1);
                drawPercentText(canvas, i,
                        i == (upDownItems.size() - 1) ? topDownColor : lightGrayColor, false);
            }
        }
        // 画平
        if (pingIndex != -1) {
            // Drawn after both loops, so the flat bar, its value and its label are painted last.
            drawVolumeBar(canvas, pingIndex, pingColor, maxCount);
            drawVolumeValue(canvas, pingIndex, pingColor, maxCount, false);
            drawPercentText(canvas, pingIndex, lightGrayColor, false);
        }
    }

    /**
     * The bar top is the base minus the stub minus a share of volumeMaxHeight. With base 200, stub
     * 2, max height 100 and a value of 50 out of a maximum of 200, the top is 200 - 2 - 25 = 173.
     * A zero maxValue leaves every bar at the stub height.
     */
    private void drawVolumeBar(Canvas canvas, int index, int color, int maxValue) {
        paint.setColor(color);
        UpDownDetailItem item = upDownItems.get(index);
        final float left = index * (barWidth + volumeMargin);
        final float top = graphBaseY - volumeStubHeight
                - volumeMaxHeight * (maxValue == 0 ? 0 : (float) item.value / maxValue);
        final float right = left + barWidth;

        // A bar under 1 px tall is drawn as a line on the base so that it stays visible.
        if (graphBaseY - top < 1) {
            canvas.drawLine(left, graphBaseY,
                    right, graphBaseY, paint);
        } else {
            canvas.drawRect(left, top, right, graphBaseY, paint);
        }
    }

    /**
     * Same as drawVolumeValueAligned, without the forced right alignment for large values.
     */
    private void drawVolumeValue(Canvas canvas, int index, int color,
                                 int maxValue, boolean alignRight) {
        drawVolumeValueAligned(canvas, index, color, maxValue, alignRight, false);
    }

    /**
     * Draws the item value centered over its bar, with its baseline just above the bar top; the
     * top is computed the same way as in drawVolumeBar.
     */
    private void drawVolumeValueAligned(Canvas canvas, int index, int color,
                                 int maxValue, boolean alignRight, boolean forceAlignRight) {
        UpDownDetailItem item = upDownItems.get(index);
        paint.setColor(color);
        paint.setTextSize(countTextSize);


        float textWidth = countTextSize;
        float actualWidth = paint.measureText(String.valueOf(item.value));
        // Only when alignRight is set does the text shrink, 2 px per step, until its measured
        // width drops below barWidth.
        if (alignRight) {
            // 文字宽度不小于柱宽时逐步缩小字号
            while (actualWidth >= barWidth) {
                textWidth -= 2;
                paint.setTextSize(textWidth);
                actualWidth = paint.measureText(String.valueOf(item.value));
            }
        }


        float left = index * (barWidth + volumeMargin);
        float top = graphBaseY - volumeStubHeight
                - volumeMaxHeight * (maxValue == 0 ? 0 : (float) item.value / maxValue);

        // Centering uses the width measured at the final text size.
        float textLeft = left + (barWidth - actualWidth) / 2;
        // Subtracting the descent and leading keeps descenders and line spacing above the bar top.
        float textBaseLine = top - paint.descent() -
                paint.getFontMetrics().leading;

        // With right alignment, textLeft becomes the right anchor, 10 px inside the bar's right
        // edge. Values below 1000 stay centered.
        if (forceAlignRight && item.value >= 1000) {
            paint.setTextAlign(Paint.Align.RIGHT);
            textLeft = left + barWidth - 10;
        }


        canvas.drawText(String.valueOf(item.value), textLeft,
                textBaseLine, paint);

        // The Paint is shared, so left alignment is restored for later text.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Draws the item label centered under its bar. Every call in onDraw passes alignRight false,
     * so the label keeps percentTextSize.
     */
    private void drawPercentText(Canvas canvas, int index, int color, boolean alignRight) {
        UpDownDetailItem item = upDownItems.get(index);
        paint.setColor(color);
        paint.setTextSize(percentTextSize);


        float textWidth = percentTextSize;
        float actualWidth = paint.measureText(String.valueOf(item.label));
        if (alignRight) {
            while (actualWidth > barWidth) {
                textWidth -= 2;
                paint.setTextSize(textWidth);
                actualWidth = paint.measureText(String.valueOf(item.label));
            }
        }

        float left = index * (barWidth + volumeMargin);
        float textLeft = left + (barWidth - actualWidth) / 2;
        // Adding the absolute ascent places the tops of the glyphs percentMargin below the base
        // line.
        float textBaseLine = graphBaseY + percentMargin + Math.abs(paint.ascent());
        canvas.drawText(String.valueOf(item.label), textLeft,
                textBaseLine, paint);
    }
}
