/*
 * Serializable model of a task status response; every field is optional and defaults to null.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import kotlinx.serialization.Serializable

@Serializable
data class TaskStatusJson(
    val retcode: Int? = null,
    val retmsg: String? = null,
    val done: String? = null,
    val reward_desc: String? = null,
)
