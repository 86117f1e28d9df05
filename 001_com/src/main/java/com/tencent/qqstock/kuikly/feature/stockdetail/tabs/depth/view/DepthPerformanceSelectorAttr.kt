/*
 * Stateless layout for the period selector anchor, making it a stretched horizontal row. As a
 * singleton object it holds no reference to a parent view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewAttr

/**
 * [DepthPerformanceSelectorAttr] — 期间选择器锚点视图的样式配置。
 */
internal object DepthPerformanceSelectorAttr : (QSSelectorAnchorViewAttr) -> Unit {
    override fun invoke(attr: QSSelectorAnchorViewAttr) {
        attr.flexDirectionRow()
        attr.alignSelfStretch()
    }
}
