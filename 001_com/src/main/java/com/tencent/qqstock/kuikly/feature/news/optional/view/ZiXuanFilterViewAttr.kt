/*
 * Extends QSBaseComposeAttr with two JSONArray properties, groupInfos and sortInfos, which are
 * both delegated through a with the same thread-safety argument and both start as new empty
 * arrays.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ZiXuanFilterViewAttr : QSBaseComposeAttr() {
    // reactive properties bound to this attr's pager scope
    var groupInfos: JSONArray by a(ObservableThreadSafetyMode.Companion.a(), JSONArray())
    var sortInfos: JSONArray by a(ObservableThreadSafetyMode.Companion.a(), JSONArray())
}
