/*
 * Lets a parent register one callback that receives the clicked news item.
 */
package com.tencent.qqstock.kuikly.feature.news.general.view

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

class NormalItemViewEvent: ComposeEvent() {
    var mainItemClickHandler: ((item: NormalListItem) -> Unit)? = null

    fun mainItemClick(handler: (item: NormalListItem) -> Unit) {
        // Each call replaces the previous handler; it stays null until set.
        mainItemClickHandler = handler
    }
}
