/*
 * Event type with no members of its own beyond ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class HsMarketInterpretationViewEvent : ComposeEvent() {
}
