/*
 * Builds the dialog body: applies the content attribute, then stacks sections two, three and four
 * and the confirm button in call order, so the button always sits last.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderContent(): DivView.() -> Unit =
    {
        attr(DepthHolderContentAttr())
        // 内容区 + 底部按钮区
        View(DepthHolderSection2())
        View(DepthHolderSection3())
        View(DepthHolderSection4())
        View(DepthHolderConfirmButton())
    }
