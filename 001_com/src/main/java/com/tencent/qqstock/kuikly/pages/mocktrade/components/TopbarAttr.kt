/*
 * Holds a nullable topbarConfig JSON object, null by default, with a topbarConfig(value) function
 * that sets the property from inside an attr builder block.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class TopbarAttr : QSBaseComposeAttr() {
    var topbarConfig: JSONObject? by a(ObservableThreadSafetyMode.a(), null)

    fun topbarConfig(value: JSONObject?) {
        topbarConfig = value
    }
}
