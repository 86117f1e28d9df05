/*
 * Draws a line chart of concept quote change percentages across four horizontal grid lines. Quotes
 * that have a hot spot item are marked with dots, and labels show the value range and the first
 * and last dates. setData indexes hot spot items by a ten-character key. Every onDraw recomputes
 * the layout, the value scale and the point positions from the current size, then draws the grid,
 * labels, line and dates. The points and grid heights are kept in a GraphData object that the
 * touch overlay reads.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HsPtHotSpotView extends View {
    private final int gridColor 	= SkinResourcesUtils.getColor(
            R.color.stock_detail_hs_pt_hotspot_graph_horizontal_line_color);
    private final int lineColor 	= SkinResourcesUtils.getColor(
            R.color.stock_detail_hs_pt_hotspot_graph_line_color);
    private final int textColor 	= SkinResourcesUtils.getColor(
            R.color.stock_detail_hs_pt_hotspot_graph_text_color);
    private final int pointColor 	= SkinResourcesUtils.getColor(
            R.color.stock_detail_hs_pt_hotspot_graph_circle_point_color);
    private final int backgroundColor 	= SkinResourcesUtils.getColor(
            R.color.stock_detail_main_bg_color);
    private static final float hairLineWidth 	= JarEnv.dip2pix(0.5f);
    private static final float dotRadius = JarEnv.dip2pix(3);
    private static final float ringWidth = JarEnv.dip2pix(1);

    private Paint       paint;
    private float[]     gridYs;				// Y coords of grid lines
    private float       dateBaselineY;		// baseline Y for date labels at bottom
    private float       gridPadding;
    private float       plotTop;			// top of price plot area
    private float       plotBottom;			// bottom of price plot area
    private String      selectedKey; // only the selected one is drawn filled

    private float       maxPrice;
    private float       minPrice;
    private float       priceScale;			// pixels per unit of price
    private float       maxLabelValue;			// price axis top label
    private float       minLabelValue;

    private Rect gestureRect;
    /**
     * Shared with the touch overlay through getGraphData; the same instance is kept and only its
     * fields are replaced.
     */
    private GraphData graphData = new GraphData();

    public HsPtHotSpotView(Context context) {
        super(context);
        init(context);
    }

    public HsPtHotSpotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HsPtHotSpotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        paint = new Paint();
        paint.setAntiAlias(true);
        gestureRect = new Rect();
        gridYs = new float[4];
    }

    public void setData(HsPtNewsData.HotSpotData hotSpotData){
        graphData.hotSpotData = hotSpotData;
        // The map and the point list are replaced on every call, which drops earlier data; the
        // points stay empty until the next draw fills them.
        graphData.itemsByDate = new HashMap<>();
        graphData.points = new ArrayList<>();
        if (hotSpotData != null && !hotSpotData.isHotSpotHistoryEmpty()){
            for (HsPtNewsData.HistoryHotSpotItem item:hotSpotData.hotSpotHistory.getItems()){
                // Names shorter than ten characters are skipped, and a later item with the same
                // first ten characters replaces an earlier one.
                if (!TextUtils.isEmpty(item.name) && item.name.length() >= 10){
                    graphData.itemsByDate.put(item.name.substring(0, 10), item);
                }
            }
        }
    }

    /**
     * Sets the key of the hot spot point that is drawn filled; the other hot spot points are drawn as rings.
     */
    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    public GraphData getGraphData(){
        return graphData;
    }

    public Rect getGestureRect(){
        return gestureRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int vw = this.getWidth();
        int vh = this.getHeight();
        // Sizes are recomputed on each draw from the current width and height, and this runs first
        // because every later step reads them.
        prepareSizes(vw, vh);
        drawGrid(canvas, vw, vh);
        drawPriceLabels(canvas);
        drawLineAndPoints(canvas, vw, vh);
        drawDateLabels(canvas, vw);
    }

    private void updateLayout(int vw, int vh){
        // get grid lines(4)
        float totalGridHeight = vh * 0.89f;
        float gap = totalGridHeight / (gridYs.length - 1);
        for (int i = 0; i < gridYs.length; i++){
            gridYs[i] = i * gap;
        }

        // Fifteen percent of the grid span (26.7 px in that example) is left above and below the
        // plotted line.
        gridPadding = (gridYs[gridYs.length - 1] - gridYs[0]) * 0.15f;

        // The gesture area is inset by one dot radius on each side and ends at the bottom grid
        // line.
        gestureRect.left = (int)dotRadius;
        gestureRect.right = (int)(vw - 1 - dotRadius);
        gestureRect.top = 0;
        gestureRect.bottom = (int)gridYs[gridYs.length - 1];

        if (graphData != null){
            // The array itself is shared, so the overlay sees later layout updates without a new
            // assignment.
            graphData.gridYs = this.gridYs;
        }

        dateBaselineY = vh * 0.98f;
    }

    private void updateRange(int vh){
        plotTop = gridPadding;
        // In the example the plot runs from 26.7 to 151.3, because the bottom is padded by the
        // same amount as the top.
        plotBottom = gridYs[gridYs.length - 1] - plotTop;
    }

    private void computeScale(){
        // Without quotes, the previous max, min, scale and label values are kept.
        if (graphData.hotSpotData == null
                || graphData.hotSpotData.isConceptQuoteEmpty()){
            return;
        }

        ArrayList<HsPtNewsData.HistoryConceptQuoteItem> items =
                graphData.hotSpotData.conceptQuoteData.getItems();

        // Only items whose changePercent is normal count toward the extremes.
        int[] indexes = findExtremeIndices(items);
        this.maxPrice = (float)items.get(indexes[0]).changePercent.doubleValue;
        this.minPrice = (float)items.get(indexes[1]).changePercent.doubleValue;

        // If every value is equal, max − min is 0 and the scale is 0, so the line sits at plotTop.
        priceScale = maxPrice > minPrice ? (plotBottom - plotTop) / (maxPrice - minPrice) : 0f;

        // This is value units per pixel, used to widen the labels by the padding. With max 5, min
        // −3 and a 124.6 px plot it is about 0.064, so the labels become about 6.71 and −4.71 and
        // are drawn truncated as 6 and −4. Equal values give 0, and the labels then equal the
        // values.
        float scale = (maxPrice - minPrice) / (plotBottom - plotTop);
        maxLabelValue = maxPrice + gridPadding * scale;
        minLabelValue = minPrice - gridPadding * scale;
    }

    private void prepareSizes(int vw, int vh){
        updateLayout(vw, vh);
        updateRange(vh);
        computeScale();
    }

    private void drawGrid(Canvas canvas, int vw, int vh){
        paint.setColor(gridColor);
        paint.setStrokeWidth(hairLineWidth);

        for (float gridY : gridYs) {
            canvas.drawLine(0, gridY, vw, gridY, paint);
        }
    }

    private void drawPriceLabels(Canvas canvas){
        float textSize = JarEnv.sp2px(9);
        float baseOffset = JarEnv.dip2pix(5);
        // The top label's baseline sits a text height plus 5 dp below the top grid line, so the
        // text hangs under that line; the bottom label sits 5 dp above the bottom line.
        float maxY = gridYs[0] + textSize + baseOffset;
        float minY = gridYs[gridYs.length - 1] - baseOffset;

        paint.setColor(textColor);
        paint.setTextSize(textSize);
        canvas.drawText(String.valueOf((int)maxLabelValue), 0, maxY, paint);
        canvas.drawText(String.valueOf((int)minLabelValue), 0, minY, paint);
    }

    private int[] findExtremeIndices(ArrayList<HsPtNewsData.HistoryConceptQuoteItem> items){
        int[] indexes = new int[2];
        // With no items both indexes are 0. If no item is normal they also stay 0, so the first
        // item serves as both max and min.
        if (items == null || items.size() <= 0){
            return indexes;
        }

        float max = -1 * Float.MAX_VALUE;
        float min = Float.MAX_VALUE;
        HsPtNewsData.HistoryConceptQuoteItem item;
        for (int i = 0; i < items.size(); i++){
            item = items.get(i);
            // The strict comparisons keep the first of several equal extremes.
            if (item.changePercent.isNormal && item.changePercent.doubleValue > max){
                max = (float)item.changePercent.doubleValue;
                indexes[0] = i;
            }
            if (item.changePercent.isNormal && item.changePercent.doubleValue < min){
                min = (float)item.changePercent.doubleValue;
                indexes[1] = i;
            }
        }

        return indexes;
    }

    private void drawLineAndPoints(Canvas canvas, int vw, int vh){
        paint.setStrokeWidth(JarEnv.dip2pix(1));
        if (graphData.hotSpotData == null
                || graphData.hotSpotData.isConceptQuoteEmpty()){
            return;
        }
        ArrayList<HsPtNewsData.HistoryConceptQuoteItem> items =
                graphData.hotSpotData.conceptQuoteData.getItems();

        // Points are spread from dotRadius to vw − dotRadius so the end dots are not clipped. With
        // a single item the step is 0 and the point sits at dotRadius.
        float xStep = items.size() > 1 ? (vw * 1.0f - dotRadius * 2) / (items.size() - 1) : 0f;
        float prevX = dotRadius;
        float prevY = 0.0f;

        float selectedX = -1;
        float selectedY = -1;
        HsPtNewsData.HistoryConceptQuoteItem item;
        // Points are rebuilt on every draw, one per quote in item order, which the overlay relies
        // on to index quotes.
        graphData.points.clear();
        for (int i = 0; i < items.size(); i++) {
            item = items.get(i);
            float currX = dotRadius + i * xStep;
            // The max value maps to plotTop and the min to plotBottom. At about 15.58 px per unit,
            // 5 lands at 26.7 and −3 at 151.3.
            float currY = (float)(priceScale * (this.maxPrice - item.changePercent.doubleValue) + plotTop);

            if (i > 0) {
                paint.setColor(lineColor);
                canvas.drawLine(prevX, prevY, currX, currY, paint);
                // The previous point's dot is drawn again after the segment into it, so the line
                // does not cross over the dot.
                HsPtNewsData.HistoryConceptQuoteItem lastLine = items.get(i - 1);
                if (lastLine != null && !TextUtils.isEmpty(lastLine.conceptName)
                        && graphData.itemsByDate != null
                        && graphData.itemsByDate.containsKey(lastLine.conceptName)) {
                    drawHighlightPoint(canvas, prevX, prevY, lastLine, paint);
                }
            }
            if (!TextUtils.isEmpty(item.conceptName)
                    && graphData.itemsByDate != null
                    && graphData.itemsByDate.containsKey(item.conceptName)) {
                // With no selected key, each hot spot point except the last is drawn as a ring
                // when the next segment is laid down. Only the position of the latest one is kept,
                // and it is filled after the loop.
                if (!TextUtils.isEmpty(selectedKey)) {
                    drawHighlightPoint(canvas, currX, currY, item, paint);
                } else {
                    // draw later
                    selectedX = currX;
                    selectedY = currY;
                }
            }
            graphData.points.add(new PointF(currX, currY));
            prevX = currX;
            prevY = currY;
        }

        // The −1 starting values mean that no point was kept.
        if (selectedX > 0 && selectedY > 0){
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(pointColor);
            canvas.drawCircle(selectedX, selectedY, dotRadius, paint);
        }
    }

    private void drawHighlightPoint(Canvas canvas, float currX, float currY,
                                    HsPtNewsData.HistoryConceptQuoteItem item,
                                    Paint paint){
        // Equality with selectedKey gives a filled dot; any other key, or no selected key at all,
        // gives a ring.
        if (item.conceptName.equals(selectedKey)){
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(pointColor);
            canvas.drawCircle(currX, currY, dotRadius, paint);
        }else{
            this.paint.setColor(pointColor);
            drawRing(canvas, currX, currY, dotRadius,
                    ringWidth, paint);
        }
    }

    private void drawDateLabels(Canvas canvas, int vw){
        paint.setColor(textColor);
        paint.setTextSize(JarEnv.sp2px(9));
        if (graphData.hotSpotData == null
                || graphData.hotSpotData.isConceptQuoteEmpty()){
            return;
        }

        ArrayList<HsPtNewsData.HistoryConceptQuoteItem> items =
                graphData.hotSpotData.conceptQuoteData.getItems();

        // The first ten characters of the first and last quote's conceptName are used as dates, so
        // each must have at least ten characters or substring throws.
        String startText = items.get(0).conceptName.substring(0, 10);
        String endText = items.get(items.size() - 1).conceptName.substring(0, 10);
        float endDateWidth = paint.measureText(endText);
        float startX = 0f;
        // The end label is right-aligned so that its text ends at the view's last pixel column.
        float endX = vw - 1 - endDateWidth;

        canvas.drawText(startText, startX, dateBaselineY, paint);
        canvas.drawText(endText, endX, dateBaselineY, paint);
    }

    private void drawRing(Canvas canvas, float cx, float cy,
                          float r, float ringWd, Paint p) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pointColor);
        canvas.drawCircle(cx, cy, r, p);
        // The inner disk is painted in the page background color, which leaves a ring ringWidth
        // wide that looks hollow only over a matching background.
        paint.setColor(backgroundColor);
        canvas.drawCircle(cx, cy, r - ringWd, paint);

    }

    /**
     * Holds the drawing results shared between the graph view and the touch overlay. points holds
     * one pixel position per quote item, itemsByDate maps ten-character keys to hot spot items,
     * and gridYs is the view's own grid array.
     */
    public static class GraphData{
        public HsPtNewsData.HotSpotData hotSpotData;
        public ArrayList<PointF> points;
        public HashMap<String, HsPtNewsData.HistoryHotSpotItem> itemsByDate;
        public float[] gridYs;
    }
}
