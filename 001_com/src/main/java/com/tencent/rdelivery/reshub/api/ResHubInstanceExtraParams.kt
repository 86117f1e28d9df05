/*
 * Optional per-instance settings: library params and business set name, both null by default.
 */
package com.tencent.rdelivery.reshub.api

class ResHubInstanceExtraParams {
    // 资源库配置
    var resHubParams: ResHubParams? = null

    // 业务集
    var businessSetName: String? = null
}
