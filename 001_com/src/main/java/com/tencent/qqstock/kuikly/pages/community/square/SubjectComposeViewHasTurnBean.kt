/*
 * True only for turn-type subjects that also carry a turnBean; a null subjectItem throws through
 * the non-null assertion.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

private fun SubjectComposeView.hasTurnBean(): Boolean {
    return attr.subjectItem!!.subjectType.isTurn
                && attr.subjectItem!!.turnBean != null
}
