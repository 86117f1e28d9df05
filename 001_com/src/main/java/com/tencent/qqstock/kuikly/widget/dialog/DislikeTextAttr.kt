/*
 * Styles the dislike option text as a centred, rounded chip whose colours show whether reason 3 is
 * present in dialog.attr.dislikeReasonIndex.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class DislikeTextAttr(private val dialog: FeedbackNewsSettingDialogView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.lineHeight(dialog.scaleIntForDensity(29))
        attr.marginLeft(dialog.scaleForDensity(6f))
        // A flex of 0.5 gives the chip a fractional share of the row's free space.
        attr.flex(0.5f)
        attr.text("感觉到打扰")
        attr.textAlignCenter()
        attr.alignSelfCenter()

        // Both colour choices test the same index: when 3 is present, the chip uses the tips
        // background with primary text, otherwise the card background with heavyGray text.
        attr.backgroundColor(
            if (dialog.attr.dislikeReasonIndex.contains(3)) dialog.theme.tips else dialog.theme.card
        )

        attr.borderRadius(dialog.scaleIntForDensity(4))
        attr.fontSize(dialog.scaleIntForView(14))

        attr.color(
            if (dialog.attr.dislikeReasonIndex.contains(3)) dialog.theme.primary else dialog.theme.heavyGray
        )
    }
}
