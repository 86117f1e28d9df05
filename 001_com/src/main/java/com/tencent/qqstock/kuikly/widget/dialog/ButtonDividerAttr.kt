/*
 * Styles a div as a thin rule between buttons: 0.7 units wide after density scaling, filled with
 * the dialog theme's lightDivider color.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ButtonDividerAttr(private val view: FeedbackNewsSettingDialogView) : (DivAttr) -> Unit {
    override operator fun invoke(it: DivAttr) {
        it.width(view.scaleForDensity(0.7f))
        it.backgroundColor(view.theme.lightDivider)
    }
}
