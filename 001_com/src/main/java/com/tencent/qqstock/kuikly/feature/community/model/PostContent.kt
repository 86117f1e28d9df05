/*
 * Mutable post holder; its lists start empty, extraInfo and replyTo start null, and hasAtStruct
 * starts false.
 */
package com.tencent.qqstock.kuikly.feature.community.model

class PostContent(
        val pResult: MutableList<PResultItem> = arrayListOf() ,
        var extraInfo: ExtraInfo? = null,

        var replyTo: String? = null,
        val stocks: MutableList<String> = arrayListOf(),
        val turnLog: MutableList<TurnLog> = arrayListOf(),
        var hasAtStruct: Boolean = false
) {}
