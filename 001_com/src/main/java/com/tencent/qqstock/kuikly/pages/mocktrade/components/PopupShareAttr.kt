/*
 * Holds the inputs for a share popup as observable properties, each starting empty or false. Every
 * property has a same-named function that only assigns it, for builder-style configuration from a
 * parent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PopupShareAttr : QSBaseComposeAttr() {
    var profitStatus: String by observable("")
    fun profitStatus(value: String) { profitStatus = value }

    /**
     * urank and baseConfig start as fresh empty JSON objects, so a reader gets an object, not
     * null, before either is set.
     */
    var urank: JSONObject by observable(JSONObject())
    fun urank(value: JSONObject) { urank = value }

    var type: String by observable("")
    fun type(value: String) { type = value }

    var isAct: Boolean by observable(false)
    fun isAct(value: Boolean) { isAct = value }

    var cardTitleArr: JSONArray by observable(JSONArray())
    fun cardTitleArr(value: JSONArray) { cardTitleArr = value }

    var baseConfig: JSONObject by observable(JSONObject())
    fun baseConfig(value: JSONObject) { baseConfig = value }
}
