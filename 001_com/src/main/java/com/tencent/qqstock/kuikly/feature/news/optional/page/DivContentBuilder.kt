/*
 * Builds the empty-list container by applying DivAttrInit to the given div, then nesting a child
 * view that DivViewBuilder fills.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/**
 * 自选列表空视图
 */
internal class DivContentBuilder(
    private val ctx: ZiXuanPageView,
) : (DivView) -> Unit {
    override fun invoke(container: DivView) {
        container.attr(DivAttrInit(ctx))
        container.View(DivViewBuilder(ctx))

    }
}
