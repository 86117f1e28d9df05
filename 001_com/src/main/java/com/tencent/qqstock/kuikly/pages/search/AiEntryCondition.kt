/*
 * True only when aiShowEntry is set and aiCurQuestion is not null.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryCondition(private val page: CSearchPage) : Function0<Boolean> {
    override fun invoke(): Boolean = page.aiShowEntry && (page.aiCurQuestion != null)
}
