/*
 * Holds task and popup display settings as a kotlinx serializable data class. Every field is
 * nullable and defaults to null, so keys missing from the input decode to null.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Property names match the input keys as written; rewardDesc and transmitInfo are var and can be
 * reassigned after decoding.
 */
@Serializable
data class TaskInfo(
    val act_actid: String? = null,
    val act_tid: String? = null,
    val act_id: String? = null,
    val pop_result_back_url: String? = null,
    // 弹窗动态配置
    val task_pop_config: List<TaskPopConfig>? = null,
    val task_map: List<TaskMap>? = null,
    val arrow_color: String? = null,
    val pop_text_color: String? = null,
    val toast_right_btn_img: String? = null,
    val toast_right_btn_text: String? = null,
    val is_show_toast: String? = null,
    val is_show_snackbar: String? = null,
    val small_reward_logo: String? = null,
    val countdown_logo: String? = null,
    val bar_text: String? = null,

    var rewardDesc: String? = null,
    // 透传信息
    var transmitInfo: String? = null
) {
    companion object {
        /**
         * Returns the plugin-generated serializer, for example to pass to Json.decodeFromString.
         */
        fun taskInfoSerializer(): KSerializer<TaskInfo> = serializer()
    }
}
