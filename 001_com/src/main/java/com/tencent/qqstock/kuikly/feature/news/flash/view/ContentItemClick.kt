/*
 * Forwards a click on one content span to the item view, along with that span's own data map.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class ContentItemClick(
    private val view: KuaiXunItemView,
    private val item: Map<String, String>,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        // The item model is read from the view when the click happens, not when this handler is
        // built.
        view.onClickNewContentItem(item, view.attr.kuaiXunItemModel)
    }
}
