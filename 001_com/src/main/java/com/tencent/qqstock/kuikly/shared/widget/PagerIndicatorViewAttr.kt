/*
 * Holds the indicator settings: the dot width and height and the dot count, each with a
 * builder-style setter for use inside an attr block.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PagerIndicatorViewAttr : QSBaseComposeAttr() {

    var indicatorItemWidth: Float = 7f

    fun indicatorItemWidth(width: Float) {
        this.indicatorItemWidth = width
    }

    var indicatorItemHeight: Float = 3f

    fun indicatorItemHeight(height: Float) {
        this.indicatorItemHeight = height
    }

    /**
     * Read only when the view is created, and the default of 0 produces no dots.
     */
    var indicatorSize: Int = 0

    fun indicatorSize(size: Int) {
        this.indicatorSize = size
    }
}
