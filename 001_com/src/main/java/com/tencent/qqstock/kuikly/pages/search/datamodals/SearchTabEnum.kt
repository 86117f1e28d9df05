/*
 * Search tabs in declaration order, each with its display label.
 */
package com.tencent.qqstock.kuikly.pages.search.datamodals

enum class SearchTabEnum(val tabName: String) {
    Whole("综合"),
    Stock("股票"),
    Plate("板块"),
    Fund("基金"),
    News("资讯"),
    XuanGu("选股"),
    User("用户")
}
