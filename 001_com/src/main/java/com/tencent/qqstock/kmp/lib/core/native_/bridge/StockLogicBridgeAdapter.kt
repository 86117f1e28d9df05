package com.tencent.qqstock.kmp.lib.core.native_.bridge

/**
 * 股票逻辑桥接适配器（当前不含方法）。
 */

interface StockLogicBridgeAdapter
