/*
 * Attributes of a top-three item view: item model, current index, market top count and read flag.
 * The model, count and read flag are delegated through a, while curIndex is a plain field.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class YaoWenTopThreeViewAttr : QSBaseComposeAttr() {
    var yaoWenItemModel by a(ObservableThreadSafetyMode.a(), YaoWenItemModel.createDefault())
    var curIndex: Int = 0
    var marketTopNum by a(ObservableThreadSafetyMode.a(), 0)
    var hasRead by a(ObservableThreadSafetyMode.a(), false)
}
