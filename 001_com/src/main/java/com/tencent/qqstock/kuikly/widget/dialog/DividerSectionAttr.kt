/*
 * Styles the divider with the theme's lightDivider colour and 15 density-scaled units of margin
 * above and below, setting the gap between the sections it separates.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity
import com.tencent.qqstock.kuikly.widget.basic.DividerAttr

internal class DividerSectionAttr(private val dialog: FeedbackNewsSettingDialogView) : (DividerAttr) -> Unit {
    override fun invoke(attr: DividerAttr) {
        attr.backgroundColor(dialog.theme.lightDivider)
        attr.marginTop(dialog.scaleIntForDensity(15))
        attr.marginBottom(dialog.scaleIntForDensity(15))
    }
}
