/*
 * Click handler for the dislike option that adds or removes reason index 3 in the dialog's
 * dislikeReasonIndex, the same collection DislikeTextAttr reads for its colours.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams

internal class DislikeTextClick(private val dialog: FeedbackNewsSettingDialogView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // Toggles dislike reason 3 in the selected set
        if (dialog.attr.dislikeReasonIndex.contains(3)) {
            dialog.attr.dislikeReasonIndex.remove(3)
        } else {
            // Other indices are left untouched, so several reasons can be selected at once.
            dialog.attr.dislikeReasonIndex.add(3)
        }
    }
}
