/*
 * Returns a new DivView styled as a thin divider line; nothing in it tracks progress.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.DivView

/**
 * 分隔线视图
 * 竖直居中的细线
 */
fun ViewContainer<DivAttr, DivEvent>.progressBar(): DivView = DivView().apply {
    attr {
        width(0.6f) 
        height(25f)
        // Centres the line on the parent's cross axis, leaving equal space on either side.
        alignSelf(FlexAlign.CENTER)
        backgroundColor(Color(0xFFE9EBF0))
    }
}
