/*
 * Empty event type returned by HsHotBlockView.createEvent; the view declares no events.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsHotBlockViewEvent : ComposeEvent() {
}
