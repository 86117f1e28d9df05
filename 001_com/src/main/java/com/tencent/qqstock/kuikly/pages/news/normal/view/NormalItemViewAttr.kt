/*
 * Item attributes holding one news entry plus a read flag.
 */
package com.tencent.qqstock.kuikly.pages.news.normal.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

import unnamed.NormalListItem

class NormalItemViewAttr : QSBaseComposeAttr() {
    var newsItem: NormalListItem = NormalListItem()
    /**
     * Observable, so changing the read flag notifies reactive observers.
     */
    var hasRead by observable(false)
}
