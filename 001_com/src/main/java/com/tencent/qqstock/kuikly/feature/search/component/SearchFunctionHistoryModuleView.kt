/*
 * Renders a themed block of history function entries: an optional divider, a header row with a
 * title and a tappable text, and one row of equal-width SearchFunctionCell items. Everything it
 * shows is driven by attr fields (isInSearchFuncWhiteList, historyFuncList, showTopDivider), which
 * the vif and vforIndex lambdas read, so the block can re-render when they change. Tapping the
 * header's right-hand text logs a tracking event and then routes to another Kuikly page. The
 * extension function at the end attaches a configured instance to any container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.SearchFuncViewType
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchFunctionHistoryModuleView : QSBaseComposeView<SearchFunctionHistoryModuleViewAttr, SearchFunctionHistoryModuleViewEvent>() {

    override fun createAttr(): SearchFunctionHistoryModuleViewAttr {
        return SearchFunctionHistoryModuleViewAttr()
    }

    override fun createEvent(): SearchFunctionHistoryModuleViewEvent {
        return SearchFunctionHistoryModuleViewEvent()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            this.attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // The whole block, divider included, is built only when the whitelist flag is set and
            // the list has at least one entry, so an empty list renders only the themed
            // background.
            vif(
                { ctx.attr.isInSearchFuncWhiteList && ctx.attr.historyFuncList.isNotEmpty() },
            ) {
                vif({ ctx.attr.showTopDivider }) {
                    View {
                        this.attr {
                            // Sizes go through scaleForDensity and font sizes through
                            // scaleLimitedGear3, so spacing and text scale by separate rules.
                            height(ctx.scaleForDensity(6f))
                            backgroundColor(ctx.theme.separator)
                        }
                    }
                }
                View {
                    this.attr {
                        height(ctx.scaleForDensity(45f))
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingLeft(ctx.scaleForDensity(15f))
                        paddingRight(ctx.scaleForDensity(15f))
                        backgroundColor(ctx.theme.contentLayer)

                    }
                    addText {
                        this.attr {
                            text("\u5e38\u7528\u529f\u80fd")
                            // flex(1f) lets the title take all spare width, which pushes the
                            // second text to the right edge of the 15-unit padding.
                            flex(1f)
                            fontSize(ctx.scaleLimitedGear3(15f))
                            color(ctx.theme.heavyGray)
                            fontWeightBold()
                        }
                    }

                    addText {
                        this.attr {
                            text("\u66f4\u591a")
                            textAlignCenter()
                            alignSelfCenter()
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleLimitedGear3(15f))
                        }

                        this.event {
                            // The tracking call runs before the jump. The route gets p_key naming
                            // the target page and p_showNav set to false.
                            click {
                                this@event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("jichu.sousuoye.history_more_click")
                                val reqParam = JSONObject().apply {
                                    put("p_key", "SearchAllFuncPage")
                                    put("p_showNav", false)
                                }
                                RouterJumpUtil.jumpTo(this@event.pager, "qqstock://Kuikly", reqParam)
                            }
                        }
                    }
                }

                View {
                    attr{
                        flexDirectionRow()
                        alignItemsCenter()
                        marginTop(ctx.scaleForDensity(12f))
                        marginBottom(ctx.scaleForDensity(12f))
                    }
                    // Each cell receives the full list as well as its own item, and flex(1f) gives
                    // all cells and padding views equal width.
                    vforIndex({ ctx.attr.historyFuncList }) { item, _ , _ ->
                        SearchFunctionCell {
                            attr {
                                this.funcList = ctx.attr.historyFuncList
                                this.data = item
                                this.viewType = SearchFuncViewType.TYPE_HISTORY_FUNC
                                this.flex(1f)
                            }
                        }
                    }
                    // pad the row with empty cells so it always holds four columns
                    vif({ctx.attr.historyFuncList.size < 4}){
                        // This loop runs once while the view is built, creating three conditional
                        // placeholders that are each re-checked against the list size. For
                        // example, with 1 entry the checks 1<4, 1<3 and 1<2 all pass, giving 3
                        // blanks. With 3 entries only 3<4 passes, giving 1 blank.
                        for (i in 0 until 3) {
                            vif({ ctx.attr.historyFuncList.size < 4 - i }) {
                                View{
                                    this.attr {  flex(1f)}
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}

/**
 * Adds a new SearchFunctionHistoryModuleView as a child and applies init to it, so callers set its
 * attr in a builder block.
 */
internal fun ViewContainer<*, *>.SearchFunctionHistoryModule(init: SearchFunctionHistoryModuleView.() -> Unit) {
    addChild(SearchFunctionHistoryModuleView(), init)
}
