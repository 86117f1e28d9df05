/*
 * Holds the footer's two strings: info fills the gray caption, and a non-empty tips shows the
 * tappable tips row.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * 搜索页-搜索内容脚布局视图Attr
 */
class SearchContentFooterViewAttr ():
    QSBaseComposeAttr() {
    var info: String by a(ObservableThreadSafetyMode.a(), "")
    var tips: String by a(ObservableThreadSafetyMode.a(), "")
}
