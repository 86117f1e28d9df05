/*
 * Draws the touch line over the hot spot graph and turns the touch position into selection events.
 * The touch x is clamped to the plotted points, and any point within half a step of it gets a
 * dashed vertical line. The matching quote item is then sent to every registered listener, with a
 * filled dot when that quote has a hot spot item. Points, grid heights and data all come through
 * the gesture callback, so nothing is drawn until the graph view has laid out its points.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.example.func_bossreportmodule.CBossReporter;
import com.bravitro.portfolio.graph.touch.QQStockBaseTouchView;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.vertical.common.GraphicHelper;
import com.tencent.portfolio.news2.data.HsPtNewsData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.List;

public class HsPtHotSpotTouchView extends QQStockBaseTouchView {

    private BaseStockData stockData;
    /**
     * Both values are resolved once when the class loads and stay fixed from then on; the
     * highlight reuses the point color.
     */
    private static final  float pointRadius = JarEnv.dip2pix(3);
    private static final int 	circlePointColor = SkinResourcesUtils.getColor(R.color.stock_detail_hs_pt_hotspot_graph_circle_point_color);
    private static final int 	highlightColor = circlePointColor;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<HsPtHotSpotPanel.IHotSpotGraphTouchCallback> callbacks = new ArrayList<>();

    public HsPtHotSpotTouchView(Context context) {
        super(context);
    }

    public HsPtHotSpotTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsPtHotSpotTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBaseStockData(BaseStockData stockData){
        this.stockData = stockData;
    }

    @Override
    protected void enterTouchMode() {
        // An empty code is reported when no stock data has been set.
        String stockCode = stockData!=null?stockData.getStockCodeStr():"";
        CBossReporter.reportSingleProperty("hangqing.geguye.pt_newstab_fundgraph_touched", "stockid", stockCode);
    }

    @Override
    protected void onTouchLineDisappear() {
        // When the touch line goes away, listeners get the full hot spot data, not a single item.
        if (mGestureRectCallback != null && mGestureRectCallback.getGraphData() != null
                && mGestureRectCallback.getGraphData() instanceof HsPtHotSpotView.GraphData){
            HsPtNewsData.HotSpotData dt = ((HsPtHotSpotView.GraphData)mGestureRectCallback.getGraphData()).hotSpotData;
            for (HsPtHotSpotPanel.IHotSpotGraphTouchCallback callback:callbacks){
                callback.onHotSpotDataSelected(dt);
            }
        }
    }

    @Override
    public void drawTouchLines(Canvas canvas) {
        paint.setColor(circlePointColor);
        paint.setStrokeWidth(2);
        if (mGestureRectCallback == null || mGestureRectCallback.getGraphData() == null
                || !(mGestureRectCallback.getGraphData() instanceof HsPtHotSpotView.GraphData)){
            return;
        }
        HsPtHotSpotView.GraphData data = (HsPtHotSpotView.GraphData)mGestureRectCallback.getGraphData();

        Rect gestureRect = mGestureRectCallback.getGestureRect();
        // The touch x is clamped between the gesture rectangle's left edge and the last point's x,
        // so the line never leaves the plotted range.
        if (gestureRect != null && mPosX < gestureRect.left){
            mPosX = gestureRect.left;
        }

        List<PointF> points = data.points;
        // Point spacing is taken from the first two points, so with fewer than two points no line
        // is drawn.
        if (points.size() < 2){
            return;
        }

        // This is half the spacing. With points at x 3, 13 and 23 it is 5, so x 16 hits only the
        // second point, while x 18 is in reach of both the second and the third, and both fire.
        float xStep = (points.get(1).x - points.get(0).x) / 2;

        if (mPosX > points.get(points.size() - 1).x){
            mPosX = points.get(points.size() - 1).x;
        }

        PointF p;
        for (int i = 0; i < points.size(); i++){
            p = points.get(i);
            if (mPosX < p.x - xStep || mPosX > p.x + xStep){
                continue;
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(circlePointColor);
            paint.setStrokeWidth(2);
            GraphicHelper.drawDashedVertical(canvas, paint, p.x, data.gridYs[0],
                    data.gridYs[data.gridYs.length - 1], 6, 6);
            // The point index doubles as the quote item index, because the graph view adds one
            // point per quote item in order.
            if (data.hotSpotData != null && !data.hotSpotData.isConceptQuoteEmpty()
                    && i < data.hotSpotData.conceptQuoteData.getItems().size()){
                HsPtNewsData.HistoryConceptQuoteItem quoteItem =
                        data.hotSpotData.conceptQuoteData.getItems().get(i);

                // A quote matches only when its conceptName equals the first ten characters of a
                // hot spot item's name, since that is how the graph view keys this map.
                if (data.itemsByDate == null
                        || !data.itemsByDate.containsKey(quoteItem.conceptName)){
                    // quote item without hotspot
                    for (HsPtHotSpotPanel.IHotSpotGraphTouchCallback callback:callbacks){
                        callback.onConceptQuoteSelected(quoteItem);
                    }
                }else{
                    // quote item with hotspot
                    paint.setStyle(Paint.Style.FILL);
                    paint.setStrokeWidth(pointRadius);
                    paint.setColor(highlightColor);
                    PointF point = data.points.get(i);
                    canvas.drawCircle(point.x, point.y, pointRadius, paint);

                    for (HsPtHotSpotPanel.IHotSpotGraphTouchCallback callback:callbacks){
                        callback.onHotSpotItemSelected(data.itemsByDate.get(quoteItem.conceptName));
                    }
                }

                // This is sent for every quote under the line, whether or not it had a hot spot
                // item.
                for (HsPtHotSpotPanel.IHotSpotGraphTouchCallback callback:callbacks){
                    callback.onConceptQuoteHighlighted(quoteItem);
                }
            }
        }
    }

    public void addCallback(HsPtHotSpotPanel.IHotSpotGraphTouchCallback callback){
        // Duplicates are dropped by equals, so registering the same listener twice still gives one
        // call per event.
        if (!callbacks.contains(callback)){
            callbacks.add(callback);
        }
    }

    @Override
    public String getCurrentTaskName() {
        return "hs_pt_news_hotspot_touch_line_time";
    }
}
