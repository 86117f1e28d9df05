/*
 * Sets the centred placeholder text for an empty body: "Loading..." while the view model's
 * requesting flag is set and "No data yet" otherwise, in light gray at gear-scaled size 12.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ETFDepthEvaluationViewBodyEmptyText(private val ctx: ETFDepthEvaluationView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.text(if (ctx.curViewModel.requesting) "正在加载..." else "暂无数据")
        it.fontSize(ctx.scaleWithGear3(12f))
        it.color(ctx.theme.lightGray)
    }
}
