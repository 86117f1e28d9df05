/*
 * Applies PopupSharePercentTextAttr to the text view, passing the share popup and sign flag
 * through unchanged so the color follows the score text's rule.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/**
 * Percent sign shown after the score.
 */
internal class PopupSharePercentText(
    private val share: PopupShare,
    private val isPositive: Boolean,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PopupSharePercentTextAttr(share, isPositive))
    }
}
