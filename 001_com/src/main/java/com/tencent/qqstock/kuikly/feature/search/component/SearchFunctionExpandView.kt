/*
 * A tappable toggle that flips an expanded flag on its own attribute object and shows one of two
 * icon-and-label layouts depending on that flag. On a tap, the click handler first inverts
 * ctx.attr.expanded and then passes the new value to the optional expandBtnClickHandler, so
 * listeners always get the state after the flip. The vif/velse pair reads the flag through a
 * lambda to pick which branch is shown. The ViewContainer extension at the end is how callers add
 * the view and set its initial flag and handler.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchFunctionExpandView : QSBaseComposeView<SearchFunctionExpandViewAttr, SearchFunctionExpandViewEvent>() {
    override fun body(): ViewBuilder {
        // Captured because inside the nested attr, event and view lambdas `this` points to other
        // receivers, not to this component.
        val ctx = this
        return {
            attr {
                alignItemsCenter()
                justifyContentCenter()
            }
            event {
                this.click {
                    // The flip comes before the callback. For example, if expanded is false it
                    // becomes true and the handler is called with true. If no handler is set, only
                    // the displayed branch changes.
                    ctx.attr.expanded = !ctx.attr.expanded
                    ctx.event.expandBtnClickHandler?.invoke(ctx.attr.expanded)
                }
            }
            // Expanded: show the collapse icon and label; otherwise the "more" icon and label
            vif({ ctx.attr.expanded }) {
                View {
                    attr {
                        alignItemsCenter()
                        justifyContentCenter()
                        // Both branches use the same 25 by 25 box, font size and margins, so
                        // toggling swaps only the glyph, its color and the label without shifting
                        // the layout.
                        size(ctx.scaleForDensity(25f), ctx.scaleForDensity(25f))
                    }
                    addText {
                        attr {
                            fontFamily(iconFontFamily)
                            text("\ue63a")
                            fontSize(ctx.scaleWithGear3(12f))
                            // Only the expanded icon uses the primary color. The collapsed icon
                            // and both labels use heavyGray.
                            color(ctx.theme.primary)
                            marginTop(ctx.scaleForDensity(6f))
                        }
                    }
                }
                addText {
                    attr {
                        text("收起")
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.heavyGray)
                        marginTop(ctx.scaleForDensity(6f))
                    }
                }
            }
            velse {
                View {
                    attr {
                        alignItemsCenter()
                        justifyContentCenter()
                        size(ctx.scaleForDensity(25f), ctx.scaleForDensity(25f))
                    }
                    addText {
                        attr {
                            fontFamily(iconFontFamily)
                            text("\ue628")
                            fontSize(ctx.scaleWithGear3(12f))
                            color(ctx.theme.heavyGray)
                            marginTop(ctx.scaleForDensity(6f))
                        }
                    }
                }
                addText {
                    attr {
                        text("更多")
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.heavyGray)
                        marginTop(ctx.scaleForDensity(6f))
                    }
                }
            }
        }
    }

    override fun createAttr(): SearchFunctionExpandViewAttr {
        return SearchFunctionExpandViewAttr()
    }

    override fun createEvent(): SearchFunctionExpandViewEvent {
        return SearchFunctionExpandViewEvent()
    }
}

/**
 * Creates a new instance on each call, and init runs on it so callers can set expanded and the
 * handler.
 */
fun ViewContainer<*, *>.SearchFunctionExpandView(init: SearchFunctionExpandView.() -> Unit) {
    addChild(SearchFunctionExpandView(), init)
}
