/*
 * Serializable holder of an action, optional editor content and a mutable belong.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class FullEditorData(
    val action: String?,
    val data: FullEditorContentData?,
    var belong: String?
)
