/*
 * Carries drawing parameters for a vertical detail chart; targetPricePoint starts as the pair 0,
 * 0.
 */
package com.tencent.portfolio.graphics.vertical.common

import android.graphics.Rect

/**
 * 针对于竖屏均线的详情页绘图参数
 *
 */
class GraphicInfo {
    //坐标信息
    var targetPricePoint: FloatArray
    //整个image容器的预置
    var containerRectF: Rect? = null
    var jjWidth = 0
    
    init {
        targetPricePoint = floatArrayOf(0.0f, 0.0f)
    }
}
