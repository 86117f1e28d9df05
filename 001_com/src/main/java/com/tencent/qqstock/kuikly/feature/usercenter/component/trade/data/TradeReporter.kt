/*
 * Keeps event-name strings as constants and sends a named event, together with caller-supplied
 * string parameters, through the report bridge module of a given pager. Callers pick one of the
 * constants and pass it to trackEvent.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.TPReportModule

public class TradeReporter {
    companion object {
        const val EVENT_BASE_NEW_PROFILE_BROKER_REFRESH_CLICK =
            "base.new_profile.broker_money_refresh_btn_click"

        const val EVENT_BASE_NEW_PROFILE_ALL_BROKER_ACCOUNT_CLICK =
            "base.new_profile.all_broker_account_click"

        const val EVENT_GERENZHONGXIN_COMPLIANCE_SHOW =
            "jichu.gerenzhongxin.compliance_show"
        const val EVENT_GERENZHONGXIN_COMPLIANCE_CANCEL_CLICK =
            "jichu.gerenzhongxin.compliance_cancel_click"
        const val EVENT_GERENZHONGXIN_COMPLIANCE_CONFIRM_CLICK =
            "jichu.gerenzhongxin.compliance_confirm_click"

        const val EVENT_GERENZHONGXIN_BROKER_GUIDE_CLICK =
            "jichu.gerenzhongxin.broker_guide_click"
        const val EVENT_GERENZHONGXIN_CHOOSE_DEALER_CLICK =
            "jichu.gerenzhongxin.choose_dealer_click"

        /**
         * Looks up the report module by its registered name on every call instead of keeping it,
         * so whichever pager is passed in is the one used. The event string and parameter map are
         * forwarded without change.
         */
        fun trackEvent(basePager: IPager, event: String, customerParams: HashMap<String, String>) {
            val module: TPReportModule = basePager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            module.trackCustomEvent(event, customerParams)
        }
    }
}
