/*
 * Serializable link entry whose type, title and data may all be null.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class LinkItem(
    val type: String?,
    val title: String?,
    val data: LinkData?
) {
    companion object {
        /**
         * Returns the serializer the plugin generates for this class.
         */
        fun linkItemSerializer(): KSerializer<LinkItem> = serializer()
    }
}
