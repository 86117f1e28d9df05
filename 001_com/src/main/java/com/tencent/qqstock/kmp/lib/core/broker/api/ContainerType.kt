/*
 * Maps string codes to container kinds, defaulting to H5.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

enum class ContainerType(val value: String) {
    H5("0"),
    NATIVE("1"),
    FINCLIP("2"),
    CUSTOM_SAFE_CONTAINER("3");

    companion object {
        fun fromValue(value: String): ContainerType {
            // Any unmatched code yields H5 instead of throwing or returning null.
            return entries.find { it.value == value } ?: H5
        }
    }
}
