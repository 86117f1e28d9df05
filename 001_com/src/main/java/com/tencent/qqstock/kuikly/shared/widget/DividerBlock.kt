/*
 * Colours a divider with the theme's light divider colour, taken from the dialog view.
 */
package com.tencent.qqstock.kuikly.shared.widget

internal class DividerBlock(private val view: FeedbackNewsSettingDialogView) : Function1<DividerView, Unit> {

    override fun invoke(divider: DividerView) {
        divider.attr { backgroundColor(view.theme.lightDivider) }
    }
}
