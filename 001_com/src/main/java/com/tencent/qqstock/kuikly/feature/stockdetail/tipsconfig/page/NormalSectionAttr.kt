/*
 * Styles the basic alert section as a column on the content layer colour, with a 3-unit top margin
 * where the alert list uses 8.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 基础预警区域 - attr 回调类
 */
internal class NormalSectionAttr(private val ctx: QSStockDetailTipsConfigPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor_2(ctx.theme.contentLayer)
        attr.marginTop(ctx.scaleForDensity(3f))
    }
}
