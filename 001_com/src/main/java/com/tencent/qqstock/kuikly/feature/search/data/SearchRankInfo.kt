package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

/**
 * 榜单信息
 */
@Serializable
class SearchRankInfo {
    // 显示名称
    var name: String = ""

    // 榜单列表
    var rankList: List<SearchRelatedETFBean.ETFBean>? = null

    // 跳转路由
    var route: String = ""
}
