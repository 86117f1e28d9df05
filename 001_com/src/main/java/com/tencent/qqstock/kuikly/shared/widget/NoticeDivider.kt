/*
 * Applies NoticeDividerAttr to a DividerView, using the dialog view for theme and scaling.
 */
package com.tencent.qqstock.kuikly.shared.widget

internal class NoticeDivider(private val ctx: FeedbackNewsSettingDialogView) : ((DividerView) -> Unit) {
    override fun invoke(divider: DividerView) {
        divider.attr(NoticeDividerAttr(ctx))
    }
}
