/*
 * Wraps the module named KuiklyBridgeLoginModule on the given pager, relaying user info to a
 * callback and signalling when login finishes.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.platform

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.module.LoginModule

/**
 * 用户相关的平台适配
 *
 * 封装 LoginModule 的回调式 API，
 * 提供用户信息获取和登录。
 */
object UserAdapter {

    /**
     * The info passed on may be null, so callers must handle its absence.
     */
    fun getUserInfo(pager: BasePager, callback: (JSONObject?) -> Unit) {
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { info ->
            callback(info)
        }
    }

    // 登录结果数据被忽略，仅通知登录流程结束
    fun login(pager: BasePager, callback: () -> Unit = {}) {
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { callback() }
    }
}
