/*
 * Serializable value holder for could_remark, send_token and could_remark_msg, each of which
 * accepts null.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class SendInfo(val could_remark: Int?, val send_token: String?, val could_remark_msg: String?) {
    companion object {
    }
}
