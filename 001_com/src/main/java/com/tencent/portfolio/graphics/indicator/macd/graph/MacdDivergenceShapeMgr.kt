/*
 * A single app-wide coordinate object that divergence shapes are built against.
 */
package com.tencent.portfolio.graphics.indicator.macd.graph

import com.tencent.portfolio.graphics.indicator.macd.data.MacdDivergenceCoordinate

object MacdDivergenceShapeMgr {
    @JvmField
    val coordinate = MacdDivergenceCoordinate()
}
