package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr

/** 长按悬浮信息面板内容行 */
internal val TouchRowAttr: (DivAttr) -> Unit = {
    it.flex(1f)
    it.alignSelfStretch()
    it.flexDirectionRow()
    it.justifyContentFlexStart()
}
