/*
 * Predicate that is true only while page.pageStatus equals TipsPageStatus.LOAD_FAILED; it reads
 * the status again on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsPageStatus

internal class QSStockDetailTipsConfigPage_body_1_7(private val page: QSStockDetailTipsConfigPage) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.pageStatus == TipsPageStatus.LOAD_FAILED
    }
}
