/*
 * Callback for the message-box list: success gets ElementsInfo and a no-data flag, while failure
 * also adds an error code and message.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.ElementsInfo;

/**
 * 拉取消盒解析
 * 
 */
public interface IGetRssList {
	int requestRssListComplete(ElementsInfo elementsInfo, boolean noData);
	int requestRssListFailed(int errCode, int reqCode, int rspCode, String errMsg, boolean isNewSession);
}
