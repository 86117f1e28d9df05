/*
 * Carries two nullable click callbacks, one for binding and one for applying, each null until
 * assigned.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerUnBindCardViewEvent : ComposeEvent() {

    var clickGotoBind: (() -> Unit)? = null

    var clickGotoApply: (() -> Unit)? = null

}
