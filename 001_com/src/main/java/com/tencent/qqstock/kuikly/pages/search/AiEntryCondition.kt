package com.tencent.qqstock.kuikly.pages.search

internal class AiEntryCondition(private val page: CSearchPage) : Function0<Boolean> {
    /**
     * Needs both the entry flag and a current question. If either is missing, the AI entry is
     * hidden.
     */
    override fun invoke(): Boolean = page.aiShowEntry && (page.aiCurQuestion != null)
}
