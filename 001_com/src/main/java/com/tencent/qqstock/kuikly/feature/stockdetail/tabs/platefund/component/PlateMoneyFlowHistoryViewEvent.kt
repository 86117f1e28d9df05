/*
 * Event type for the history view; it declares no callbacks of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

class PlateMoneyFlowHistoryViewEvent : ComposeEvent()
