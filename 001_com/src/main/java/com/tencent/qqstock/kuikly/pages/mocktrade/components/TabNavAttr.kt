/*
 * Holds the tab titles and the selected tab index for tab navigation.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TabNavAttr : QSBaseComposeAttr() {
    var navs: ObservableList<String> by a<String>(ObservableThreadSafetyMode.a())
    /**
     * Nothing here ties currentIndex to the size of navs, so an index outside the list is not
     * rejected.
     */
    var currentIndex: Int by a(ObservableThreadSafetyMode.a(), 0)
}
