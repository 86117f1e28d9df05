/*
 * Serializable nullable comment_cnt string and CommentsBean array; data-class equals compares the
 * array by reference, not contents.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class SubjectCommentsData(val comment_cnt: String?, val comment: Array<CommentsBean>?)
