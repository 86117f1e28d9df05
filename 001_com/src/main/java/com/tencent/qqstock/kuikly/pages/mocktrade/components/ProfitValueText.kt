/*
 * Text-view builder for the rank value; ProfitValueAttr supplies all of its content and styling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/** 排名文字 */
internal class ProfitValueText(private val ctx: PopupShare) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ProfitValueAttr(ctx))
    }
}
