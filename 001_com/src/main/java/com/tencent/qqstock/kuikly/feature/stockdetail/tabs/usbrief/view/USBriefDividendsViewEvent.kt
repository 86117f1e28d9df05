/*
 * Two optional tap callbacks for the dividends view, both null until set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 分红历史视图事件
 */
class USBriefDividendsViewEvent : ComposeEvent() {
    var onDetailClick: (() -> Unit)? = null
    
    var onInfoClick: (() -> Unit)? = null
}
