/*
 * Copies a selected tag's title into the fund view attr's current config, whose title picks the
 * fund list filter.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.widget.selector.QSTagsItemConfig
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundViewAttr

class CSearchFundTagConfigHandler(private val viewAttr: CSearchFundViewAttr) : (QSTagsItemConfig) -> Unit {
    override fun invoke(config: QSTagsItemConfig) {
        viewAttr.curItemConfig.title = config.title
    }
}
