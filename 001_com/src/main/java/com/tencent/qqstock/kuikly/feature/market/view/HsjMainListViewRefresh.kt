/*
 * Keeps the RefreshView's reference in HsjMainListView's refreshRef.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.RefreshView

/**
 * 下拉刷新视图，保存其引用
 * */
internal fun HsjMainListView.HsjMainListViewRefresh(): RefreshView.() -> Unit = {
    ref {
        refreshRef = it
    }
}
