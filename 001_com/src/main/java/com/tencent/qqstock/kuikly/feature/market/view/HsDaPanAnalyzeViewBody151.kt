package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * A 0.6-high light grey strip used as a thin divider line.
 */
internal object HsDaPanAnalyzeViewBody151 : (DivAttr) -> Unit by {
    it.backgroundColor(Color(0xFFE9EBF0))
    it.height((0.6f))
}
