/*
 * Serializable value holding four optional text fields of column metadata.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.model

import kotlinx.serialization.Serializable

/**
 * Property names are the serialized keys, and the null defaults let any key be absent.
 */
@Serializable
data class ColumnInfoItem(val column_name: String? = null,
                          val column_alias: String? = null,
                          val focus_image: String? = null,
                          val remark: String? = null)
