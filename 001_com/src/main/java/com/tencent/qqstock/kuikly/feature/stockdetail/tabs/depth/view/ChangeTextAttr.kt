/*
 * Fills the change text from ctx.curViewModel when the attr block runs. With no curData it shows a
 * light-gray placeholder; otherwise it shows value3 as a percentage with two decimals, colored by
 * whether it is above, below or equal to zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * 涨跌幅文本属性配置器
 * 配置涨跌幅文本的样式，根据数值大小动态确定颜色和内容
 */
internal class ChangeTextAttr(
    private val ctx: ETFDepthPerformanceView
) : (TextAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(changeTextAttr: TextAttr) { // 配置文本属性
        changeTextAttr.alignSelfCenter() // 配置文本自身居中对齐
        changeTextAttr.fontSize(ctx.scaleWithGear3(13f)) // 配置字体大小，基础大小13f
        changeTextAttr.fontWeight600() // 配置字体粗细，使用Kuikly内置的600字重
        // Only curData is checked for null; the number shown next is read from
        // curViewModel.value3, not from curData.
        if (ctx.curViewModel.curData == null) { // 判断当前是否有数据
            changeTextAttr.text("--") // 设置无涨跌幅文本
            changeTextAttr.color(ctx.theme.lightGray) // 设置文本颜色为浅灰色
        } else { // 有数据时
            // Only a positive value gets an added "+"; for example, 1.5 becomes "+" plus
            // formatDouble(2) of 1.5 plus "%". Zero and negative values get no added prefix.
            changeTextAttr.text((if (ctx.curViewModel.value3 > 0) "+" else "") + ctx.curViewModel.value3.formatDouble(2) + "%") // 设置涨跌幅文本，正数添加加号前缀，保留两位小数，添加百分号
            if (ctx.curViewModel.value3 > 0) { // 判断涨跌幅是否大于0
                changeTextAttr.color(ctx.theme.priceUp) // 正数时使用上涨颜色
            } else if (ctx.curViewModel.value3 < 0) { // 判断涨跌幅是否小于0
                changeTextAttr.color(ctx.theme.priceDown) // 负数时使用下跌颜色
            } else {
                // Reached for exactly zero, and also for NaN, because both comparisons above are
                // false for NaN.
                changeTextAttr.color(ctx.theme.priceFlat) // 零时使用平盘颜色
            }
        }
    }
}
