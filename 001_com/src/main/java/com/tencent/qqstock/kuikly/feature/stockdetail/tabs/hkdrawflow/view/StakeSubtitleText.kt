/*
 * Applies StakeSubtitleTextAttr to the subtitle text view, passing ctx through; unlike the info
 * icon, it registers no event handlers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class StakeSubtitleText(private val ctx: HKStakeView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr { StakeSubtitleTextAttr(this@StakeSubtitleText.ctx)(this) }
    }
}
