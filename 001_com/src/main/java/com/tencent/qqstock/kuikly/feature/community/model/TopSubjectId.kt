/*
 * Pairs an optional subject id with a required recent_op_time string for serialization.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class TopSubjectId(
    val subject_id: String?,
    val recent_op_time: String
)
