/*
 * Renders the stock-picking section of a search result page on the theme's content-layer
 * background. Nothing but the background is built unless strategyList has entries. When it does, a
 * header comes first, then one SearchPickingCell per list entry, then optionally a footer. All
 * data comes from WholeXuanGuModuleViewAttr, and footer clicks are passed out through the event's
 * footerClickHandler.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.pages.search.components.SearchPickingCell
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultModuleFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchResultModuleHeader

class WholeXuanGuModuleView : QSBaseComposeView<WholeXuanGuModuleViewAttr, WholeXuanGuModuleViewEvent>() {
    override fun createAttr() = WholeXuanGuModuleViewAttr()
    override fun createEvent() = WholeXuanGuModuleViewEvent()

    override fun body(): ViewBuilder {
        // The builder lambdas below run with child views as receivers, so this reference is how
        // they reach this view's theme, attr and event.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // Header, cells and footer all sit inside this condition, so an empty list hides the
            // whole module, including the footer, whatever strategyHasNext holds.
            vif({ ctx.attr.strategyList.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        title = "选股"
                        showTopDivider = ctx.attr.showTopDivider
                    }
                }
                // Each list element becomes one cell's strategy, so three entries produce three
                // cells.
                vfor({ ctx.attr.strategyList }) {
                    SearchPickingCell {
                        attr {
                            strategy = it
                        }
                    }
                }
                // the footer is shown while more strategies are available
                vif({ ctx.attr.strategyHasNext }) {
                    SearchResultModuleFooter {
                        attr {
                            title = "查看更多选股工具"
                            // Uses the same text as the header title.
                            targetTabName = "选股"
                        }
                        event {
                            footerClicked {
                                // If no handler is set, the safe call drops the click. Otherwise
                                // the footer's click argument is passed on unchanged.
                                ctx.event.footerClickHandler?.invoke(it)
                            }
                        }
                    }
                }
            }
        }
    }
}
