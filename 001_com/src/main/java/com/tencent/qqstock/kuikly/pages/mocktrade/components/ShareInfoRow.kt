package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 分享指标行组件
 */
internal fun ViewContainer<*, *>.ShareInfoRow(share: PopupShare) {
    View {
        // Layout direction and spacing for the left, center and cost parts come from
        // PopupShareRowAttr.
        attr(PopupShareRowAttr(share))

        ShareInfoRowLeft(share)

        ShareInfoRowCenter(share)

        // The cost block is the last child of the metrics row.
        CostRow(share)
    }
}
