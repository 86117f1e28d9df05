package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

/**
 * 编号文本属性
 * 样式逻辑：
 * 1. 序号计算：attr.index + 1（列表索引从0开始，编号从1开始）；
 * 2. 颜色区分：
 *    - 第一名（index=0）：主题红色（theme.red）；
 *    - 第二名（index=1）：主题橙色（theme.orange）；
 *    - 第三名（index=2）：自定义颜色（0xfff5bf0f）；
 *    - 其他名次：主题浅灰色（theme.lightGray）；
 * 3. 字号：14 经 scaleWithGear5 缩放；
 * 4. 右边距：13 经 scaleForDensity 缩放。
 */
class RankTextAttr(private val ctx: SearchStockCellView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Index 0 shows "1" and index 9 shows "10". The text is rebuilt on every invoke, so it
        // follows the current index.
        attr.text("${ctx.attr.index + 1}") // 序号从1开始
        attr.fontSize(ctx.scaleWithGear5(14f))
        // 颜色区分：1-3名突出显示，其他名次低调处理
        when (ctx.attr.index) {
            0 -> attr.color(ctx.theme.red) // 第一名：主题红色
            1 -> attr.color(ctx.theme.orange) // 第二名：主题橙色
            // Unlike the other branches, this color is a fixed literal and stays the same across
            // themes.
            2 -> attr.color(0xfff5bf0f) // 第三名：自定义颜色
            else -> attr.color(ctx.theme.lightGray) // 其他名次：浅灰色
        }
        // The spacing is applied for every rank, including ranks outside the top three.
        attr.marginRight(ctx.scaleForDensity(13f)) // 与股票名称的间距
    }
}
