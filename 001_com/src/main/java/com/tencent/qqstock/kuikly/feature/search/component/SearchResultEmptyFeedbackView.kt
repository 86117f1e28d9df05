/*
 * Renders the footer shown under empty search results: an optional separator band, then a centred
 * row of 14-size text that ends in a tappable feedback link. The attributes supply the display
 * flags, the current query input and the AI data. The row takes one of two forms. When
 * isShowAiSinglePart is set, the row puts an AI-question link before the feedback link; otherwise
 * a single prompt precedes it. Both links pass the pager and input to SearchUtils, which opens the
 * target page.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Supplies its own attribute and event types through createAttr and createEvent, which body then
 * reads through ctx.attr.
 */
class SearchResultEmptyFeedbackView : QSBaseComposeView<SearchResultEmptyFeedbackViewAttr, SearchResultEmptyFeedbackViewEvent>() {

    override fun createAttr(): SearchResultEmptyFeedbackViewAttr = SearchResultEmptyFeedbackViewAttr()

    override fun createEvent(): SearchResultEmptyFeedbackViewEvent = SearchResultEmptyFeedbackViewEvent()

    override fun body(): ViewBuilder {
        // Scaling must use this component, not the nearest inner view receiver
        val ctx = this
        return {
            // The condition is handed to vif as a lambda, so the directive evaluates it rather
            // than reading the flag once when the builder is built.
            vif({ ctx.attr.showTopDivider }) {
                View {
                    attr {
                        backgroundColor(theme.separator)
                        // Height goes through density scaling, so the 6f band keeps the same
                        // physical thickness across screens.
                        height(ctx.scaleForDensity(6f))
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    backgroundColor(theme.contentLayer)
                    justifyContentCenter()
                    alignItemsCenter()
                    paddingTop(ctx.scaleForDensity(16f))
                    paddingBottom(ctx.scaleForDensity(16f))
                }
                // Only the lead-in text is chosen here. The feedback link further down sits
                // outside vif and velse, so it appears in both branches.
                vif ({ ctx.attr.isShowAiSinglePart }) {
                    addText {
                        attr {
                            text("没有想要结果？试试 ")
                            color(theme.lightGray2)
                            fontSize(ctx.scaleWithGear3(14f))
                        }
                    }
                    addText {
                        attr {
                            text("问元宝")
                            color(theme.primary)
                            fontSize(ctx.scaleWithGear3(14f))
                        }
                        event {
                            click {
                                // Opens the guessing search for the same input, with the
                                // "searchSceneGuess" scene type and the component's aiData.
                                SearchUtils.openSearch(
                                    pager,
                                    ctx.attr.input,
                                    jumpToGuess = true,
                                    searchSceneType = "searchSceneGuess",
                                    aiData = ctx.attr.aiData
                                )
                            }
                        }
                    }
                    addText {
                        attr {
                            text(" 或 ")
                            color(theme.lightGray2)
                            fontSize(ctx.scaleWithGear3(14f))
                        }
                    }
                }
                // The velse block follows its vif directly, so exactly one of the two lead-ins is
                // shown.
                velse {
                    addText {
                        attr {
                            text("仍然没有意向结果？")
                            color(theme.lightGray2)
                            fontSize(ctx.scaleWithGear3(14f))
                        }
                    }
                }
                // The click handler sits on this inner row rather than on the text, so tapping the
                // label or the icon opens feedback.
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    event {
                        click {
                            // The "guessSearchResultPage" tag and the current input tell the
                            // feedback page where the request came from.
                            SearchUtils.jumpFeedbackPage(
                                pager,
                                "guessSearchResultPage",
                                ctx.attr.input
                            )
                        }
                    }
                    addText {
                        attr {
                            text("点此反馈")
                            color(theme.primary)
                            fontSize(ctx.scaleWithGear3(14f))
                        }
                    }
                    addText {
                        attr {
                            // The glyph comes from the QQStockIcon font, matches the label's
                            // colour and keeps a density-scaled 3f gap from it.
                            text("\ue62b")
                            fontFamily("QQStockIcon")
                            fontSize(ctx.scaleWithGear3(14f))
                            color(theme.primary)
                            marginLeft(ctx.scaleForDensity(3f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds a new instance as a child of the container; the init block then sets its attributes and
 * events.
 */
fun ViewContainer<*, *>.SearchResultEmptyFeedback(init: SearchResultEmptyFeedbackView.() -> Unit) {
    addChild(SearchResultEmptyFeedbackView(), init)
}
