/*
 * Centres the block's children on both axes and pushes the block down from the top by 200 units,
 * scaled through the page's scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody6Style(private val pageView: NormalPageView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
                it.alignItemsCenter()
                it.justifyContentCenter()
                it.marginTop(pageView.scaleForDensity(200f))
    }
}
