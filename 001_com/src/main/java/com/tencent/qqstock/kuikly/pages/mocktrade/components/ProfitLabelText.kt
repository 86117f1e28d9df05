/*
 * Text-view builder for the rank caption; ProfitLabelAttr supplies all of its content and styling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/** 排名标签 */
internal class ProfitLabelText(private val ctx: PopupShare) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(ProfitLabelAttr(ctx))
    }
}
