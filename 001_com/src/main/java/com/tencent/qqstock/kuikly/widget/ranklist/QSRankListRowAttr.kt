/*
 * Groups a row's settings: column configs, a per-screen column count, an optional scroll state,
 * outer edge insets, inner content insets, and scroll and bounce switches.
 */
package com.tencent.qqstock.kuikly.widget.ranklist

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

@Suppress("PropertyName")
class QSRankListRowAttr : QSBaseComposeAttr() {

    var oneScreenColumnCount by a(ObservableThreadSafetyMode.a(), 4f)
    /**
     * Each QSRankListColumnConfig entry carries its own width factor and optional content; the
     * list has no default value.
     */
    var columns: ObservableList<QSRankListColumnConfig> by a(ObservableThreadSafetyMode.a())
    /**
     * Same nullable type and null default as the syncScrollState in QSRankListHeaderAttr.
     */
    var syncScrollState by a<QSSyncScrollState?>(ObservableThreadSafetyMode.a(), null)

    var edgeInsetsTop by a(ObservableThreadSafetyMode.a(), 0f)
    /**
     * As in the header, the left edge defaults to 15f and the other edges default to 0f.
     */
    var edgeInsetsLeft by a(ObservableThreadSafetyMode.a(), 15f)
    var edgeInsetsBottom by a(ObservableThreadSafetyMode.a(), 0f)
    var edgeInsetsRight by a(ObservableThreadSafetyMode.a(), 0f)

    /**
     * All four content insets default to 0f and are kept apart from the edge insets above.
     */
    var contentInsetsTop by a(ObservableThreadSafetyMode.a(), 0f)
    var contentInsetsLeft by a(ObservableThreadSafetyMode.a(), 0f)
    var contentInsetsBottom by a(ObservableThreadSafetyMode.a(), 0f)
    var contentInsetsRight by a(ObservableThreadSafetyMode.a(), 0f)

    var scrollEnable by a(ObservableThreadSafetyMode.a(), true)
    var bouncesEnable by a(ObservableThreadSafetyMode.a(), true)
}
