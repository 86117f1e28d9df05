/*
 * Assembles the dislike section by styling the container with DislikeSectionAttr, then nesting the
 * header view followed by the row built by DislikeRow.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class DislikeSection(private val dialog: FeedbackNewsSettingDialogView) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(DislikeSectionAttr(dialog))
        container.View(DislikeHeader(dialog))
        container.View(DislikeRow(dialog))
    }
}
