/*
 * Builds the filter view by applying ZiXuanFilterAttr, which sizes and positions it and gives it
 * sort and group data from the page context.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanFilterView

/**
 * 自选-分组与排序
 */
internal class ZiXuanFilterBuilder(
    private val ctx: ZiXuanPageView,
) : (ZiXuanFilterView) -> Unit {
    override fun invoke(ziXuanFilterView: ZiXuanFilterView) {
        ziXuanFilterView.attr(ZiXuanFilterAttr(ctx))
    }
}
