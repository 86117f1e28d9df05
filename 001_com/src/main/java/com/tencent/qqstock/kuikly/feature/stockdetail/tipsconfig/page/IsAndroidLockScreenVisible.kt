/*
 * Reports true only on Android when the page's lockScreenVisible flag is also set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

internal class IsAndroidLockScreenVisible (
    private val page: QSStockDetailTipsConfigPage
) : () -> Boolean {
    override fun invoke(): Boolean = page.pagerData.isAndroid() && page.lockScreenVisible
}
