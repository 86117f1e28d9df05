/*
 * Inputs for a large news item view: changes to the item model and the read flag are observed,
 * while curIndex is a plain field.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel

class BigItemViewAttr : QSBaseComposeAttr() {
    var yaoWenItemModel: YaoWenItemModel by observable(YaoWenItemModel.createDefault())
    var curIndex: Int = 0
    var hasRead by observable(false)

}
