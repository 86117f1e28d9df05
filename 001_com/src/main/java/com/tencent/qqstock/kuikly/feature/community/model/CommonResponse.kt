/*
 * Serializable open class holding a nullable integer code and a nullable message string.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class CommonResponse(
    val code: Int?,
    val msg: String?
){

}
