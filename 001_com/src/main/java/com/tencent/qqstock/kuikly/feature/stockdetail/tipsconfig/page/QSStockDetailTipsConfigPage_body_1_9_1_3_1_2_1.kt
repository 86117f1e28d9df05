/*
 * Empty attribute block, passed by QSStockDetailTipsConfigPage_body_1_9_1_3_1_2 to attr; anything
 * set here changes the saving spinner.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ActivityIndicatorAttr

internal object QSStockDetailTipsConfigPage_body_1_9_1_3_1_2_1 : Function1<ActivityIndicatorAttr, Unit> {
    override fun invoke(p1: ActivityIndicatorAttr) {
        // The indicator keeps its default attributes.
    }
}
