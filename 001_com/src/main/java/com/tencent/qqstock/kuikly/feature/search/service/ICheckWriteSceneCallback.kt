/*
 * Receives the write-scene check outcome; UserSocialUtils calls onPreFinish before access or
 * failure.
 */
package com.tencent.qqstock.kuikly.feature.search.service

interface ICheckWriteSceneCallback {
    fun onCheckAccess()
    fun onCheckFailed()
    fun onPreFinish()
}
