package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.Serializable

// 只含 action 和 belong，本身没有 data 字段
@Serializable
class FullEditorDataWrapper(
    val action: String?,
    var belong: String?
)
