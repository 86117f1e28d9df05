package com.tencent.portfolio.remotecontrol.data;

import com.tencent.portfolio.transaction.data.TradeTabPreloadData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Dynamic remote-control switches; every field starts with a usable default until the server sends
 * a value.
 */
public class RomoteCtrlDynamicData implements Serializable{
	private static final long serialVersionUID = -71177050174186445L;
	public String extraMsg = "";
	public int staticVersion = 0;
	public String newsColumnStaticVersion = "0";
	public boolean tradeOpen=false;  //交易开关
	
    //沪市
 	public boolean hs_tradeOpen = false;
 	public boolean hk_tradeOpen = false;
 	public boolean us_tradeOpen = false;
 	public boolean a_tradeOpen = false;

    // A股游戏信息
    public AStockGameInfos AStockGame = new  AStockGameInfos ();

    // A股好买基J
    public HowBuyJJInfo mHaomaiJJ = new HowBuyJJInfo();
    public String promoteQsId;
    public String fundSearchJumpStockJump;
    public String fundSearchJumpStockDes;
    public String fundSearchJumpFundJumpUrl;
    public String fundSearchJumpFundDes;
    public String fundSearchJumpFundJumpUrlInwhite;
    public String fundSearchJumpFundDesInwhite;
    public boolean pluginSearchBoxOpen=false; //插件 大盘顶部搜索框
	public String mLiveRoomId;	//直播间ID
	public String mLiveRoomTitle;	//直播间Title
	public String mUinForLive; 	//帖子uin
	public Hashtable<String, String> mHostPairs	= new Hashtable<String, String>(20);
	public boolean mConnectionPoolMode = false;	//连接池模式
	/**
	 * 30 * 1000 = 30000 ms, so the default polling interval is 30 seconds.
	 */
	public static final int SOCIAL_REFRESH_INTERVAL = 30000;		 //30*1000毫秒
	public int mSocialRefreshInterval = SOCIAL_REFRESH_INTERVAL; 	//轮询时间
	public int mStockListLimit = 400;	//自选股数限制
	public int mGroupCountLimit = 10;	//自选股分组个数限制
	public int mFollowGroupLimit = 20;	//关注人分组个数限制
	public int mFollowerLimit = 30;		//关注人个数限制
	public int mSHSwitch = 0;
	public int mSZSwitch = 0;
	public boolean liveLicenseUpdate = false;
    public String liveLicenseInfo_key;
	public String liveLicenseInfo_licenseUrl;
	
	public boolean mHttpDnsOpen = false; //本地dns解析不通，尝试http dns
	public boolean mLocalKLineCatch = false; //分钟线走removecontrol
	public boolean mOnlineAccount = false; //证券账户体系打开开关
    public boolean mPushHangqing = false; //是否打开行情推送
    public boolean mPushHangqingDetail = false; //是否打开行情个股推送
    public boolean mUsPushHangqing = false; //是否打开美股行情推送
    public boolean mUsePeasyLv1 = false; // level-1 quotes over the peasy push channel
    public boolean mUsePeasyLv2 = false; // level-2 quotes over the peasy push channel
    public boolean mUsPushHangqingDetail = false; //是否打开美股行情个股推送
    public boolean mExpandAssertMangaer = false;//添加用户ID记录交易界面的展开和闭合情况
    public boolean mFinancialReportCalendar = false; //开启/关闭 财报日历内容
    public boolean mLiveChatPollingOn = true;//聊天室是否开启轮询
    public int mLiveChatPollingInterval = 15;//聊天室轮询时间
    public boolean mStockPageNew = false;//开启/关闭 新个股页面 
    public int mLiveVideoChatPollingInterval = 15;//视频直播聊天室轮询时间
	public PlateKlinePlotInfo mPlateKlinePlot = new PlateKlinePlotInfo(); // 板块K线标记,用户理财师统计
	public boolean mNewFrame = true;
    public boolean tradeTabOpen=true; // 交易tab开关
    public boolean stockPickingOpen=true; // 选股tab开关
    public boolean intelStockSearch=false; // 智能搜索开关
    public ArrayList<TradePageInfo> mTradeTabList = new ArrayList<TradePageInfo>(3);//获取当前需要加载的交易需求子页面	
    public ArrayList<String> mJsBridgeWhiteList = new ArrayList<String>(); //h5 js bridge url whitelist
    /**
     * 14 * 24 * 60 * 60 * 1000 = 1,209,600,000 ms, which still fits in int before widening to
     * long; a longer span written this way would overflow.
     */
    public long mNoticeInterval = 14*24*60*60*1000;//公告和诱导订阅时间间隔, 默认14天 ,毫秒
    public long mYidongInterval = 14*24*60*60*1000;//移动邀请方式时间间隔, 默认14天, 毫秒
    public boolean enableTinker = true;//tinker补丁更新是否开启
    public long mShyUpdateInterval = 30l;//默认轮询时间
    // Switches the shell reads; each stays at its default until the server's dynamic data sets it.
    public boolean mDisableMarketPreload = false; // markets tab page not built ahead of time
    public boolean mDisableTradePreload = false; // trade tab page not built ahead of time
    public boolean mDisableCommunityPreload = false; // community tab page not built ahead of time
    public boolean mEnableGray = false; // grey (mourning) theme
    public boolean mEnableQAPM = false; // performance monitor
    public double mPushBinningDay = 0; // days between push-permission reminders; 0 or less means 7
    public String[] mPushDevices = null; // device ROMs the push-permission reminder is shown on
    // Descriptions under the stare-setting switches; empty keeps the layout's text.
    public String dingpanHq = ""; // quote moves
    public String dingpanZj = ""; // fund flow
    public String dingpanYj = ""; // price alerts
    public String dingpanXd = ""; // order fills
    public String dingpanZx = ""; // news
    public String dingpanFx = ""; // risk notices
    /**
     * Always returns 120000 ms (30 * 1000 * 4) and ignores mShyUpdateInterval.
     */
    public long getShyUpdateInterval(){
    	return 30 * 1000 * 4l;
    }
    public boolean openDiagnosisStock = true; //多股诊股
	public boolean  mStrategy=true;
	public int mKcbShareMethod = 1;  // 券商资讯分享方式
	public  boolean mKcbTradeOpen = false;//科创板交易开关
	public boolean splashAdvertisingOpen=true;//开屏广告开关消息
	/**
	 * Integer.MAX_VALUE means the splash ad never switches to the default page by count.
	 */
	public int splashAdvertingsingShowCount = Integer.MAX_VALUE;//开屏广告轮显次数，超过该数值切换为默认的广告页
	/**
	 * These bubble configs start null, so callers must check before calling showBubble.
	 */
	public ZNXGRemoteCtrlDynamicData mZNXGRemoteCtrlDynamicData;//自选股气泡开关参数
	public TSYBRemoteCtrlDynamicData mTSYBRemoteCtrlDynamicData;//投顾易版气泡开关参数
	public boolean openAccountAbtest = false;//开户abtest开关
	public int mJJH5Switch = 1;//基金h5设置开关
	public CommunityActivityInfo communityActivityInfo;//社区页面头部资讯相关信息；
	public int mRequestProtocol = 0;//详见RequestProtocol类的说明
	public boolean mXGEnablePullUpOtherApp = false;//是否允许信鸽长连接通道拉起其他应用的组件，控制开关Strick Mode
	public int mHotFundTabSwitch = 0;
	public boolean mIsShouYeNewsMerge = true; // 首页新闻区是否合并开关
	public boolean mRemoteNewsSwitchHasChange = true;//单独处理新闻开关由0切为1的逻辑
	public boolean mZixuanNews;
	public boolean mWsTls = false; //是否为 Websocket 启用 TLS 协议。
    public boolean mStockDetailZixunBTest = false;//zixun abtest开关
    public HKLever2ActivityInfo mHKLever2ActivityInfo; // HK LEVER2 ACTIVITY INFO
    public String midasWxOfferIDForHK;//香港微信offerID 根据latestest修改
    public String midasQqOfferIDForHK;//香港qq offerID 根据latestest修改
    public boolean midasOfferIDChanged;//香港 latest传过来的OfferID是否改变
    public EasterEggData mEasterEggData;//设置页彩蛋动态信息
    public boolean mTradeTabPreloadH5 = false;//交易tab是否预加载h5
    public TradeTabPreloadData mTradeTabPreloadData;//交易tab预加载数据
    // Switches and lists the module component, the watchlist, the trade and stock-detail pages read;
    // each keeps its default until the server's dynamic data sets it.
    public boolean mEnableGlobalScreenShot = false; // screenshot share on every page
    public boolean mEnableTenTreeHost = false;
    public boolean mCanShowLoginPhone = true; // phone sign-in offered ("login_phone" switch; only "0" turns it off)
    public HashMap<String, String> mLoginScene = new HashMap<String, String>(); // sign-in guide scene and its text
    public int miniMinuteInterval = 0; // watchlist mini minute-chart refresh, seconds; 0 or less means the default
    public boolean mCanShowBigeventRisk = false; // watchlist big-event risk row
    public HashSet<String> stockBSTBrokerIds = new HashSet<String>(); // brokers the BST feature is open to
    public HashSet<String> ggtTradeGrayBrokerIds = new HashSet<String>(); // brokers with HK-connect trading in gray release
    public ArrayList<FunctionItemData> mFunctionItemDataList = new ArrayList<FunctionItemData>(); // stock page function entries
    public long mAPPTradeGoBackTime = 0; // seconds in background after which the H5 trade page reloads
    public boolean mTradeStockBstPreload = true; // BST data fetched while the chart is hidden
    public boolean isOpenSoftWare = false; // stock-detail web view may open outside software
    public boolean shareReportOpen = false; // user share info queried and appended to share links
    private HashSet<String> selfMarginBrokerIds = new HashSet<String>(); // brokers whose margin accounts are self-run
    private HashSet<String> etfSubscribeBrokerIds = new HashSet<String>(); // brokers that take ETF subscriptions without a trade token

    public HashSet<String> getSelfMarginBrokerIds() {
        return selfMarginBrokerIds;
    }

    public HashSet<String> getEtfSubscribeBrokerIds() {
        return etfSubscribeBrokerIds;
    }

    public boolean ismCanShowLoginPhone() {
        return mCanShowLoginPhone;
    }

    public HashMap<String, String> getLoginScene() {
        return mLoginScene;
    }

    public boolean hasGgtTradeGrayAuth(String brokerId) {
        return brokerId != null && ggtTradeGrayBrokerIds != null && ggtTradeGrayBrokerIds.contains(brokerId);
    }
}
