/*
 * Configures the header label by delegating its attributes to StakeHeaderTextAttr with the same
 * ctx; it adds no event handlers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

internal class StakeHeaderText(private val ctx: HKStakeView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr { StakeHeaderTextAttr(this@StakeHeaderText.ctx)(this) }
    }
}
