/*
 * Lays out a row that stretches across its parent, holds children left to right at 18f height
 * scaled by scaleLimitedGear1, and packs them at the start so spare width stays at the end.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

/**
 * 行属性配置器
 * 配置主内容横向布局的属性，如拉伸、行方向、高度、起始对齐等
 */
internal class ETFDepthPerformanceRowAttr(
    private val ctx: ETFDepthPerformanceView
) : (DivAttr) -> Unit { // 实现Kuikly属性配置接口
    
    override fun invoke(rowAttr: DivAttr) { // 配置Div属性
        rowAttr.alignSelfStretch() // 配置自身拉伸，填满父容器宽度
        rowAttr.flexDirectionRow() // 配置弹性方向为行（横向排列）
        rowAttr.height(ctx.scaleLimitedGear1(18f)) // 配置高度，基础高度18f
        rowAttr.justifyContentFlexStart() // 配置主轴对齐方式为起始对齐
    }
}
