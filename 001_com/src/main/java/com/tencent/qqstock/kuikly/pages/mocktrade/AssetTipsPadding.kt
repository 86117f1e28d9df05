package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AssetTipsPadding(private val home: MockTradeHome) :
    ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.alignItemsCenter()
        // Use the safe area inset when there is one, otherwise a fixed bottom padding
        attr.paddingBottom(
            when {
                // A zero or negative inset falls back to a 10f density-scaled padding, so content
                // never touches the bottom edge.
                home.safeArea > 0f -> home.safeArea
                else -> home.scaleForDensity(10f)
            }
        )
    }
}
