/*
 * Renders the card's hot points in a PlateXuanguPointView, placed 12 density-scaled units below
 * the content above it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 热点列表
 */
internal class HotPointsBlock(private val view: PlateMoneyFlowHotStocksCardView) : (ConditionView) -> Unit {
    override fun invoke(parent: ConditionView) {
        parent.apply {
            View {
                attr { marginTop(view.scaleForDensity(12f)) }
                PlateXuanguPointView {
                    attr {
                        // Clearing first means that if this attr block runs again, it replaces the
                        // points instead of appending duplicates. A null stock item or list leaves
                        // the view empty.
                        points.clear()
                        points.addAll(view.attr.stockItem?.hot_points ?: emptyList())
                    }
                }
            }
        }
    }
}
