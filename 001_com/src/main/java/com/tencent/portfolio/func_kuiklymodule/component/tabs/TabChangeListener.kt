/*
 * Callback that takes the integer page and fractional offset of a tab-strip scroll.
 */
package com.tencent.portfolio.func_kuiklymodule.component.tabs

interface TabChangeListener {
    fun onPageOffsetChanged(position:Int, positionOffset: Float)
}
