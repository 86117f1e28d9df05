/*
 * Event class that declares no callbacks beyond those inherited from ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerCardNewViewEvent : ComposeEvent()
