/*
 * Sets up the fund tag selector with 15-unit left padding, cross-axis stretching, a 26-unit height
 * and the tag configs held by the fund view attr.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.common.QSTagsSelectedViewAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundViewAttr

class CSearchFundTagsAttr(private val viewAttr: CSearchFundViewAttr) : (QSTagsSelectedViewAttr) -> Unit {
    override fun invoke(tagsAttr: QSTagsSelectedViewAttr) {
        tagsAttr.paddingLeft(15.0f)
        tagsAttr.alignSelfStretch()
        tagsAttr.itemConfigs = viewAttr.itemConfigs
        tagsAttr.height = 26.0f
    }
}
