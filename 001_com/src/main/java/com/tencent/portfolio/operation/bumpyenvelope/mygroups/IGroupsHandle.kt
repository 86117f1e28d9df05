package com.tencent.portfolio.operation.bumpyenvelope.mygroups

/**
 * Implemented by the host screen; canShow and onClick call it.
 */
interface IGroupsHandle {
    fun jumpToGroup(code: String?)
    fun indexOfStock(code: String?): Int
}
