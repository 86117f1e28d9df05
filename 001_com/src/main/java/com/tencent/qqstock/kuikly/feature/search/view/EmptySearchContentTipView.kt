/*
 * Shows the no-results message built from the searched words, plus an extra line when
 * isUnsupportedExist is set and a report link, all centered. The report tap only calls
 * juBaoHandler, which is nullable and set through juBao.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 搜索无结果时的提示：无结果的搜索词，有不支持展示的结果时另起一行说明，下面是举报入口。
 */
class EmptySearchContentTipView : QSBaseComposeView<EmptySearchContentTipViewAttr, EmptySearchContentTipViewEvent>() {
    override fun createAttr(): EmptySearchContentTipViewAttr = EmptySearchContentTipViewAttr()
    override fun createEvent(): EmptySearchContentTipViewEvent = EmptySearchContentTipViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                allCenter()
            }
            addText {
                attr {
                    // Example: emptySearchTip "abc" gives 未找到“abc”相关结果, while the empty default
                    // leaves nothing between the quotes.
                    text("未找到“${ctx.attr.emptySearchTip}”相关结果")
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleLimitedGear5(16f))
                }
            }
            // Hidden unless the flag is true; its default is false.
            vif({ ctx.attr.isUnsupportedExist }) {
                addText {
                    attr {
                        text("部分结果暂不支持展示")
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleLimitedGear5(14f))
                    }
                }
            }
            // The report link sits below the message lines in the centered column.
            View {
                event {
                    click {
                        // Does nothing when juBao was never called.
                        ctx.event.juBaoHandler?.invoke()
                    }
                }
                addText {
                    attr {
                        text("举报")
                        color(ctx.theme.highlightMain)
                        fontSize(ctx.scaleLimitedGear5(14f))
                    }
                }
            }
        }
    }
}

class EmptySearchContentTipViewAttr : QSBaseComposeAttr() {
    // 无结果的搜索词
    var emptySearchTip: String by observable("")
    // 是否有暂不支持展示的结果
    var isUnsupportedExist: Boolean by observable(false)
    /**
     * These are plain fields rather than observable delegates like the two above.
     */
    var isAllTab: Boolean = false
    var notRefresh: Boolean = false
}

class EmptySearchContentTipViewEvent : ComposeEvent() {
    var juBaoHandler: (() -> Unit)? = null

    /**
     * A later call replaces the earlier handler.
     */
    fun juBao(handler: () -> Unit) {
        juBaoHandler = handler
    }
}

/**
 * Adds a new view to the container and runs init on it.
 */
fun ViewContainer<*, *>.EmptySearchContentTipView(init: EmptySearchContentTipView.() -> Unit) {
    addChild(EmptySearchContentTipView(), init)
}
