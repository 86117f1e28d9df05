package com.tencent.qqstock.kuikly.pages.news

/**
 * Forwards a dialog button index to the page's current handler. Nothing happens when no handler is
 * set.
 */
internal class NewsPageAlertDialogButtonClick(private val ctx: NewsPage) : (Int) -> Unit {
    override fun invoke(index: Int) {
        ctx.dialogHandler?.invoke(index)

    }
}
