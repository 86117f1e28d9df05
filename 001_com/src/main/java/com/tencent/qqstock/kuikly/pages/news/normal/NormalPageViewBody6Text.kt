/*
 * Configures a TextView by handing its attribute setup to NormalPageViewBody6TextAttr, passing
 * along the same NormalPageView.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody6Text(private val pageView: NormalPageView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(NormalPageViewBody6TextAttr(pageView))
    }
}
