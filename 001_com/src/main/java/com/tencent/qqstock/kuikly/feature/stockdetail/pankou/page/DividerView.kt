/*
 * Sets a DivView's height to 9 density-scaled units so it acts as a fixed vertical gap, adding no
 * children or color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 固定高度的间隔
 */
internal class DividerView(private val page: FenJiaDaDanPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        with(page) {
            view.attr { height(scaleForDensity(9f)) }
        }
    }
}
