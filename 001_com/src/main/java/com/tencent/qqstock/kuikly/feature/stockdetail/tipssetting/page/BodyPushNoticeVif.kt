/*
 * Fills a conditional view with one push notice bar, set up by BodyPushNoticeBarInit so that its
 * open and close clicks forward to the page's handlers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.pushNoticeBar

/**
 * Conditional content holding the push notice bar.
 */
internal class BodyPushNoticeVif(
    private val page: QSStockTipsSettingPage,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.pushNoticeBar(BodyPushNoticeBarInit(page))
    }
}
