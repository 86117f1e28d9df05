package com.tencent.qqstock.kuikly.pages.community.square

private fun SubjectComposeView.hasPostContent(): Boolean {
    // subjectItem must be set; both checks throw on null rather than returning false.
    return isSubjectSupported(attrOf().subjectItem!!)
            && attrOf().subjectItem!!.postContent != null
}
