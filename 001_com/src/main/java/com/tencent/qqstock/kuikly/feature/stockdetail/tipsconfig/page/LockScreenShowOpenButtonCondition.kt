/*
 * Exposes the page's lockScreenShowOpenButton flag as a condition, reading it again on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class LockScreenShowOpenButtonCondition (
    private val page: QSStockDetailTipsConfigPage
) : () -> Boolean {
    override fun invoke(): Boolean = page.lockScreenShowOpenButton
}
