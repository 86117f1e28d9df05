/*
 * Describes the SDK's utility object, which AdManager builds reflectively with the application
 * context. It covers screen metrics and dip conversion, splash and stream ad requests, click and
 * dislike pings, impression tracking, channel loaders and video lookup by vid. It also holds
 * shared keys, channel ids, stream sizes and label texts. Splash results come back through
 * OnSplashAdShowListener and video lookups through VideoUrlCallback.
 */
package com.tencent.tads.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

public interface IAdUtil {
	float getSdensity();

	int getSwidth();

	int getSheight();

	String BROAD_CAST_CHANNEL = "channel";
	String BROAD_CAST_OID = "oid";
	String BROAD_CAST_REMOVE = "remove";
	int LOID_NEWS_FLOW = 1;
	String REMOVE_VALUE_EXPSURE = "com.tencent.stock.stream.ad.remove_exposured";
	String REMOVE_VALUE_DISLIKE = "remove_dislike";
	String STREAM_AD_REMOVE = "com.tencent.stock.stream.ad.remove";
	String DEFAULT_CHANNEL_ID = "stock_msg_top";
	String ACTID_TYPE_STREAM_AD_VIDEO_START = "10243";
	String ACTID_TYPE_STREAM_AD_VIDEO_FINISH = "10244";
	String RECOMMEND_CHANNEL_ID = "stock_msg_recommend";
	/**
	 * Default stream ad size of 640 by 330, a width-to-height ratio of about 1.94.
	 */
	int DEFAULT_STREAM_WIDTH = 640;
	int DEFAULT_STREAM_HEIGHT = 330;
	String ICON_NORMAL = "广告";
	String ORIGIN_FROM = "赞助商提供";

	/**
	 * 设置闪屏落地页的动画ID
	 */
	void setSplashLPAnimIDs(int titleBg, int titleProgress, int webProgress, int webLine);

	void init(Context context);

	int dip2px(int dip);

	boolean isWifi();

	/**
	 * @Description startActivity方式显示广告
	 */
	void startADActivity(Context context, ITadOrder ad);

	/**
	 * @Description 切换app状态
	 */
	void changeAppStatus(Context context);

	/**
	 * @Description 更新QQ号
	 */
	void updateQQ(String cookie);

	void requestSplashAd(OnSplashAdShowListener listener, Context mContext);

	void doMindPing(String ping, String thirdAdClickId);

	void doDislikePing(ITadOrder tadOrder, String devId);

	/**
	 * 根据vid获取视频信息
	 * 
	 * @param vid
	 *            视频的vid
	 * @param callback
	 *            接收回调的handler
	 */
	void getVideoItemByVid(String vid, VideoUrlCallback callback);

	/**
	 * 获取信息流广告
	 * 
	 * @param adLoader
	 *            广告loader
	 */
	void getStreamAd(IChannelAdLoader adLoader);

	/**
	 * 设置当前的频道
	 * 
	 * @param channel
	 *            当前频道id
	 */
	void setCurChannelId(String channel);

	void clearImpressionDetectList();

	int getImpressionCount();

	int getImpressionRatio();

	int getImpressionUnit();

	/**
	 * Takes loaders such as those AdManager.getChannelAdLoader creates for each channel id.
	 */
	void addChannelAd(IChannelAdLoader channelAd);

	/**
	 * 根据oid列表更新信息流广告
	 * 
	 * @param oids
	 *            广告oid列表
	 */
	void updateStreamAd(ArrayList<String> oids);

	void cookiePingBanner(Context mContext, Intent intent);

	void addImpressionItem(View convertView, View previousView, Object object, int maxVisibleCount);

	void stopADService();

	/**
	 * Declares only a success method, so a failed lookup produces no callback.
	 */
	public interface VideoUrlCallback {
		void onSuccess(IAdVideoItem video);
	}

	/**
	 * Receives the outcome of requestSplashAd: no ad, the view to show, a jump, or the end.
	 */
	public interface OnSplashAdShowListener {
		void onNonAd();

		void onStart(View view);
		
		void onJump();
		
		void onEnd();
	}

}
