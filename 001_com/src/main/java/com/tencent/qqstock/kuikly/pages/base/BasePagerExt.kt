/*
 * Extension helpers on BasePager. They send toasts and page open/close requests through bridge
 * modules looked up by name, or open a Kuikly page by name through RouterJumpUtil.
 */
package com.tencent.qqstock.kuikly.pages.base

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPRouterModule

fun BasePager.openKuiklyPage(pageName: String, pageTitle: String = "", params: JSONObject = JSONObject()) {
    val jsonParams = JSONObject().apply {
        put("p_key", pageName)
        put("p_title", pageTitle)
        put("p_showNav", false)
        // The caller's params are copied after the defaults, so a params key such as p_title or
        // p_showNav replaces the default value.
        for (key in params.keys()) {
            put(key, params.opt(key))
        }
    }

    RouterJumpUtil.jumpTo(this, "qqstock://Kuikly", jsonParams)
}

fun BasePager.closePage2() {
    acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").closePage()
}

fun BasePager.showToast(content: String) {
    acquireModule<BridgeModule>("HRBridgeModule").toast(content)
}

fun BasePager.openPage2(pageInfo: JSONObject) {
    acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(pageInfo)
}
