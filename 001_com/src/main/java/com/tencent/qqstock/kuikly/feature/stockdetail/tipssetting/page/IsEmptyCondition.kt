/*
 * Returns true only while page.pageStatus equals TipsListPageStatus.EMPTY. It reads the status
 * again on every call and keeps no copy.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class IsEmptyCondition(
    private val page: QSStockTipsSettingPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return page.pageStatus == TipsListPageStatus.EMPTY
    }
}
