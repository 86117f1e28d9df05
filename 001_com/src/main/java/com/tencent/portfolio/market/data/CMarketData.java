/*
 * Holds one shared, serializable snapshot of every market tab's quote sections and turns them into
 * grouped rows for list screens. Callers get the instance through shared(), then pass each server
 * response as a list of CSectionPackage to updateSectionsData, updateSectionsDataPartNew or
 * updateOnlyIndexData together with a tab constant. Each branch sorts the packages into that tab's
 * fields by section type, name, DNA or position. For list-style tabs the raw sections are then
 * rebuilt into CMarketGroupListItem groups, whose rows carry a showField chosen from the section
 * DNA. The updateViewVirtual* methods copy a subset of those groups, in the order of a
 * comma-separated DNA list, into the view lists, and Hong Kong sections from two separate calls
 * are merged, new part first, before each rebuild. Apart from shared(), no method takes a lock, so
 * all callers share these fields unguarded.
 */
package com.tencent.portfolio.market.data;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.market.cyb.CYBFundItemInfo;
import com.tencent.portfolio.market.cyb.CYBHeaderFundData;
import com.tencent.portfolio.market.data.json.MarketFundIndexJson;
import com.tencent.portfolio.market.data.json.MarketFundRankJson;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.market.kcb.KCBFundItemInfo;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.stockdetails.fundflow.data.KcbHeaderFundData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CMarketData implements Serializable {

	private static final String TAG = "CMarketData";
	/**
	 * Tab constants 0 to 11: they pick the branch in each update method and index
	 * mLastUpdateTimes.
	 */
	public static final int KHSMarket = 0;
	public static final int KBlockMarket = 1;
	public static final int KHKMarket = 2;
	public static final int KHGTMarket = 3;
	public static final int KFUNDMarket = 4;
	public static final int KUSMarket = 5;
	public static final int KHQMarket = 6;
	public static final int KUKMarket = 7;
	public static final int KWHMarket = 8;
	public static final int KQHMarket = 9;
	public static final int KKCBMarket = 10;
	public static final int KCYBMarket = 11;

	/**
	 * Equals the number of tab constants above (0 through 11) and sizes mLastUpdateTimes.
	 */
	public static final int KMarketTabMaxCount = 12;

	/**
	 * KHSMarket tab state: the index section, the block sections picked by name, and the remaining
	 * sections that feed mNewVirtualHsListItems.
	 */
	public CNewStockData.CHangqingSection mHSIndexDatas = null;

	public CNewStockData.CBlocksSection mHSIndustoryDatas = null;
	public CNewStockData.CBlocksSection mHSConceptDatas = null;
	public CNewStockData.CBlocksSection mHSHotBlockDatum = null;
	public ArrayList<CNewStockData.CHangqingSection> mHSSectionDatas = null;
	public ArrayList<CMarketGroupListItem> mNewVirtualHsListItems = null;
	/**
	 * Filled from the EZDPSection package of a KHSMarket update; it stays null until one arrives
	 * and keeps its old value when a later response lacks it.
	 */
	public int[] mZDPCount = null;
	/**
	 * Taken from the EOriginSection package; it starts as an empty string rather than null.
	 */
	public String mHSIndustryOrigin = "";
	public HsRealtimeHangqingData mHSRealtimeHangqingData = null;


	/**
	 * KKCBMarket tab state, filled by package position: slot 0 gives the sections, slot 1 the fund
	 * items, slot 2 mKCBFundFlowData and slot 3 the index section.
	 */
	public CNewStockData.CHangqingSection mKCBIndexDatas = null;
	public ArrayList<CNewStockData.CHangqingSection> mKCBSectionDatas = null;
	public ArrayList<KCBFundItemInfo> mKCBFundInfos = null;
	public ArrayList<CMarketGroupListItem> mNewVirtualKCBListItems = null;

	/**
	 * KCYBMarket tab state, filled by the same four positions as the KKCBMarket fields, with the
	 * fund items held in one CYBFundItemInfo holder of on-site and off-site lists.
	 */
	public CNewStockData.CHangqingSection mCYBIndexDatas = null;
	public ArrayList<CNewStockData.CHangqingSection> mCYBSectionDatas = null;
	public CYBFundItemInfo mCYBFundInfos = null;
	public ArrayList<CMarketGroupListItem> mNewVirtualCYBListItems = null;



	//港股涨幅榜分为两部分， 主板+创业板，数据接口一个返回高频数据，一个返回低频，涨跌幅那个需要从高频里合并
	public CNewStockData.CHangqingSection mHKIndexDatas = null;
	/**
	 * Block section of the KHKMarket response handled by updateSectionsData; if several
	 * EBlockSection packages arrive, the last one wins.
	 */
	public CNewStockData.CBlocksSection mHKIndustoryDatas = null;

	/**
	 * The merged Hong Kong list rebuilt by mergeHkSectionData, holding every section of PartNew
	 * followed by every section of PartOld. updateSectionsData refills PartOld and
	 * updateSectionsDataPartNew refills PartNew, so either call rebuilds from the latest copy of
	 * both parts.
	 */
	public ArrayList<CNewStockData.CHangqingSection> mHKSectionDatas = null;
	public ArrayList<CNewStockData.CHangqingSection> mHkSectionDatasPartOld = null;
	public ArrayList<CNewStockData.CHangqingSection> mHkSectionDatasPartNew = null;
	/**
	 * All Hong Kong groups built from mHKSectionDatas; mViewVirtualHkListItems holds the subset,
	 * in request order, that updateViewVirtualHkListItems picks.
	 */
	public ArrayList<CMarketGroupListItem> mNewVirtualHkListItems = null;
	public ArrayList<CMarketGroupListItem> mViewVirtualHkListItems = null;

	/**
	 * KHGTMarket tab state; mHGTSectionDatas feeds mNewVirtualHgtListItems, and
	 * updateViewVirtualHgtListItems picks two groups from that list by DNA prefix.
	 */
	public CNewStockData.CHangqingSection mHGTIndexDatas = null;
	public CNewStockData.CLimitSection mHGTLimitDatas = null;
	public ArrayList<CNewStockData.CHangqingSection> mHGTSectionDatas = null;
	public ArrayList<CMarketGroupListItem> mNewVirtualHgtListItems = null;
	public ArrayList<CMarketGroupListItem> mViewVirtualHgtListItems = null;
	/**
	 * A single-group list replaced by updateViewVirtualHgtListSdcjb, which also sets
	 * hgtUpdateTimeStr from that section's extratInfo1.
	 */
	public ArrayList<CMarketGroupListItem> mViewVirtualTopTenListItems = null;
	public String hgtUpdateTimeStr = null;

	//沪股通
	public ArrayList<CMarketGroupListItem> mViewVirtualCCBHGTListItems = null;
	public String hgtCCBDHGTUpdateTimeStr = null;

	//港股通
	public ArrayList<CMarketGroupListItem> mViewVirtualCCBGGTListItems = null;
	public String hgtCCBDGGTUpdateTimeStr = null;

	//深股通
	public ArrayList<CMarketGroupListItem> mViewVirtualCCBSGTListItems = null;
	public String hgtCCBDSGTUpdateTimeStr = null;

	/**
	 * The index and block sections come from updateSectionsData, while the list sections in
	 * mUSSectionData come only from updateSectionsDataPartNew.
	 */
	public CNewStockData.CHangqingSection mUSIndexDatas = null;
	public CNewStockData.CBlocksSection mUSETFDatum = null;
	public CNewStockData.CBlocksSection mUSIndustryDatum = null;
	public ArrayList<CNewStockData.CHangqingSection> mUSSectionData = null;
	public ArrayList<CMarketGroupListItem> mNewVirtualUSListItems = null;
	public ArrayList<CMarketGroupListItem> mViewVirtualUSListItems = null;

	/**
	 * KUKMarket tab state, filled entirely by updateSectionsDataPartNew; mUKHyDatum is the block
	 * section whose DNA is hy_list.
	 */
	public CNewStockData.CBlocksSection mUKHyDatum = null;
	public CNewStockData.CHangqingSection mUKIndexDatas = null;
	public ArrayList<CNewStockData.CHangqingSection> mUKSectionData = null;
	public ArrayList<CMarketGroupListItem> mNewVirtualUKListItems = null;
	public ArrayList<CMarketGroupListItem> mViewVirtualUKListItems = null;

	/**
	 * Each of these three is replaced as a whole by the first package of its tab's response.
	 * initData gives them empty instances, so they are non-null before the first response.
	 */
	public CNewStockData.CHQItemInfo mHQSectionDatas = null;
	public CNewStockData.WorldExchangeRateInfo mWHSectionDatum = null;
	public CNewStockData.WorldCommodityInfo mSPSectionDatum = null;

	/**
	 * DNA keys matched against sectionDNA in the KBlockMarket branch; each one routes a block
	 * section to one of the mBlock*, mConcept* or mArea* fields below.
	 */
	public static final String BLOCK_DNA_HOT_INDUSTRY = "01/averatio/0";
	public static final String BLOCK_DNA_HOT_CONCEPT = "02/averatio/0";
	public static final String BLOCK_DNA_HOT_AREA = "03/averatio/0";
	public static final String BLOCK_DNA_INDUSTRY_SPEED_UP = "01/averatio/0/speed/up";
	public static final String BLOCK_DNA_CONCEPT_SPEED_UP = "02/averatio/0/speed/up";
	public static final String BLOCK_DNA_AREA_SPEED_UP = "03/averatio/0/speed/up";

	//大单净额相关dna
	public static final String BLOCK_DNA_HOT_BLOCK_FUND_TOP = "block_dna_hot_block_fund_top";
	public static final String BLOCK_DNA_HOT_BLOCK_FUND_BOTTOM = "block_dna_hot_block_fund_bottom";
	public static final String BLOCK_DNA_HOT_CONCEPT_FUND_TOP = "block_dna_hot_concept_fund_top";
	public static final String BLOCK_DNA_HOT_CONCEPT_FUND_BOTTOM = "block_dna_hot_concept_fund_bottom";
	public static final String BLOCK_DNA_HOT_AREA_FUND_TOP = "block_dna_hot_area_fund_top";
	public static final String BLOCK_DNA_HOT_AREA_FUND_BOTTOM = "block_dna_hot_area_fund_bottom";

	/**
	 * BLOCK_NAME_HOT_INDUSTRY and BLOCK_NAME_HOT_CONCEPT are matched against sectionName in the
	 * KHSMarket branch, where names rather than DNAs pick the field.
	 */
	public static final String BLOCK_NAME_HOT_INDUSTRY = "热门行业";
	public static final String BLOCK_NAME_HOT_CONCEPT = "热门概念";
	public static final String BLOCK_NAME_HOT_AREA = "热门地域";
	public static final String BLOCK_NAME_INDUSTRY_SPEED_UP = "热门行业5分钟涨速榜";
	public static final String BLOCK_NAME_CONCEPT_SPEED_UP = "热门概念5分钟涨速榜";
	public static final String BLOCK_NAME_AREA_SPEED_UP = "热门地域5分钟涨速榜";

	//大单净额相关板块名称
	public static final String BLOCK_NAME_HOT_BLOCK_FUND_TOP = "板块资金top";
	public static final String BLOCK_NAME_HOT_BLOCK_FUND_BOTTOM = "板块资金bottom";
	public static final String BLOCK_NAME_HOT_CONCEPT_FUND_TOP = "概念资金top";
	public static final String BLOCK_NAME_HOT_CONCEPT_FUND_BOTTOM = "概念资金bottom";
	public static final String BLOCK_NAME_HOT_AREA_FUND_TOP = "地域资金top";
	public static final String BLOCK_NAME_HOT_AREA_FUND_BOTTOM = "地域资金bottom";

	/**
	 * Each field keeps the last block section received with its DNA; a response without that DNA
	 * leaves the field at its previous value.
	 */
	public CNewStockData.CBlocksSection mBlockIndustryData = null;
	public CNewStockData.CBlocksSection mBlockConceptData = null;
	public CNewStockData.CBlocksSection mBlockAreaData = null;
	public CNewStockData.CBlocksSection mBlockIndustrySpeedUpData = null;
	public CNewStockData.CBlocksSection mBlockConceptSpeedUpData = null;
	public CNewStockData.CBlocksSection mBlockAreaSpeedUpData = null;
    //大单净额
	public CNewStockData.CBlocksSection mBlockFundTopData = null;
	public CNewStockData.CBlocksSection mBlockFundBottomData = null;
	public CNewStockData.CBlocksSection mConceptFundTopData = null;
	public CNewStockData.CBlocksSection mConceptFundBottomData = null;
	public CNewStockData.CBlocksSection mAreaFundTopData = null;
	public CNewStockData.CBlocksSection mAreaFundBottomData = null;

	public HashMap<String, CNewStockData.CSectionPackage> mHashDataMap = new HashMap<String, CNewStockData.CSectionPackage>();
	public boolean goneMainFairyStock = true;
	public boolean goneCreateFairyStock = true;
	public boolean mMainInSelected;
	public boolean mMainOutSelected;

	/**
	 * One slot per tab constant, written only through setLastUpdateTime.
	 */
	private String[] mLastUpdateTimes = null;
	public MarketFundIndexJson mMarketFundIndexJson;
	public MarketFundRankJson mMarketFundRankJson;
	public CYBHeaderFundData mCYBFundFlowData;
	public KcbHeaderFundData mKCBFundFlowData;

	private static final long serialVersionUID = 1000111L;
	/**
	 * Volatile, so threads that read it outside the lock in shared() see the fully built instance.
	 */
	private static volatile CMarketData mSingleton = null;

	private CMarketData() {
		super();
	}

	/**
	 * Returns the one shared instance, creating it on first call. The null check is repeated
	 * inside the lock so two threads racing past the outer check still create only one instance,
	 * and the instance is published only after initData() has made its lists.
	 */
	public static CMarketData shared() {
		if (mSingleton == null) {
			synchronized (RemoteControlAgentCenter.class) {
				if (mSingleton == null) {
					CMarketData instance = new CMarketData();
					instance.initData();
					mSingleton = instance;
				}
			}
		}
		return mSingleton;
	}

	/**
	 * Gives every list field an empty list and gives the CYB fund, HQ, WH and QH holders empty
	 * objects, so the update methods can clear and append on first use without null checks.
	 * Single-object fields such as the index sections stay null until data arrives. shared() calls
	 * this before it publishes the instance.
	 */
	protected void initData() {
		mLastUpdateTimes = new String[KMarketTabMaxCount];

		mHSSectionDatas = new ArrayList<CNewStockData.CHangqingSection>();
		mNewVirtualHsListItems = new ArrayList<CMarketGroupListItem>();

		mKCBSectionDatas = new ArrayList<>();
		mKCBFundInfos = new ArrayList<>();
		mNewVirtualKCBListItems = new ArrayList<>();

		mCYBSectionDatas = new ArrayList<>();
		mCYBFundInfos = new CYBFundItemInfo();
		mNewVirtualCYBListItems = new ArrayList<>();

		mHKSectionDatas = new ArrayList<CNewStockData.CHangqingSection>();
		mHkSectionDatasPartOld = new ArrayList<CNewStockData.CHangqingSection>();
		mHkSectionDatasPartNew = new ArrayList<CNewStockData.CHangqingSection>();
		mNewVirtualHkListItems = new ArrayList<CMarketGroupListItem>();
		mViewVirtualHkListItems = new ArrayList<CMarketGroupListItem>();

		mHGTSectionDatas = new ArrayList<CNewStockData.CHangqingSection>();
		mNewVirtualHgtListItems = new ArrayList<CMarketGroupListItem>();
		mViewVirtualHgtListItems = new ArrayList<CMarketGroupListItem>();

		mViewVirtualTopTenListItems = new ArrayList<CMarketGroupListItem>();

		mViewVirtualCCBHGTListItems = new ArrayList<CMarketGroupListItem>();
		mViewVirtualCCBGGTListItems = new ArrayList<CMarketGroupListItem>();
		mViewVirtualCCBSGTListItems = new ArrayList<CMarketGroupListItem>();

		mUSSectionData = new ArrayList<CNewStockData.CHangqingSection>();
		mNewVirtualUSListItems = new ArrayList<CMarketGroupListItem>();
		mViewVirtualUSListItems = new ArrayList<CMarketGroupListItem>();

		mUKSectionData = new ArrayList<CNewStockData.CHangqingSection>();
		mNewVirtualUKListItems = new ArrayList<CMarketGroupListItem>();
		mViewVirtualUKListItems = new ArrayList<CMarketGroupListItem>();

		mHQSectionDatas = new CNewStockData.CHQItemInfo();

		mWHSectionDatum = new CNewStockData.WorldExchangeRateInfo();
		mSPSectionDatum = new CNewStockData.WorldCommodityInfo();
	}

	/**
	 * Stores the time only for tab constants 0 to KFUNDMarket (4); any other value, including the
	 * higher tabs the array has room for, is dropped without error. For example,
	 * setLastUpdateTime(KUSMarket, t) stores nothing, so lastUpdateTime(KUSMarket) keeps returning
	 * null.
	 */
	public void setLastUpdateTime(int marketType, String updateTime) {
		if (marketType < 0)
			return;
		if (marketType > KFUNDMarket)
			return;

		mLastUpdateTimes[marketType] = updateTime;
	}

	/**
	 * No range check here: indexes 0 to 11 return the stored string or null, and any index outside
	 * that range throws ArrayIndexOutOfBoundsException.
	 */
	public String lastUpdateTime(int marketType) {
		return mLastUpdateTimes[marketType];
	}

	/**
	 * Refreshes only the KHKMarket index section; any other tab constant does nothing. If several
	 * EIndexSection packages arrive, the last one wins. The Hong Kong groups and view list are
	 * then rebuilt from the current parts even though only the index changed. For KHKMarket,
	 * allData must be non-null.
	 */
	public void updateOnlyIndexData(int selectedMarketType, ArrayList<CNewStockData.CSectionPackage> allData,String needHKRealtimeDnas, boolean bAutoTrigger) {
		int i, iCount;

		if (selectedMarketType == CMarketData.KHKMarket) {
			iCount = allData.size();
			for (i = 0; i < iCount; i++) {
				if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
					mHKIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
				}
			}

			updateHKVirtualList();
			updateViewVirtualHkListItems(needHKRealtimeDnas);
		}
	}

    /**
     * Routes one response to the fields of the chosen tab, and each branch has its own input
     * rules. KHSMarket, KHKMarket, KHGTMarket, KUSMarket and KBlockMarket sort packages by section
     * type. KKCBMarket and KCYBMarket read them by position 0 to 3. KHQMarket, KWHMarket and
     * KQHMarket take only the first package. KUKMarket and unknown constants change nothing here,
     * and only the HS, HK, KCB, CYB and HGT branches rebuild their group lists.
     */
    public void updateSectionsData(int selectedMarketType, ArrayList<CNewStockData.CSectionPackage> allData,String needHKRealtimeDnas, boolean bAutoTrigger) {
		int i, iCount;
		if (selectedMarketType == CMarketData.KHSMarket) {
			// Cleared first so the list holds only this response's sections; if allData is null,
			// the list stays empty and the group list is rebuilt empty.
			if( mHSSectionDatas != null ){
				mHSSectionDatas.clear();
			}
			if(  allData != null ) {
				for (i = 0, iCount = allData.size(); i < iCount; i++) {
					// The index, block, ZDP and origin packages overwrite their fields only when
					// present, so a response without them keeps the earlier values.
					if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
						mHSIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
					} else if (CNewStockData.ESectionType.EBlockSection == allData.get(i).sectionType) {
						CNewStockData.CBlocksSection section = (CNewStockData.CBlocksSection) allData.get(i).sectionObject;
						// Blocks are chosen by section name; a null section or an unknown name is
						// skipped.
						if( section != null ){
							if (BLOCK_NAME_HOT_INDUSTRY.equals(section.sectionName) )
								mHSIndustoryDatas = section;
							else if( BLOCK_NAME_HOT_CONCEPT.equals(section.sectionName) )
								mHSConceptDatas = section;
							else if( "热门板块".equals(section.sectionName) )
								mHSHotBlockDatum = section;
						}
					} else if (CNewStockData.ESectionType.EZDPSection == allData.get(i).sectionType) {
						mZDPCount = (int[]) allData.get(i).sectionObject;
					} else if (CNewStockData.ESectionType.EOriginSection == allData.get(i).sectionType) {
						mHSIndustryOrigin = (String) allData.get(i).sectionObject;
					} else {
						// Every other section type is cast to CHangqingSection, so a package of
						// another class here throws ClassCastException.
						mHSSectionDatas.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
					}
				}
			}
			updateHSVirtualList();
		} else if (KFUNDMarket == selectedMarketType) {
			// Null or empty input leaves both fund fields unchanged, and a package with a null
			// object is skipped instead of clearing its field. Both type checks run on each
			// package, so when several packages of one type arrive, the last one wins. No group
			// list is built for this tab.
			if( allData != null && allData.size() > 0) {
				for(int j=0; j<allData.size(); j++) {
					if( CNewStockData.ESectionType.FUNDIndexSection == allData.get(j).sectionType ) {
						if(allData.get(j).sectionObject != null) {
							mMarketFundIndexJson = (MarketFundIndexJson) allData.get(j).sectionObject;
						}
					}
					if( CNewStockData.ESectionType.FUNDRankSection == allData.get(j).sectionType ) {
						if(allData.get(j).sectionObject != null) {
							mMarketFundRankJson = (MarketFundRankJson) allData.get(j).sectionObject;
						}
					}
				}
			}
		} else if (selectedMarketType == CMarketData.KHKMarket) {
			// Only the old part is cleared; mHkSectionDatasPartNew keeps what the last
			// updateSectionsDataPartNew stored, and updateHKVirtualList merges both. Unlike the
			// KHSMarket branch, this one needs a non-null allData.
			if( mHkSectionDatasPartOld != null){
				mHkSectionDatasPartOld.clear();
			}
			iCount = allData.size();
			for (i = 0; i < iCount; i++) {
				if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
					mHKIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
				} else if (CNewStockData.ESectionType.EBlockSection == allData.get(i).sectionType) {
					mHKIndustoryDatas = (CNewStockData.CBlocksSection) allData.get(i).sectionObject;
				} else {
					// Every package that is neither an index nor a block, whatever its declared
					// type, goes into the old part.
					mHkSectionDatasPartOld.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
				}
			}

			updateHKVirtualList();
			updateViewVirtualHkListItems(needHKRealtimeDnas);
		} else if (CMarketData.KKCBMarket == selectedMarketType){
			// The lists are emptied or created before the null check on allData. A null allData
			// therefore clears the sections and fund items but skips updateKCBVirtualList, leaving
			// the previous groups in place.
			if(mKCBSectionDatas != null) {
				mKCBSectionDatas.clear();
			}else {
				mKCBSectionDatas = new ArrayList<>();
			}

			if(mKCBFundInfos == null){
				mKCBFundInfos = new ArrayList<>();
			}else {
				mKCBFundInfos.clear();
			}

			if (allData != null) {
				// Slot 0 is cast to a list of sections without a type check and copied element by
				// element; slots 1 to 3 are used only when their object has the expected class.
				// For example, a three-package response fills the sections, fund items and fund
				// flow, and leaves mKCBIndexDatas at its previous value.
				if(allData.size() > 0 && allData.get(0).sectionObject != null) {
					ArrayList<CNewStockData.CHangqingSection>sectionDatas = (ArrayList<CNewStockData.CHangqingSection>) allData.get(0).sectionObject;
					for (int j = 0; j < sectionDatas.size(); j++) {
						mKCBSectionDatas.add(sectionDatas.get(j));
					}
				}

				if(allData.size() > 1 && allData.get(1).sectionObject instanceof ArrayList) {
					ArrayList<KCBFundItemInfo>sectionDatas = (ArrayList<KCBFundItemInfo>) allData.get(1).sectionObject;
					for (int j = 0; j < sectionDatas.size(); j++) {
						mKCBFundInfos.add(sectionDatas.get(j));
					}
				}

				if(allData.size() > 2 && allData.get(2).sectionObject instanceof KcbHeaderFundData) {
					mKCBFundFlowData = (KcbHeaderFundData) allData.get(2).sectionObject;
				}

				if(allData.size() > 3 && allData.get(3).sectionObject instanceof CNewStockData.CHangqingSection) {
					mKCBIndexDatas = (CNewStockData.CHangqingSection) allData.get(3).sectionObject;
				}
				// Runs after all four slots are read, because it builds groups from the sections
				// and attaches stock data to the fund items.
				updateKCBVirtualList();
            }
		} else if (CMarketData.KCYBMarket == selectedMarketType){
			if(mCYBSectionDatas != null) {
				mCYBSectionDatas.clear();
			}else {
				mCYBSectionDatas = new ArrayList<>();
			}

			// The existing holder is kept and its two lists are emptied, which requires
			// onSiteFunds and offSiteFunds to be non-null.
			if(mCYBFundInfos == null){
				mCYBFundInfos = new CYBFundItemInfo();
			}else {
				mCYBFundInfos.onSiteFunds.clear();
				mCYBFundInfos.offSiteFunds.clear();
			}

			if (allData != null) {
				if(allData.size() > 0 && allData.get(0).sectionObject != null){
					ArrayList<CNewStockData.CHangqingSection> sectionDatas = (ArrayList<CNewStockData.CHangqingSection>)allData.get(0).sectionObject;
					for (int j = 0; j < sectionDatas.size(); j++) {
						mCYBSectionDatas.add(sectionDatas.get(j));
					}
				}

				// The holder takes the incoming package's two lists by reference, so on the next
				// update the clear() calls above empty those same list objects.
				if(allData.size() > 1 && allData.get(1).sectionObject instanceof CYBFundItemInfo){
					CYBFundItemInfo fundItemInfo = (CYBFundItemInfo)allData.get(1).sectionObject;
					mCYBFundInfos.onSiteFunds = fundItemInfo.onSiteFunds;
					mCYBFundInfos.offSiteFunds = fundItemInfo.offSiteFunds;
				}

				if(allData.size() > 2 && allData.get(2).sectionObject instanceof CYBHeaderFundData) {
					mCYBFundFlowData = (CYBHeaderFundData) allData.get(2).sectionObject;
				}

				if(allData.size() > 3 && allData.get(3).sectionObject instanceof CNewStockData.CHangqingSection){
					mCYBIndexDatas = (CNewStockData.CHangqingSection)allData.get(3).sectionObject;
				}
				updateCYBVirtualList();
			}
		} else if (CMarketData.KHGTMarket == selectedMarketType){
			QLog.d(TAG, "KHGTMarket auto trigger -- " + bAutoTrigger);
			CNewStockData.CHangqingSection shHangqingData = null;
			CNewStockData.CHangqingSection szHangqingData = null;
			// On an automatic refresh, the sections named 港股通(沪) and 港股通(深) keep their previous
			// content. They are saved from the old list, and when the response has a section with
			// either name, the saved one is put in its place. Example: old list [A, 港股通(沪) v1] and
			// new packages [index, 港股通(沪) v2, B] give [v1, B]. With no saved copy, as on a first
			// load that is automatic, those sections are left out.
			if(true == bAutoTrigger){
				if(mHGTSectionDatas != null && mHGTSectionDatas.size() > 0){
					for (int j = 0; j < mHGTSectionDatas.size(); j++) {
						// Two separate ifs, so each name is matched on its own; a later section
						// with the same name replaces an earlier one. A null sectionName throws
						// here.
						if(mHGTSectionDatas.get(j).sectionName.equals("港股通(沪)")){
							shHangqingData = mHGTSectionDatas.get(j);
						} if(mHGTSectionDatas.get(j).sectionName.equals("港股通(深)")) {
							szHangqingData = mHGTSectionDatas.get(j);
						}
					}
				}

				if( mHGTSectionDatas != null) {
					mHGTSectionDatas.clear();
				}
				// Unlike the manual path below, this path does not null-check packages. Every
				// object that is neither index nor limit must be a CHangqingSection with a
				// non-null sectionName.
				for (i = 0, iCount = allData.size(); i < iCount; i++) {
					if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
						mHGTIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
					} else if (CNewStockData.ESectionType.ELimitSection == allData.get(i).sectionType) {
						mHGTLimitDatas = (CNewStockData.CLimitSection) allData.get(i).sectionObject;
					} else {
						if(((CNewStockData.CHangqingSection)allData.get(i).sectionObject).sectionName.equals("港股通(深)")){
							if(null != szHangqingData) {
								mHGTSectionDatas.add(szHangqingData);
							}
						} else if(((CNewStockData.CHangqingSection)allData.get(i).sectionObject).sectionName.equals("港股通(沪)")){
							if(null != shHangqingData) {
								mHGTSectionDatas.add(shHangqingData);
							}
						} else {
							mHGTSectionDatas.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
						}
					}
				}
			} else {
				// A manual refresh takes every section from the response as it is and skips null
				// packages.
				if( mHGTSectionDatas != null) {
					mHGTSectionDatas.clear();
				}
				for (i = 0, iCount = allData.size(); i < iCount; i++) {
					if(allData.get(i) == null){
						continue;
					}
					if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
						mHGTIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
					} else if (CNewStockData.ESectionType.ELimitSection == allData.get(i).sectionType) {
						mHGTLimitDatas = (CNewStockData.CLimitSection) allData.get(i).sectionObject;
					} else {
						mHGTSectionDatas.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
					}
				}
			}

			// Rebuilt after either path; the view list changes only when needHKRealtimeDnas holds
			// exactly two comma-separated DNAs, as updateViewVirtualHgtListItems requires.
			updateHgtVirtualList();
			updateViewVirtualHgtListItems(needHKRealtimeDnas);
		} else if (CMarketData.KUSMarket == selectedMarketType){
			// Only index and block sections are read here, and no group list is rebuilt; this
			// tab's list sections arrive through updateSectionsDataPartNew. Blocks are picked by
			// the DNA etf or us_plate_list, any other block is ignored, and a null block object
			// throws NullPointerException.
			for (i = 0, iCount = allData.size(); i < iCount; i++) {
				if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
					mUSIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
				} else if (CNewStockData.ESectionType.EBlockSection == allData.get(i).sectionType) {
					CNewStockData.CBlocksSection blockSection = (CNewStockData.CBlocksSection)allData.get(i).sectionObject;
					if( "etf".equals(blockSection.sectionDNA) )
						mUSETFDatum = blockSection;
					else if( "us_plate_list".equals(blockSection.sectionDNA) )
						mUSIndustryDatum = blockSection;
				}
			}
		} else if (CMarketData.KBlockMarket == selectedMarketType){
			// Non-block packages are ignored. Each block goes to the field whose BLOCK_DNA_*
			// constant equals its sectionDNA, and blocks with unmatched DNAs are dropped. The
			// constants are all distinct, so the order of the checks does not change the result. A
			// null section throws.
			for (i = 0, iCount = allData.size(); i < iCount; i++) {
				if (CNewStockData.ESectionType.EBlockSection == allData.get(i).sectionType) {
					CNewStockData.CBlocksSection section = (CNewStockData.CBlocksSection)allData.get(i).sectionObject;
					if( BLOCK_DNA_HOT_INDUSTRY.equals(section.sectionDNA) )
						mBlockIndustryData = section;
					else if( BLOCK_DNA_HOT_CONCEPT.equals(section.sectionDNA) )
						mBlockConceptData = section;
					else if( BLOCK_DNA_HOT_AREA.equals(section.sectionDNA) )
						mBlockAreaData = section;
					else if ( BLOCK_DNA_HOT_BLOCK_FUND_TOP.equals(section.sectionDNA)) {
						mBlockFundTopData = section;
					} else if ( BLOCK_DNA_HOT_BLOCK_FUND_BOTTOM.equals(section.sectionDNA)) {
						mBlockFundBottomData = section;
					} else if ( BLOCK_DNA_HOT_CONCEPT_FUND_TOP.equals(section.sectionDNA)) {
						mConceptFundTopData = section;
					} else if ( BLOCK_DNA_HOT_CONCEPT_FUND_BOTTOM.equals(section.sectionDNA)) {
						mConceptFundBottomData = section;
					} else if ( BLOCK_DNA_HOT_AREA_FUND_TOP.equals(section.sectionDNA)) {
						mAreaFundTopData = section;
					} else if ( BLOCK_DNA_HOT_AREA_FUND_BOTTOM.equals(section.sectionDNA)) {
						mAreaFundBottomData = section;
					} else if ( BLOCK_DNA_INDUSTRY_SPEED_UP.equals(section.sectionDNA))
						mBlockIndustrySpeedUpData = section;
					else if ( BLOCK_DNA_CONCEPT_SPEED_UP.equals(section.sectionDNA))
						mBlockConceptSpeedUpData = section;
					else if ( BLOCK_DNA_AREA_SPEED_UP.equals(section.sectionDNA))
						mBlockAreaSpeedUpData = section;
				}
			}
		} else if (CMarketData.KHQMarket == selectedMarketType){
			// Takes only the first package, whose object replaces the holder directly, so a null
			// object sets the field to null.
			if(allData.size() > 0) {
				mHQSectionDatas = (CNewStockData.CHQItemInfo) allData.get(0).sectionObject;
			}
		} else if (CMarketData.KWHMarket == selectedMarketType){
			if(allData.size() > 0) {
				mWHSectionDatum = (CNewStockData.WorldExchangeRateInfo) allData.get(0).sectionObject;
			}
		} else if (CMarketData.KQHMarket == selectedMarketType){
			if(allData.size() > 0) {
				mSPSectionDatum = (CNewStockData.WorldCommodityInfo) allData.get(0).sectionObject;
			}
		}
	}

	/**
	 * 更新港股、美股、英股的列表分区数据
	 */
	public void updateSectionsDataPartNew(int selectedMarketType, ArrayList<CNewStockData.CSectionPackage> allData, String needUSRealtimeDnas, boolean bAutoTrigger) {
		int i, iCount;

		// Refills the list part of the KHKMarket, KUSMarket or KUKMarket tab and rebuilds its
		// groups and view list; other constants do nothing. allData must be non-null, and
		// needUSRealtimeDnas serves as the view filter for all three tabs.
		if (selectedMarketType == CMarketData.KHKMarket) {
			//港股行为数据 new返回数据
			if( mHkSectionDatasPartNew != null){
				mHkSectionDatasPartNew.clear();
			}
			// Only EListSection packages are kept for Hong Kong, leaving index and block packages
			// to updateSectionsData. After the merge, this new part comes before the old one in
			// mHKSectionDatas.
			iCount = allData.size();
			for (i = 0; i < iCount; i++) {
				if (CNewStockData.ESectionType.EListSection == allData.get(i).sectionType) {
					mHkSectionDatasPartNew.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
				}
			}

			updateHKVirtualList();
			updateViewVirtualHkListItems(needUSRealtimeDnas);
		} else if (selectedMarketType == CMarketData.KUSMarket) {
			if( mUSSectionData != null){
				mUSSectionData.clear();
			}
			iCount = allData.size();
			for (i = 0; i < iCount; i++) {
				if (CNewStockData.ESectionType.EListSection == allData.get(i).sectionType) {
					mUSSectionData.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
				}
			}
			updateUSVirtualList();
			updateViewVirtualUSListItems(needUSRealtimeDnas);
		} else if (selectedMarketType == CMarketData.KUKMarket) {
			if( mUKSectionData != null){
				mUKSectionData.clear();
			}
			iCount = allData.size();
			for (i = 0; i < iCount; i++) {
				// This branch also takes the index and the hy_list block, because the UK tab has
				// no branch in updateSectionsData.
				if (CNewStockData.ESectionType.EIndexSection == allData.get(i).sectionType) {
					mUKIndexDatas = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;
				} else if(CNewStockData.ESectionType.EBlockSection == allData.get(i).sectionType){
					CNewStockData.CBlocksSection mUkBlockSection = (CNewStockData.CBlocksSection) allData.get(i).sectionObject;
					if( "hy_list".equals(mUkBlockSection.sectionDNA) )
						mUKHyDatum = mUkBlockSection;
				} else if (CNewStockData.ESectionType.EListSection == allData.get(i).sectionType) {
					mUKSectionData.add((CNewStockData.CHangqingSection) allData.get(i).sectionObject);
				}
			}

			updateUKVirtualList();
			updateViewVirtualUKListItems(needUSRealtimeDnas);
		}
	}

	/**
	 * Builds one group per section, in list order, with one non-header row per stock; the group
	 * keeps the section itself as virtualItem for toVirtualList's header row. The row's showField
	 * comes from an exact match on the section DNA: hsl gives KHSL, zf KZF, lb LIANGBI, zs UPSPEED
	 * and cje KCJE. Any other DNA keeps the default 0, which is KZDF. A section with a null
	 * sectionDNA or null hangqings throws NullPointerException.
	 */
	private void updateHSVirtualList() {
		mNewVirtualHsListItems.clear();
		for (int i = 0, iCount = mHSSectionDatas.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mHSSectionDatas.get(i).sectionName;
			groupItem.groupDna = mHSSectionDatas.get(i).sectionDNA;
			groupItem.virtualItem = mHSSectionDatas.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mHSSectionDatas.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CVirtualListItem subItem = new CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);
                if(mHSSectionDatas.get(i).sectionDNA.equals("hsl")){
                    subItem.showField = CVirtualListItem.KHSL;
                }else if(mHSSectionDatas.get(i).sectionDNA.equals("zf")){
                    subItem.showField = CVirtualListItem.KZF;
                }else if(mHSSectionDatas.get(i).sectionDNA.equals("lb")){
                    subItem.showField = CVirtualListItem.LIANGBI;
                }else if(mHSSectionDatas.get(i).sectionDNA.equals("zs")){
                    subItem.showField = CVirtualListItem.UPSPEED;
                }else if(mHSSectionDatas.get(i).sectionDNA.equals("cje")){
                    subItem.showField = CVirtualListItem.KCJE;
                }
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualHsListItems.add(groupItem);
		}
	}


	/**
	 * Builds groups the same way as the HS list, but tests the DNA with contains in a fixed order,
	 * so the first matching fragment wins. For example, turnover_desc gives KCJE, and a DNA with
	 * none of the fragments stays KZDF.
	 */
	private void updateKCBVirtualList(){
		mNewVirtualKCBListItems.clear();
		for (int i = 0, iCount = mKCBSectionDatas.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mKCBSectionDatas.get(i).sectionName;
			groupItem.groupDna = mKCBSectionDatas.get(i).sectionDNA;
			groupItem.virtualItem = mKCBSectionDatas.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mKCBSectionDatas.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);

				if(mKCBSectionDatas.get(i).sectionDNA.contains("exchange_")){
					subItem.showField = CVirtualListItem.KHSL;
				}else if(mKCBSectionDatas.get(i).sectionDNA.contains("amplitude_")){
					subItem.showField = CVirtualListItem.KZF;
				}else if(mKCBSectionDatas.get(i).sectionDNA.contains("volumeRatio_")){
					subItem.showField = CVirtualListItem.LIANGBI;
				}else if(mKCBSectionDatas.get(i).sectionDNA.contains("speed_")){
					subItem.showField = CVirtualListItem.UPSPEED;
				}else if(mKCBSectionDatas.get(i).sectionDNA.contains("turnover_")){
					subItem.showField = CVirtualListItem.KCJE;
				}
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualKCBListItems.add(groupItem);
		}

		// Each fund item gets a fresh BaseStockData built from its name and code, stored on the
		// item, and all of them go to queryStocksInfoInDB in one list. Anything that call writes
		// into those objects is therefore visible through the fund items.
		ArrayList<BaseStockData> mStockDatas = new ArrayList<>();
		for (KCBFundItemInfo cybFundItemInfo:mKCBFundInfos){
			BaseStockData data = new BaseStockData(cybFundItemInfo.name, cybFundItemInfo.code, "");
			mStockDatas.add(data);
			cybFundItemInfo.mStockData = data;
		}
		SmartDBDataModel.shared().queryStocksInfoInDB(mStockDatas);
	}


	/**
	 * Builds groups exactly as updateKCBVirtualList does, then gathers stock data for the on-site
	 * funds followed by the off-site funds into a single lookup list.
	 */
	private void updateCYBVirtualList(){
		mNewVirtualCYBListItems.clear();
		for (int i = 0, iCount = mCYBSectionDatas.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mCYBSectionDatas.get(i).sectionName;
			groupItem.groupDna = mCYBSectionDatas.get(i).sectionDNA;
			groupItem.virtualItem = mCYBSectionDatas.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mCYBSectionDatas.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);

				if(mCYBSectionDatas.get(i).sectionDNA.contains("exchange_")){
					subItem.showField = CVirtualListItem.KHSL;
				}else if(mCYBSectionDatas.get(i).sectionDNA.contains("amplitude_")){
					subItem.showField = CVirtualListItem.KZF;
				}else if(mCYBSectionDatas.get(i).sectionDNA.contains("volumeRatio_")){
					subItem.showField = CVirtualListItem.LIANGBI;
				}else if(mCYBSectionDatas.get(i).sectionDNA.contains("speed_")){
					subItem.showField = CVirtualListItem.UPSPEED;
				}else if(mCYBSectionDatas.get(i).sectionDNA.contains("turnover_")){
					subItem.showField = CVirtualListItem.KCJE;
				}
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualCYBListItems.add(groupItem);
		}

		ArrayList<BaseStockData> mStockDatas = new ArrayList<>();
		for (OnSiteFundInfoDetail onSiteFundInfo:mCYBFundInfos.onSiteFunds){
			BaseStockData data = new BaseStockData(onSiteFundInfo.name, onSiteFundInfo.code, "");
			mStockDatas.add(data);
			onSiteFundInfo.mStockData = data;
		}
		for (OffSiteFundInfoDetail offSiteFundInfo:mCYBFundInfos.offSiteFunds){
			BaseStockData data = new BaseStockData(offSiteFundInfo.name, offSiteFundInfo.code, "");
			mStockDatas.add(data);
			offSiteFundInfo.mStockData = data;
		}
		SmartDBDataModel.shared().queryStocksInfoInDB(mStockDatas);
	}


	/**
	 * Rebuilds mHKSectionDatas from scratch on each call, new part before old. Example: new [n1]
	 * and old [o1, o2] give [n1, o1, o2]. It adds references, so the parts and the merged list
	 * share the same section objects.
	 */
	private void mergeHkSectionData(){
        if( mHKSectionDatas != null) {
            mHKSectionDatas.clear();
        } else
            return;

		if ( mHkSectionDatasPartNew != null) {
			mHKSectionDatas.addAll(mHkSectionDatasPartNew);
		}

		if( mHkSectionDatasPartOld != null ){
			mHKSectionDatas.addAll(mHkSectionDatasPartOld);
		}
	}

	/**
	 * Merges the parts first, then builds one group per merged section. showField is set in two
	 * passes: the first gives KCJE to the three warrant-style DNAs and KZDF to all others, and the
	 * second overrides it for the DNAs it names. Example: main/peTTM/down gets KZDF and then KSYL,
	 * while a DNA named in neither pass stays KZDF.
	 */
	private void updateHKVirtualList() {
		mNewVirtualHkListItems.clear();

		mergeHkSectionData();

		for (int i = 0, iCount = mHKSectionDatas.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mHKSectionDatas.get(i).sectionName;
			groupItem.groupDna = mHKSectionDatas.get(i).sectionDNA;
			groupItem.virtualItem = mHKSectionDatas.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mHKSectionDatas.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);
				// 正股、主板往下、创新往下、热门涨幅、红筹、蓝筹、h股、港股行为中的（牛熊）
				if(mHKSectionDatas.get(i).sectionDNA.equals("warrant_all_desc")||mHKSectionDatas.get(i).sectionDNA.equals("niuxiong_all_desc")||mHKSectionDatas.get(i).sectionDNA.equals("jienei_all_desc")){
					subItem.showField = CVirtualListItem.KCJE;
				}else{
					subItem.showField = CVirtualListItem.KZDF;
				}
				String dna = mHKSectionDatas.get(i).sectionDNA;
				if (dna.equals("main/priceRatio/down") || dna.equals("main/priceRatio/up")
						|| dna.equals("creative/priceRatio/down") || dna.equals("creative/priceRatio/up")
						|| dna.equals("redChip/priceRatio/down") || dna.equals("blueChip/priceRatio/down")
						|| dna.equals("hStock/priceRatio/down")
						|| dna.equals("hotStock/hot/down")){
					subItem.showField = CVirtualListItem.KZDF;
				}else if(dna.equals("main/exchange/down") || dna.equals("creative/exchange/down")){
					subItem.showField = CVirtualListItem.KHSL;
				}else if(dna.equals("main/peTTM/down") || dna.equals("creative/peTTM/down")){
					subItem.showField = CVirtualListItem.KSYL;
				}else if(dna.equals("main/amplitude/down") || dna.equals("creative/amplitude/down")){
					subItem.showField = CVirtualListItem.KZF;
				}else if(dna.equals("main/volumeRatio/down") || dna.equals("creative/volumeRatio/down")){
					subItem.showField = CVirtualListItem.LIANGBI;
				}else if(dna.equals("warrant_all_desc") || dna.equals("niuxiong_all_desc")
						|| dna.equals("main/turnover/down") || dna.equals("creative/turnover/down")){
					subItem.showField = CVirtualListItem.KCJE;
				}
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualHkListItems.add(groupItem);
		}
	}

	/**
	 * Copies groups into the view list in the order of the comma-separated DNAs, taking for each
	 * DNA the first group whose DNA matches it exactly. DNAs with no group are skipped, a repeated
	 * DNA adds the same group twice, and spaces are not trimmed, so a, b never matches b. Example:
	 * dnalist a,c,b with groups [b, a] yields [a, b]. A null or empty list returns before the
	 * clear, leaving the previous view list.
	 */
	public void updateViewVirtualHkListItems(String dnalist) {
		if( null== dnalist || 0 == dnalist.length())
			return;
		String[] dnas = dnalist.split(",");
		mViewVirtualHkListItems.clear();
		for (int i = 0; i < dnas.length; i++) {
			for(CMarketGroupListItem p : mNewVirtualHkListItems ){
				if ( p != null && p.groupDna != null && p.groupDna.equals(dnas[i] )) {
					mViewVirtualHkListItems.add(p);
					break;
				}
			}
		}
	}

	/**
	 * Builds groups like the other tabs but leaves every row's showField at the default KZDF.
	 */
	private void updateHgtVirtualList() {
		mNewVirtualHgtListItems.clear();
		for (int i = 0, iCount = mHGTSectionDatas.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mHGTSectionDatas.get(i).sectionName;
			groupItem.groupDna = mHGTSectionDatas.get(i).sectionDNA;
			groupItem.virtualItem = mHGTSectionDatas.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mHGTSectionDatas.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualHgtListItems.add(groupItem);
		}
	}

	/**
	 * Needs exactly two comma-separated entries; any other count returns before the clear and
	 * keeps the old view list. Each entry matches the first group whose DNA starts with the entry
	 * plus a slash, so sh matches sh/ratio but not shx/ratio.
	 */
	public void updateViewVirtualHgtListItems(String hgtlist) {
		if( null== hgtlist|| 0 == hgtlist.length())
			return;
		String[] dnas = hgtlist.split(",");
		if(dnas == null || dnas.length != 2)
			return;
		mViewVirtualHgtListItems.clear();
		for (int i = 0; i < dnas.length; i++) {
			for(CMarketGroupListItem p : mNewVirtualHgtListItems ){
				if ( p != null && p.groupDna != null &&
                        p.groupDna.startsWith(dnas[i]+"/")) {
					mViewVirtualHgtListItems.add(p);
					break;
				}
			}
		}
	}

	/**
	 * The group is built before hgtlist is checked, so allData must be non-null even when the list
	 * is empty. With a null or empty hgtlist the group is discarded, and
	 * mViewVirtualTopTenListItems and hgtUpdateTimeStr keep their values; otherwise the view list
	 * is replaced by this single group.
	 */
	public void updateViewVirtualHgtListSdcjb(String hgtlist, CNewStockData.CSectionPackage allData) {
		CNewStockData.CHangqingSection hangqingInfo = (CNewStockData.CHangqingSection)allData.sectionObject;

		CMarketGroupListItem groupItem = new CMarketGroupListItem();
		groupItem.groupName = hangqingInfo.sectionName;
		groupItem.groupDna = hangqingInfo.sectionDNA;
		groupItem.virtualItem = hangqingInfo;
		ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = hangqingInfo.hangqings;
		for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
			CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
			subItem.isHeader = false;
			subItem.virtualItem = arrayHangqings.get(j);
			groupItem.subListItems.add(subItem);
		}
		if( null== hgtlist|| 0 == hgtlist.length())
			return;
		mViewVirtualTopTenListItems.clear();
		mViewVirtualTopTenListItems.add(groupItem);
		hgtUpdateTimeStr = hangqingInfo.extratInfo1;
	}

	/**
	 * 更新沪股通、深股通、港股通数据
	 */
	public void updateViewVirtualHgtCCBDList(String hgtlist, ArrayList<CNewStockData.CSectionPackage> allData) {
		// Each package must hold a CHangqingSection. A section named 沪股通, 港股通 or 深股通 replaces the
		// one-group list and time string for that name, while a section with any other name is
		// built and then dropped. If two sections share a name, the later one wins.
		if(allData == null)
			return;

		for (int i = 0; i < allData.size(); i++) {
			CNewStockData.CHangqingSection hangqingInfo = (CNewStockData.CHangqingSection) allData.get(i).sectionObject;

			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = hangqingInfo.sectionName;
			groupItem.groupDna = hangqingInfo.sectionDNA;
			groupItem.virtualItem = hangqingInfo;
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = hangqingInfo.hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);
				groupItem.subListItems.add(subItem);
			}

			if ("沪股通".equals(hangqingInfo.sectionName)) {
				mViewVirtualCCBHGTListItems.clear();
				mViewVirtualCCBHGTListItems.add(groupItem);
				hgtCCBDHGTUpdateTimeStr = hangqingInfo.extratInfo1;
			} else if ("港股通".equals(hangqingInfo.sectionName)) {
				mViewVirtualCCBGGTListItems.clear();
				mViewVirtualCCBGGTListItems.add(groupItem);
				hgtCCBDGGTUpdateTimeStr = hangqingInfo.extratInfo1;
			} else if ("深股通".equals(hangqingInfo.sectionName)) {
				mViewVirtualCCBSGTListItems.clear();
				mViewVirtualCCBSGTListItems.add(groupItem);
				hgtCCBDSGTUpdateTimeStr = hangqingInfo.extratInfo1;
			}
		}
	}

	/**
	 * DNAs outside the listed cdr/ and tec/ ones leave rows at the default KZDF; the marketValue
	 * DNAs give KSZ, which the HK list never sets.
	 */
	private void updateUSVirtualList() {
		mNewVirtualUSListItems.clear();
		for (int i = 0, iCount = mUSSectionData.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mUSSectionData.get(i).sectionName;
			groupItem.groupDna = mUSSectionData.get(i).sectionDNA;
			groupItem.virtualItem = mUSSectionData.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mUSSectionData.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);

				String dna = mUSSectionData.get(i).sectionDNA;
				if (dna.equals("cdr/priceRatio/down") || dna.equals("cdr/priceRatio/up")
						|| dna.equals("tec/priceRatio/down")|| dna.equals("tec/priceRatio/up")){
					subItem.showField = CVirtualListItem.KZDF;
				}else if(dna.equals("cdr/exchange/down") || dna.equals("tec/exchange/down")){
					subItem.showField = CVirtualListItem.KHSL;
				}else if(dna.equals("cdr/peTTM/down") || dna.equals("tec/peTTM/down")){
					subItem.showField = CVirtualListItem.KSYL;
				}else if(dna.equals("cdr/amplitude/down") || dna.equals("tec/amplitude/down")){
					subItem.showField = CVirtualListItem.KZF;
				}else if(dna.equals("cdr/marketValue/down") || dna.equals("tec/marketValue/down")){
					subItem.showField = CVirtualListItem.KSZ;
				}
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualUSListItems.add(groupItem);
		}
	}

	/**
	 * Applies the same ordered, exact-match selection as updateViewVirtualHkListItems, but over
	 * the US groups.
	 */
	public void updateViewVirtualUSListItems(String dnalist) {
		if( null== dnalist || 0 == dnalist.length())
			return;
		String[] dnas = dnalist.split(",");
		mViewVirtualUSListItems.clear();
		for (int i = 0; i < dnas.length; i++) {
			for(CMarketGroupListItem p : mNewVirtualUSListItems ){
				if ( p != null && p.groupDna != null && p.groupDna.equals(dnas[i] )) {
					mViewVirtualUSListItems.add(p);
					break;
				}
			}
		}
	}

	/**
	 * Every row ends up KZDF, because the only explicit assignment sets the same value as the
	 * default 0.
	 */
	private void updateUKVirtualList() {
		mNewVirtualUKListItems.clear();
		for (int i = 0, iCount = mUKSectionData.size(); i < iCount; i++) {
			CMarketGroupListItem groupItem = new CMarketGroupListItem();
			groupItem.groupName = mUKSectionData.get(i).sectionName;
			groupItem.groupDna = mUKSectionData.get(i).sectionDNA;
			groupItem.virtualItem = mUKSectionData.get(i);
			ArrayList<CNewStockData.CHangqingStockData> arrayHangqings = mUKSectionData.get(i).hangqings;
			for (int j = 0, jCount = arrayHangqings.size(); j < jCount; j++) {
				CMarketData.CVirtualListItem subItem = new CMarketData.CVirtualListItem();
				subItem.isHeader = false;
				subItem.virtualItem = arrayHangqings.get(j);
				String dna = mUKSectionData.get(i).sectionDNA;
				if (dna.equals("star/priceRatio/down") || dna.equals("star/priceRatio/up")){
					subItem.showField = CVirtualListItem.KZDF;
				}
				groupItem.subListItems.add(subItem);
			}

			mNewVirtualUKListItems.add(groupItem);
		}
	}

	/**
	 * Applies the same ordered, exact-match selection as updateViewVirtualHkListItems, but over
	 * the UK groups.
	 */
	public void updateViewVirtualUKListItems(String dnalist) {
		if( null== dnalist || 0 == dnalist.length())
			return;
		String[] dnas = dnalist.split(",");
		mViewVirtualUKListItems.clear();
		for (int i = 0; i < dnas.length; i++) {
			for(CMarketGroupListItem p : mNewVirtualUKListItems ){
				if ( p != null && p.groupDna != null && p.groupDna.equals(dnas[i] )) {
					mViewVirtualUKListItems.add(p);
					break;
				}
			}
		}
	}

	/**
	 * One list group: the section's name and DNA, the section object itself as virtualItem, and
	 * one row per stock. groupDna is the key the view filters match, either exactly or by prefix.
	 */
	public static class CMarketGroupListItem implements Serializable{

		private static final long serialVersionUID = 103501L;

		public String groupName;
		public String groupDna;
		public List<CVirtualListItem> subListItems = new ArrayList<CVirtualListItem>();
		public Object virtualItem = null;
		// 分组所属 section 的附加数据（section 的 mExtraMap 的拷贝，HGTALLData 填）
		public HashMap<String, Object> mExtraData = new HashMap<String, Object>();
	}

	/**
	 * The groups as one list of rows, each group's section (its virtualItem) as a header row before
	 * the group's own rows: the flat form the older list adapters ListViewAdapterHK/USA/HGT read.
	 */
	public static ArrayList<CVirtualListItem> toVirtualList(List<CMarketGroupListItem> groups) {
		// A null input returns null, while an empty list returns an empty list. Example: g1 with
		// two rows and g2 with none give four items: header g1, its two rows, then header g2. The
		// rows are the same objects the groups hold.
		if (groups == null) {
			return null;
		}
		ArrayList<CVirtualListItem> items = new ArrayList<CVirtualListItem>();
		for (CMarketGroupListItem group : groups) {
			CVirtualListItem header = new CVirtualListItem();
			header.isHeader = true;
			header.virtualItem = group.virtualItem;
			items.add(header);
			items.addAll(group.subListItems);
		}
		return items;
	}

	/**
	 * A header row carries a section object and a plain row carries one stock's data. showField
	 * (default 0, KZDF) says which value the row shows, and the rebuild methods set it from the
	 * section DNA.
	 */
	public static class CVirtualListItem implements Serializable {

		private static final long serialVersionUID = 100001L;
		
		public static final int KZDF  = 0;//涨跌幅
		public static final int KHSL  = 1;//换手率
		public static final int KZF   = 2;//振幅
		public static final int KCJE  = 3;//成交额
		public static final int LIANGBI = 4;//量比
		public static final int UPSPEED = 5;//us/hk zhangsu paiming
		public static final int KSYL = 6;//us/hk shiyinglv
		public static final int KSZ = 7;//us/hk shizhi

		public boolean isHeader = false;
		public Object virtualItem = null;
		public int showField = 0;
	}
}
