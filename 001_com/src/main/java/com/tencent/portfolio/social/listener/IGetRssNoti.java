/*
 * Callback for checking message-box state: success gets a StockRssNotiBean, failure gets codes and
 * an error message.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.StockRssNotiBean;

/**
 * 检查信息盒状态
 */
public interface IGetRssNoti {
	int requestNotiComplete(StockRssNotiBean stockRss, boolean isNewSession);
	int requestNotiFailed(int errCode, int reqCode, int rspCode, String errMsg, boolean isNewSession);
}
