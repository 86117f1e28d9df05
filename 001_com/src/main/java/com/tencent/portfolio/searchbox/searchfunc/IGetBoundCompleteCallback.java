package com.tencent.portfolio.searchbox.searchfunc;

import com.tencent.portfolio.searchbox.searchfunc.data.SearchFunctionItemData;

/**
 * Told by SearchFunctionView when the trade function item's bound broker has been looked up.
 */
public interface IGetBoundCompleteCallback {
    void onBoundComplete(SearchFunctionItemData itemData);
}
