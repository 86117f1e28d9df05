/*
 * Holds the bar's settings as observable properties with these defaults: ratio 0, height 7, slant
 * 5, no top margin, no rounding, and null colors that the view replaces with theme colors.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 长直接形比例条
 */
class RatioFlatViewAttr : QSBaseComposeAttr() {
    // 占比比例 0-1
    var ratio: Double by observable(0.0)

    // 条形高度
    var barHeight: Float by observable(7f)

    // 分界渐变宽度
    var gradient: Float by observable(5f)

    // 上间距
    var marginTop: Float by observable(0f)

    /**
     * When true, both ends are rounded with a radius of half the bar height.
     */
    var hasRadius: Boolean by observable(false)

    // 左侧颜色
    var leftColor: Color? by observable(null)

    // 右侧颜色
    var rightColor: Color? by observable(null)
}
