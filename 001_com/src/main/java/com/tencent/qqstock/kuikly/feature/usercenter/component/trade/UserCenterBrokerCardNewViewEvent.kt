/*
 * Nullable bind and apply click callbacks for the broker card, unset by default.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class UserCenterBrokerCardNewViewEvent : ComposeEvent() {


    var onBindClick: (() -> Unit)? = null

    var onApplyClick: (() -> Unit)? = null

}
