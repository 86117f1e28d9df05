/*
 * Lays out the related-stocks container as a flexible horizontal row, with a top margin scaled for
 * density that depends on the platform.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RelateContainerAttr(
    private val view: KuaiXunItemView,
) : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        // HarmonyOS gets a slightly smaller top margin
        attr.marginTop(view.scaleForDensity(if (attr.pagerData.isOhOs) 4f else 5f))
    }
}
