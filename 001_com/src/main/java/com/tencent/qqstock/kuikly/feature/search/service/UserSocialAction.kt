package com.tencent.qqstock.kuikly.feature.search.service

/**
 * The constant name is sent verbatim as write_scene, so renaming a constant changes the request.
 */
enum class UserSocialAction {
    follow_add, // 加关注
    follow_del // 取关
}
