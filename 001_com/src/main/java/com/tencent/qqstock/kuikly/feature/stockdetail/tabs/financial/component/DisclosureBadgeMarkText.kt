/*
 * Configures the badge's mark label TextView by applying DisclosureBadgeMarkTextAttr bound to the
 * same disclosure view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component

import com.tencent.kuikly.core.views.TextView

internal class DisclosureBadgeMarkText(private val ctx: USEarningsDisclosureView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DisclosureBadgeMarkTextAttr(ctx))
    }
}
