/*
 * Holds the state of the top-three headline view: the item model, read flag and market status are
 * observable, while curIndex is a plain stored Int.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel

class YaoWenTopThreeViewAttr : QSBaseComposeAttr() {
    var yaoWenItemModel by observable(YaoWenItemModel.createDefault())
    var curIndex = 0
    var marketTopNum: Int by observable(0) // 大市场状态
    var hasRead by observable(false) // 是否已查看
}
