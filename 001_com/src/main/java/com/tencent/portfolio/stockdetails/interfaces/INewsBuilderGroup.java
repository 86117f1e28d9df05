/*
 * Receives a loading flag and a news count.
 */
package com.tencent.portfolio.stockdetails.interfaces;

public interface INewsBuilderGroup {

    void setLoadingState(boolean isLoading);

    void setNewsCount(int newCount);

}
