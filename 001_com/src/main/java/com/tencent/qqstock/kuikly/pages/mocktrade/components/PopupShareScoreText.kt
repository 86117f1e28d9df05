/*
 * Applies PopupShareScoreTextAttr to the text view; the score string is shown as given, so any
 * formatting must happen before it reaches this class.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/**
 * Text showing the formatted score.
 */
internal class PopupShareScoreText(
    private val formattedScore: String,
    private val share: PopupShare,
    private val isPositive: Boolean,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PopupShareScoreTextAttr(formattedScore, share, isPositive))
    }
}
