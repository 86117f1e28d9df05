/*
 * Holds one symbol record with all-nullable fields, serializable via kotlinx.serialization.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class Symbol(
    val symbol: String?,
    val name: String?,
    val zdf: String?,
    val cnt: Int?
) {
    companion object
}
