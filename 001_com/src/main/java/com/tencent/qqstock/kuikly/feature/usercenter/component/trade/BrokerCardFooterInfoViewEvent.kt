/*
 * Event holder for the footer info view, with one optional refresh-start callback.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerCardFooterInfoViewEvent : ComposeEvent() {
    var onRefreshStart: (() ->Unit)? = null
}
