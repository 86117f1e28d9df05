/*
 * Serializable holder for a nullable integer code, message string and data string.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class PutCommentResponse (
    val code: Int?, val msg: String?, val data: String?
)
