package com.tencent.qqstock.kmp.lib.core.bst.api

import kotlinx.serialization.Serializable

/**
 * BST 接口响应 DTO。
 */
@Serializable
data class BstResponseDto<T>(
    val success: Boolean,
    val data: T? = null,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
)
