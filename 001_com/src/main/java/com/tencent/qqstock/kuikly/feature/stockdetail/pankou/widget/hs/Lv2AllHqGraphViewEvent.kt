/*
 * Carries two optional callbacks for the graph view; both stay null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

class Lv2AllHqGraphViewEvent : ComposeEvent() {
    var onEnterTouchMode: (() -> Unit)? = null
    var onTouchLineDisappear: (() -> Unit)? = null
}
