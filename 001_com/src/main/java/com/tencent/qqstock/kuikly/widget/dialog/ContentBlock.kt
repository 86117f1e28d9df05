/*
 * Builds the close-feedback row. It applies the row's layout and event wiring, adds
 * CloseFeedbackImage, and then nests HintRow's two text lines after the image.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class ContentBlock(private val view: FeedbackNewsSettingDialogView) : (DivView) -> Unit {
    override operator fun invoke(it: DivView) {
        it.attr(CloseFeedbackRowAttr(view))
        it.event(CloseFeedbackEvent(view))
        it.addImage(CloseFeedbackImage(view))
        it.View(HintRow(view))
    }
}
