/*
 * Names the business flow a broker selection action sheet serves.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

enum class BrokerSelectActionSheetBizType {
    ENTRY,
    OPEN,   // 开户
    LOGIN,  // 交易登录
    SWITCH, // 切换券商
}
