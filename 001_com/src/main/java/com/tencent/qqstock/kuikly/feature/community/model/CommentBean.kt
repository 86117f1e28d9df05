/*
 * Holds one comment's fields for kotlinx.serialization to encode and decode, and every field is
 * nullable.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * Only to_user, to_user_name, content and image_list are var, so they alone can change after
 * construction.
 */
@Serializable
open class CommentBean(
	val root_id: String?,
	val comment_id: String?,
	val user_id: String?,
	var to_user: String?,
	var to_user_name: String?,
	var content: String?,
	var image_list: List<ImageData>?,
	val user_name: String?,
	val vip_type: String?,
	val to_vip_type: String?,
	val check_label: Int?,
	val link: String?,
	val is_yb_answer: Int?,
	val yb_disclaimer: String?,
	val status: String?
)
