/*
 * Shows the correction and suggestion block of the combined search results. A no-results line
 * appears when isEmptySearch is set. Only when stockList has entries does it add a header and one
 * SearchStockCell per stock. The layout reads the observable attr fields. Cell taps go to the
 * nullable handlers in WholeCorrectStockModuleViewEvent, so with no handler set a tap does
 * nothing.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultModuleHeader
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 综合搜索结果中的纠错推荐模块：无结果提示（无结果时）、纠错建议标题、推荐股票。
 */
class WholeCorrectStockModuleView : QSBaseComposeView<WholeCorrectStockModuleViewAttr, WholeCorrectStockModuleViewEvent>() {
    override fun createAttr(): WholeCorrectStockModuleViewAttr = WholeCorrectStockModuleViewAttr()
    override fun createEvent(): WholeCorrectStockModuleViewEvent = WholeCorrectStockModuleViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // This is independent of the list below, so the empty notice and the suggestions can
            // both show at once.
            vif({ ctx.attr.isEmptySearch }) {
                addText {
                    attr {
                        text("无搜索结果")
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleLimitedGear5(16f))
                    }
                }
            }
            vif({ ctx.attr.stockList.isNotEmpty() }) {
                SearchResultModuleHeader {
                    attr {
                        // An empty suggestion falls back to the default title.
                        title = ctx.attr.correctStockSug.ifEmpty { "大家还在搜" }
                    }
                }
                vforIndex({ ctx.attr.stockList }) { stock, index, count ->
                    SearchStockCell {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleLimitedGear5(50f))
                            this.stock = stock
                            // Only the last row hides its divider: with count 3, rows 0 and 1 show
                            // one and row 2 does not.
                            showBottomDivider = (index != count - 1)
                        }
                        event {
                            click {
                                // A row tap always passes true as the jump flag.
                                ctx.event.stockClickHandler?.invoke(stock, true)
                            }
                            addClickedCallBack {
                                // The add button reports the stock and its current isAdded value
                                // as the add flag.
                                ctx.event.addClickHandler?.invoke(it, it.isAdded)
                            }
                        }
                    }
                }
            }
        }
    }
}

class WholeCorrectStockModuleViewAttr : QSBaseComposeAttr() {
    /**
     * Drives both the header's visibility and the rows.
     */
    var stockList: ObservableList<SearchStock> by observableList()

    // 纠错建议
    var correctStockSug: String by observable("")

    // 是否无搜索结果
    var isEmptySearch: Boolean by observable(false)
}

class WholeCorrectStockModuleViewEvent : ComposeEvent() {
    /**
     * Set through stockClick; a second call replaces the first handler.
     */
    var stockClickHandler: ((stock: SearchStock, jump: Boolean) -> Unit)? = null

    fun stockClick(handler: (stock: SearchStock, jump: Boolean) -> Unit) {
        stockClickHandler = handler
    }

    var addClickHandler: ((stock: SearchStock, add: Boolean) -> Unit)? = null

    fun addClick(handler: (stock: SearchStock, add: Boolean) -> Unit) {
        addClickHandler = handler
    }
}

/**
 * Adds a new module to the container and runs init on it to set its attrs and events.
 */
fun ViewContainer<*, *>.WholeCorrectStockModuleView(init: WholeCorrectStockModuleView.() -> Unit) {
    addChild(WholeCorrectStockModuleView(), init)
}
