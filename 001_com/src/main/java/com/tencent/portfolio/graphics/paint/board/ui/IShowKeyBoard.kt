/*
 * Interface for screens that open the keyboard for a view with given text.
 */
package com.tencent.portfolio.graphics.paint.board.ui

import android.view.View

/**
 * 需要出现键盘的时候，实现这个接口
 */
interface IShowKeyBoard {
    fun showKeyBoard(view: View, textContent: String)
}
