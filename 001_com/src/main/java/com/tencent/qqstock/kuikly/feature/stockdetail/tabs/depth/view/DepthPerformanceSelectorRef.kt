/*
 * Saves the selector anchor's ViewRef on the parent view when the anchor is created.
 * DepthPerformanceSelectorClick later reads it to reach the native view, so this must run before
 * the first click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * [DepthPerformanceSelectorRef] — 期间选择器锚点视图的引用回调。
 *
 * 在锚点视图创建时保存 ViewRef 引用，用于后续获取原生视图弹出选择器。
 */
internal class DepthPerformanceSelectorRef(private val view: ETFDepthPerformanceView) : (ViewRef<QSSelectorAnchorView>) -> Unit {
    override fun invoke(ref: ViewRef<QSSelectorAnchorView>) {
        view.selectorViewEntry = ref
    }
}
