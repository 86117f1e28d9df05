/*
 * Stages a patch can report, from PATCHING to a final success or failure.
 */
package com.tencent.portfolio.safemodel;

public enum TinkerPatchStatus {
  PATCH_LOAD,                    // 补丁加载
  PATCH_DOWNLOAD_SUCCESS,        // 补丁下载成功
  PATCH_FIX_SUCCESS,             // 补丁修复成功
  PATCH_FAILED,                  // 补丁修复失败
  PATCHING                       // 补丁正在修复中
}
