/*
 * Adds a new USBriefDividendsView to this container and applies init to configure it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer

private const val MAX_DISPLAY_COUNT = 3

/**
 * 分红历史组件
 * 显示股票分红历史数据
 */
fun ViewContainer<*, *>.USBriefDividendsView(init: USBriefDividendsView.() -> Unit) {
    addChild(USBriefDividendsView(), init)
}
