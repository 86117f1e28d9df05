/*
 * Renders a centered footer for search content: a small gray caption of info text, an 8-unit
 * spacer, and, only while tips is non-empty, a tappable row holding the tips text in the primary
 * color followed by an icon-font glyph. The view reads both strings from
 * SearchContentFooterViewAttr and sends row taps to the handler stored in
 * SearchContentFooterViewEvent.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchContentFooterView : QSBaseComposeView<SearchContentFooterViewAttr,
        SearchContentFooterViewEvent>() {
    override fun createEvent(): SearchContentFooterViewEvent = SearchContentFooterViewEvent()
    override fun createAttr(): SearchContentFooterViewAttr = SearchContentFooterViewAttr()
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to the component so the builder lambda below, whose receiver is the
        // container, can still reach its attr, event and theme.
        val ctx = this
        return {
            attr {
                alignSelfStretch()
                allCenter()
                paddingTop(16f)
            }

            addText {
                attr {
                    text(ctx.attr.info)
                    fontSize(12f)
                    color(ctx.theme.lightGray)
                }
            }

            View {
                attr {
                    height(8f)
                }
            }

            // The tips row is only shown while there is tips text
            vif({ ctx.attr.tips.length > 0 }) {
                View {
                    attr {
                        alignSelfStretch()
                        flexDirectionRow()
                        allCenter()
                    }
                    event {
                        click {
                            // The safe call means a tap made before tipsClicked has registered a
                            // handler is simply ignored.
                            ctx.event.tipsHandler?.invoke()
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.tips)
                            color(ctx.theme.primary)
                            fontSize(13f)
                        }
                    }
                    addText {
                        attr {
                            alignSelfCenter()
                            fontFamily(iconFontFamily)
                            // Only the glyph size goes through scaleWithGear3; the text sizes stay
                            // fixed.
                            fontSize(ctx.scaleWithGear3(8f))
                            text("\uE603")
                            color(ctx.theme.primary)
                        }
                    }
                }
            }
        }
    }
}
