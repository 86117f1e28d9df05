/*
 * Holds the canvas view's configuration as observable properties, each paired with a same-named
 * setter function for builder-style assignment. Kotlin allows a property and a function to share a
 * name.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class CanvasViewAttr : QSBaseComposeAttr() {
    
    // ========== 基础配置 ==========
    
    var profitStatus: String by observable("")
    
    /**
     * Defaults to an empty JSONObject rather than null, so readers need no null check.
     */
    var urank: JSONObject by observable(JSONObject())
    
    var showShare: Boolean by observable(false)
    
    var snapShot: Boolean by observable(false)
    
    var baseConfig: JSONObject by observable(JSONObject())
    
    /**
     * Starts as an empty JSONArray until a caller supplies the titles.
     */
    var cardTitleArr: JSONArray by observable(JSONArray())
    
    var isAct: Boolean by observable(false)
    
    var type: String by observable("")

    /**
     * Each setter below writes through the observable delegate, so observers are notified.
     */
    fun profitStatus(value: String) {
        this.profitStatus = value
    }
    
    fun urank(value: JSONObject) {
        this.urank = value
    }
    
    fun showShare(value: Boolean) {
        this.showShare = value
    }
    
    fun snapShot(value: Boolean) {
        this.snapShot = value
    }
    
    fun baseConfig(value: JSONObject) {
        this.baseConfig = value
    }
    
    fun cardTitleArr(value: JSONArray) {
        this.cardTitleArr = value
    }
    
    fun isAct(value: Boolean) {
        this.isAct = value
    }
    
    fun type(value: String) {
        this.type = value
    }
}
