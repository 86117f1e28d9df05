package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * 置顶贴: the follow list's pinned posts; the parser cuts rss_list to three and writes it back.
 */
@Serializable
open class Top(
    var rss_list: List<TopInfo>?
)
