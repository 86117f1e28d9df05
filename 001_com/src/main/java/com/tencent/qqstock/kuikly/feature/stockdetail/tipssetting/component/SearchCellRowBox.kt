/*
 * Builds a bare DivView whose only setting is the width from SearchCellRowBoxAttr, so it serves as
 * a fixed gap.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivView
import kotlin.jvm.internal.Lambda

internal class SearchCellRowBox(private val ctx: SearchStockView) : Lambda<Unit>(1),
    Function1<DivView, Unit> {
    override fun invoke(v: DivView) {
        with(v) {
            attr {
                SearchCellRowBoxAttr(ctx)(this)
            }
        }
    }
}
