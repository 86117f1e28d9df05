/*
 * Nullable info and detail click callbacks that stay null until assigned, so calls to them must be
 * null-safe.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

class USBriefDividendsHeaderViewEvent : ComposeEvent() {
    var onInfoClick: (() -> Unit)? = null
    var onDetailClick: (() -> Unit)? = null
}
