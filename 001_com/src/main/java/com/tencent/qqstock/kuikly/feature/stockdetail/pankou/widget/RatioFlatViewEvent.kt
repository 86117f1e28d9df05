/*
 * Declares no events of its own and only supplies RatioFlatView with its event type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.ComposeEvent

class RatioFlatViewEvent : ComposeEvent() {
}
