/*
 * Shows the AI suggestion row of the combined search results: the question text stretched across
 * the free width, with a close button after it. Tapping the question reports its text and then
 * signals that the question was used. Tapping close calls the dismiss handler. Handlers are
 * nullable fields, each set by its registering method, which replaces any earlier one.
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
 * 综合搜索结果中的 AI 模块：可点的 AI 问句和关闭按钮。
 */
class AISearchModuleView : QSBaseComposeView<AISearchModuleViewAttr, AISearchModuleViewEvent>() {
    override fun createAttr(): AISearchModuleViewAttr = AISearchModuleViewAttr()
    override fun createEvent(): AISearchModuleViewEvent = AISearchModuleViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                flexDirectionRow()
                alignItemsCenter()
            }
            // flex 1 lets the question take all the width the close button does not use.
            View {
                attr {
                    flex(1f)
                }
                event {
                    click {
                        // With no aiData, the query is reported as an empty string.
                        ctx.event.questClickHandler?.invoke(ctx.attr.aiData?.query ?: "")
                        // Called after questClickHandler, so a listener of both sees the query
                        // first.
                        ctx.event.didQuestEventHandler?.invoke()
                    }
                }
                addText {
                    attr {
                        // Shows the same fallback as the click reports, which is empty when aiData
                        // is null.
                        text(ctx.attr.aiData?.query ?: "")
                        color(ctx.theme.highlightMain)
                        fontSize(ctx.scaleLimitedGear5(16f))
                    }
                }
            }
            View {
                event {
                    click {
                        // Only notifies the handler; the view does not hide itself.
                        ctx.event.dismissHandler?.invoke()
                    }
                }
                addText {
                    attr {
                        text("关闭")
                        color(ctx.theme.lightGray)
                        fontSize(ctx.scaleLimitedGear5(14f))
                    }
                }
            }
        }
    }
}

class AISearchModuleViewAttr : QSBaseComposeAttr() {
    /**
     * Nullable; the view treats null as an empty query, both for display and for the click.
     */
    var aiData: SearchAiData? by observable(null)
    var isSplitScreen: Boolean by observable(false)
}

class AISearchModuleViewEvent : ComposeEvent() {
    /**
     * Receives the query text shown in the row.
     */
    var questClickHandler: ((queryInfo: String) -> Unit)? = null

    fun questClick(handler: (queryInfo: String) -> Unit) {
        questClickHandler = handler
    }

    var feedbackClickHandler: ((isPositive: Boolean, feedbackContent: String) -> Unit)? = null

    fun feedbackClick(handler: (isPositive: Boolean, feedbackContent: String) -> Unit) {
        feedbackClickHandler = handler
    }

    var dismissHandler: (() -> Unit)? = null

    fun dismiss(handler: () -> Unit) {
        dismissHandler = handler
    }

    var didDeleteHistoryHandler: (() -> Unit)? = null

    fun didDeleteHistory(handler: () -> Unit) {
        didDeleteHistoryHandler = handler
    }

    var deleteHistoryHandler: ((questionId: String, dialogFrom: String) -> Unit)? = null

    fun deleteHistory(handler: (questionId: String, dialogFrom: String) -> Unit) {
        deleteHistoryHandler = handler
    }

    var didAiAnswerEventHandler: (() -> Unit)? = null

    fun didAiAnswerEvent(handler: () -> Unit) {
        didAiAnswerEventHandler = handler
    }

    /**
     * Fired by the question tap right after questClickHandler.
     */
    var didQuestEventHandler: (() -> Unit)? = null

    fun didQuestEvent(handler: () -> Unit) {
        didQuestEventHandler = handler
    }
}

/**
 * Adds a new module to the container and runs init on it.
 */
fun ViewContainer<*, *>.AISearchModuleView(init: AISearchModuleView.() -> Unit) {
    addChild(AISearchModuleView(), init)
}
