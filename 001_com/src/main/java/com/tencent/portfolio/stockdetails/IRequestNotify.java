/*
 * Callbacks through which a request reports its code, its finish (with a load-more flag), its
 * result and error, and a refresh.
 */
package com.tencent.portfolio.stockdetails;

public interface IRequestNotify {
    public void onRequestCode(int reqCode);

    public void onRequestFinished(int reqCode,boolean isLoadingMore);

    public void onRequestResult(int reqCode,int reqResult,int reqError);

    public void onRequestRefresh();

}
