package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * 页面状态
 */
enum class TipsPageStatus {
    /**
     * Declaration order sets ordinal and compareTo, so inserting or reordering entries shifts
     * both.
     */
    INIT,          // 初始态
    LOADING,       // 加载中
    LOAD_FAILED,   // 加载失败
    READY,         // 加载成功，待编辑
    SAVING,        // 保存中
    SAVE_SUCCESS,  // 保存成功
    SAVE_FAILED    // 保存失败
}
