/*
 * Describes the SDK's ad settings object, which AdManager.getAdConfig obtains from a singleton
 * accessor and caches. It covers autoplay, intercept keywords and monitoring, ad spacing, counts
 * and daily frequency, skip text and threshold, request timeout, landing-page UI and opening mode,
 * asset path, and the app-side AdServiceHandler for work the SDK cannot do itself.
 */
package com.tencent.tads.main;

import java.util.List;

public interface IAdConfig {
	boolean shouldAutoPlay();

	/**
	 * BROWSER and WEBVIEW are the two modes that setOpenLandingPageWay documents.
	 */
	int BROWSER = 0;
	int WEBVIEW = 1;
	int NOT_SET = -99;

	String STOCK = "16";

	void init();

	void setDomain(String domain);

	/**
	 * 设置屏蔽广告关键词列表,若不需要关键词匹配设置为空列表即可
	 * 
	 * @param interceptList
	 *            广告关键词列表(注意:若需要开启此模式请同时调用 setEnableWarnerHaveAd(true);)
	 * @param needMatchWeb
	 *            是否要同时匹配网页
	 */
	void setInterceptList(List<String> interceptList, boolean needMatchWeb);

	/**
	 * 设置融合广告监控开关
	 * 
	 * @param enable
	 *            true:可以发送广告监控,false:不可以发送广告监控
	 */
	void setEnableWarnerHaveAd(boolean enable);

	void setUseMma(boolean useMma);

	void setEnableAdForCacheVideo(boolean enable);

	/**
	 * 设置渠道ID
	 * 
	 * @param cid
	 *            渠道ID
	 */
	void setChid(String cid);

	void setMaxSameAdInterval(int maxSameAdInterval);

	void setMinAdInterval(int minAdInterval);

	void setMaxAdAmount(int maxAdCount);

	void setMinVideoDurationForAd(int duration);

	void setIsShowAdDetailButton(boolean show);

	void setAdDetailShowTime(int adDetailShowTime);

	void setSkipAdText(String text);

	void setSkipAdThreshold(int threshold);

	void setTestMode(boolean testMode);

	void setShowAdLog(boolean showAdLog);

	void setAdRequestTimeout(int timeout);

	void setUseFullScreenClick(boolean use);

	/**
	 * Takes six independent switches, one for each landing-page element named in its parameters.
	 */
	void setAppUI(boolean showTitlebar, boolean showBackButton, boolean showCloseButton, boolean showRefreshButton,
			boolean showShareButton, boolean showLoadingView);

	/**
	 * 设置落地页打开方式
	 * 
	 * @param way
	 *            BROWSER:使用外部浏览器打开, WEBVIEW:使用内置WebView打开
	 */
	void setOpenLandingPageWay(int way);

	/**
	 * 是否支持全屏广告
	 * 
	 * @param isSupport
	 *            true:取全屏素材,false:取竖屏或者横屏中的一种.
	 */
	void setSupportFullscreenClick(boolean isSupport);

	/**
	 * 
	 * @param value
	 *            每天最大曝光次数
	 */
	void setMaxAdFrequencyPerDay(int value);

	/**
	 * 设置Handler，用于处理sdk无法修改的时候，由app侧进行处理
	 * 
	 * @param handler
	 *            AdServiceHandler
	 */
	void setAdServiceHandler(AdServiceHandler handler);
	/**
	 * sdk asset资源路径，用于给jar包里的资源设置路径
	 * @param assetspath
	 * 			  sdk的资源路径
	 */
	void setAssetsPath(String assetspath);
}
