package com.tencent.sd;

import com.tencent.mtt.hippy.modules.Promise;

/**
 * 原生模块回调，与 Hippy 的 Promise 一样 resolve 或 reject
 */
public interface SdCallback extends Promise {
}
