/*
 * Serializable base model with code and msg defaults, printed as a short summary.
 */
package com.tencent.qqstock.kuikly.common.network

import kotlinx.serialization.Serializable

@Serializable
open class TPJsonBaseModel {
    var code: Int = 0
    var msg: String = ""

    override fun toString(): String {
        return "code:${code}, msg:$msg"
    }
}
