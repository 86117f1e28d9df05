/*
 * Configures the row's date TextView by applying DisclosureDateTextAttr, which reads the first
 * item's datetime.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.TextView

internal class DisclosureDateText(private val ctx: USEarningsDisclosureView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DisclosureDateTextAttr(ctx))
    }
}
