package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * The follow list's "hot" block; nothing reads its fields, so it holds none and decodes any object
 * (unknown keys are ignored).
 */
@Serializable
class Hot
