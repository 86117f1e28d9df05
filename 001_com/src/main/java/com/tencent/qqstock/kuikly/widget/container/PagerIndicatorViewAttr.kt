/*
 * Holds the indicator's bar count, which defaults to 0 and so gives no bars, and the bar width and
 * height, which default to 7 and 3. Each has a DSL setter.
 */
package com.tencent.qqstock.kuikly.widget.container

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PagerIndicatorViewAttr : QSBaseComposeAttr() {
    var indicatorSize : Int = 0
    var indicatorItemWidth: Float = 7f
    var indicatorItemHeight: Float = 3f

    fun indicatorItemWidth(width : Float) {
        indicatorItemWidth = width
    }
    fun indicatorItemHeight(height : Float) {
        indicatorItemHeight = height
    }
    fun indicatorSize(size : Int) {
        indicatorSize = size
    }
}
