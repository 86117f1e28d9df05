/*
 * Optional callbacks that the essential-info view invokes with safe calls: after each fold change,
 * and on website or industry taps.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 股票基础信息视图事件
 */
class USBriefEssentialInfoViewEvent : ComposeEvent() {
    var onJianjieToggle: (() -> Unit)? = null
    
    var onWebsiteClick: (() -> Unit)? = null
    
    var onIndustryClick: (() -> Unit)? = null
}
