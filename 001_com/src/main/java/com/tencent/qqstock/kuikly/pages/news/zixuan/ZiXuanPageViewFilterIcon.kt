/*
 * Configures the filter icon image by applying ZiXuanPageViewFilterIconAttr, which sets its skin
 * asset, density-scaled size and margins.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewFilterIcon(private val page: ZiXuanPageView) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        imageView.attr(ZiXuanPageViewFilterIconAttr(page))
    }
}
