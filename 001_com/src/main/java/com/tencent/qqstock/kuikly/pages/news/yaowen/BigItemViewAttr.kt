/*
 * Holds the attributes of a headline item view; the item model and read flag use observable
 * delegates, while curIndex is a plain field.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class BigItemViewAttr : QSBaseComposeAttr() {
    var yaoWenItemModel: YaoWenItemModel by observable(YaoWenItemModel.empty())
    /**
     * Unlike the two delegated properties, assigning this does not notify observers.
     */
    var curIndex: Int = 0
    var hasRead: Boolean by observable(false)
}
