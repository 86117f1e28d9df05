package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * QSUIAlertView's horizontal button row (ButtonRowView): the buttons side by side, as high as
 * one button (ButtonStyleAttr's 48). Same name as the feedback dialog's row attr, for the alert.
 */
internal fun ButtonRowAttr(alertView: QSUIAlertView): (DivAttr) -> Unit = {
    it.flexDirectionRow()
    it.height(alertView.scaleForDensity(48f))
}

/**
 * The line after each button of that row but the last (ButtonDividerView): 0.5 wide, the width
 * VerticalDividerAttr's line takes as its height, in the theme's light divider colour.
 */
internal fun ButtonDividerAttr(alertView: QSUIAlertView): (DivAttr) -> Unit = {
    it.width(alertView.scaleForDensity(0.5f))
    it.backgroundColor(alertView.theme.lightDivider)
}
