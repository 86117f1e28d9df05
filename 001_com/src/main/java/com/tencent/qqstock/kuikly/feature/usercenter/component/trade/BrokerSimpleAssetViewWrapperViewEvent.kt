/*
 * Optional callbacks that the wrapper fires for each load outcome; unset callbacks are skipped
 * through ?.invoke().
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerSimpleAssetViewWrapperViewEvent : ComposeEvent() {
    var onSessionInvalid: (() -> Unit)? = null
    var onFundEmpty: (() -> Unit)? = null
    var onSucceed: (() -> Unit)? = null
    var onFailed: (() -> Unit)? = null
}
