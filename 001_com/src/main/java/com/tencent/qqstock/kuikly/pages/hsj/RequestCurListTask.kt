/*
 * When invoked, runs the given completion callback and nothing else.
 */
package com.tencent.qqstock.kuikly.pages.hsj

internal class RequestCurListTask(private val complete: () -> Unit) : () -> Unit {
    override fun invoke() {
        complete.invoke()
    }
}
