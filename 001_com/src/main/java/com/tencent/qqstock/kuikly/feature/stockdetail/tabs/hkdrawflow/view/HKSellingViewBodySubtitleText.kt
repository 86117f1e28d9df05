/*
 * Configures the subtitle text by handing its styling to HKSellingViewBodySubtitleTextAttr for the
 * same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class HKSellingViewBodySubtitleText(private val view: HKSellingView) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(HKSellingViewBodySubtitleTextAttr(view))
    }
}
