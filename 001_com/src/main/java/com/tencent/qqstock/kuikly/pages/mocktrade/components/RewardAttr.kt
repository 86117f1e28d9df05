/*
 * Carries the JSON payloads for a reward view: reward data, h5userinfo and srcsite. Each is a
 * delegated property that can also be set through a same-named function that only assigns it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class RewardAttr : QSBaseComposeAttr() {
    //奖励数据
    var rewardData by a(ObservableThreadSafetyMode.a(), JSONObject())
    var h5userinfo by a(ObservableThreadSafetyMode.a(), JSONObject())
    var srcsite by a(ObservableThreadSafetyMode.a(), JSONObject())

    /**
     * Same-named setters allow call-style assignment, and none of them copies or checks the
     * object.
     */
    fun rewardData(value: JSONObject) {
        this.rewardData = value
    }

    fun h5userinfo(value: JSONObject) {
        this.h5userinfo = value
    }

    fun srcsite(value: JSONObject) {
        this.srcsite = value
    }
}
