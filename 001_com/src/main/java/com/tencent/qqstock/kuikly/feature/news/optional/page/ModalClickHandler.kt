/*
 * On any overlay click, asks the page to hide the filter view and refresh, ignoring the click
 * parameters.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class ModalClickHandler(
    private val ctx: ZiXuanPageView,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.hideFilterViewAndRefresh()
    }
}
