/*
 * Hosts the fund-flow chart area as a drawing view stacked under a touch overlay, for either the
 * intraday range or the history range. Init builds both pairs for the north market and hides the
 * history pair. Each showTodayView or showHistoryView call removes all four children, nulls their
 * fields and builds only the requested pair for the given market, so afterwards the other pair's
 * fields are null. Incoming data is routed by its viewType to the drawing view of that pair. When
 * a drawing view finishes drawing, its callback passes the drawn points to the matching overlay
 * through a new gesture callback, and the overlay needs those points to draw its crosshair.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.HGTZjlxFlowData;
import com.tencent.portfolio.market.data.HGTZjlxFlowDrawData;

public class HGTFinanceTodayPanel extends RelativeLayout implements HGTFianceHistoryView.IDrawHistorylineFinish, HGTFinanceTodayView.IDrawPolylineFinish {

    /**
     * Kept so later show calls can rebuild views.
     */
    private Context context;
    private HGTFinanceTodayView todayView;//今日数据展示 view
    private HGTFinanceTodayTouchView todayTouchView; //今日数据touchview
    private HGTFianceHistoryView historyView; //沪股通复合view
    private HGTFianceHistoryTouchView historyTouchView; //沪股通相关touch view

    public HGTFinanceTodayPanel(Context context) {
        super(context);
        init(context);
    }

    public HGTFinanceTodayPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HGTFinanceTodayPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The history pair is hidden by addHistoryViews, so the north today chart is what shows first.
     */
    private void init(Context context) {
        this.context = context;
        addTodayViews(context, "north");
        addHistoryViews(context, "north");
    }

    /**
     * Reapplies theme colours on each existing child; the null checks matter because a show call
     * leaves one pair null.
     */
    public void recycle() {
        if (todayView != null) {
            todayView.refreshDividerColor();
        }
        if (todayTouchView != null) {
            todayTouchView.refreshSkinColors();
        }

        if (historyView != null) {
            historyView.refreshTheme();
        }
        if (historyTouchView != null) {
            historyTouchView.updateColors();
        }
    }

    /**
     * Logs the data's market and range, then routes it.
     */
    public void updateData(HGTZjlxFlowData data) {
        QLog.dd("HGTFinanceTodayView", "updateData--mHGTMerketType:" + data.marketType + "--mHGTViewType:" + data.viewType);
        dispatchData(data);
    }

    /**
     * Sends "t" data to the today view and "d" or "w" data to the history view, only while both
     * views of that pair exist; data for the pair not currently built is dropped.
     */
    private void dispatchData(HGTZjlxFlowData data) {
        if (data == null) {
            return;
        }

        switch (data.viewType) {
            case "t":
                if (todayView != null && todayTouchView != null) {
                    todayView.setFlowData(data);
                }
                break;
            case "d":
            case "w":
                if (historyView != null && historyTouchView != null) {
                    historyView.setFlowData(data);
                }
                break;
        }
    }

    /**
     * The fields must be nulled because the add methods only create a view when its field is null;
     * otherwise the old views, set up for the old market, would be re-added.
     */
    public void showTodayView(String marketType) {
        removeView(todayView);
        removeView(todayTouchView);
        removeView(historyView);
        removeView(historyTouchView);

        todayView = null;
        todayTouchView = null;
        historyView = null;
        historyTouchView = null;

        addTodayViews(context, marketType);
    }

    /**
     * Same teardown, then builds the history pair; addHistoryViews hides it, so it is made visible
     * here.
     */
    public void showHistoryView(String marketType) {
        removeView(todayView);
        removeView(todayTouchView);
        removeView(historyView);
        removeView(historyTouchView);

        todayView = null;
        todayTouchView = null;
        historyView = null;
        historyTouchView = null;

        addHistoryViews(context, marketType);
        historyView.setVisibility(View.VISIBLE);
        historyTouchView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the drawing view and then its overlay over the same top-aligned area, so the overlay is
     * on top and takes touches. The first gesture callback returns no graph data, so the overlay
     * draws nothing until onDrawFinish replaces the callback.
     */
    private void addTodayViews(Context context, String marketType) {
        if (todayView == null) {
            todayView = new HGTFinanceTodayView(context, marketType);
            todayView.setDrawPolylineFinishListener(this);
        }
        int drawViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_toady_fund_trend_view_total_height);
        LayoutParams todayViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, drawViewHeight);
        todayViewLP.addRule(ALIGN_PARENT_TOP);
        addView(todayView, todayViewLP);

        if (todayTouchView == null) {
            todayTouchView = new HGTFinanceTodayTouchView(context);
            // The overlay's market is set only when it is created, which happens again on each
            // show call.
            todayTouchView.setMarketMode(marketType);
        }
        LayoutParams todayTouchViewLP = new LayoutParams(LayoutParams.MATCH_PARENT, drawViewHeight);
        todayTouchViewLP.addRule(ALIGN_PARENT_TOP);
        addView(todayTouchView, todayTouchViewLP);

        todayTouchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return todayView.getGestureRect();
            }

            @Override
            public void onGestureClick(float x, float y) {

            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    /**
     * Same stacking for the history pair; both views start GONE and become visible only through
     * showHistoryView.
     */
    private void addHistoryViews(Context context, String marketType) {
        int drawViewHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_toady_fund_trend_view_total_height);
        LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, drawViewHeight);
        param.addRule(ALIGN_PARENT_TOP);

        if (historyView == null) {
            historyView = new HGTFianceHistoryView(context);
            historyView.setDrawPolylineFinishListener(this);
            historyView.setMarketMode(marketType);
        }
        addView(historyView, param);
        historyView.setVisibility(View.GONE);

        if (historyTouchView == null) {
            historyTouchView = new HGTFianceHistoryTouchView(context);
            historyTouchView.setMarketMode(marketType);
        }
        // An alpha of 1 out of 255 gives the overlay a background that is almost fully
        // transparent.
        historyTouchView.setBackgroundColor(0x01FFFFFF);
        param = new LayoutParams(LayoutParams.MATCH_PARENT, drawViewHeight);
        param.addRule(ALIGN_PARENT_TOP);
        addView(historyTouchView, param);
        historyTouchView.setVisibility(View.GONE);
        historyTouchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return historyView.getGestureRect();
            }

            @Override
            public void onGestureClick(float x, float y) {

            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    /**
     * Called by the today view once it has drawn. It swaps the overlay callback for one that also
     * returns the drawn data, which drawTouchLines needs before it draws anything.
     */
    @Override
    public void onDrawFinish(final HGTZjlxFlowDrawData drawData) {
        if (todayTouchView != null) {
            todayTouchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public Rect getGestureRect() {
                    return todayView.getGestureRect();
                }

                @Override
                public void onGestureClick(float x, float y) {

                }

                @Override
                public Object getGraphData() {
                    return drawData;
                }
            });
        }
    }

    /**
     * The same swap for the history overlay, called by the history view.
     */
    @Override
    public void onDrawFinish2(final HGTZjlxFlowDrawData hgtZjlxFlowDrawData) {
        if (historyTouchView != null) {
            historyTouchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public Rect getGestureRect() {
                    return historyView.getGestureRect();
                }

                @Override
                public void onGestureClick(float x, float y) {

                }

                @Override
                public Object getGraphData() {
                    return hgtZjlxFlowDrawData;
                }
            });
        }
    }
}
