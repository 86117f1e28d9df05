package com.tencent.qqstock.kuikly.feature.community.model

/**
 * List fields default to empty lists, never null; the var fields can be set after construction.
 */
class PostContent(
        val pResult: List<PResultItem> = arrayListOf() ,
        var extraInfo: ExtraInfo? = null,

        var replyTo: String? = null,
        val stocks: List<String> = arrayListOf(),
        val turnLog: List<TurnLog> = arrayListOf(),
        var hasAtStruct: Boolean = false
) {}
