/*
 * Serializable record of four nullable strings, of which only origin_prop can be reassigned.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageData(val origin: String?, val thumbnail: String?,
                     var origin_prop:String?, val filesize:String?)
