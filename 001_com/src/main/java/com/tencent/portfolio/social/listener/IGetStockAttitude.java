/*
 * Callback for the user's attitude on a stock: success gets MyStockAttitude, failure gets request
 * and response codes.
 */
package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.MyStockAttitude;

public interface IGetStockAttitude {
	int requestUserAttitudeComplete(MyStockAttitude mMyStockAttitude, boolean isNewSession);
	int requestUserAttitudeFailed(int requsetCode, int responseCode, boolean isNewSession);
}
