/*
 * Styles the alert list container as a vertical column on the theme's content layer colour, spaced
 * 8 density-scaled units below the section before it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 预警列表区域 - attr 回调类
 */
internal class AlertListAttr(private val ctx: QSStockDetailTipsConfigPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor_2(ctx.theme.contentLayer)
        attr.marginTop(ctx.scaleForDensity(8f))
    }
}
