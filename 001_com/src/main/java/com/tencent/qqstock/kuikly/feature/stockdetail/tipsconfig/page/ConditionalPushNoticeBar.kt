/*
 * Places the push notice bar inside the given ConditionView and configures it with
 * PushNoticeBarSetter, so the bar exists only while that view's condition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.pushNoticeBar

/**
 * 条件性推送通知条配置器
 */
internal class ConditionalPushNoticeBar(
    private val page: QSStockDetailTipsConfigPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.pushNoticeBar(PushNoticeBarSetter(page))
    }
}
