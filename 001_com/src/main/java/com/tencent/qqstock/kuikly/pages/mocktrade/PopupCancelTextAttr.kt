/*
 * Sets the cancel label's fixed text, a font size of 15 passed through home.scaleForDensity, and a
 * fully opaque ARGB color; the confirm label uses the same size.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.internal.Lambda

internal class PopupCancelTextAttr(private val home: MockTradeHome) : Lambda<Unit>(1), (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.text("取消")
        p1.fontSize(home.scaleForDensity(15f))
        p1.color(Color(0xFF7A8499L))
    }
}
