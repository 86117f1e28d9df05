/*
 * Handles a title click by passing the model, read when the click happens, to the item view's
 * onClickItemDetail.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.base.event.ClickParams

internal class TitleClickHandler(
    private val view: KuaiXunItemView,
) : (ClickParams) -> Unit {
    override operator fun invoke(it: ClickParams) {
        view.onClickItemDetail(view.attr.kuaiXunItemModel)
    }
}
