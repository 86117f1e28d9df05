/*
 * Lays out the related entries as a row that fills the free space, packs entries from the start
 * and wraps them onto new lines when the row is full.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.layout.FlexJustifyContent
import com.tencent.kuikly.core.layout.FlexWrap
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class RelatedHqContainerAttr(private val view: KuaiXunItemView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flex(1f)
            flexWrap(FlexWrap.WRAP)
            justifyContent(FlexJustifyContent.FLEX_START)
            flexDirectionRow()
            // The top margin is 4 before density scaling when pagerData.isOhOs is true, and 5
            // otherwise.
            marginTop(
                if (pagerData.isOhOs) view.scaleForDensity(4f)
                else view.scaleForDensity(5f)
            )
        }
    }
}
