package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageAttr

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: 返回箭头图片：16x16，nav_back_arrow.png
 * - 类型: View Attr
 */
internal class BackArrowImageAttr(
    private val page: FenJiaDetailPage,
) : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        // Size is a raw 16x16, not density-scaled; resizeContain keeps the image's aspect ratio
        // inside that box.
        attr.size(16f, 16f)
        attr.src(page.theme.commonSkinImageAssert("nav_back_arrow.png"))
        attr.resizeContain()
    }
}
