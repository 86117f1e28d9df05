/*
 * Handles a tap on one showNewContent span by passing that span's map and the current item model
 * to onClickNewContentItem.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class NewContentClickHandler(
    private val view: KuaiXunItemView,
    private val item: Map<String, String>
) : ((ClickParams) -> Unit) {
    override fun invoke(params: ClickParams) {
        // The click parameters go unused, and only the captured map and the model are passed on.
        view.onClickNewContentItem(item, view.attr.kuaiXunItemModel)
    }
}
