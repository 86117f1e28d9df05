/*
 * Renders a second-level order-book panel that picks exactly one of four branches in body(): a
 * guide when the user lacks level-2 rights, a loading or load-failed view while the buy/sell quote
 * lists are still null, or otherwise the data layout. The data layout stacks a graph area,
 * delegate-queue cards, a title bar and a height-limited list area. Every builder method takes the
 * container to add into and hands attribute, event and content setup to helper blocks constructed
 * with this view. Level-2 rights require both attribute flags to be exactly true, so null counts
 * as no right. reportEvent fetches the report module from the pager on each call and attaches the
 * current stock code as "stockid".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 二档盘口模块
 *
 * 无二档权限时展示引导；有权限时按 status 展示加载中 / 加载失败，
 * 数据就绪后展示图表、委托队列卡片与盘口列表。
 */
class Lv2PankouModuleView : QSBaseComposeView<Lv2PankouModuleViewAttr, Lv2PankouModuleViewEvent>() {

    companion object {
        private const val TAG = "Lv2PankouModuleView"

        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_APPLY_LV2_POWER_TEXT_CLICK =
            "hq.gegu_xiangqingye.deep_quote_apply_lv2_power_text_click"
        private const val HQ_GEGU_XIANGQINGYE_DELEGATE_QUEUE_DETAIL_SHOW =
            "hq.gegu_xiangqingye.delegate_queue_detail_show"
        private const val HQ_GEGU_XIANGQINGYE_DEEP_QUOTE_THOUSAND_LEVEL_SCROLLED =
            "hq.gegu_xiangqingye.deep_quote_thousand_level_scrolled"
        private const val HQ_GEGU_XIANGQINGYE_DEE_QUOTE_THOUSAND_KANKOU_TOUCH =
            "hq.gegu_xiangqingye.dee_quote_thousand_kankou_touch"
    }

    /** 委托排队模块曝光上报只发一次标记 */
    internal var delegateModuleShowReported = false

    /** 千档盘口滑动只上报一次标记 */
    internal var pankouListScrollReported = false

    /** 千档盘口触摸只上报一次标记 */
    internal var thousandChartTouchReported = false

    override fun createAttr(): Lv2PankouModuleViewAttr = Lv2PankouModuleViewAttr()

    override fun createEvent(): Lv2PankouModuleViewEvent = Lv2PankouModuleViewEvent()

    /** 便捷访问：买盘列表 */
    internal fun buyList(): ObservableList<PankouDealData>? = attr.positionData?.buyQuote

    /** 便捷访问：卖盘列表 */
    internal fun sellList(): ObservableList<PankouDealData>? = attr.positionData?.sellQuote

    /** 买卖盘是否都已拿到数据（非 null） */
    internal fun buySellListValid(): Boolean =
        buyList() != null && sellList() != null

    /** 买卖盘是否都为空（区别于 null：null 表示未拿到，空列表表示数据就是空的） */
    private fun buySellListEmpty(): Boolean =
        buyList()?.isEmpty() == true && sellList()?.isEmpty() == true

    /** 是否有二档权限：二档会员且可使用二档 */
    internal fun hasLv2Right(): Boolean = attr.isLevel2Member == true && attr.canUseLevel2 == true

    /** 上报事件，附带 stockid 维度 */
    internal fun reportEvent(eventName: String) {
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent(eventName, hashMapOf("stockid" to attr.stockCode))
    }

    /**
     * Branches are checked in order and the first match wins; the loading and failed branches
     * apply only while at least one of the two quote lists is still null, so non-null empty lists
     * go straight to the data layout.
     */
    override fun body(): ViewBuilder {
        // Inside the builder lambdas `this` rebinds to the child view being built, so the module
        // view is captured here for reading its attributes and calling its builders.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    flex(1f)
                    backgroundColor(ctx.theme.contentLayer)
                }
                vif({ !ctx.hasLv2Right() }) {
                    ctx.buildLv2GuideView(this)
                }
                // status 0：加载中
                velseif({ ctx.hasLv2Right() && ctx.attr.status == 0 && !ctx.buySellListValid() }) {
                    ctx.buildLoadingView(this)
                }
                // status 2：加载失败
                velseif({ ctx.hasLv2Right() && ctx.attr.status == 2 && !ctx.buySellListValid() }) {
                    ctx.buildLoadingFailedView(this)
                }
                // Also reached when rights are present and status is neither 0 nor 2 but the lists
                // are still null, for example status 1 with a null buy list; the layout is then
                // built without the graph condition block.
                velse {
                    // The four parts are added in this order, which sets their vertical order
                    // inside the column.
                    ctx.buildGraphViewIntegrated(this)
                    ctx.buildDelegateQueueCardContainer(this)
                    Lv2PankouListTitleBarView {}
                    ctx.buildHangqingListModuleView(this)
                }
            }
        }
    }

    /** 无二档权限时的引导视图 */
    internal fun buildLv2GuideView(container: ViewContainer<*, *>) {
        // Same capture pattern as in body(); each helper block receives this view and is then
        // applied to the receiver of the enclosing DSL scope.
        val ctx = this
        container.View {
            attr { GuideViewHeightAttr(ctx)(this) }
            event { GuideViewClickEvent(ctx)(this) }
            addImage { GuideImageBlock(ctx)(this) }
            View { GuideContainerBlock(ctx)(this) }
        }
    }

    internal fun buildLoadingView(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr { LoadingAttrSetup(ctx)(this) }
            addText { LoadingTextAttrBlock(ctx)(this) }
        }
    }

    internal fun buildLoadingFailedView(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr { LoadingFailedAttrSetup(ctx)(this) }
            event { LoadingFailedEventSetup(ctx)(this) }
            addText { LoadingFailedTextSetup(ctx)(this) }
        }
    }

    internal fun buildGraphViewIntegrated(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr { GraphViewIntegratedAttr(this) }
            View { GraphViewIntegratedContainer(ctx)(this) }
            // The extra graph block is attached only once both the buy and the sell list are
            // non-null.
            vif({ ctx.buySellListValid() }) { GraphViewConditionBlock(ctx)(this) }
        }
    }

    /**
     * Adds three sibling views to the container: one configured by the container attribute block,
     * then the card row, then one more configured by the card-container attribute block.
     */
    internal fun buildDelegateQueueCardContainer(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr { DelegateQueueContainerAttr(ctx)(this) }
        }
        container.View {
            DelegateQueueCardBinder(ctx)(this)
            // Inside the row, the buy card, an overlay view and the sell card are added in that
            // order; the sell card's attribute and event blocks are set up directly here.
            Lv2DelegateQueueCardView { DelegateBuyCard(ctx)(this) }
            View { DelegateOverlay(ctx)(this) }
            Lv2DelegateQueueCardView {
                attr { DelegateSellCardAttr(ctx)(this) }
                event { DelegateSellCardEvent(ctx)(this) }
            }
        }
        container.View {
            attr { DelegateQueueCardContainerAttr(ctx)(this) }
        }
    }

    internal fun buildHangqingListModuleView(container: ViewContainer<*, *>) {
        val ctx = this
        // The three fixed heights are subtracted from the page height; for a page height of 800
        // the list area is 800 - 44 - 187 - 28 = 541. The result is not clamped, so page heights
        // below 259 give a negative height.
        val navigationBarHeight = 44f
        val delegateQueueModuleHeight = 187f
        val titleBarHeight = 28f
        container.View {
            attr {
                // 列表高度为页面高度减去导航栏、委托队列模块与标题栏
                height(ctx.pagerData.pageViewHeight - navigationBarHeight - delegateQueueModuleHeight - titleBarHeight)
            }
            // Children are stacked in order: the first list, a divider, an empty view, then the
            // second list.
            List { HangqingListSetup(ctx)(this) }
            View { PankouDividerView(ctx)(this) }
            View { }
            List { PankouListInitializer(ctx)(this) }
        }
    }

}

/**
 * Builds a new module view, adds it as a child of this container and applies init to it.
 */
fun ViewContainer<*, *>.addLv2PankouModuleView(init: Lv2PankouModuleView.() -> Unit) {
    addChild(Lv2PankouModuleView(), init)
}
