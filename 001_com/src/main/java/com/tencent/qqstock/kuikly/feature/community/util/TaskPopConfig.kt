package com.tencent.qqstock.kuikly.feature.community.util

import kotlinx.serialization.Serializable

/**
 * Task pop config model.
 */
@Serializable
data class TaskPopConfig(
    val actid: String? = null,
    val tid: String? = null,
    val id: String? = null,
    val text: String? = null,
    val current_index: String? = null,
    val locate_ele: String? = null,
    val share_tid_stat: String? = null,
    val hold_second: String? = null,
    val count_down: String? = null,
    val count_down_text: String? = null,
)
