/*
 * Lays out the given DivView in a single row: a text label, a spacer, a flexible filler, and a
 * container holding an icon-font glyph. Sizes are scaled through the owning HKBriefBuyBackView,
 * and a tap on the container calls buyBackClickAction with that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

/** Title row of the buy-back section, ending with a clickable icon. */
internal class HKBriefBuyBackItemBuilder(
    private val view: HKBriefBuyBackView,
) : (DivView) -> Unit {
    override fun invoke(parent: DivView) {
        // Row attributes are set on the caller's DivView itself, so the parent becomes the row
        // rather than wrapping a new child View.
        parent.attr {
            flexDirectionRow()
            alignItemsCenter()
            height(view.scaleForDensity(41f))
            paddingLeft(15f)
            paddingRight(15f)
        }
        parent.addText {
            attr {
                text("回购")
                fontSize(view.scaleLimitedGear5(16f))
            }
        }
        parent.View {
            attr {
                marginLeft(view.scaleForDensity(4f))
            }
        }
        // Flex 1 on an empty View absorbs all leftover width, which pushes the next container to
        // the row's right edge.
        parent.View {
            attr {
                flex(1f)
            }
        }
        parent.View {
            attr {
                marginLeft(view.scaleForDensity(4f))
            }
            // The click handler sits on the container, not on the text, so a tap anywhere in the
            // container's box triggers it.
            event {
                click { buyBackClickAction(view) }
            }
            addText {
                attr {
                    // The codepoint draws as an icon only because iconFontFamily is set on the
                    // next line.
                    text("\ue603")
                    fontFamily(iconFontFamily)
                    fontSize(view.scaleLimitedGear5(12f))
                    color(view.theme.lightGray)
                }
            }
        }
    }
}
