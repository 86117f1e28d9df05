package com.tencent.qqstock.kuikly.pages.community.square

private fun SubjectComposeView.turnSourceCheck(): Boolean {
    // Gives the result of hasTurnSource unchanged.
    return hasTurnSource()
}
