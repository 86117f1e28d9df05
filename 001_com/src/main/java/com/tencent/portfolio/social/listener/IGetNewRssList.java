/*
 * Callback for a new message-box list: success gets ElementsInfo, failure gets request and
 * response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.ElementsInfo;

/**
 * 拉取新的消盒
 *
 */
public interface IGetNewRssList {
    int requestNewRssListComplete(ElementsInfo elementsInfo, boolean isNewSession);
    int requestNewRssListFailed(int requestCode, int responseCode, boolean isNewSession);
}
