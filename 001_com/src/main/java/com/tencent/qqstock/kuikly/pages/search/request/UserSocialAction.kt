/*
 * Write-scene actions whose names are sent as write_scene in the permission check.
 */
package com.tencent.qqstock.kuikly.pages.search.request

enum class UserSocialAction {
        follow_add,
        follow_del
    }
