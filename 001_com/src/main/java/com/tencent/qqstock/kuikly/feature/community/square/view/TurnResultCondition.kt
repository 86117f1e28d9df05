/*
 * Wraps view.hasTurnResult() as a zero-argument lambda that returns Any?.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class TurnResultCondition(
    private val view: SubjectComposeView
) : () -> Any? {
    override fun invoke(): Any? = view.hasTurnResult()
}
