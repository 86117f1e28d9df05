/*
 * Read-only view of one ad order, as returned by a channel loader's getStreamAds, giving ids,
 * titles, media size, layout kind and display flags.
 */
package com.tencent.tads.main;

public interface ITadOrder {
	// 获取广告的Oid
	String getOid();

	// 获取广告的title
	String getTitle();

	String getIcon();

	// 获取广告的长title
	String getLongTitle();

	String getAbstractStr();

	String getCid();

	String getResourceUrl0();

	int getFodderWidth();

	int getFodderHeight();

	boolean isStreamVideo();

	boolean isStreamSmall();

	boolean isStreamLarge();

	int getSubType();

	boolean isExposured();

	boolean enableClose();

	String getNavTitle();

	String getPlayVid();

	int getSeq();
}
