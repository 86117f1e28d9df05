/*
 * Returns true only when vipType equals 1002; a null mData gives false.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

internal class HeaderCompanyTypeCheck(private val view: UserLoginHeaderView) : () -> Boolean {
    override fun invoke(): Boolean {
        return UserLoginHeaderView.castAttr(view).userMoreInfo.mData?.vipType == 1002
    }
}
