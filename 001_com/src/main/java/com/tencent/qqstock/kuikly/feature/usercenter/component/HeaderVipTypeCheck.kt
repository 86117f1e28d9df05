/*
 * Returns true only when vipType equals 1001; a null mData gives false.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

internal class HeaderVipTypeCheck(private val view: UserLoginHeaderView) : () -> Boolean {
    override fun invoke(): Boolean {
        return UserLoginHeaderView.castAttr(view).userMoreInfo.mData?.vipType == 1001
    }
}
