/*
 * Event type for the view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ComposeEvent

class ETFDepthEvaluationViewEvent: ComposeEvent() {
}
