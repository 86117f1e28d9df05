/*
 * Styles a thin divider: its height is 0.5 scaled for screen density, it stretches across the
 * parent's cross axis, and it takes the theme's light divider color.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class VerticalDividerAttr(private val alertView: QSUIAlertView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(alertView.scaleForDensity(0.5f).toFloat())
        attr.alignSelfStretch()
        attr.backgroundColor(alertView.theme.lightDivider)
    }
}
