/*
 * Supplies the list's dialogIsVisible flag, read anew on every invoke call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class DialogVisibleGetter(private val list: UserCenterMarketList) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return list.dialogIsVisible
    }
}
