/*
 * Groups the header's settings: sortable column configs, a per-screen column count, an optional
 * scroll state, four edge insets, and scroll and bounce switches.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig

@Suppress("PropertyName")
class QSRankListHeaderAttr : QSBaseComposeAttr() {

    /**
     * Unlike every other property here, this one is declared without a default value.
     */
    var sortColumns: ObservableList<QSSortItemConfig> by a(ObservableThreadSafetyMode.a())
    /**
     * The Float default of 4f matches the default in QSRankListRowAttr.
     */
    var oneScreenColumnCount by a(ObservableThreadSafetyMode.a(), 4f)
    /**
     * Nullable with a null default; the row attribute declares the same property.
     */
    var syncScrollState by a<QSSyncScrollState?>(ObservableThreadSafetyMode.a(), null)
    var edgeInsetsTop by a(ObservableThreadSafetyMode.a(), 0f)
    /**
     * The left edge defaults to 15f, while the other three edges default to 0f.
     */
    var edgeInsetsLeft by a(ObservableThreadSafetyMode.a(), 15f)
    var edgeInsetsBottom by a(ObservableThreadSafetyMode.a(), 0f)
    var edgeInsetsRight by a(ObservableThreadSafetyMode.a(), 0f)
    var scrollEnable by a(ObservableThreadSafetyMode.a(), true)
    var bouncesEnable by a(ObservableThreadSafetyMode.a(), true)
}
