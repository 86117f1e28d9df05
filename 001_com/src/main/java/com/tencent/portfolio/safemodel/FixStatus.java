package com.tencent.portfolio.safemodel;

/**
 * Repair flow states; FixPageModel switches UI on these and PATCH_LOAD also controls the timeout
 * extension.
 */
public enum FixStatus {
    CHECK_VERSIONING, // 检查版本中（活动页面的时候）
    CHECK_VERSION_FAILED, // 版本检查失败
    NEW_VERSION, // 发现新版本
    NEW_VERSION_DOWNLOADING, // 新版本下载中
    NEW_VERSION_DOWNLOAD_FAILED, // 新版本下载失败
    NEW_VERSION_DOWNLOAD_SUCCESS, // 新版本下载成功
    PATCH_LOAD, // 补丁修复成功，等待自动加载(如果成功就隐藏，超时后还是这个状态，隐藏)
    PATCH_SUCCESS, // 修复成功
    PATCH_FAILED, // 无法修复
}
