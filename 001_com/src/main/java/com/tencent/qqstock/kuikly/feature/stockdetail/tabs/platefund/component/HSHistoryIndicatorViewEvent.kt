/*
 * Declares an event type that adds no events of its own to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

class HSHistoryIndicatorViewEvent : ComposeEvent() {
}
