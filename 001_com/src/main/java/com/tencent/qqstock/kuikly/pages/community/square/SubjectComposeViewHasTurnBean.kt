package com.tencent.qqstock.kuikly.pages.community.square

private fun SubjectComposeView.hasTurnBean(): Boolean {
    // Returns true only for a turn type that also carries a turnBean; a null subjectItem throws.
    return attrOf().subjectItem!!.subjectType.isTurn()
                && attrOf().subjectItem!!.turnBean != null
}
