/*
 * Callbacks an executives view can fire; both stay null until assigned.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefExecutivesViewEvent : ComposeEvent() {
    var onFoldChanged: ((Boolean) -> Unit)? = null
    var onDetailClick: (() -> Unit)? = null
}
