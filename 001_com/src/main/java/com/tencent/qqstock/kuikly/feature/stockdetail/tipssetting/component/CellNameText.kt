/*
 * Builds the cell's name label as one line of semibold text in the theme's heavyGray. A click on
 * it is passed to the cell's onCellClick event, which is nullable and does nothing when unset.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class CellNameText(private val ctx: TipsItemCellView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr {
            text(TipsItemCellView.attrOf(ctx).getDisplayName())
            fontSize(ctx.scaleLimitedGear5(17f))
            fontWeightSemiBold()
            color(ctx.theme.heavyGray)
            lines(1)
            // Caps the name at 35% of page width; on a 400-wide page the name gets at most 140,
            // and lines(1) keeps a longer name on one line.
            maxWidth(ctx.pagerData.pageViewWidth * 0.35f)
        }

        textView.event {
            click {
                TipsItemCellView.eventOf(ctx).onCellClick?.invoke()
            }
        }
    }

}
