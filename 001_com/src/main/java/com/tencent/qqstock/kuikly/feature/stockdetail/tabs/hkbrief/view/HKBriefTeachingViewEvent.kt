/*
 * Holds one optional click callback, null until a caller assigns it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefTeachingViewEvent : ComposeEvent() {
    var onTeachingClick: (() -> Unit)? = null
}
