/*
 * Returns true only when the view's latest date string has at least one character.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

internal class LatestDateNotEmpty(private val view: USBriefShortSellingView) : (() -> Boolean) {
    override fun invoke(): Boolean = view.getLatestDate().isNotEmpty()
}
