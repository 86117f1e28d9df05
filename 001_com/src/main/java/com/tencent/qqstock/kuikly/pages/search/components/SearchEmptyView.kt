/*
 * Draws the screen shown when a search finds nothing: a 180-high centred block with an image, a
 * 24-unit gap and a grey "no results" label. Below it, the hot-stock section appears only when
 * attr.hotStocks holds at least one group. That section is a thin divider followed by a HotStocks
 * view that gets the same list. All colours and the image come from the theme.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class SearchEmptyView : QSBaseComposeView<SearchEmptyViewAttr, SearchEmptyViewEvent>() {

    override fun createAttr(): SearchEmptyViewAttr = SearchEmptyViewAttr()

    override fun createEvent(): SearchEmptyViewEvent = SearchEmptyViewEvent()

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas the receiver is each child view, so theme and attr are
        // read through this captured outer component.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            View {
                attr {
                    alignSelfStretch()
                    height(180f)
                    allCenter()
                }
                View {
                    attr {
                        allCenter()
                    }
                    addImage {
                        attr {
                            size(60f, 72f)
                            src(ctx.theme.commonSkinImageAssert("search_empty.png"))
                        }
                    }
                    // This empty View has only a height, so it works as a 24-unit vertical gap
                    // between the image and the label.
                    View {
                        attr {
                            height(24f)
                        }
                    }
                    addText {
                        attr {
                            text("无搜索结果")
                            color(ctx.theme.lightGray)
                            fontSize(16f)
                        }
                    }
                }
            }
            // 热门搜索
            vif({ ctx.attr.hotStocks.isNotEmpty() }) {
                // This 6-high strip in the page background colour separates the empty-result block
                // from the hot-stock list below it.
                View {
                    attr {
                        height(6f)
                        alignSelfStretch()
                        backgroundColor(ctx.theme.background)
                    }
                }
                HotStocks {
                    attr {
                        alignSelfStretch()
                        // The nested list of stock groups is passed on unchanged.
                        hotStocks = ctx.attr.hotStocks
                    }
                }
            }
        }
    }
}
