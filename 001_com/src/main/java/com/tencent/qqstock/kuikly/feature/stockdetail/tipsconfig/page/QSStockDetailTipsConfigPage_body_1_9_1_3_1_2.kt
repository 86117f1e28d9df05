/*
 * Stateless builder that only applies the attribute block
 * QSStockDetailTipsConfigPage_body_1_9_1_3_1_2_1 to the given activity indicator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ActivityIndicatorView

internal object QSStockDetailTipsConfigPage_body_1_9_1_3_1_2 : Function1<ActivityIndicatorView, Unit> {
    override fun invoke(p1: ActivityIndicatorView) {
        p1.attr(QSStockDetailTipsConfigPage_body_1_9_1_3_1_2_1)
    }
}
