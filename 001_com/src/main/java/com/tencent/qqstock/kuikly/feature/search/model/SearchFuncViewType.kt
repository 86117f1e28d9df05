/*
 * Enumerates three function view kinds: search, history and all.
 */
package com.tencent.qqstock.kuikly.feature.search.model

enum class SearchFuncViewType {
    TYPE_SEARCH_FUNC,
    TYPE_HISTORY_FUNC,
    TYPE_ALL_FUNC
}
