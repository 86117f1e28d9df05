/*
 * Shows the stock-picking block of the combined search results. The header and rows appear only
 * when xuanguList has entries, and a footer appears when xuanGuHasNext is 1. Row taps call no
 * handler field; instead they fire the module's own click event carrying a WholeXGClickInfo, which
 * receivers read back through the ClickParams extension properties. The footer's tap goes to
 * moreClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.base.event.EventName
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.search.component.SearchPickingCell
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean

/**
 * 综合搜索结果中的选股模块：标题、选股条目、有下一页时的"查看更多"。
 */
class WholeXGModuleView : QSBaseComposeView<WholeXGModuleViewAttr, WholeXGModuleViewEvent>() {
    override fun createAttr(): WholeXGModuleViewAttr = WholeXGModuleViewAttr()
    override fun createEvent(): WholeXGModuleViewEvent = WholeXGModuleViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // With an empty list nothing is drawn, the footer included, since it sits inside this
            // block.
            vif({ ctx.attr.xuanguList.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        title = "选股"
                    }
                }
                vforIndex({ ctx.attr.xuanguList }) { strategy, index, _ ->
                    SearchPickingCell {
                        attr {
                            alignSelfStretch()
                            this.strategy = strategy
                        }
                        event {
                            clickCallBackEvent {
                                // 条目信息随点击事件的 params 交给模块的 click
                                val info = WholeXGClickInfo(strategy.extraInfo?.strategyID ?: "", false, index)
                                // The coordinates are 0 since only the info is used. A strategy
                                // with no extraInfo or strategyID sends an empty id. isFromTop is
                                // always false here, and the row index becomes originPosition.
                                ctx.event.onFireEvent(EventName.CLICK.value, ClickParams(0f, 0f, info))
                            }
                        }
                    }
                }
                // Only the exact value 1 shows the footer; 0, 2 or any other value hides it.
                vif({ ctx.attr.xuanGuHasNext == 1 }) {
                    SearchResultModuleFooter {
                        attr {
                            title = "查看更多选股工具"
                            targetTabName = "选股"
                        }
                        event {
                            footerClicked {
                                // Does nothing when moreClick was never called.
                                ctx.event.moreClickHandler?.invoke()
                            }
                        }
                    }
                }
            }
        }
    }
}

class WholeXGModuleViewAttr : QSBaseComposeAttr() {
    var xuanguList: ObservableList<SearchPickingBean> by observableList()
    var xuanGuHasNext: Int by observable(0)
    var isSplitScreen: Boolean by observable(false)
    var resultKey: String = ""
}

class WholeXGModuleViewEvent : ComposeEvent() {
    var moreClickHandler: (() -> Unit)? = null

    fun moreClick(handler: () -> Unit) {
        moreClickHandler = handler
    }
}

/**
 * 被点击的选股条目：策略 id、是否置顶结果、原始位置。
 */
class WholeXGClickInfo(val strategyId: String, val isFromTop: Boolean, val originPosition: Int)

/**
 * When params is not a WholeXGClickInfo this yields an empty string; the two properties below
 * likewise fall back to false and 0.
 */
val ClickParams.strategyId: String
    get() = (params as? WholeXGClickInfo)?.strategyId ?: ""

val ClickParams.isFromTop: Boolean
    get() = (params as? WholeXGClickInfo)?.isFromTop ?: false

val ClickParams.originPosition: Int
    get() = (params as? WholeXGClickInfo)?.originPosition ?: 0

/**
 * Adds a new module to the container and runs init on it.
 */
fun ViewContainer<*, *>.WholeXGModuleView(init: WholeXGModuleView.() -> Unit) {
    addChild(WholeXGModuleView(), init)
}
