/*
 * Sizes the sort-direction arrow beside a column title and picks which arrow to show. The image is
 * 6 by 10 with a 2 left margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SortIconAttr(
    private val page: FenJiaDaDanPage,
    private val targetSortBy: Int,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.width(page.scaleForDensity(6f))
        attr.height(page.scaleForDensity(10f))
        attr.marginLeft(page.scaleForDensity(2f))
        attr.src(
            if (page.fenjiaSortBy == targetSortBy) {
                // An order value of 2 shows the up arrow; any other value shows the down arrow.
                if (page.fenjiaOrderBy == 2) {
                    ImageUri.a("my_groups_triangle_up_sort.png")
                } else {
                    ImageUri.a("my_groups_triangle_down_sort.png")
                }
            } else {
                ImageUri.a("my_groups_triangle_un_sort.png")
            },
        )
    }
}
