/*
 * Chainable setters that pass the tab index, scroll offset and tab info to the native tab view as
 * string-keyed attributes.
 */
package com.tencent.qqstock.kuikly.widget.news

import com.tencent.kuikly.core.base.ComposeAttr

class QSNewsTabsViewAttr : ComposeAttr() {
    fun setCurrentIndex(index: Int): QSNewsTabsViewAttr {
        "currentIndex" with index
        return this
    }

    fun setPageOffset(offset: Float): QSNewsTabsViewAttr {
        "pageOffset" with offset
        return this
    }

    fun setTabInfo(value: String): QSNewsTabsViewAttr {
        "tabInfo" with value
        return this
    }
}
