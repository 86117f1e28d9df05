/*
 * Holds the attribute state for one flash-news item view: a single item model, a plain integer
 * index, and a list of item models.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.news.flash.model.KuaiXunItemModel

class KuaiXunItemViewAttr : QSBaseComposeAttr() {
    /**
     * Defaults to a fresh KuaiXunItemModel(), so the property has a value before any model is
     * assigned.
     */
    var kuaiXunItemModel : KuaiXunItemModel by a(ObservableThreadSafetyMode.a(), KuaiXunItemModel())
    /**
     * Unlike its neighbours, this is a plain var that is not delegated through a; it starts at 0.
     */
    var curIndex: Int = 0
    /**
     * No initial value is passed here, unlike the single-model property above.
     */
    var kuaiXunItemModelList : ObservableList<KuaiXunItemModel> by a(ObservableThreadSafetyMode.a())
}
