/*
 * Yields true unless the page data says the app runs on Mac. The value is read fresh on every
 * call.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.qqstock.kuikly.common.ext.isAppOnMac

internal class IsNotMacCondition(private val page: ImporterHomePage) : () -> Boolean {
    override fun invoke(): Boolean = !page.pageData.isAppOnMac
}
