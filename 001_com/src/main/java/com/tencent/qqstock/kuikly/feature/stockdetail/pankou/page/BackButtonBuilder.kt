package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * UI: FenJiaDetailPage
 * Navigation bar sections
 * - 功能: backButton：属性、click { goBack() }、返回箭头图片
 * - 类型: View Builder
 */
internal class BackButtonBuilder(
    private val page: FenJiaDetailPage,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // Order: attributes, then the click event, then the centred arrow image as the only child.
        view.attr(BackButtonAttr(page))
        view.event(BackButtonEventBuilder(page))
        view.addImage(BackArrowImageBuilder(page))
    }
}
