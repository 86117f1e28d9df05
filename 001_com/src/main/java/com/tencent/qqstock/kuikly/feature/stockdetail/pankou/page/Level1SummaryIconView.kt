/*
 * Applies Level1SummaryIconAttr to the given ImageView, creating a new attr holder that keeps only
 * the page reference.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ImageView

/**
 * Level1 摘要区 · 顶部图片视图
 */
internal class Level1SummaryIconView(private val page: FenJiaDaDanPage) : Function1<ImageView, Unit> {
    override fun invoke(image: ImageView) {
        image.attr(Level1SummaryIconAttr(page))
    }
}
