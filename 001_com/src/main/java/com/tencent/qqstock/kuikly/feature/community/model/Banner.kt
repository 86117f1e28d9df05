/*
 * Serializable banner record whose property names serve directly as keys; every field is a
 * nullable string except extend_info, which decoding requires.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
open class Banner(
    val banner_type: String?,
    val title: String?,
    val type: String?,
    val hot: String?,
    val sub_title: String?,
    val word: String?,
    val pic: String?,
    val id: String?,
    val url : String?,
    val bg_color: String?,
    val vorder: String?,
    val stock_list: String?,
    val terminal: String?,
    val extend_info: String
) {
    /**
     * The serialization plugin adds serializer() to this companion.
     */
    companion object
}
