/*
 * Shows short text messages through the pager's bridge module. showNetworkError is a shortcut that
 * passes a fixed Chinese network-error message.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils

import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BridgeModule

public class ToastUtils {

    companion object {
        fun showNetworkError(basePager: IPager) {
            showToast(basePager, "网络问题，请稍后再试")
        }

        fun showToast(basePager: IPager, tips: String) {
            // The bridge module is looked up by name on every call.
            val module = basePager.acquireModule<BridgeModule>("HRBridgeModule")
            module.toast(tips)
        }
    }
}
