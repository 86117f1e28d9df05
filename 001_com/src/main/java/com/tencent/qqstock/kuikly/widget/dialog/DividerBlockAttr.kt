/*
 * Colors a divider with the theme's lightDivider and places it 15 density-scaled units below the
 * element before it.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.widget.basic.DividerAttr

internal class DividerBlockAttr(private val view: FeedbackNewsSettingDialogView) : (DividerAttr) -> Unit {
    override operator fun invoke(it: DividerAttr) {
        it.backgroundColor(view.theme.lightDivider)
        it.marginTop(view.scaleIntForDensity(15))
    }
}
