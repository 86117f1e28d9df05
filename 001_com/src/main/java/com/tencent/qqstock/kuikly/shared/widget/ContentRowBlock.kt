/*
 * Fills a row with the dialog's heading: a bold title asking why the user dislikes the item, then
 * a smaller bold note that several reasons may be chosen, with both centred.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.FeedbackNewsSettingDialogView
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ContentRowBlock(private val view: FeedbackNewsSettingDialogView) : Function1<DivView, Unit> {

    override fun invoke(divView: DivView) {
        divView.attr {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentCenter()
            // Equal top and bottom padding, each scaled through the owning view, gives the heading
            // the same space above and below.
            paddingTop(view.scaleIntForDensity(16))
            paddingBottom(view.scaleIntForDensity(16))
        }
        divView.addText {
            attr {
                text("您不喜欢的原因")
                fontWeightBold()
                fontSize(view.scaleIntForDensity(18))
                color(view.theme.heavyGray)
            }
        }
        // This text is added after the title, so in this horizontal row it sits to the title's
        // right.
        divView.addText {
            attr {
                text("(可多选)")
                fontWeightBold()
                fontSize(view.scaleIntForDensity(14))
                color(view.theme.heavyGray)
            }
        }
    }
}
