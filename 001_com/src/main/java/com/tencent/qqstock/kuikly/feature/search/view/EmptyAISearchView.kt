/*
 * Shows the no-results notice with the AI question below it, both centered on the content layer.
 * Tapping the question passes its text to questionClickHandler. Both the shown text and the
 * reported value fall back to an empty string when aiData is null.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.data.SearchAiData
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 无搜索结果但命中 AI 时的页面：无结果提示，下面是可点的 AI 问句。
 */
class EmptyAISearchView : QSBaseComposeView<EmptyAISearchViewAttr, EmptyAISearchViewEvent>() {
    override fun createAttr(): EmptyAISearchViewAttr = EmptyAISearchViewAttr()
    override fun createEvent(): EmptyAISearchViewEvent = EmptyAISearchViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                // Centers the notice and the question in both directions.
                allCenter()
            }
            addText {
                attr {
                    text("无搜索结果")
                    color(ctx.theme.lightGray)
                    fontSize(ctx.scaleLimitedGear5(16f))
                }
            }
            View {
                event {
                    click {
                        // Nothing happens when no handler was set through questionClick.
                        ctx.event.questionClickHandler?.invoke(ctx.attr.aiData?.query ?: "")
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.aiData?.query ?: "")
                        color(ctx.theme.highlightMain)
                        fontSize(ctx.scaleLimitedGear5(16f))
                    }
                }
            }
        }
    }
}

class EmptyAISearchViewAttr : QSBaseComposeAttr() {
    /**
     * Null until set; until then the question shows and reports an empty string.
     */
    var aiData: SearchAiData? by observable(null)
}

class EmptyAISearchViewEvent : ComposeEvent() {
    var questionClickHandler: ((query: String) -> Unit)? = null

    /**
     * A later call replaces the earlier handler.
     */
    fun questionClick(handler: (query: String) -> Unit) {
        questionClickHandler = handler
    }
}

/**
 * Adds a new view to the container and runs init on it.
 */
fun ViewContainer<*, *>.EmptyAISearchView(init: EmptyAISearchView.() -> Unit) {
    addChild(EmptyAISearchView(), init)
}
