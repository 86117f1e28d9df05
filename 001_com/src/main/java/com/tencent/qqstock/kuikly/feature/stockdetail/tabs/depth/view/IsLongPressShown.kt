/*
 * Reports the long-press panel as shown exactly when the view's longPressTouchModel is non-null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

/**
 * 是否展示长按面板。
 */
internal class IsLongPressShown(private val view: ETFDepthEvaluationView) : () -> Boolean {

    override fun invoke(): Boolean {
        return view.longPressTouchModel != null
    }
}
