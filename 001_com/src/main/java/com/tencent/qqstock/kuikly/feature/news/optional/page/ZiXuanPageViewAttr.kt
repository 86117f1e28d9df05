/*
 * Page view attributes. ZiXuanFilterAttr reads hideTopBar to choose a 36 or a 74 offset for the
 * filter's top margin.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ZiXuanPageViewAttr : QSBaseComposeAttr() {

    var hideTopBar: Boolean by a(ObservableThreadSafetyMode.a(), false)

}
