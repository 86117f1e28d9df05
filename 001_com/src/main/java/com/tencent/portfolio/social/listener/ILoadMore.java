/*
 * Single-method hook asking the implementer to load more data.
 */
package com.tencent.portfolio.social.listener;

public interface ILoadMore {
	void loadMoreData();
}
