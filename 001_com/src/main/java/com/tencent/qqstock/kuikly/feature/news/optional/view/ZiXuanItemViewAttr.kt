/*
 * Extends QSBaseComposeAttr with per-item state: one ZiXuanItemModel, a read flag, a list of
 * models and an index.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.optional.model.ZiXuanItemModel

internal class ZiXuanItemViewAttr : QSBaseComposeAttr() {
    var ziXuanItemModel: ZiXuanItemModel by a(ObservableThreadSafetyMode.Companion.a(), ZiXuanItemModel())
    /**
     * curIndex is an ordinary field rather than a delegated one, so it starts at 0 and is read and
     * written directly.
     */
    var curIndex = 0
    var hasRead: Boolean by a(ObservableThreadSafetyMode.Companion.a(), false)
    // reactive list without an initial value
    var ziXuanItemModelList: ObservableList<ZiXuanItemModel> by a(ObservableThreadSafetyMode.Companion.a())
}
