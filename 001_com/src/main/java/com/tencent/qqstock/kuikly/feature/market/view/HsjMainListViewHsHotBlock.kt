package com.tencent.qqstock.kuikly.feature.market.view

/**
 * 热门板块
 * */
internal val HsjMainListViewHsHotBlock: HsHotBlockView.() -> Unit = {
}
