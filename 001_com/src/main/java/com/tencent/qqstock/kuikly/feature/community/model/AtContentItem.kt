/*
 * Content item for a mention, tagged "atPerson" and carrying the mentioned person's id.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class AtContentItem(
    override val text: String,
    val personId: String
) : ContentItem("atPerson", text)
