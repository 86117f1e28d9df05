/*
 * Styles the second hint line as fixed text saying the option can be turned on in system settings,
 * in the theme's lightGray at size 14 scaled for the view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntForView

internal class HintTextSecondAttr(private val view: FeedbackNewsSettingDialogView) : (TextAttr) -> Unit {
    override operator fun invoke(it: TextAttr) {
        it.text("可在系统设置中开启")
        it.color(view.theme.lightGray)
        it.fontSize(view.scaleIntForView(14))
        // A 2-unit top margin, scaled for density, keeps this line just below the first hint text.
        it.marginTop(view.scaleIntForDensity(2))
    }
}
