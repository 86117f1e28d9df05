/*
 * Shows a themed empty-search panel with an image and a "no results" caption, then a hot-stock
 * list that is only shown while attr.hotStocks is non-empty. Taps in that list are passed on
 * through this view's own event callback, and SearchEmpty adds the view as a child of any
 * container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchEmptyView : QSBaseComposeView <SearchEmptyViewAttr, SearchEmptyViewEvent>() {

    override fun createAttr(): SearchEmptyViewAttr = SearchEmptyViewAttr()
    override fun createEvent(): SearchEmptyViewEvent = SearchEmptyViewEvent()

    override fun body(): ViewBuilder {
        // ctx keeps a handle on the component so the nested builder lambdas, where this refers to
        // inner views, can still reach its theme, attr and event.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // 空内容
            View{
                attr {
                    alignSelfStretch()
                    // A fixed band of 180 units, scaled for screen density, with the image and
                    // caption centered both ways inside it.
                    height(ctx.scaleForDensity(180f))
                    allCenter()
                }
                View{
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            size(ctx.scaleForDensity(60f), ctx.scaleForDensity(72f))
                            src(ctx.theme.commonSkinImageAssert("search_empty.png"))
                        }
                    }
                    // An empty view that only serves as a 24-unit gap between the image and the
                    // caption.
                    View {
                        attr {
                            height(ctx.scaleForDensity(24f))
                        }
                    }
                    addText {
                        attr {
                            text("无搜索结果")
                            color(ctx.theme.lightGray)
                            // The font size goes through scaleLimitedGear5 rather than
                            // scaleForDensity, unlike the other sizes in this view.
                            fontSize(ctx.scaleLimitedGear5(16f))
                        }
                    }
                }
            }
            // 热门股票
            vif({ ctx.attr.hotStocks.isNotEmpty() }) {
                // A 6-unit strip in the page background color that separates the empty panel from
                // the hot-stock list.
                View {
                    attr {
                        height(ctx.scaleForDensity(6f))
                        alignSelfStretch()
                        backgroundColor(ctx.theme.background)
                    }
                }

                HotStocks{
                    attr {
                        alignSelfStretch()
                        hotStocks = ctx.attr.hotStocks
                    }

                    event {
                        // Relays the tapped stock and its index to stockItemClickCallBack, and the
                        // ?. call skips this when no callback has been set.
                        stockItemClickedCallBackEvent { stock, i ->
                            ctx.event.stockItemClickCallBack?.invoke(stock, i)
                        }
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.SearchEmpty(init: SearchEmptyView.() -> Unit) {
    // Creates a new SearchEmptyView, adds it as a child and applies init to it.
    addChild(SearchEmptyView(), init)
}

/** The same entry under the name the fund list calls it by. */
fun ViewContainer<*, *>.searchEmptyView(init: SearchEmptyView.() -> Unit) = SearchEmpty(init)
