package com.tencent.portfolio.graphics.indicator.macd

/**
 * Macd交叉点的基类
 * @param type MacdCrossPointType type, 金叉/死叉类型
 * @param idx Int, 自身在总数据中的index
 * @param x Double, 自己绘制的位置
 * @param y Double, 自己绘制的位置
 */
open class BaseMacdCrossPointBean(val type: MacdCrossPointType, val idx: Int, val x: Double, val y: Double)
