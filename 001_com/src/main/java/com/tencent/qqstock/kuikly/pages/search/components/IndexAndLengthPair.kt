/*
 * Mutable value class pairing an index with a length; equality compares both.
 */
package com.tencent.qqstock.kuikly.pages.search.components

internal data class IndexAndLengthPair(var index: Int, var length: Int)
