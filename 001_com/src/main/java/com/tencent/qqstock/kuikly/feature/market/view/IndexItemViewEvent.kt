/*
 * Adds no events, so IndexItemView offers only base ComposeEvent behavior.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

class IndexItemViewEvent: ComposeEvent() {
}
