package com.tencent.portfolio.social.listener;

import java.util.ArrayList;

/**
 *
 * 获取股学列表之后的回调
 *
 */

public interface IGetSocialRssListCallback {
	/**
	 * 获取Rss数据列表之后的回调方法
	 * @param socialList	返回的股学列表（ArrayList of Subject）
	 * @param more_flag		是否还有更多的数据。
	 * @param stock_id		当前的股票的ID
	 * @param isSuccess		是否成功
	 */
	public int onRssListLoaded( ArrayList socialList,int more_flag,String stock_id,boolean isSuccess );
	
	/**
	 * 返回网络请求操作的结果
	 * @param num			结果号
	 * @param stock_mode	参1
	 * @param b				参2
	 */
	public int onRssListResult(int num,int stock_mode,boolean b);
}
