/*
 * Callback for a stock's subject count, with a has-more flag on both outcomes.
 */
package com.tencent.portfolio.social.listener;

public interface IGetStockSubjectCount {
	int requestStockSubjectCountComplete( int subjectCount, boolean hasMore);
	int requestStockSubjectCountFailed(int requsetCode, int responseCode, boolean hasMore);
}
