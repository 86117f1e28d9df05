/*
 * Predicate that is true only when page.historyDeletingState equals false.
 */
package com.tencent.qqstock.kuikly.feature.search.page

internal class HistoryNotDeleting(private val page: CSearchPage) : Function0<Boolean> by ({ page.historyDeletingState == false })
