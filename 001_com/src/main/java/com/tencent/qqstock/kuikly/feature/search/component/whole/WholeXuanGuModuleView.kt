/*
 * Renders one search-result module: only when strategyList has items does it show a header, one
 * SearchPickingCell per strategy and, when strategyHasNext allows, a footer. The footer's click
 * goes to the event's optional footerClickHandler. The vif and vfor lambdas re-read the attr, so
 * updates to its observable fields redraw the module.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.search.component.SearchPickingCell
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader

/**
 * 选股 module of the whole search result
 */
internal class WholeXuanGuModuleView : QSBaseComposeView<WholeXuanGuModuleViewAttr, WholeXuanGuModuleViewEvent>() {
    override fun createAttr(): WholeXuanGuModuleViewAttr = WholeXuanGuModuleViewAttr()

    override fun createEvent(): WholeXuanGuModuleViewEvent = WholeXuanGuModuleViewEvent()

    override fun body(): ViewBuilder {
        // Captured so the nested DSL lambdas, whose receivers are child views, can still reach
        // this view's theme, attr and event.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }

            // xuangu module
            vif({ ctx.attr.strategyList.isNotEmpty() }) {
                // The header, cells and footer all sit inside the non-empty check, so an empty
                // list hides the whole module, not just the rows.
                SearchResultModuleHeader {
                    attr {
                        title = "选股"
                        showTopDivider = ctx.attr.showTopDivider
                    }
                }

                vfor({ ctx.attr.strategyList }) { strategy ->
                    SearchPickingCell {
                        attr {
                            this.strategy = strategy
                        }
                    }
                }

                vif({ ctx.attr.strategyHasNext }) {
                    SearchResultModuleFooter {
                        attr {
                            showTopDivider = false
                            title = "查看更多选股工具"
                            targetTabName = "选股"
                        }
                        event {
                            // The footer's tab name is passed on unchanged; with no
                            // footerClickHandler set, the click is dropped.
                            footerClicked { targetTabName ->
                                ctx.event.footerClickHandler?.invoke(targetTabName)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Each call builds a new view and applies init to it through addChild.
 */
internal fun ViewContainer<*, *>.WholeXuanGuModule(init: WholeXuanGuModuleView.() -> Unit) {
    addChild(WholeXuanGuModuleView(), init)
}
