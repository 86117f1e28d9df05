package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * The line on top of QSUIAlertView's buttons (ButtonsTopView): the alert's 0.5 hairline
 * (VerticalDividerAttr's) across the dialog, in the theme's light divider colour.
 */
internal class ButtonsTopAttr(private val alertView: QSUIAlertView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(alertView.scaleForDensity(0.5f))
        attr.alignSelfStretch()
        attr.backgroundColor(alertView.theme.lightDivider)
    }
}
