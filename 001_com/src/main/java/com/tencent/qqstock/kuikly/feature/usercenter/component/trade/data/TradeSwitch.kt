/*
 * Holds fixed arrays of broker-code strings, two of which are exposed through getters for callers
 * to test membership against.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

public class TradeSwitch {
    companion object {
        private val MARGIN_BROKERS = arrayOf("10100", "15900")
        private val APPLY_COMPLIANCE_BROKERS = arrayOf("12800")
        private val NOT_SUPPORT_SHOW_ASSET = arrayOf("19900", "15900")

        /**
         * Returns the stored array itself, not a copy, so a caller that writes into it changes the
         * list seen by every later caller.
         */
        fun getApplyComplianceBrokers(): Array<String> {
            return APPLY_COMPLIANCE_BROKERS
        }

        fun getNotSupportShowAsset(): Array<String> {
            return NOT_SUPPORT_SHOW_ASSET
        }
    }
}
