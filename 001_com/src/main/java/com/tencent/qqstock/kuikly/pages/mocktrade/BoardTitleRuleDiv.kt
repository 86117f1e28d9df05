/*
 * Draws a tappable "协议规则" tab that calls home.goWzqRule() when tapped, with sizes scaled through
 * the home's screen helpers.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class BoardTitleRuleDiv (private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(rule: DivView) {
        rule.attr {
            // Radii run top-left, top-right, bottom-left, bottom-right, so only the left corners
            // are rounded.
            borderRadius(home.scaleForDensity(12f), 0F, home.scaleForDensity(12f), 0F)
            border(Border(home.scaleForDensity(1F), BorderStyle.SOLID, Color(71, 116, 179, 0.8f)))
            // Must come after border(), because it replaces the right side with a zero-width edge
            // and leaves the tab open on that side.
            borderRight(Border(0F,BorderStyle.SOLID, Color.g()))
            paddingLeft(home.scaleForDensity(7.5f))
            paddingRight(home.scaleForDensity(7.5f))
            paddingTop(home.scaleForDensity(2f))
            paddingBottom(home.scaleForDensity(2f))

        }
        rule.event {
            click {
                home.goWzqRule()
            }
        }
        rule.addText {
            attr {
                text("协议规则")
                fontSize(home.scaleLimitedGear5(11f))
                // Same blue as the border, but fully opaque rather than 0.8 alpha.
                color(Color(71, 116, 179, 1.0f))
            }
        }
    }
}
