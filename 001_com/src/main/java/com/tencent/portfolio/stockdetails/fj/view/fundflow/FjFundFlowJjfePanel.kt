/*
 * Stacks a graph view and a touch view at full size in one RelativeLayout, so the touch view lies
 * on top of the drawn chart. setData hands the bean to the graph view and redraws it. When the
 * graph view finishes a polyline pass it calls onDrawPolylineFinish, which gives the touch view a
 * new callback. That callback pairs the graph view's gesture rect with the draw data from that
 * pass. Until that first call, the touch view's callback returns no graph data.
 */
package com.tencent.portfolio.stockdetails.fj.view.fundflow

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
import com.tencent.portfolio.stockdetails.fj.data.fundflow.JjfeBean

class FjFundFlowJjfePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), FjFundFlowJjfeView.IDrawPolylineFinish {

    lateinit var graphView: FjFundFlowJjfeView
    lateinit var touchView: FjFundFlowJjfeTouchView

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        graphView = FjFundFlowJjfeView(context, attrs, defStyleAttr)
        graphView.mDrawPolylineFinishListener = this
        touchView = FjFundFlowJjfeTouchView(context,attrs,defStyleAttr)
        // The colour has an alpha of 1 out of 255, so the chart underneath stays visible through
        // this overlay.
        touchView.setBackgroundColor(0x01FFFFFF)
        val params = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        addView(graphView, params)
        // Added second, so the touch view is drawn above the graph and gets touches first.
        addView(touchView, params)
        // This first callback returns null graph data, so the touch view draws nothing until
        // onDrawPolylineFinish replaces it.
        touchView.setGraphGestureRectCallback(object : ICommonGraphGestureCallback {
            override fun onGestureClick(x: Float, y: Float) {

            }
            override fun getGestureRect(): Rect? {
                // Reads the rect from the graph view on every call, so the touch view follows the
                // graph's latest layout.
                return graphView.mGuestureRect
            }
            override fun getGraphData(): FjFundFlowJjfeDrawData? {
                return null
            }
        })
    }

    fun setData(jjfeBean: JjfeBean?) {
        graphView.fundFlowData = jjfeBean
        graphView.invalidate()
    }

    /**
     * Replaces the callback after each finished draw pass, so the touch view always reads the draw
     * data from the latest pass.
     */
    override fun onDrawPolylineFinish(drawData: FjFundFlowJjfeDrawData?) {
        touchView.setGraphGestureRectCallback(object : ICommonGraphGestureCallback {
            override fun onGestureClick(x: Float, y: Float) {

            }

            override fun getGestureRect(): Rect? {
                return graphView.mGuestureRect
            }

            override fun getGraphData(): FjFundFlowJjfeDrawData? {
                return drawData
            }
        })
    }

}
