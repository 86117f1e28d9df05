/*
 * Condition that holds only when the page's UI type is NORMAL, so every other TipsUIType value
 * yields false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

/**
 * 普通ui 条件回调类
 */
internal class NormalCondition(private val ctx: QSStockDetailTipsConfigPage) : () -> Boolean {
    override fun invoke(): Boolean = ctx.getUiType() == TipsUIType.NORMAL
}
