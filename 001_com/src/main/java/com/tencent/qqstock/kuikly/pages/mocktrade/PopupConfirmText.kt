/*
 * Styles the confirm label's text view by applying PopupConfirmTextAttr, which gets home so it can
 * scale the font size.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView
import kotlin.jvm.internal.Lambda

internal class PopupConfirmText(private val home: MockTradeHome) : Lambda<Unit>(1), (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        p1.attr(PopupConfirmTextAttr(home))
    }
}
