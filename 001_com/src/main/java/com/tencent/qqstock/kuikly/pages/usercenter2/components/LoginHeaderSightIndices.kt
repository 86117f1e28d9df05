/*
 * Returns ctx.sightIndices on each call, so callers read the indices list kept on the shared
 * header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class LoginHeaderSightIndices(private val ctx: UserCenterLoginHeader) : () -> ObservableList<Int> {
    override fun invoke(): ObservableList<Int> = ctx.sightIndices
}
