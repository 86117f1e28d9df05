/*
 * Mutable award result holder; success starts false and every text field starts null until it is
 * assigned.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

class AwardInfo {
    var success = false
    var reward_type: String? = null
    var reward_desc: String? = null
    var coin_reward_value: String? = null
    var cash_reward_value: String? = null
}
