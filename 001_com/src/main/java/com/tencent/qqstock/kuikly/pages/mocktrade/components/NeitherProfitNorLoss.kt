/*
 * Predicate over the popup's profit status: it returns true when the status equals neither the
 * profit value nor the loss value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.qqstock.kuikly.pages.mocktrade.data.ProfitStatus

/** 既非盈利也非亏损 */
internal class NeitherProfitNorLoss(private val ctx: PopupShare) : () -> Boolean {
    override fun invoke(): Boolean = ctx.attr.profitStatus != ProfitStatus.PROFIT.value && ctx.attr.profitStatus != ProfitStatus.LOSS.value
}
