/*
 * Event holder for one stock-click callback taking a code and a name; calling stockClick again
 * replaces the earlier handler.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.ComposeEvent

internal class KuaiXunRelatedHqViewEvent : ComposeEvent() {

    var stockClickHandler: (((String, String) -> Unit))? = null

    // 个股点击回调
    fun stockClick(handler: (code: String, name: String) -> Unit) {
        stockClickHandler = handler
    }
}
