/*
 * Carries the sheet's optional close callback; null means nobody listens.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerSelectActionSheetViewEvent : ComposeEvent() {
    var onClose: (() -> Unit)? = null
}
