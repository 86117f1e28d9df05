/*
 * Stores the click callback for a news row; mainItemClick registers it.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.news.industry.model.NewsListItem

internal class HangYeItemViewEvent : ComposeEvent() {

    /**
     * 新闻单item点击事件
     */
    var mainItemClickHandler: ((NewsListItem) -> Unit)? = null
    /**
     * Each call replaces any earlier handler, and the handler stays null until this is called.
     */
    fun mainItemClick(handler: (NewsListItem) -> Unit) {
        this.mainItemClickHandler = handler
    }
}
