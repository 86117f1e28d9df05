/*
 * Builds the market analysis panel: a header row with title, info icon and turnover figures, then
 * the chart and further sections. While body runs, the chart's ref callback stores its handle in
 * hsDaPanChartRef. refreshData uses that handle to call generaList, so a refresh only works after
 * body has been built.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage

class HsDaPanAnalyzeView : ComposeView<HsDaPanAnalyzeViewAttr, HsDaPanAnalyzeViewEvent>() {
    /**
     * Lateinit, so reading it before body assigns it throws.
     */
    lateinit var hsDaPanChartRef: ViewRef<HsDaPanChartView>

    override fun createEvent(): HsDaPanAnalyzeViewEvent {
        return HsDaPanAnalyzeViewEvent()
    }

    override fun createAttr(): HsDaPanAnalyzeViewAttr {
        return HsDaPanAnalyzeViewAttr()
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Does nothing while the ref holds no view.
        hsDaPanChartRef.view?.generaList()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps the component, because inside the returned lambda `this` is the container being
        // built.
        val ctx = this
        return {
            a(headerRow)

            // hs 大盘分析
            HsDaPanChart {
                ref { ctx.hsDaPanChartRef = it }
            }

            HsjZdp { HsDaPanAnalyzeViewBody13(this) }

            a { HsDaPanAnalyzeViewBody14(this) }
            a { HsDaPanAnalyzeViewBody15(this) }
            a {
                attr(HsDaPanAnalyzeViewBody161)
                a { HsDaPanAnalyzeViewBody162(this) }
            }
            a { }
        }
    }

    companion object {
        /**
         * Side margin that HeaderRowAttr applies on both the left and the right.
         */
        const val MARGIN_LEFT_RIGHT_VALUE = 12f
    }
}

// 标题行：标题、说明图标与成交额信息
private val headerRow: DivView.() -> Unit = {
    attr(HeaderRowAttr)
    addText(init = TitleText)
    addImage(InfoIcon)
    a {
        attr(ValueRowAttr)
        addText(init = TurnoverLabel)
        addText(init = TurnoverValue)
        addText(init = VolumeCompare)
        addText(init = NetFlow)
        addImage(ArrowIcon)
    }
}
