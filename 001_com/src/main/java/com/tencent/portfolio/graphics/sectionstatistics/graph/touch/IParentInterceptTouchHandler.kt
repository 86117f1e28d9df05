/*
 * The vertical touch handler calls disable on press, enable on release.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.touch

/**
 * Description: 控制父窗口是否拦截拖动事件
 */
interface IParentInterceptTouchHandler {
    fun disableParentIntercept()
    fun enableParentIntercept()
}
