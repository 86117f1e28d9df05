/*
 * Stacks the chart view and a full-size touch layer in one RelativeLayout and connects them. Data
 * passed to setCwjsgData goes to the chart, which is then invalidated. When the chart reports that
 * it has finished drawing, the panel replaces the touch layer's callback with one that returns
 * that draw data. Until then the callback returns null graph data, so the touch layer draws
 * nothing. Both callbacks read the chart's gesture rect on each call, so the touch area follows
 * the chart's current rect.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
import com.tencent.portfolio.stockdetails.fj.data.fundflow.CwjsgBean

/**
 * ETF 成交净申购面板
 */
class FjFundFlowCwjsgPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0):
    RelativeLayout(context, attrs, defStyleAttr), FjFundFlowCwjsgView.IDrawPolylineFinish {

    /**
     * 成交净申购视图
     */
    lateinit var graphView: FjFundFlowCwjsgView

    /**
     * 成交净申购触摸层
     */
    lateinit var touchView: FjFundFlowCwjsgTouhView


    init {
        initView(context, attrs, defStyleAttr)
    }


    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        graphView = FjFundFlowCwjsgView(context, attrs, defStyleAttr)
        graphView.mDrawPolylineFinishListener = this

        touchView = FjFundFlowCwjsgTouhView(context, attrs, defStyleAttr)
        // Alpha 0x01 keeps the layer almost fully transparent, so the chart beneath stays visible.
        touchView.setBackgroundColor(0x01FFFFFF)

        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(ALIGN_PARENT_TOP)
        addView(graphView, params)
        // Added after the chart, so the touch layer is drawn on top and is offered touches before
        // the chart.
        addView(touchView, params)

        touchView.setGraphGestureRectCallback(object : ICommonGraphGestureCallback {

            // 即FjFundFlowCwjsgDrawData
            override fun getGraphData(): FjFundFlowCwjsgDrawData? {
                // Returning null here makes drawTouchLines return early until onDrawPolylineFinish
                // installs a callback that carries real draw data.
                return null
            }

            override fun getGestureRect(): Rect {
                return graphView.mGuestureRect
            }

            override fun onGestureClick(x: Float, y: Float) {

            }
        })
    }


    fun setCwjsgData(cwjsgBean: CwjsgBean?) {
        graphView.fundFlowData = cwjsgBean
        graphView.invalidate()
    }


    override fun onDrawPolylineFinish(drawData: FjFundFlowCwjsgDrawData) {
        touchView.setGraphGestureRectCallback(object : ICommonGraphGestureCallback {
            override fun getGraphData(): FjFundFlowCwjsgDrawData? {
                return drawData
            }

            override fun getGestureRect(): Rect {
                return graphView.mGuestureRect
            }

            override fun onGestureClick(x: Float, y: Float) {

            }
        })
    }
}
