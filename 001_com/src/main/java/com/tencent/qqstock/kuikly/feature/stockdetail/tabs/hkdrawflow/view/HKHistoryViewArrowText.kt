/*
 * Applies HKHistoryViewArrowStyle to a TextView, giving the glyph that follows the period label in
 * the anchor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKHistoryViewArrowText(private val ctx: HKHistoryView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(HKHistoryViewArrowStyle(ctx))
    }
}
