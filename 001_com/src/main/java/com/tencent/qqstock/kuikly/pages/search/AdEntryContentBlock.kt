/*
 * Carries the page, the link and the img_w and img_b strings that AdEntryBlock reads, and is
 * passed to View as its init block.
 */
package com.tencent.qqstock.kuikly.pages.search
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AdEntryContentBlock(
    private val page: CSearchPage,
    private val link: String,
    private val imgW: String,
    private val imgB: String,
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
    }
}
