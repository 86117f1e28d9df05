/*
 * Draws a 52-high tappable title row: bold title text on the left, a flexible spacer, and an
 * optional icon-font glyph on the right. The text and the glyph flag come from BriefTitleViewAttr,
 * colors come from the theme, and a tap anywhere on the row runs the onClick callback held in
 * BriefTitleViewEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class BriefTitleView: QSBaseComposeView<BriefTitleViewAttr, BriefTitleViewEvent>() {

    override fun createAttr(): BriefTitleViewAttr {
        return BriefTitleViewAttr()
    }

    override fun createEvent(): BriefTitleViewEvent {
        return BriefTitleViewEvent()
    }


    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda and its nested attr and event blocks, this refers to the
        // views being built, so the component is kept as ctx to reach its attr, event and theme.
        val ctx = this
        return {
            View {
                attr {
                    height(52f)
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(15f)
                    paddingRight(15f)
                    backgroundColor(ctx.theme.contentLayer)
                }

                event {
                    click {
                        // If onClick was never assigned, the tap does nothing.
                        ctx.event.onClick?.invoke()
                    }
                }

                addText {
                    attr {
                        text(ctx.attr.title)
                        // The title size scales through scaleWithGear3, while the glyph below
                        // keeps a fixed size of 10.
                        fontSize(ctx.scaleWithGear3(16f))
                        fontWeightBold()
                        color(ctx.theme.heavyGray)
                    }
                }

                // Spacer with flex 1 takes all remaining width, pushing the glyph to the right
                // edge.
                View {
                    attr {
                        flex(1f)
                    }
                }

                // The glyph is added only while hiddenArrowImage is false, which is its default.
                if (!ctx.attr.hiddenArrowImage) {
                    addText {
                        attr {
                            text("\ue603")
                            fontFamily(iconFontFamily)
                            fontSize(10f)
                            color(ctx.theme.icon2)
                        }
                    }
                }
            }
        }
    }
}
