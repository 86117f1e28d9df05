/*
 * Callback hooks that a write-permission check fires as it finishes, passes or fails.
 */
package com.tencent.qqstock.kuikly.pages.search.request

interface ICheckWriteSceneCallback {
    //检查结束准备回调
    abstract fun onPreFinish();

    //检测通过准备进行后续操作
    abstract fun onCheckAccess();
    //检测失败不进行后续操作
    abstract fun onCheckFailed();
}
