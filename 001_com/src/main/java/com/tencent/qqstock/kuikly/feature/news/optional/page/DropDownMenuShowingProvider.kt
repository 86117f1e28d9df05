/*
 * Each time it is invoked, returns the page context's current dropDownMenuShowing value, typed as
 * Any?.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal class DropDownMenuShowingProvider(
    private val ctx: ZiXuanPageView,
) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.dropDownMenuShowing
    }
}
