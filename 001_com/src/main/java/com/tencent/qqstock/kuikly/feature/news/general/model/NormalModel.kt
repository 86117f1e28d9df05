/*
 * Serializable payload holding an optional news item list and string id list.
 */
package com.tencent.qqstock.kuikly.feature.news.general.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when either key is missing.
 */
@Serializable
class NormalModel(
    val newslist: ArrayList<NormalListItem>? = null,
    val ids: ArrayList<String>? = null,
)
