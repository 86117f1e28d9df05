/*
 * Holds the settings for a filled segment control: tab titles, selected index, container and font
 * sizes, a divider flag and optional color pairs. Most fields are observable delegates, so
 * assigning them can drive reactive updates.
 */
package com.tencent.qqstock.kuikly.widget.selector

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSFilledSegmentViewAttr : QSBaseComposeAttr() {
    var titles: List<String> by observable(emptyList())
    var selectedIndex: Int by observable(0)
    /** 容器宽度 */
    var containerWidth: Float by observable(0f)
    /** 容器高度 */
    var containerHeight: Float by observable(0f)
    /** Tab 文字字号 */
    var tabFontSize: Float by observable(0f)
    /** 是否显示分割线 */
    var showDividers: Boolean by observable(false)

    /**
     * These two are plain vars rather than observable delegates, so changing them after the view
     * is built notifies no observer.
     */
    var borderLineWidth: Float = 0.5f
    var containerBorderRadius: Float = 4f

    var borderColorValue: Pair<Long, Long>? by observable(null)
    var normalTextColor: Pair<Long, Long>? by observable(null)
    var selectedTextColor: Pair<Long, Long>? by observable(null)
    var selectedBgColor: Pair<Long, Long>? by observable(null)
}
