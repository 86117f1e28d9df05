/*
 * Builds the cell's edit link: a TextView showing the attribute-supplied edit button text in the
 * theme's primary color, whose click is passed to the cell's event onEdit.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class CellEditText(private val ctx: TipsItemCellView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr {
            text(TipsItemCellView.attrOf(ctx).getEditButtonText())
            fontSize(ctx.scaleLimitedGear5(14f))
            color(ctx.theme.primary)
        }

        textView.event {
            click {
                // onEdit is nullable, so a click does nothing until a handler is assigned.
                TipsItemCellView.eventOf(ctx).onEdit?.invoke()
            }
        }
    }

}
