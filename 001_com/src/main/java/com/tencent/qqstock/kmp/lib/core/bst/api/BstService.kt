/*
 * Declares one suspending call that returns a BstMarkDto, or null, for the given query parameters.
 */
package com.tencent.qqstock.kmp.lib.core.bst.api

interface BstService {
    suspend fun fetchBst(params: BstQueryParamsDto): BstMarkDto?
}
