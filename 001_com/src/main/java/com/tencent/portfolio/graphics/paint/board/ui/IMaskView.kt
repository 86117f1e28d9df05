/*
 * Interface for screens that expose an optional View to act as an overlay mask.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.view.View

/**
 * 有些界面需要蒙层，就会实现这个属性
 */
interface IMaskView {
    fun getMaskView(): View?
}
