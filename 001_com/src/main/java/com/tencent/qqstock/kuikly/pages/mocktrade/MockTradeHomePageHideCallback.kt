/*
 * When the page hides, reads the stored result-page flag through the storage module and hands the
 * value to MockTradeHomeResultPageShowHandler.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.module.TPStorageModule

internal class MockTradeHomePageHideCallback(
    private val home: MockTradeHome,
) : () -> Unit {
    override fun invoke() {
        (home.acquireModule("KuiklyStorageModule") as TPStorageModule).getItem(
            "moctrade_result_page_show",
            MockTradeHomeResultPageShowHandler(home)
        )
    }
}
