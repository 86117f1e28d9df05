package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageView

/**
 * - 功能: backButton 中返回箭头图片的 View 构建，只设置 Attr
 * - 类型: View Builder
 */
internal class BackArrowImageBuilder(
    private val page: FenJiaDetailPage,
) : (ImageView) -> Unit {
    override fun invoke(qsImage: ImageView) {
        // Only applies BackArrowImageAttr; taps on the image reach the container's click handler.
        qsImage.attr(BackArrowImageAttr(page))
    }
}
