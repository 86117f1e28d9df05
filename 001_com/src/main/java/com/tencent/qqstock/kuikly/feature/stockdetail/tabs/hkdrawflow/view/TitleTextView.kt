/*
 * Sets up the header's title text view by applying TitleTextAttr, which holds all of its styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class TitleTextView(private val ctx: HKTrendView) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(TitleTextAttr(ctx))
    }
}
