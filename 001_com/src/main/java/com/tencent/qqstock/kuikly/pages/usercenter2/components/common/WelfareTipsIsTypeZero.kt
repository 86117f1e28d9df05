/*
 * True only when a task exists and its type string is "0"; a null task yields null, which never
 * equals "0".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * task 的 type 为 "0" 时返回 true。
 * */
internal class WelfareTipsIsTypeZero( private val item: UserCenterMyWelfareTipsItem ) : () -> Boolean {
    override fun invoke(): Boolean {
        val task = item.attr.task
        return task?.optString( "type" ) == "0"
    }
}
