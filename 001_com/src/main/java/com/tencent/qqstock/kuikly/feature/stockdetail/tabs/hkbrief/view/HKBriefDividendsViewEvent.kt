/*
 * Carries optional callbacks for fold changes, info taps and detail taps, and each stays null
 * until a caller assigns it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class HKBriefDividendsViewEvent : ComposeEvent() {
    var onFoldChanged: ((Boolean) -> Unit)? = null
    var onInfoClick: (() -> Unit)? = null
    var onDetailClick: (() -> Unit)? = null
}
