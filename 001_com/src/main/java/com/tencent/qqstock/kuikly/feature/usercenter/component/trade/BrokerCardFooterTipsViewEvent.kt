/*
 * Event holder for the footer tips view, declaring no callbacks.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerCardFooterTipsViewEvent : ComposeEvent()
