/*
 * Event holder for the broker account card skeleton, declaring no callbacks.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.ComposeEvent

class BrokerAccountCardSkeletonViewEvent : ComposeEvent()
