/*
 * Renders a search-content footer: a centered gray info line, a fixed spacer, and an optional
 * tappable tips row made of primary-colored text followed by an icon-font glyph. The text comes
 * from SearchContentFooterViewAttr, whose observable fields let the layout update when info or
 * tips change. A tap on the tips row runs the handler registered through
 * SearchContentFooterViewEvent.tipsClicked. SearchContentFooter is the builder entry point that
 * adds the footer to a parent container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchContentFooterView : QSBaseComposeView<SearchContentFooterViewAttr, SearchContentFooterViewEvent>() {
    override fun createAttr(): SearchContentFooterViewAttr = SearchContentFooterViewAttr()

    override fun createEvent(): SearchContentFooterViewEvent = SearchContentFooterViewEvent()

    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas, whose receivers are the child
        // views, can still reach its attr, event and theme.
        val ctx = this
        return {
            attr {
                alignSelfStretch()
                allCenter()
                paddingTop(ctx.scaleForDensity(16f))
            }
            addText {
                attr {
                    text(ctx.attr.info)
                    fontSize(ctx.scaleForView(12f))
                    color(ctx.theme.lightGray)
                }
            }
            View {
                attr {
                    height(ctx.scaleForDensity(8f))
                }
            }
            // Tips row is only shown when there is tips text
            vif({ ctx.attr.tips.isNotEmpty() }) {
                View {
                    attr {
                        alignSelfStretch()
                        flexDirectionRow()
                        allCenter()
                    }
                    event {
                        click {
                            // Does nothing when tipsClicked was never called, because tipsHandler
                            // is still null.
                            ctx.event.tipsHandler?.invoke()
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.tips)
                            color(ctx.theme.primary)
                            fontSize(ctx.scaleForView(13f))
                        }
                    }
                    addText {
                        attr {
                            alignSelfCenter()
                            fontFamily(iconFontFamily)
                            // The glyph is sized with scaleWithGear3, while both text lines are
                            // sized with scaleForView.
                            fontSize(ctx.scaleWithGear3(8f))
                            text("\ue603")
                            color(ctx.theme.primary)
                        }
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.SearchContentFooter(init: SearchContentFooterView.() -> Unit) {
    // The init block is where callers set the new footer's attr fields and register its tips
    // handler.
    addChild(SearchContentFooterView(), init)
}
