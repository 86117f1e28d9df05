/*
 * Serializable container grouping a news list, subcolumn entries, id strings and one
 * ColumnInfoItem.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.model

import kotlinx.serialization.Serializable

/**
 * Every part defaults to null, so a missing key gives null rather than an empty list.
 */
@Serializable
class NewsIndexModel(val newslist: ArrayList<NewsListItem>? = null,
                     val subcolumninfo: ArrayList<SubColumnInfoItem>? = null,
                     val ids: ArrayList<String>? = null,
                     val columninfo: ColumnInfoItem? = null)
