/*
 * Attributes for the fund result view: a list of tag item configs and an observable, currently
 * selected config.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.widget.selector.QSTagsItemConfig

class CSearchFundViewAttr : CSearchResultBaseViewAttr() {
    var itemConfigs: ArrayList<QSTagsItemConfig> = arrayListOf()
    var curItemConfig by observable(QSTagsItemConfig())
}
