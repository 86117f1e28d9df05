/*
 * Lays out the subtitle row horizontally with vertically centered children; the scaled 9f top
 * margin separates it from the title row above.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 副标题行(subtitle):横排居中;顶部留间距与标题行分隔。
internal class StakeSubtitleRowAlign(private val ctx: HKStakeView) : (DivAttr) -> Unit {
    override fun invoke(a: DivAttr) {
        a.flexDirectionRow()
        a.alignItemsCenter()
        a.marginTop(ctx.scaleForDensity(9f))
    }
}
