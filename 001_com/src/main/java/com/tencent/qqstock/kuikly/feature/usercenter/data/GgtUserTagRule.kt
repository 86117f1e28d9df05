/*
 * Kotlinx-serializable holder for a nullable status, a return code and a message.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.data

import kotlinx.serialization.Serializable

@Serializable
class GgtUserTagRule {
    var status: Int? = null
    var retcode: Int = 0
    var retmsg: String = ""
}
