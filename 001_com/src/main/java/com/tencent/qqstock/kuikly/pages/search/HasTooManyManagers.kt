package com.tencent.qqstock.kuikly.pages.search

/**
 * True only when strictly above maxManagerCount; equal counts are not too many.
 */
internal fun CSearchFundView.hasTooManyManagers(): Boolean = managers.size > maxManagerCount
