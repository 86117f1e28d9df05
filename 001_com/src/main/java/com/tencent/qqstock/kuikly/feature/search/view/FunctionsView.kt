/*
 * Lists the function entries of the combined search results as one tappable row, 44 high, per
 * entry, followed by a More row. Row taps forward the entry, the click params and its position to
 * clickHandler. The More row goes to moreClickHandler. Both handlers are nullable and are set
 * through click and moreClick.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 综合搜索结果中的功能模块：每个功能一行名称，末尾"更多"。
 */
class FunctionsView : QSBaseComposeView<FunctionsViewAttr, FunctionsViewEvent>() {
    override fun createAttr(): FunctionsViewAttr = FunctionsViewAttr()
    override fun createEvent(): FunctionsViewEvent = FunctionsViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
            }
            // Rows follow funcList's order; an empty list leaves only the More row.
            vforIndex({ ctx.attr.funcList }) { funcBean, index, _ ->
                View {
                    attr {
                        alignSelfStretch()
                        // Height 44 scaled by scaleLimitedGear5, the same as the More row.
                        height(ctx.scaleLimitedGear5(44f))
                        justifyContentCenter()
                    }
                    event {
                        click {
                            // The same index fills both itemIndex and originItemIndex, so the
                            // third row passes 2 and 2; it is the tap's ClickParams that it is
                            // passed with.
                            ctx.event.clickHandler?.invoke(funcBean, it, index, index)
                        }
                    }
                    addText {
                        attr {
                            text(funcBean.functionName)
                            color(ctx.theme.textPrimary)
                            fontSize(ctx.scaleLimitedGear5(16f))
                        }
                    }
                }
            }
            // Drawn regardless of the list, so it shows even with no functions.
            View {
                attr {
                    alignSelfStretch()
                    height(ctx.scaleLimitedGear5(44f))
                    allCenter()
                }
                event {
                    click {
                        // Does nothing unless moreClick was called.
                        ctx.event.moreClickHandler?.invoke()
                    }
                }
                addText {
                    attr {
                        text("更多")
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleLimitedGear5(14f))
                    }
                }
            }
        }
    }
}

class FunctionsViewAttr : QSBaseComposeAttr() {
    var funcList: ObservableList<SearchFuncBean> by observableList()
    var isSplitScreen: Boolean by observable(false)
}

class FunctionsViewEvent : ComposeEvent() {
    /**
     * Receives the tapped bean, the tap's ClickParams and the row index twice.
     */
    var clickHandler: ((funcBean: SearchFuncBean, params: ClickParams, itemIndex: Int, originItemIndex: Int) -> Unit)? = null

    /**
     * A later call replaces the earlier handler.
     */
    fun click(handler: (funcBean: SearchFuncBean, params: ClickParams, itemIndex: Int, originItemIndex: Int) -> Unit) {
        clickHandler = handler
    }

    var moreClickHandler: (() -> Unit)? = null

    fun moreClick(handler: () -> Unit) {
        moreClickHandler = handler
    }
}

/**
 * Named Functions rather than after the class; it adds a new FunctionsView and runs init on it.
 */
fun ViewContainer<*, *>.Functions(init: FunctionsView.() -> Unit) {
    addChild(FunctionsView(), init)
}
