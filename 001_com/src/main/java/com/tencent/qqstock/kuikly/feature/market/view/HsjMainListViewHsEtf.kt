package com.tencent.qqstock.kuikly.feature.market.view

/**
 * ETF排行榜
 * */
internal val HsjMainListViewHsEtf: HsEtfView.() -> Unit = {
}
