/*
 * Static remote-control content that the server sends: recommended apps, news channels, ads,
 * asset-management and competition info, simulated-trading script details, and the US-trade ad.
 * Every list starts empty and most objects start at their no-argument defaults, so readers can
 * iterate or dereference them before any server data arrives. Only the two PCenterCollection
 * fields start as null, so callers must check them.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;
import java.util.ArrayList;

public class RomoteCtrlStaticData implements Serializable{

	private static final long serialVersionUID = 4608751963519242679L;
	public String extraMsg = "";
	public int staticVersion = 0;
	/**
	 * Starts at "-1" while the dynamic copy starts at "0", so the two versions differ until server
	 * data sets one of them.
	 */
	public String newsColumnStaticVersion = "-1";
	public ArrayList<RecommendApp>  recommendApps = new ArrayList<RecommendApp>();
	public String mJjjyURL;
	public String mJplcURL;
	public String newsColumns; //redic key "newsColumnsStatic" 新闻频道数据
	/**
	 * Comparing this against a stored value shows whether the channel list has changed; per the
	 * note, the static mode inverts the md5.
	 */
	public String newsMd5;//频道md5值 note：更新频道的时候，static模式和其他模式的md5值取反即可
	public ArrayList<String> newsConstColumns = new ArrayList<String>();//常驻新闻频道
	public int mCollectNewLimit = 200;	//自选股收藏的新闻数的限制 from设置
	public String mMyStocksWordings = "";
	public String mReferToken = "http://portfolio-app.example"; //stgapp需调用clientcommit接口带上referer
	public boolean mJsjjJSAllLocalReady = false; //店小二提供的h5本地包
	public int mJsjjJSDownloadPos = 0; //店小二h5本地包下载进度
	public ArrayList<JSJJPreloadInfo> mJSJJPreloads = new ArrayList<JSJJPreloadInfo>();//店小二h5预加载url
	public String mSwitch = "0";
	public ArrayList<NewsAdInfo> mNewsAdList = new ArrayList<NewsAdInfo>(); //news list ads
	public String mSampleRate = "0";
	public AssetManageInfo mAssetManageInfo = new AssetManageInfo();// 资产管理数据
	public StockCompetitionInfos mStockCompetitionInfos = new StockCompetitionInfos();// 个股比赛信息
	public PublicKeysInfo mPublicKeysInfo = new PublicKeysInfo();
	//模拟炒股数据刷新-激活刷新-start
	public int mScriptVersion = 0;
	public String mScriptFileUrl = null;
	public String mScriptFileSecret = null;
	//模拟炒股数据刷新-激活刷新-end
	public  PrivatePlacementSelectInfos mPrivatePlacementSelectInfos = new PrivatePlacementSelectInfos(); // 私募精选基金
	public ArrayList<GroupListAdsUnit> mGroupAdsList = new ArrayList<GroupListAdsUnit>(); // 分组间展位广告
	public ArrayList<String> mJsBridgeWhiteList = new ArrayList<String>(); //h5 js bridge url whitelist
	
	public boolean mRemoteNewsColumnsDataHasChange = false; //静态远端频道列表数据是否发生改变
    /**
     * Default "0_0", one zero for each side of the underscore.
     */
    public String clientVer_staticVer = "0_0";
    public PCenterCollection mGeniusCol = null;
	public PCenterCollection mKLineTrainingCamp = null;

	public boolean usTradeAdsSwitch = false; // 美股交易美股广告开关
	public String usTradeAdsTitle = ""; // 美股广告标题
	public String usTradeAdsSubTitle = ""; // 美股广告描述
	public String usTradeAdsUrl = ""; // 美股广告跳转地址
}
