/*
 * Body for a conditional directive: whenever its condition holds, a Modal built by
 * DepthHolderModal is added, holding the dialog content and its confirm button.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolderStructureView

internal fun ETFDepthHolderStructureView.DepthHolderVif(): ConditionView.() -> Unit =
    {
        // 条件渲染会话框
        Modal(true, DepthHolderModal())
    }
