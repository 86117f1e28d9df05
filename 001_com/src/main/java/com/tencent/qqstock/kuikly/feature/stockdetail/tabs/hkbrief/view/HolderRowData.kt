package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

/** 股东信息表行数据 */
internal data class HolderRowData(val name: String, val cgs: String, val zb: String)
