/*
 * Wraps a nullable, reassignable list of TopInfo for serialization.
 */
package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.Serializable

@Serializable
open class Top(
    var rss_list: List<TopInfo>?
) {
    companion object
}
