/*
 * Callback for setting a user's remark name; failure also carries a remark string.
 */
package com.tencent.portfolio.social.listener;

/**
 * 设置用户备注名
 * 
 */
public interface ISetUserRemarkArgs {
	int requestSetUserRemarkArgsComplete(String remark);
	int requestSetUserRemarkArgsFailed(int requsetCfg,int requsetCode, int responseCode, String remark);
}
