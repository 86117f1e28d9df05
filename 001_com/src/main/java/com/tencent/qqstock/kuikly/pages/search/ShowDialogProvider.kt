/*
 * Reads page.showDialog on every call, so callers always get the dialog's current visibility.
 */
package com.tencent.qqstock.kuikly.pages.search

/**
 * Dialog 显示状态提供器
 */
internal class ShowDialogProvider(private val page: CSearchPage) : () -> Boolean {
    override fun invoke(): Boolean {
        return page.showDialog
    }
}
