// Stand-in for the RDelivery SDK's log tag helper (com.tencent.rdelivery.util): a tag with the instance's extra tag appended.
package com.tencent.rdelivery.util

fun createTag(tag: String, extraTag: String?): String =
    if (extraTag.isNullOrEmpty()) tag else "${tag}_$extraTag"

/** This tag with the instance's extra tag appended (the callers' form of [createTag]). */
fun String.withExtraTag(extraTag: String?): String = createTag(this, extraTag)

/** The callers' other name for [createTag]. */
fun logTag(tag: String, extraTag: String?): String = createTag(tag, extraTag)
