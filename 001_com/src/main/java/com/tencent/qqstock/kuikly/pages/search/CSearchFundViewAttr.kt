/*
 * Holds the fund result view's tag item configurations on top of the shared search result
 * attributes.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.common.QSTagsItemConfig

class CSearchFundViewAttr: CSearchResultBaseViewAttr() {
    var itemConfigs = ArrayList<QSTagsItemConfig>()
    /**
     * Reassigning curItemConfig notifies observers, while changes to the plain itemConfigs list
     * are not observed.
     */
    var curItemConfig by observable(QSTagsItemConfig())
}
