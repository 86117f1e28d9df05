/*
 * Serializable reply to a comment post; every field is nullable, so a missing key decodes as null.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class PutCommentResponse(
    val code: Int?,
    val msg: String?,
    val data: String?
)
