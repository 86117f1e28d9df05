/*
 * Builds a clickable SubjectFuncView row from an icon glyph and a text label; a click calls
 * checkOrShare. The row is 41 high, scaled, and its children are centered. The label text comes
 * from parseTetweet, and its size depends on the item's retweet_count.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.shared.widget.qsRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class SubjectFuncRowBuilder(private val ctx: SubjectFuncView) : (DivView) -> Unit {
    override operator fun invoke(rowView: DivView) {
        rowView.attr {
            alignItemsCenter()
            height(ctx.scaleForDensity(41f))
            // visibility gets false when pagerData.isOhOs is true, so the row is hidden on those
            // pages.
            visibility(!ctx.pagerData.isOhOs)
        }
        rowView.qsRichText {
            attr {
                marginRight(ctx.scaleForDensity(5f))
            }
            addSpan {
                text("\ue90e")
                fontFamily("QQStockNews")
                fontSize(ctx.scaleWithGear5(17f))
                color(ctx.theme.color(0xFF98A0B3, 0xFFA7B0C4))
            }
        }
        rowView.addText {
            attr {
                text(ctx.parseTetweet())
                val subjectItem = ctx.getViewAttr().squareSubjectItem.subjectItem!!
                // The null check guards the !! on the second read; for example, a null or 0
                // retweet_count gives scaled 12, and a count of 3 gives scaled 13.
                fontSize(
                if (subjectItem.origin.retweet_count != null &&
                    ctx.getViewAttr().squareSubjectItem.subjectItem!!.origin.retweet_count!! > 0){
                    ctx.scaleWithGear5(13f)
                } else {
                    ctx.scaleWithGear5(12f)
                })
                color(ctx.theme.color(0xFF98A0B3, 0xFFA7B0C4))
            }
        }
        // The click is set on the whole row, not on the icon or the label alone.
        rowView.event {
            click {
                ctx.checkOrShare()
            }
        }
    }
}
