/*
 * Lists the search tabs in order, each with its label in tabName.
 */
package com.tencent.qqstock.kuikly.feature.search.model

enum class SearchTabEnum(val tabName: String) {
    Whole("综合"),
    Stock("股票"),
    Plate("板块"),
    Fund("基金"),
    News("资讯"),
    XuanGu("选股"),
    User("用户")
}
