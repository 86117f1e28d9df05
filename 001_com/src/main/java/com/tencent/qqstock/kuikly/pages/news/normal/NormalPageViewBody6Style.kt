package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * Layout for the empty-state container: children centred on both axes.
 */
internal class NormalPageViewBody6Style(private val pageView: NormalPageView) : Lambda<Unit>(1), Function1<DivAttr, Unit> {
    override fun invoke(it: DivAttr) {
                it.alignItemsCenter()
                it.justifyContentCenter()
                // The 200f design value is scaled through getScaleDensity for this page, so the
                // gap follows the screen density.
                it.marginTop(pageView.scaleForDensity(200f))
    }
}
