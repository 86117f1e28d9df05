/*
 * Sets the confirm label's fixed text, a font size of 15 passed through home.scaleForDensity, and
 * a fully opaque ARGB color that differs from the cancel label's, so the two actions look
 * different.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PopupConfirmTextAttr(private val home: MockTradeHome) : Lambda<Unit>(1), (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.text("已阅读并同意")
        p1.fontSize(home.scaleForDensity(15f))
        p1.color(Color(0xFF3077ECL))
    }
}
