/*
 * A mutable award holder where success defaults to false and every other field defaults to null.
 */
package com.tencent.qqstock.kuikly.feature.community.util

 class AwardInfo {
    var success = false
    var reward_desc: String? = null
    var reward_type: String? = null
    var coin_reward_value: String? = null
    var cash_reward_value: String? = null
    }
