/*
 * Registers HotPostPageIndexHandler on the page list's index-change event, so each page change
 * reaches composeView.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.PageListEvent

internal class HotPostPageIndexEvent(private val composeView: HotPostComposeView) : (PageListEvent) -> Unit {
    override fun invoke(pageList: PageListEvent) {
        pageList.pageIndexDidChanged(HotPostPageIndexHandler(composeView))
    }
}
