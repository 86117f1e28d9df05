/*
 * Saves the tab nav's view reference on home, so home can reach the nav after it is built.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.pages.mocktrade.components.TabNav

internal class TabNavRefSetter(private val home: MockTradeHome) : (ViewRef<TabNav>) -> Unit {
    override fun invoke(ref: ViewRef<TabNav>) {
        home.tabNavRef = ref
    }
}
