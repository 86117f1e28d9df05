/*
 * Renders the footer shown under search results to steer a user who found nothing useful toward
 * help. An optional separator strip comes first, then one centered row with a gray prompt and a
 * tappable feedback link. The attr drives it: showTopDivider toggles the strip, isShowAiSinglePart
 * swaps the prompt for an inline AI assistant link, and input and aiData are passed to the
 * SearchUtils navigation calls. Each click reads the attr when the tap happens, so it passes
 * whatever input the attr holds at that moment.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * （无结果）反馈
 */
class SearchResultEmptyFeedbackView : QSBaseComposeView<SearchResultEmptyFeedbackViewAttr, SearchResultEmptyFeedbackViewEvent>() {
    /**
     * Supplies the attribute holder whose fields the body reads through ctx.attr.
     */
    override fun createAttr(): SearchResultEmptyFeedbackViewAttr {
        return SearchResultEmptyFeedbackViewAttr()
    }

    /**
     * Supplies the event holder for this component; the body registers its own click handlers
     * instead of emitting events through it.
     */
    override fun createEvent(): SearchResultEmptyFeedbackViewEvent {
        return SearchResultEmptyFeedbackViewEvent()
    }

    override fun body(): ViewBuilder {
        // Inside the nested attr and event blocks `this` is the inner view's receiver, so this
        // outer reference is needed to reach the component's attr, theme and scaling helpers.
        val ctx = this
        return {
            // The strip is drawn only when showTopDivider is true, as a bar 6 density-scaled units
            // tall in the theme separator color.
            vif({ ctx.attr.showTopDivider }) {
                View {
                    attr {
                        backgroundColor(ctx.theme.separator)
                        height(ctx.scaleForDensity(6.0f))
                    }
                }
            }
            // A row centered on both axes, so the prompt pieces and the feedback link sit on one
            // line in the middle.
            View {
                attr {
                    flexDirectionRow()
                    backgroundColor(ctx.theme.contentLayer)
                    justifyContentCenter()
                    alignItemsCenter()
                    paddingTop(ctx.scaleForDensity(16.0f))
                    paddingBottom(ctx.scaleForDensity(16.0f))
                }
                // Offer the AI assistant as an alternative before the feedback entry
                vif({ ctx.attr.isShowAiSinglePart }) {
                    // These three texts read as one sentence; the leading and trailing spaces
                    // inside the strings supply the gaps around the clickable middle piece.
                    addText {
                        attr {
                            text("\u6ca1\u6709\u60f3\u8981\u7ed3\u679c\uff1f\u8bd5\u8bd5 ")
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleLimitedGear5(14.0f))
                        }
                    }
                    addText {
                        attr {
                            text("AI\u52a9\u624b")
                            color(ctx.theme.primary)
                            fontSize(ctx.scaleLimitedGear5(14.0f))
                        }
                        // Only this middle text is clickable; it passes the current input, a fixed
                        // scene key, a true flag and aiData.
                        event {
                            click {
                                SearchUtils.jumpToAiAssistant(pager, ctx.attr.input, true,
                                    "searchSceneGuess", ctx.attr.aiData)
                            }
                        }
                    }
                    addText {
                        attr {
                            text(" \u6216 ")
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleLimitedGear5(14.0f))
                        }
                    }
                }
                // Exactly one prompt precedes the feedback link: this one replaces the AI sentence
                // when that part is hidden.
                velse {
                    addText {
                        attr {
                            text("\u4ecd\u7136\u6ca1\u6709\u610f\u5411\u7ed3\u679c\uff1f")
                            color(ctx.theme.lightGray2)
                            fontSize(ctx.scaleLimitedGear5(14.0f))
                        }
                    }
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    // The click is on the inner row, so tapping either the label or the icon opens
                    // feedback with a fixed source key and the current input.
                    event {
                        click {
                            SearchUtils.jumpToFeedback(pager, "guessSearchResultPage", ctx.attr.input)
                        }
                    }
                    addText {
                        attr {
                            text("\u70b9\u6b64\u53cd\u9988")
                            color(ctx.theme.primary)
                            fontSize(ctx.scaleLimitedGear5(14.0f))
                        }
                    }
                    // This glyph is drawn only through the QQStockIcon font family, and its 3-unit
                    // left margin separates it from the label.
                    addText {
                        attr {
                            text("\ue62b")
                            fontFamily("QQStockIcon")
                            fontSize(ctx.scaleLimitedGear5(14.0f))
                            color(ctx.theme.primary)
                            marginLeft(ctx.scaleForDensity(3.0f))
                        }
                    }
                }
            }
        }
    }
}
