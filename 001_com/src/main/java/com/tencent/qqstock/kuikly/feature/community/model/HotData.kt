/*
 * Serializable holder of three nullable lists: Subject, Symbol and Topic entries.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class HotData(
    val subject: List<Subject>?,
    val symbol: List<Symbol>?,
    val topic: List<Topic>?
)
