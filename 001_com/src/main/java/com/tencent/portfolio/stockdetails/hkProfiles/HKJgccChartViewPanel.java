/*
 * Stacks a transparent touch layer over the chart view, both filling this layout, and links the
 * two: after each finished chart draw the touch layer gets a callback that returns that draw's
 * point data and the chart's touch rectangle. Data, decimal places, view type and theme changes
 * received here are forwarded to the children.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

/**
 * 资金流向历史布局
 *
 */
public class HKJgccChartViewPanel extends RelativeLayout implements HKJgccChartView.IDrawPolylineFinish {
    // 资金流向曲线图
    private HKJgccChartView chartView ;
    // 历史资金view操作界面
    private HkJgccChartTouchView touchView ;

    /**
     * Stored and passed on to the touch view by setViewType.
     */
    private int viewType = 0;

    // ========================= 构造函数 start =========================
    public HKJgccChartViewPanel(Context context) {
        super(context);
        initChildViews(context);
    }

    public HKJgccChartViewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildViews(context);
    }

    public HKJgccChartViewPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChildViews(context);
    }
    // ========================= 构造函数 end =========================

    private void initChildViews(Context context) {
        if(null == chartView){
            chartView = new HKJgccChartView(context) ;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) ;
        params.addRule(ALIGN_PARENT_TOP, TRUE) ;

        addView(chartView, params) ;

        if(null == touchView){
            touchView = new HkJgccChartTouchView(context) ;
            // The listener is registered together with creating the touch view, which happens once
            // per construction.
            chartView.setDrawPolylineFinishListener(this);
        }
        // 透明背景
        touchView.setBackgroundColor(0x00FFFFFF);
        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) ;
        params.addRule(ALIGN_PARENT_TOP, TRUE);

        // Added after the chart, so the touch view draws above it and receives touches first.
        addView(touchView, params) ;

    }

    public void setViewType(int type){
        viewType = type;
        if(touchView != null){
            touchView.setViewType(viewType);
        }
    }

    public void setHoldingItems(ArrayList<HKStockHoldingJgItem> itemArray){

        if(null != chartView){
            chartView.setHoldingItems(itemArray);
        }
    }

    public void setBaseStockData(BaseStockData stockData) {
        // Three decimals by default, two when the stock is a UK stock and neither HK nor US; null
        // stockData keeps three. Call this before setHoldingItems so the chart's axis values use
        // the right count.
        int dot =3;
        if(stockData != null){
            if(!stockData.isHKGP() && !stockData.isUSGP() && stockData.isUKGP()) {//英股2位
                dot = 2;
            }
        }
        if(null != chartView){
            chartView.setPriceDot(dot);
        }

    }

    @Override
    public void onPolylineFinished(final HKJgccChartDrawData drawData) {
        // Replaced on every chart draw that has items; the callback returns the drawData passed
        // in, whose lists the chart refills in place, and reads the gesture rectangle at call
        // time.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Object getGraphData() {
                return drawData;
            }

            @Override
            public Rect getGestureRect() {
                return chartView.getGestureRect();
            }

            // Clicks are ignored.
            @Override
            public void onGestureClick(float x, float y) {

            }
        });

    }

    /** 刷新主题颜色 */
    public void refreshColors() {
        if(null != chartView){
            chartView.refreshColors();
        }

        if(null != touchView){
            touchView.refreshColors();
        }
    }
}
