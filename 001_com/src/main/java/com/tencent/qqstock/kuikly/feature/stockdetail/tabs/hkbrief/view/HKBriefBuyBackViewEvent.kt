/*
 * Holds optional detail and info click callbacks that a parent may set; both start null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefBuyBackViewEvent : ComposeEvent() {
    var onDetailClick: (() -> Unit)? = null
    var onInfoClick: (() -> Unit)? = null
}
