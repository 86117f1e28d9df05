package com.tencent.qqstock.kuikly.feature.search.page

/**
 * Visibility gate for the AI entry block. Shown only when both [CSearchPage.aiShowEntry]
 * is true and there's a current question to render.
 */
internal class AiEntryVisibility(
    private val page: CSearchPage,
) : () -> Boolean {
    /**
     * Both conditions must hold; a true flag with a null question still hides the block, so the
     * row is never drawn without content.
     */
    override fun invoke(): Boolean = page.aiShowEntry && page.aiCurQuestion != null
}
