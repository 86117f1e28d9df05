/*
 * Serializable model for a banner's rss_list items, a subject map with nullable string keys, view
 * and comment counts, and a nested comment list, all nullable.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class BannerCommentsData(
    val rss_list: List<RssItem>?,
    val subject_dict: Map<String?, SubjectBean>?,
    val view_num: Int?,
    val count: Int?,
    val comment_cnt: Int?,
    val comment_list: BannerPostCommentsData?
)
