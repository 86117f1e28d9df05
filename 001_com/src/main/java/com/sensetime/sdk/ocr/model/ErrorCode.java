/*
 * Integer status codes declared on an annotation type. 0 marks a loaded library, and each negative
 * value matches the STException constant of the same name. ST_ERR_INVALID_ARGUMENTS (-2) has no
 * counterpart there.
 */
package com.sensetime.sdk.ocr.model;

public @interface ErrorCode {
    /**
     * 库已装载
     */
    int ST_ERR_LIBRARY_LOADED = 0;
    /**
     * 无效的参数
     */
    int ST_ERR_INVALID_ARGUMENTS = -2;
    int ST_ERR_INVALID_APPID = -187;
    int ST_ERR_UUID_MISMATCH = -185;
    /**
     * 功能不可用
     */
    int ST_ERR_CAPABILITY_DISABLED = -999;
    /**
     * 上下文对象创建失败
     */
    int ST_ERR_HANDLE_CREATE_FAIL = -997;
    /**
     * 模型为空
     */
    int ST_ERR_MODEL_NULL = -998;
    /**
     * License文件读取失败
     */
    int ST_ERR_LICENSE_LOAD_FAIL = -1000;
}
