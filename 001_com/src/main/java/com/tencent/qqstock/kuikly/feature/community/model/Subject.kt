/*
 * Holds a nullable id, title and label for kotlinx serialization.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class Subject(val id: String?,
                   val title: String?,
                   val label: String?)
