/*
 * True when pageStatus is READY or DELETING, so TipsListConditions keeps the list body shown while
 * a delete is in progress.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsListPageStatus

internal class ReadyOrDeletingPredicate(
    private val page: QSStockTipsSettingPage
) : Function0<Boolean> {
    override fun invoke(): Boolean =
        page.pageStatus == TipsListPageStatus.READY ||
            page.pageStatus == TipsListPageStatus.DELETING
}
