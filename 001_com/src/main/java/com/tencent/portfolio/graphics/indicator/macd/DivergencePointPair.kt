/*
 * Links a divergence cross to the earlier same-type cross it was compared with.
 */
package com.tencent.portfolio.graphics.indicator.macd

class DivergencePointPair(val curCrossPoint: DivergencePointBean, val lastCrossPoint: DivergencePointBean)
