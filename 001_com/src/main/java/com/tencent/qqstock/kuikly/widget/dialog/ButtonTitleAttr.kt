/*
 * Styles a button title with medium weight, a size of 18 scaled by scaleLimitedGear5, a theme
 * color chosen by the button style, and the configured text.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ButtonTitleAttr(
    private val ctx: QSUIAlertView,
    private val config: QSAlertButtonConfig
) : (TextAttr) -> Unit {

    override fun invoke(titleAttr: TextAttr) {
        titleAttr.fontWeightMedium()
        titleAttr.fontSize(ctx.scaleLimitedGear5(18f))
        // NORMAL maps to heavyGray, RECOMMEND to primary and WARNING to red; any other style sets
        // no color here.
        when (config.style) {
            QSAlertButtonStyle.NORMAL -> titleAttr.color(ctx.theme.heavyGray)
            QSAlertButtonStyle.RECOMMEND -> titleAttr.color(ctx.theme.primary)
            QSAlertButtonStyle.WARNING -> titleAttr.color(ctx.theme.red)
            else -> {}
        }
        titleAttr.text(config.text)
    }
}
