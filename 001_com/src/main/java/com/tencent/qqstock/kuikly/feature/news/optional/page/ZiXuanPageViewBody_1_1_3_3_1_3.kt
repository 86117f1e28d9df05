/*
 * Applies the icon's image attributes through ZiXuanPageViewBody_1_1_3_3_1_3_1, passing along the
 * same view.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.views.ImageView

internal class ZiXuanPageViewBody_1_1_3_3_1_3(
    private val view: ZiXuanPageView
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(ZiXuanPageViewBody_1_1_3_3_1_3_1(view))
    }
}
