/*
 * Attributes of the related-quotes view; assigning relateStocks notifies observers, while curIndex
 * is a plain field that triggers no update.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

// 快讯相关行情
internal class KuaiXunRelatedHqViewAttr : QSBaseComposeAttr() {


    var relateStocks: RelateStocks by observable(RelateStocks())
    var curIndex: Int = 0
}
