/*
 * Visibility condition for vif that returns the owner's showreddot attribute as it is, read anew
 * on each call.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

/**
 * 【UI原子】角标可见性条件原子
 */
internal class ReddotVisibleCondition(private val owner: UserCenterMyPrivilegeNew) : (() -> Any?) {
    override fun invoke(): Any? = owner.attr.showreddot
}
