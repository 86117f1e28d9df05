/*
 * Holds the selector's observable state: an update date string, a list of date labels and the
 * chosen tab index.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class RealtimeSelectorViewAttr : QSBaseComposeAttr() {
    var updateDate by observable("")
    var dates by observableList<String>()
    /**
     * Starts at 0, the first tab.
     */
    var selectedTabIndex by observable(0)
}
