package com.tencent.tads.main;

import java.util.ArrayList;

public interface IChannelAdLoader {
	/**
	 * 获取channel
	 * @return channel
	 */
	String getChannel();
	
	/**
	 * 设置当前取数据的channel
	 * 
	 * @param channelId 获取数据的频道id
	 */
	void setCurrentChannel(String channelId);
	
	/**
	 * 获取当前loader获取数据对应的频道id
	 * 
	 * @return 当前取数据的频道id
	 */
	String getCurrentChannel();

	/**
	 * 获取当前channel对应的大图广告
	 * 
	 * @return 该channel的大图广告
	 */
	ArrayList<ITadOrder> getStreamAds();
	
	/**
	 * 获取当前channel对应的空广告
	 * 
	 * @return 该channel的空广告
	 */
	ArrayList<ITadEmptyItem> getStreamEmptyAds();
	
	/**
	 * 清除广告
	 */
	void clear();
}
