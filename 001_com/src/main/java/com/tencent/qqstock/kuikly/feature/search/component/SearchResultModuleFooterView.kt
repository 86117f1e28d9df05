/*
 * Renders a footer for a search result module: an optional thin divider on top, then a centered,
 * tappable row with the title text and a trailing icon glyph. The view reads its content from the
 * Attr object. A tap passes the attr's target tab name to the handler stored on the Event object.
 * The extension function at the bottom adds a new instance as a child and runs the caller's init
 * block, where attr and event are set up.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchResultModuleFooterView : QSBaseComposeView<SearchResultModuleFooterViewAttr, SearchResultModuleFooterViewEvent>() {

    override fun createAttr(): SearchResultModuleFooterViewAttr = SearchResultModuleFooterViewAttr()

    override fun createEvent(): SearchResultModuleFooterViewEvent = SearchResultModuleFooterViewEvent()

    override fun body(): ViewBuilder {
        // Captures the view so the nested builder lambdas, whose receivers differ, can still reach
        // attr, event, theme and the scaling helpers.
        val ctx = this
        return {
            attr {
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
            }

            // The divider is built only while showTopDivider is true, which is its default.
            vif({ ctx.attr.showTopDivider }) {
                View {
                    attr {
                        height(ctx.scaleForDensity(0.5f))
                        backgroundColor(ctx.theme.lightDivider)
                    }
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    height(ctx.scaleLimitedGear5(32f))
                    alignItemsCenter()
                    justifyContentCenter()
                    backgroundColor(ctx.theme.contentLayer)
                }
                event {
                    click {
                        // The safe call makes a tap a no-op when no handler was registered, and
                        // the tab name is read at tap time.
                        ctx.event.footerClickHandler?.invoke(ctx.attr.targetTabName)
                    }
                }
                addText {
                    attr {
                        text(ctx.attr.title)
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.lightGray)
                    }
                }

                addText {
                    attr {
                        fontFamily("QQStockIcon")
                        text("\uE603")
                        color(ctx.theme.icon2)
                        fontSize(ctx.scaleWithGear3(10f))
                        marginLeft(ctx.scaleForDensity(4f))
                    }
                }
            }
        }
    }
}

/**
 * DSL entry point; init runs against the new view, so callers configure attr and event inside it.
 */
fun ViewContainer<*, *>.SearchResultModuleFooter(init: SearchResultModuleFooterView.() -> Unit) {
    addChild(SearchResultModuleFooterView(), init)
}
