/*
 * Predicate that is true only while page.pageStatus equals TipsPageStatus.SAVING; it re-reads the
 * status on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsPageStatus

internal class QSStockDetailTipsConfigPage_body_1_9_1_2(private val page: QSStockDetailTipsConfigPage) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.pageStatus == TipsPageStatus.SAVING
    }
}
