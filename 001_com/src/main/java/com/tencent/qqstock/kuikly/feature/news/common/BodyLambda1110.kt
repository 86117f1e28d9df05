/*
 * Draws the mute toggle over the player. It is a 25×25 translucent dark circle pinned 20 units
 * from the bottom-right corner, with a glyph from muteIconFont shown in the news icon font. A
 * click calls handleClickPlayerMute on the owning view.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class BodyLambda1110(private val view: NewsListPlayerView) : Function1<ConditionView, Unit> {
     override fun invoke(vif: ConditionView) {
        vif.addColumn {
            this.attr {
                justifyContentCenter()
                alignItemsCenter()
                this.size(view.scaleLimitedGear5(25f), view.scaleLimitedGear5(25f))
                // A radius of 12.5 is half of the 25 side, which turns the square into a circle.
                borderRadius(view.scaleLimitedGear5(12.5f))
                // The same colour is passed for both theme arguments, so the backdrop looks the
                // same in every theme.
                backgroundColor(view.theme.color(0x66000000, 0x66000000))
                // Absolute positioning takes the button out of flex flow, so bottom and right
                // place it relative to the parent's edges.
                positionType(FlexPositionType.ABSOLUTE)
                bottom(view.scaleLimitedGear5(20f))
                right(view.scaleLimitedGear5(20f))
                a(2)
            }
            event {
                click {
                    view.handleClickPlayerMute()
                }
            }
            addText {
                attr {
                    fontFamily(QQStockNewsFamily)
                    text(view.muteIconFont())
                    fontSize(view.scaleWithGear5(13f))
                    color(view.theme.white)
                    a(2)
                }
            }
        }
        
    }
}
