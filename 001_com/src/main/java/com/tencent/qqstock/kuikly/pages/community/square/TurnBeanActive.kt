package com.tencent.qqstock.kuikly.pages.community.square

// 转发的帖子存在且未被删除
internal class TurnBeanActive(private val view: SubjectComposeView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // Requires subjectItem to be set, or `!!` throws. A missing turnBean gives false before
        // removed is read.
        return SubjectComposeView.attrOf(view).subjectItem!!.turnBean != null && !SubjectComposeView.attrOf(view).subjectItem!!.turnBean!!.removed
    }
}
