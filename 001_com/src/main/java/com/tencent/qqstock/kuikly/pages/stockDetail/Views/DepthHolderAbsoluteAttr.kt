/*
 * Pins a div to all four parent edges with zero offsets.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

internal val DepthHolderAbsoluteAttr: DivAttr.() -> Unit =
    {
        // 固定到父容器内容区域
        absolutePosition(0f, 0f, 0f, 0f)
    }
