package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.ListAttr

/**
 * 列表属性
 * */
internal val HsjMainListViewListAttr: ListAttr.() -> Unit = {
    // list相对父组件，充满父组件高度，即100%
    flex(1f)
    firstContentLoadMaxIndex(4)
}
