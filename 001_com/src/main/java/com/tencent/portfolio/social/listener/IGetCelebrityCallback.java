/*
 * Callbacks for celebrity-list results: one reports paging for a category, and the other delivers
 * that category's entries.
 */
package com.tencent.portfolio.social.listener;

import java.util.ArrayList;

/**
 * 获取名人榜信息的回调
 *
 */

public interface IGetCelebrityCallback {
	public int onCelebrityFetched( String catid,int curPage, int totalPage, boolean isSuccess );
	
	public int onCelebrityUsersFetched( String catid,ArrayList celebrities, boolean isSuccess );
}
