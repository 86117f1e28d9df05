/*
 * Returns the view's current long-press flag as a display condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class LongPressingCheck(private val view: USBriefShortSellingView) : (() -> Boolean) {
    override fun invoke(): Boolean = view.isLongPressing
}
