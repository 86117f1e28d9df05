/*
 * Delegates the ConditionView's content entirely to the page's buildTotalVolumeContainer and keeps
 * no state besides the page reference.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView

internal class RatioContainerTotalVolumeView(private val ctx: FenJiaDaDanPage) : (ConditionView) -> Unit {

    override fun invoke(conditionView: ConditionView) {
        ctx.buildTotalVolumeContainer(conditionView)
    }
}
