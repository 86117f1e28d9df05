/*
 * Callback for fetching a user's remark: success gets the remark string, failure gets codes and a
 * message.
 */
package com.tencent.portfolio.social.listener;

/**
 * 获取用户备注参数
 */
public interface IGetUserRemarkArgs {

    int requestGetUserRemarkArgsComplete(String remark);

    int requestGetUserRemarkArgsFailed(int responseCode, int requestType, int errorCode, String errMsg);
}
