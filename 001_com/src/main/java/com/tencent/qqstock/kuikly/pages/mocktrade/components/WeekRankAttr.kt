/*
 * Holds the week-rank component's attribute state: the rank entries, the user's own rank record,
 * and two boolean flags that start as false. Every field is declared through the same a delegate
 * with a thread-safety mode.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class WeekRankAttr : QSBaseComposeAttr() {
    var rankList: ObservableList<JSONObject> by a(ObservableThreadSafetyMode.a())
    var urank by a(ObservableThreadSafetyMode.a(), JSONObject())
    var showDialog by a(ObservableThreadSafetyMode.a(), false)
    var isLogin by a(ObservableThreadSafetyMode.a(), false)
}
