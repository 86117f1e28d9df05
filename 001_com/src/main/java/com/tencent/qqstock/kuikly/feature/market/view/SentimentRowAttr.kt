package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 情绪行样式定义
 */
internal val sentimentRowAttr: DivAttr.() -> Unit = {
    flex(1f)
    flexDirectionRow()
    justifyContentCenter()
    marginTop(12f)
    marginBottom(12f)
}
