/*
 * Draws a combined chart for a ShareHoldersAmount: one bar per period scaled to a rounded-up count
 * axis, a price line with point markers over the bars, and two-line date labels underneath. onDraw
 * runs drawGridAndLabels, which draws the guide lines and axis labels and then chains into
 * drawBars and drawTrendLine; drawDateLabels runs last. All three layouts share one horizontal
 * placement, so bars, price points and dates line up by center. The bar rectangles built while
 * drawing are kept for touch hit-testing, and touching a bar selects it and reports its item to
 * the listener.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股股东户数曲线
 */
public class StockHolderAmountView extends View {

    private final int normalBarColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_bar_normal_color);
    private final int selectBarColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_bar_select_color);
    private final int selectDateTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_bar_graph_date_text_select_color);
    private final int normalDateTextColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_bar_graph_date_text_normal_color);
    private Paint linePaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    /**
     * Being static, this color is resolved once when the class is initialised and is shared by
     * every instance, unlike the per-instance colors above.
     */
    private static final int dividerLineColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_stock_holder_bar_divider_line_color);

    /**
     * Default pixel size; initScale lowers it to 25 on narrow screens.
     */
    private float textSize = 33;

    /**
     * Added to each of the three line ratios below, shifting all guide lines down by 5% of the
     * height.
     */
    private float verticalPaddingRatio = 0.05f; // 垂直padding的比例关系

    private float baseRatio = 0.75f; // 底边线所在的比例关系

    private float topRatio = 0.06f; // 上边线所在的比例关系

    private float middleRatio = 0.38f; // 中间线所在的比例关系

    /**
     * Default bar width; initScale replaces it with a tenth of the screen width when that width is
     * known.
     */
    private float barWidth = 110;

    /**
     * Horizontal pixels left out before spacing is computed, so six bars and five gaps fill the
     * width minus this amount.
     */
    private int reservedWidth = 140;

    /**
     * Index into mHolderAmountList of the highlighted bar and date; 0 by default, set to the last
     * item when data arrives.
     */
    private int selectedIndex = 0;

    /**
     * Y of the top guide line, recomputed during each draw; getBarIndexAt uses it as the upper hit
     * bound for every bar.
     */
    private float barTop;

    /**
     * Rectangles from the latest draw; null until the first draw with data, so touches before then
     * hit nothing.
     */
    private List<BarItemInfoBean> barItems;

    private OnStockBarSelectedListener onStockBarSelectedListener;

    private ShareHoldersAmount shareHoldersAmount = null;

    /**
     * Each constructor chains to the next and each calls initScale, so it runs up to three times;
     * repeats only reassign from the same screen width.
     */
    public StockHolderAmountView(Context context) {
        this(context, null);
        initScale();
    }


    public StockHolderAmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initScale();
    }


    public StockHolderAmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScale();
    }

    /**
     * 设置数据
     *
     * @param shareHoldersAmount
     */
    public void setShareHoldersAmount(ShareHoldersAmount shareHoldersAmount) {
        // The argument must be non-null, because its list is read directly below.
        this.shareHoldersAmount = shareHoldersAmount;

        if (shareHoldersAmount.mHolderAmountList != null && shareHoldersAmount.mHolderAmountList.size() > 0) {
            selectedIndex = shareHoldersAmount.mHolderAmountList.size() - 1;
        }
        if (shareHoldersAmount.mHolderAmountList != null && shareHoldersAmount.mHolderAmountList.size() > 0) {
            ShareHoldersAmount.HoldersAmountItem defaultItem = shareHoldersAmount.mHolderAmountList.get(shareHoldersAmount.mHolderAmountList.size() - 1);
            // The listener only hears about this default selection if it was set before this call.
            if (onStockBarSelectedListener != null) {
                onStockBarSelectedListener.onStockBarSelected(defaultItem);
            }
        }
        // An empty list still triggers a redraw, which clears old bars; a null list requests no
        // redraw.
        if (shareHoldersAmount.mHolderAmountList != null) {
            invalidate();
        }
    }


    public void setOnStockBarSelectedListener(OnStockBarSelectedListener onStockBarSelectedListener) {
        this.onStockBarSelectedListener = onStockBarSelectedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        linePaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();

        // Grid drawing also draws the bars and the price line, so the date labels come last.
        drawGridAndLabels(canvas, linePaint, widthSize, heightSize);
        drawDateLabels(canvas, widthSize, heightSize, shareHoldersAmount);
    }//end onDraw

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取Action
        int eventAction = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (eventAction) {
            // Down and move are treated alike, so dragging across the chart moves the selection;
            // the listener fires on every move over a bar, even when the index is unchanged.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int selectedBarIndex = getBarIndexAt(x, y);
                if (selectedBarIndex > -1) {
                    selectedIndex = selectedBarIndex;
                    invalidate();
                    if (onStockBarSelectedListener != null) {
                        // The index comes from barItems built at the last draw and is used
                        // directly against the current list.
                        onStockBarSelectedListener.onStockBarSelected(shareHoldersAmount.mHolderAmountList.get(selectedBarIndex));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return false;
        }
        return true;
    }

    /**
     * 屏幕分辨率不同，比例适配
     */
    private void initScale() {
        // Example: a 1080-pixel screen gives bars 108 wide; a width of 0 keeps the defaults 110
        // and 33.
        if (JarEnv.sScreenWidth > 0) {
            barWidth = JarEnv.sScreenWidth / 10f;
        }
        // A 720-pixel screen, for instance, gets 25-pixel text; this check also applies to
        // negative widths, which the bar-width rule ignores.
        if (JarEnv.sScreenWidth != 0 && JarEnv.sScreenWidth < 1000) {
            textSize = 25;
        }
    }

    /**
     * 绘制背景网格及标签
     *
     * @param canvas
     * @param paint
     * @param widthSize
     * @param heightSize
     */
    private void drawGridAndLabels(Canvas canvas, Paint paint, int widthSize, int heightSize) {
        // No data means no grid, labels, bars or price line at all.
        if (shareHoldersAmount == null || shareHoldersAmount.mHolderAmountList == null) {
            return;
        }

        // With a height of 600: top = 600 × 0.11 = 66, middle = 600 × 0.43 = 258, base = 600 ×
        // 0.80 = 480.
        final float top = heightSize * (topRatio + verticalPaddingRatio); // 上边y轴坐标
        barTop = top;
        final float middle = heightSize * (middleRatio + verticalPaddingRatio);
        final float base = heightSize * (baseRatio + verticalPaddingRatio);

        // Stroke width 3 stays set on the shared paint and is also used by the price line and the
        // marker outlines.
        paint.setColor(dividerLineColor);
        paint.setStrokeWidth(3);
        canvas.drawLine(0, top, widthSize, top, paint);
        canvas.drawLine(0, middle, widthSize, middle, paint);
        canvas.drawLine(0, base, widthSize, base, paint);



        // 绘制股东户数坐标轴数值Label
        textPaint.setColor(Color.parseColor("#489cfc"));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        // Axis labels sit 20 pixels above their guide lines and 12 pixels in from the edge: counts
        // on the left, prices on the right.
        PointF labelPoint = new PointF(12, base - 20);
        canvas.drawText(0 + "k", labelPoint.x, labelPoint.y, textPaint);

        // The returned max is in thousands, so 24 is drawn as "24k" and matches the bar scale of
        // 24000.
        int holderNumberMax = getHolderNumberAxisMax(shareHoldersAmount);
        String holderNumberMaxLabel = holderNumberMax + "k";
        labelPoint = new PointF(12, top - 20);
        canvas.drawText(holderNumberMaxLabel, labelPoint.x, labelPoint.y, textPaint);

        // 绘制股价坐标轴数值Label
        textPaint.setColor(Color.parseColor("#ed8a20"));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        int stockPriceMax = getStockPriceAxisMax(shareHoldersAmount);
        String stockPriceMaxLabel = "" + stockPriceMax;
        labelPoint = new PointF(widthSize - 12, base - 20);
        canvas.drawText(0 + "", labelPoint.x, labelPoint.y, textPaint);

        labelPoint = new PointF(widthSize - 12, top - 20);
        canvas.drawText(stockPriceMaxLabel, labelPoint.x, labelPoint.y, textPaint);

        drawBars(canvas, paint, widthSize, heightSize, shareHoldersAmount);
    }// end drawGridAndLabels()

    /**
     * 绘制股东户数柱形图
     *
     * @param canvas
     * @param paint
     * @param widthSize
     * @param heightSize
     * @param shareHoldersAmount
     */
    private void drawBars(Canvas canvas, Paint paint, int widthSize, int heightSize, ShareHoldersAmount shareHoldersAmount) {
        paint.setColor(normalBarColor);
        // FILL must be set again on each draw because drawTrendLine leaves the shared paint in
        // STROKE style.
        paint.setStyle(Paint.Style.FILL);
        barItems = buildBarItems(shareHoldersAmount, widthSize, heightSize);
        for (BarItemInfoBean bar : barItems) {
            if (selectedIndex == bar.getIndex()) {
                paint.setColor(selectBarColor);
            } else {
                paint.setColor(normalBarColor);
            }
            PointF left = bar.getUpperLeftPoint();
            PointF right = bar.getLowerRightPoint();
            canvas.drawRect(left.x, left.y, right.x, right.y, paint);
        }
        drawTrendLine(canvas, paint, widthSize, heightSize, shareHoldersAmount);
    }//end drawBars

    /**
     * 绘制股价曲线折线图
     *
     * @param canvas
     * @param paint
     * @param widthSize
     * @param heightSize
     * @param shareHoldersAmount
     */
    private void drawTrendLine(Canvas canvas, Paint paint, int widthSize, int heightSize, ShareHoldersAmount
            shareHoldersAmount) {
        List<PointF> couple = buildTrendPoints(shareHoldersAmount, widthSize, heightSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#ed8a20"));
        // A missing price produces no point, so the line joins the neighbouring prices across the
        // gap; each segment is pulled in 2 pixels at both ends.
        if (couple.size() > 1) {
            for (int i = 0; i < couple.size() - 1; i++) {
                PointF st = couple.get(i);
                PointF ed = couple.get(i + 1);
                PointF start = new PointF(st.x + 2, st.y);
                PointF end = new PointF(ed.x - 2, ed.y);
                canvas.drawLine(start.x, start.y, end.x, end.y, paint);
            }
        }
        // Markers are drawn after all segments: a filled disc of radius 10 covers the line ends,
        // then a ring of radius 12 is stroked around it.
        for (int i = 0; i < couple.size(); i++) {
            PointF point = couple.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawCircle(point.x, point.y, 10, paint);

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#EE8A20"));
            canvas.drawCircle(point.x, point.y, 12, paint);
        }
    }//end drawTrendLine

    /**
     * 绘制股东户数柱形图、股价曲线图底部日期文字
     *
     * @param canvas
     * @param widthSize
     * @param heightSize
     * @param shareHoldersAmount
     */
    private void drawDateLabels(Canvas canvas, int widthSize, int heightSize, ShareHoldersAmount shareHoldersAmount) {
        if (this.shareHoldersAmount == null || this.shareHoldersAmount.mHolderAmountList == null) {
            return;
        }

        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);

        List<PointF> couple = buildDatePoints(shareHoldersAmount, widthSize, heightSize);
        List<ShareHoldersAmount.HoldersAmountItem> list = shareHoldersAmount.mHolderAmountList;
        for (int i = 0, size = couple.size(); i < size; i++) {
            try {
                ShareHoldersAmount.HoldersAmountItem item = list.get(i);
                String date = item.date;
                // Splits at the first hyphen, so "03-31" becomes the lines "03" and "31". A date
                // without a hyphen gives -1, which makes substring throw; the catch below logs it
                // and skips that label.
                int indexOfSubString = date.indexOf("-");
                String datePrefix = date.substring(0, indexOfSubString); // 月份文字
                String dateSuffix = date.substring(indexOfSubString + 1, date.length()); // 日期文字
                if (selectedIndex == i) {
                    textPaint.setColor(selectDateTextColor);
                } else {
                    textPaint.setColor(normalDateTextColor);
                }
                drawMultiLineText(new String[]{datePrefix, dateSuffix}, textPaint, canvas, couple.get(i), Paint.Align
                        .CENTER);
            } catch (ArrayIndexOutOfBoundsException ex) {
                QLog.e("StockHolderAmountView", "illegal size of ShareHoldersAmount.mHolderAmountList。");
            } catch (StringIndexOutOfBoundsException ex) {
                QLog.e("StockHolderAmountView", "illegal format date of ShareHoldersAmount.mHolderAmountList。");
            }

        }
    }//end drawDateLabels

    // ********************************* 数据解析方法的封装 ********************************************

    /**
     * 获取数据结构中所有股东户数的的最大值, 用于计算y轴最大坐标值
     *
     * @param shareHoldersAmount
     * @return
     */
    private int getHolderNumberAxisMax(ShareHoldersAmount shareHoldersAmount) {
        // Starts at -1, so an empty list, or one with no parsable counts, still yields an axis of
        // 1 (thousand).
        int res = -1;
        for (ShareHoldersAmount.HoldersAmountItem item : shareHoldersAmount.mHolderAmountList) {
            try {
                int mHolderNumber = Integer.valueOf(item.holdersNumber);
                if (mHolderNumber > res) {
                    res = mHolderNumber;
                }
            } catch (NumberFormatException ex) {
                QLog.e("StockHolderAmountView", "illegal stock holder number in HolderDetailActivity: ");
            }
        }

        // Integer division plus 1 always lands above the max: 23456 gives 24, 999 gives 1, and
        // exactly 23000 gives 24.
        res = (res / 1000) + 1;

        return res;
    }//end getHolderNumberAxisMax

    /**
     * 获取数据结构中所有股价的最大值, 用于计算y轴最大坐标值
     *
     * @param shareHoldersAmount
     * @return
     */
    private int getStockPriceAxisMax(ShareHoldersAmount shareHoldersAmount) {
        // Unparsable prices are skipped; if none is valid the result is ceil(-1) = -1.
        double res = -1;
        for (ShareHoldersAmount.HoldersAmountItem item : shareHoldersAmount.mHolderAmountList) {
            try {
                double stockPrice = Double.valueOf(item.stockPrice);
                if (stockPrice > res) {
                    res = stockPrice;
                }
            } catch (NumberFormatException ex) {
                QLog.e("StockHolderAmountView", "illegal stock price in HolderDetailActivity: ");
            }
        }

        // Example: a top price of 12.3 gives 13, while exactly 12.0 stays 12, so that point sits
        // on the top line.
        return (int) Math.ceil(res);
    }//end getStockPriceAxisMax

    /**
     * 构建股东户数数据集合
     *
     * @param shareHoldersAmount
     * @param widthSize
     * @param heightSize
     * @return
     */
    private List<BarItemInfoBean> buildBarItems(ShareHoldersAmount shareHoldersAmount, int widthSize, int
            heightSize) {

        final float top = heightSize * (topRatio + verticalPaddingRatio); // 上边y轴坐标

        barTop = top;
        final float base = heightSize * (baseRatio + verticalPaddingRatio);

        int size = shareHoldersAmount.mHolderAmountList.size();
        float totalWidth = widthSize - reservedWidth;
        // Spacing assumes six bars across totalWidth. With a width of 1080 and bars 108 wide: (940
        // − 648) / 5 = 58.4.
        float distance = ((totalWidth - barWidth * 6) / 5); // 柱形图之间的间隔距离

        float barLeft = 0f; // 第一个柱形图的左边线x坐标
        // Centers the group on the view's middle. With an even count of 6 in that example: 540 − 3
        // × 166.4 + 29.2 = 70, so the bars span 70 to 1010.
        if (size % 2 == 0) {
            barLeft = (widthSize / 2f) - (size / 2 * (barWidth + distance)) + distance / 2;
        } else {
            // With an odd count of 5: 540 − 2 × 166.4 − 54 = 153.2, which puts bar 2's left edge
            // at 486 and its center at 540.
            barLeft = (widthSize / 2f) - (size / 2 * (barWidth + distance)) - (barWidth / 2f);
        }

        List<BarItemInfoBean> couple = new ArrayList<BarItemInfoBean>();
        int holderNumberMax = getHolderNumberAxisMax(shareHoldersAmount) * 1000;
        for (int i = 0; i < size; i++) {
            String mHolderNumber = shareHoldersAmount.mHolderAmountList.get(i).holdersNumber;
            int holderNumber = 0;
            try {
                holderNumber = Integer.valueOf(mHolderNumber);
            } catch (NumberFormatException ex) {
                QLog.e("StockHolderAmountView", "illegal stock holder number in HolderDetailActivity: ");
            }
            // With base 480 and top 66, a count of 12000 out of 24000 gives 0.5, so the bar top is
            // 480 − 414 × 0.5 = 273. An unparsable count stays 0, giving a zero-height bar.
            float ratio = (float) holderNumber / holderNumberMax;
            float left = barLeft + i * (barWidth + distance);
            BarItemInfoBean barItem = new BarItemInfoBean();
            barItem.setUpperLeftPoint(new PointF(left, base - ((base - top) * ratio)));
            PointF right = new PointF(left + barWidth, base);
            barItem.setLowerRightPoint(right);
            barItem.setIndex(i);
            couple.add(barItem);
        }
        return couple;
    }//end buildBarItems

    /**
     * 构建股价曲线折线图数据集合
     *
     * @param shareHoldersAmount
     * @param widthSize
     * @param heightSize
     * @return
     */
    private List<PointF> buildTrendPoints(ShareHoldersAmount shareHoldersAmount, int widthSize, int heightSize) {

        final float top = heightSize * (topRatio + verticalPaddingRatio); // 上边y轴坐标

        barTop = top;
        final float base = heightSize * (baseRatio + verticalPaddingRatio);

        int stockPriceMax = getStockPriceAxisMax(shareHoldersAmount);
        int size = shareHoldersAmount.mHolderAmountList.size();
        float totalWidth = widthSize - reservedWidth;
        float distance = ((totalWidth - barWidth * 6) / 5);

        float barLeft = 0f;
        if (size % 2 == 0) {
            barLeft = (widthSize / 2f) - (size / 2 * (barWidth + distance)) + distance / 2;
        } else {
            barLeft = (widthSize / 2f) - (size / 2 * (barWidth + distance)) - (barWidth / 2f);
        }

        List<PointF> couple = new ArrayList<PointF>();
        for (int i = 0; i < size; i++) {
            // barLeft + i × (distance + barWidth) + barWidth / 2, the center of bar i.
            float left = barLeft + i * distance + (i + 0.5f) * barWidth;
            ShareHoldersAmount.HoldersAmountItem item = shareHoldersAmount.mHolderAmountList.get(i);
            try {
                String stockPrice = item.stockPrice;
                // The placeholders "--" and "null" are skipped without logging, so the returned
                // list can be shorter than the item list and its positions need not match item
                // indices.
                boolean hasStockPriceData = !stockPrice.equals("--") && !stockPrice.equals("null");
                if (hasStockPriceData) {
                    float mStockPrice = Float.valueOf(stockPrice);
                    // With a price axis of 13, a price of 6.5 gives ratio 0.5 and the same y as a
                    // half-height bar.
                    float ratio = mStockPrice / stockPriceMax;
                    couple.add(new PointF(left, base - ((base - top) * ratio)));
                }
            } catch (NumberFormatException ex) {
                QLog.e("StockHolderAmountView", "illegal stock price in HolderDetailActivity: ");
            }
        }
        return couple;
    }//end buildTrendPoints

    /**
     * 构建底部日期标签集合
     *
     * @param shareHoldersAmount
     * @param widthSize
     * @param heightSize
     * @return
     */
    private List<PointF> buildDatePoints(ShareHoldersAmount shareHoldersAmount, int widthSize, int heightSize) {
        int size = shareHoldersAmount.mHolderAmountList.size();
        // Labels are centered at 93% of the height, below the bar base at 80%; with a height of
        // 600 that is y 558.
        float base = 0.93f * heightSize;
        float totalWidth = widthSize - reservedWidth;
        float distance = ((totalWidth - barWidth * 6) / 5);
        float barLeft = 0f;
        if (size % 2 == 0) {
            barLeft = (widthSize / 2f) - (size / 2 * (barWidth + distance)) + distance / 2;
        } else {
            barLeft = (widthSize / 2f) - (size / 2 * (barWidth + distance)) - (barWidth / 2f);
        }
        List<PointF> couple = new ArrayList<PointF>();
        for (int i = 0; i < size; i++) {
            float left = barLeft + i * distance + (i + 0.5f) * barWidth;
            couple.add(new PointF(left, base));
        }
        return couple;
    }

    /**
     * 逐行绘制文字，整体在point处垂直居中
     */
    private void drawMultiLineText(String[] lines, TextPaint textPaint, Canvas canvas, PointF point, Paint.Align
            align) {
        textPaint.setTextAlign(align);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float descent = fontMetrics.descent;
        float top = fontMetrics.top;
        float ascent = fontMetrics.ascent;
        float bottom = fontMetrics.bottom;
        int lineCount = lines.length;
        // Lines are spaced by the full font box (bottom − top), and offset centers the whole block
        // of text on point.y.
        float oneLineHeight = -top + bottom;
        float offset = (-ascent + descent + (lineCount - 1) * oneLineHeight) / 2f - bottom;
        for (int i = 0; i < lineCount; i++) {
            // j counts lines from the bottom, so the first string is drawn highest and the last
            // line's baseline is point.y + offset.
            int j = lineCount - i - 1;
            float yy = point.y + (-j * oneLineHeight + offset);
            canvas.drawText(lines[i], point.x, yy, textPaint);
        }
    }


    /**
     * Returns the index of the first bar whose x range strictly contains x and whose y lies
     * between barTop and the base, or -1. Because the upper bound is barTop rather than the bar's
     * own top, touching the empty space above a short bar still selects it.
     */
    private int getBarIndexAt(float x, float y) {
        if (barItems != null) {
            for (BarItemInfoBean bar : barItems) {
                PointF start = bar.getUpperLeftPoint();
                PointF end = bar.getLowerRightPoint();
                if (x > start.x && x < end.x && y > barTop && y < end.y) {
                    return bar.getIndex();
                }
            }
        }
        return -1;
    }

    /**
     * Package-private callback that receives the default item when new data arrives and the
     * touched item on each touch over a bar.
     */
    interface OnStockBarSelectedListener {
        void onStockBarSelected(ShareHoldersAmount.HoldersAmountItem item);
    }

}//end StockHolderAmountView
