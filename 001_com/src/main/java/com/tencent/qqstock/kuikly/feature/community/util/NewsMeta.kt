/*
 * Pairs a news type label with the host URL chosen for loading that news.
 */
package com.tencent.qqstock.kuikly.feature.community.util

data class NewsMeta(val newsType: String, val hostUrl: String)
