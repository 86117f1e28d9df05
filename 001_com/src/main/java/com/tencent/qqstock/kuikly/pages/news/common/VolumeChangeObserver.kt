/*
 * Callback interface with no arguments, invoked by VolumeChangeSubscriber after its stored volume
 * changes.
 */
package com.tencent.qqstock.kuikly.pages.news.common

interface VolumeChangeObserver {

    fun volumeChanged()
}
