/*
 * Callback for a social list: success gets ElementsInfo and a has-more flag, failure gets codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.ElementsInfo;

public interface IGetSocialList {
	int requestSocialListComplete( ElementsInfo elementsInfo, boolean hasMore);
	int requestSocialListFailed(int requsetCode, int responseCode, boolean hasMore);
}
