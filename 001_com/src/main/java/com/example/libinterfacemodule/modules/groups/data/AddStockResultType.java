package com.example.libinterfacemodule.modules.groups.data;

/**
 * NONE is the fallback when the failure cause is not one of the known types.
 */
public enum AddStockResultType {
    SUCCESS,  // 添加成功
    EXCEED_MAX_NUM,  // 自选股超过上限
    UN_LOGIN,// 未登录，要求登录
    NONE //失败类型未知（非预期情况）
}
