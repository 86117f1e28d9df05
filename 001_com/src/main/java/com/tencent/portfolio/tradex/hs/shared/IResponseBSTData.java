/*
 * Extends IResponseData with hooks for BST data, which arrives as a string plus lists of BSTBean
 * keyed by string, and with loading and refreshing flags.
 */
package com.tencent.portfolio.tradex.hs.shared;

import com.example.libinterfacemodule.modules.bean.BSTBean;

import java.util.List;
import java.util.Map;

public interface IResponseBSTData<T> extends IResponseData<T> {
    void onBSTDataLoaded(String str, Map<String,List<BSTBean>> map);

    void setLoading(boolean isLoading);

    void setRefreshing(boolean isRefreshing);
}
