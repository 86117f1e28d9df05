/*
 * Assembles the bottom confirm row: the fixed-height centered row layout, the label text, then the
 * click event that clears showDialog and reports a tracking event.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView
internal fun ETFDepthHolderStructureView.DepthHolderConfirmButton(): DivView.() -> Unit =
    {
        // 底部按钮容器
        attr(DepthHolderConfirmRowAttr)
        // 主文案：我知道了
        addText(init = DepthHolderConfirmText())
        event(DepthHolderConfirmEvent())
    }
