/*
 * VolumeChangeSubscriber calls this after it records a changed volume.
 */
package com.tencent.qqstock.kuikly.feature.news.common

interface VolumeChangeObserver {
    fun volumeChanged()
}
