/*
 * Base for divergence marker parts; each part paints itself onto the canvas it is given.
 */
package com.tencent.portfolio.graphics.indicator.macd.graph.element

import android.graphics.Canvas

abstract class AbstractMacdDivergenceElem {
    abstract fun drawMe(canvas: Canvas)
}
