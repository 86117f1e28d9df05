/*
 * Serializable remote settings for asset management entries: tip text, two page URLs and
 * new-feature hints per market. Every field starts non-null, as empty strings or fresh
 * TradeNewFeatureInfo objects.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

public class AssetManageInfo implements Serializable {
	private static final long serialVersionUID = -7639803404948461587L;

	public String mAssetManageTips = "";
	public String mJinpinlicaiUrl = "";
	public String mJijinUrl = "";
	//交易新特性提示配置
	public TradeNewFeatureInfo mHsTradeNewFeature = new TradeNewFeatureInfo();
	public TradeNewFeatureInfo mJinpinlicaiNewFeature = new TradeNewFeatureInfo();
	public TradeNewFeatureInfo mHkTradeNewFeature = new TradeNewFeatureInfo();
	public TradeNewFeatureInfo mUsTradeNewFeature = new TradeNewFeatureInfo();
}
