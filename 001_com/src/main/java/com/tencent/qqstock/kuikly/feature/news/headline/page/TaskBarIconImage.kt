/*
 * Applies TaskBarIconAttr to an image view, giving it the icon's size, margin and source.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ImageView

internal class TaskBarIconImage(
    private val pageView: YaoWenPageView,
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(TaskBarIconAttr(pageView))
    }
}
