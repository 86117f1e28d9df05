/*
 * Stacks a graph view and a transparent touch overlay at full size, and keeps both in step with
 * the same data and PE/PB type. The graph view draws the chart. The overlay draws the crosshair
 * and the info panel. It takes its gesture area from the graph view's rectangle.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback
import com.tencent.portfolio.stockdetails.block.kandian.pepb.HsPlatePePbData

class HsPlatePePbPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * 数据
     */
    var data: HsPlatePePbData? = null
        set(value) {
            // Both child views are updated only when the value actually changes, so setting the
            // same data twice does no work.
            if (field != value) {
                field = value
                mGraphView.data = field
                mTouchView.data = field
            }
        }

    /**
     * 类型, (
     * 0-PE, 1-PB
     * )
     */
    var type: Int = 0
        set(value) {
            if (field != value) {
                field = value
                mGraphView.type = field
                mTouchView.type = field
            }
        }

    private lateinit var mGraphView: HsPlatePePbGraphView
    private lateinit var mTouchView: HsPlatePePbTouchView

    init {
        initView(context)
    }

    /** 重绘 */
    fun requestRender() {
        mGraphView.invalidate()
    }

    private fun initView(context: Context) {
        mGraphView = HsPlatePePbGraphView(context)
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(mGraphView, params)
        mTouchView = HsPlatePePbTouchView(context)
        mTouchView.setBackgroundColor(0x1ffffff)
        addView(mTouchView, params)
        // The overlay asks the graph view for mGestureRect on each gesture, so touches are limited
        // to the area the graph reports. Clicks are ignored.
        mTouchView.setGraphGestureRectCallback(object : ICommonGraphGestureCallback {
            override fun getGraphData(): Any? {
                return null
            }

            override fun onGestureClick(x: Float, y: Float) {}

            override fun getGestureRect(): Rect {
                return mGraphView.mGestureRect
            }
        })
    }
}
