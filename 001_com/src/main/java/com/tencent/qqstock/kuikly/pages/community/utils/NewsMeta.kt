/*
 * Immutable pairing of a news type with its host URL, compared by value.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

data class NewsMeta(
    val newsType: String,
    val hostUrl: String
)
