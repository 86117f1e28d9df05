/*
 * Renders the ETF discount ratio card and holds the state its child builders read. On creation it
 * seeds its DiscountRatioViewModel from attr.defaultData. body() then stacks a tab title, seven
 * view blocks, an interpretation block shown only when an interpretation exists, and a footer,
 * each built from this view. Observable fields hold the selector, chart point and long-press
 * state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorItemConfig

internal class ETFDepthDiscountRatioView :
    QSBaseComposeView<ETFDepthDiscountRatioViewAttr, ETFDepthDiscountRatioViewEvent>() {

    internal companion object {
        internal const val GRAPH_AREA_HEIGHT: Float = 180.0f       // 图表面积高度
        internal const val PADDING_LEFT: Float = 0.0f            
        internal const val PADDING_RIGHT: Float = 1.0f           // 图表默认-右偏移距离
        internal const val GRID_LINE_WIDTH: Float = 1.0f         // 网格线宽度
    }

    // 数据模型
    internal var viewModel: DiscountRatioViewModel = DiscountRatioViewModel("溢折率")

    //选择器
    internal var selectorViewEntry: ViewRef<QSSelectorAnchorView>? = null
    /**
     * Period choices for the selector, each pairing a display label with a string id;
     * selectorCurIndex indexes this list by position.
     */
    internal val selectorItems = arrayListOf(
        QSSelectorItemConfig("今年以来", "1"),
        QSSelectorItemConfig("近1月", "2"),

        QSSelectorItemConfig("近3月", "3"),

        QSSelectorItemConfig("近6月", "4"),

        QSSelectorItemConfig("近1年", "5"),

        QSSelectorItemConfig("近3年", "6"),
    )

    /**
     * Zero-based selection that starts at 4, which picks the fifth entry, "近1年", whose id is "5".
     */
    internal var selectorCurIndex: Int by observable(4)

    override fun created() {
        super.created()
        // 初始化数据
        viewModel.switchCurData(attr.defaultData)
    }

    override fun createAttr(): ETFDepthDiscountRatioViewAttr {
        return ETFDepthDiscountRatioViewAttr()
    }

    override fun createEvent(): ETFDepthDiscountRatioViewEvent {
        return ETFDepthDiscountRatioViewEvent()
    }

    /**
     * Sends a custom event through the module named KuiklyBridgeReportModule, with attr.stockCode
     * stored under the stockid key.
     */
    fun reportBrowEvent() {
        val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        val eventName = "hq.stock_detail.etf_depth_yzlfx_brow"
        val extData: JSONObject = JSONObject()
        extData.put("stockid", attr.stockCode)
        reportModule.trackCustomEvent(eventName, extData)
    }

    override fun body(): ViewBuilder {
        // Inside the builder lambda, this refers to the container being built, so ctx keeps a
        // reference to this view for the block helpers.
        val ctx = this
        return {
            attr {
                backgroundColor(theme.contentLayer)
            }

            stockDetailTabTitle(tabTitleBlock(ctx))

            View(bodyBlock3(ctx))

            View(bodyBlock4(ctx))

            View(bodyBlock5(ctx))

            View(bodyBlock6(ctx))

            View(bodyBlock7(ctx))

            View(bodyBlock8(ctx))

            View(bodyBlock9(ctx))

            // 解读部分
            vif({ viewModel.interpretation != null }, interpretationBlock(ctx))

            View(footerBlock12(ctx))
        }
    }

    // 画布相关属性
    internal var canvasWidth: Float = 0f // 画布宽度
    /**
     * Width and height are plain fields rather than observables, so changing them does not by
     * itself refresh any binding.
     */
    internal var canvasHeight: Float = 0f
    /**
     * The highest, lowest and last chart point positions and the last point's label are
     * observable, so bindings that read them update when they change.
     */
    internal var canvasMaxPointYPos: Float by observable(0.0f)
    internal var canvasMaxPointXPos: Float by observable(0.0f)
    internal var canvasMinPointYPos: Float by observable(0.0f)
    internal var canvasMinPointXPos: Float by observable(0.0f)
    internal var canvasLastPointXPos: Float by observable(0.0f)
    internal var canvasLastPointYPos: Float by observable(0.0f)
    internal var canvasLastPointContent: String? by observable(null)

    // 长按事件
    internal var longPressState: String by observable("end") // 长按事件
    internal var longPressXPos: Float by observable(0.0f) // 长按事件中，手指移动的当前位置X
    internal var longPressTouchModel: DiscountRatioViewModel.TouchModel? by observable(null)
}

/**
 * Lets a parent's builder declare this card: it adds a new instance as a child and applies init to
 * it.
 */
internal fun ViewContainer<*, *>.ETFDepthDiscountRatio(init: ETFDepthDiscountRatioView.() -> Unit) {
    addChild(ETFDepthDiscountRatioView(), init)
}
