/*
 * Cross direction, set by whether DIF ends above or below DEA.
 */
package com.tencent.portfolio.graphics.indicator.macd

enum class MacdCrossPointType {
    GOLDEN_CROSS,//金叉
    DEATH_CROSS//死叉
}
