/*
 * Cross point plus the index and price of its preceding extreme, which the divergence tests
 * compare. toString prints any non-golden type as deathCross.
 */
package com.tencent.portfolio.graphics.indicator.macd

/**
 * 背离的点
 */
class DivergencePointBean(
        type: MacdCrossPointType, idx: Int, x: Double, y: Double, val extremePriceIdx: Int, val extremePrice: Double): BaseMacdCrossPointBean(type, idx, x, y) {

    override fun toString(): String {
        return "type:${if(type == MacdCrossPointType.GOLDEN_CROSS) "goldenCross"
        else "deathCross"}idx${idx} x:$x y:$y, extremePriceIdx:$extremePriceIdx extremePrice:$extremePrice"
    }
}
