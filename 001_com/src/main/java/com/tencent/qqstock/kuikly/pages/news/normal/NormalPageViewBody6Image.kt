/*
 * Configures an ImageView by handing its attribute setup to NormalPageViewBody6ImageAttr, passing
 * along the same NormalPageView.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody6Image(private val pageView: NormalPageView) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(NormalPageViewBody6ImageAttr(pageView))
    }
}
