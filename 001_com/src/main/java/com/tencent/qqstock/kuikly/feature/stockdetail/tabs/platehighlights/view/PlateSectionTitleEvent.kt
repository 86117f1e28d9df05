/*
 * Stores the handler for taps on the section title's subtitle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 板块亮点Section标题事件
 */
class PlateSectionTitleEvent : ComposeEvent() {
    /**
     * Stays null until onSubTitleClick(handler) is called, and each later call replaces the
     * previous handler.
     */
    var onSubTitleClick: (() -> Unit)? = null

    /**
     * 副标题点击事件
     */
    fun onSubTitleClick(handler: () -> Unit) {
        onSubTitleClick = handler
    }
}
