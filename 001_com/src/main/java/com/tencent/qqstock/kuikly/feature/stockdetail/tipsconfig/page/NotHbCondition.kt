/*
 * Condition that holds for every UI type except HB, as the negation of an equality check on
 * getUiType.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

/**
 * 非 HB 类型 UI 条件回调类
 */
internal class NotHbCondition(private val ctx: QSStockDetailTipsConfigPage) : () -> Boolean {
    override fun invoke(): Boolean = ctx.getUiType() != TipsUIType.HB
}
