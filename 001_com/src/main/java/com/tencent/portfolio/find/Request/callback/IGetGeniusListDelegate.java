/*
 * Callback pair a genius-list request reports to, with data or error codes.
 */
package com.tencent.portfolio.find.Request.callback;

import com.tencent.portfolio.find.data.GeniusData;

public interface IGetGeniusListDelegate {
    void onGeniusListLoaded(GeniusData data);

    void onGeniusListError(int firstCode, int secondCode, int thirdCode, String message);
}
