/*
 * Text-view builder for the rate caption; RateLabelAttr supplies all of its content and styling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.TextView

/** 收益率标签文字 */
internal class RateLabelText(private val ctx: PopupShare) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(RateLabelAttr(ctx))
    }
}
