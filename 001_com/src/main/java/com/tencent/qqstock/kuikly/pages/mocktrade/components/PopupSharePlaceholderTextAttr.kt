/*
 * Styles the "--" placeholder at font size 24, matching the score text, in a single color that
 * does not depend on any sign.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Grey "--" shown when there is no score.
 */
internal class PopupSharePlaceholderTextAttr(
    private val share: PopupShare,
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.text("--")
        textAttr.fontSize(share.scaleForDensity(24f))
        textAttr.color(Color(0xFF999999L))
    }
}
