/*
 * Stores one no-argument click callback, and each mainItemClick call replaces the earlier one.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 要闻头条之前的头部区域
 */
class YaoWenTopThreeViewEvent: ComposeEvent() {
    var mainItemClickHandler: (() -> Unit)? = null
    fun mainItemClick(handler: () -> Unit) {
        mainItemClickHandler = handler
    }
}
