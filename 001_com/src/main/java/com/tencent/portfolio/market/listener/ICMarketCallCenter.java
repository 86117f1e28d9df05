/*
 * Declares the callback contracts through which results and failures are handed to a listener.
 * Each nested interface except CMarketCallCancelListener pairs a completion method receiving the
 * result (section packages, typed beans or plain Object) with a failure method receiving a market
 * or type code, a sub-type, an error code and, in most, a further flag or message. Several
 * interfaces share one signature under different method names, so a single class can implement
 * many of them and still tell the calls apart.
 */
package com.tencent.portfolio.market.listener;

import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.market.data.HsRealtimeHangqingData;
import com.tencent.portfolio.market.data.MarketInterpretDataBean;
import com.tencent.portfolio.market.hgt.HGTZjlxFlowData;
import com.tencent.portfolio.stockdetails.block.BlockIndicatorInfo;

import java.util.ArrayList;

public interface ICMarketCallCenter
{
	/**
	 * Completion receives the full list of section packages plus two boolean flags; failure
	 * carries pBeyond as a boolean.
	 */
	interface CMarketCallCenterCallback{
		public void onMarketCallCenterComplete(int marketType, ArrayList<CNewStockData.CSectionPackage> pSectionsArray, String pFirstCommand, boolean pIsCacheData, boolean pIsLimited);
        public void onMarketCallCenterFailed(int marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	/**
	 * Same parameters as CMarketCallCenterCallback under Ex-suffixed names, so one object can
	 * implement both without a method clash.
	 */
	interface CMarketCallCenterCallbackEx{
		public void onMarketCallCenterCompleteEx(int marketType, ArrayList<CNewStockData.CSectionPackage> pSectionsArray, String pFirstCommand, boolean pIsCacheData, boolean pIsLimited);
        public void onMarketCallCenterFailedEx(int marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	/**
	 * A third copy of the same signature, told apart only by its method names.
	 */
	interface CIndictorCallCenterCallback{
		public void onIndictorCallCenterComplete(int marketType, ArrayList<CNewStockData.CSectionPackage> pSectionsArray, String pFirstCommand, boolean pIsCacheData, boolean pIsLimited);
        public void onIndictorCallCenterFailed(int marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	
	/**
	 * Delivers one section package keyed by a String ID; its failure method takes the market type
	 * as a String rather than an int.
	 */
	interface CMarketCallSectionCallback{
		public void onMarketCallSectionComplete(String pSectionsID, CNewStockData.CSectionPackage pSectionsArray, boolean pIsCacheData);
        public void onMarketCallSectionFailed(String marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	/**
	 * Completion gets a list of packages together with a completion flag and the sortType string.
	 */
	interface HGTCCBDListCallback{
		public void onHGTCCBDListComplete(ArrayList<CNewStockData.CSectionPackage> circum,boolean complete, String sortType);
        public void onHGTCCBDListFailed(int marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	
	/*
	 * 沪股通资金流向板块取得
	 */
	interface HGTZjlxListCallback{
		/**
		 * Unlike the list callback above, this completion passes a single package, not a list.
		 */
		public void onHGTZjlxListComplete(CNewStockData.CSectionPackage circum,boolean complete, String sortType);
        public void onHGTZjlxListFailed(int marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	
	/**
	 * The result is an HGTZjlxFlowData object rather than a section package.
	 */
	interface HGTZjlxFlowCallback{
		public void onHGTZjlxFlowComplete(HGTZjlxFlowData circum,boolean complete);
        public void onHGTZjlxFlowFailed(int marketType, int pSubType, int pErrorCode, boolean pBeyond);
	}
	
	/**
	 * The only nested interface with a single method, receiving just the call type code.
	 */
	interface CMarketCallCancelListener
	{
		public void onMarketCallCancelled(int pMarketCallType);
	}
	/*
	 * 新股
	 */
	interface CIPONumDataCallback
	{
		/**
		 * Failure here has no pBeyond argument, only market type, sub-type and error code.
		 */
		public void onIPONumDataComplete(int calltype, CNewStockData.CIPONumData pPandaDataList, boolean pIsCacheData);
        public void onIPONumDataFailed(int marketType, int pSubType, int pErrorCode);
	}
	
	/*
	 * 新股
	 */
	interface CIPODetailDataCallback
	{
		/**
		 * The result is typed Object, so implementers must cast it; failure gives pBeyond as an
		 * int plus a retString message.
		 */
		public void onIPODetailDataComplete(int calltype, Object circum);
        public void onIPODetailDataFailed(int marketType, int pSubType, int pErrorCode, int pBeyond, String retString);
	}
	
	
	/*
	 * 可转债
	 */
	interface CNewConvertibleBondDataCallback
	{
		/**
		 * Same shape as CIPODetailDataCallback, except that completion gets marketType instead of
		 * calltype.
		 */
		public void onNewConvertibleBondDataComplete(int marketType, Object data);
        public void onNewConvertibleBondDataFailed(int marketType, int pSubType, int pErrorCode, int pBeyond, String retString);
	}
	
	/**
	 * Matches CIPODetailDataCallback's parameter lists exactly under different method names.
	 */
	interface CSNSDetailDataCallback
	{
		public void onSNSDetailDataComplete(int calltype, Object circum);
        public void onSNSDetailDataFailed(int marketType, int pSubType, int pErrorCode, int pBeyond, String retString);
	}

    /**
     * Completion receives the HsRealtimeHangqingData bean and one boolean; failure carries a
     * String message instead of pBeyond.
     */
    interface CHSRealtimeUpDownCallback {
        public void onHSRealtimeUpDownComplete(HsRealtimeHangqingData realtimeHsUpDownData, boolean b);
        public void onHSRealtimeUpDownFailed(int marketType, int i, int pErrorCode, String retString);

    }
    /**
     * Unlike the other section callbacks, completion gets no market type, just one package and the
     * cache and limited flags.
     */
    interface CHSRanklistCallback {
        public void onHSRanklistComplete(CNewStockData.CSectionPackage pSectionsArray, boolean pIsCacheData, boolean pIsLimited);
        public void onHSRanklistFailed(int marketType, int i, int pErrorCode, String retString);

    }


    /**
     * Completion carries a call type, the bean, a flag and a String msg, while the failure's msg
     * parameter is an int.
     */
    interface CMarketInterpretDataCallback {
        public void onMarketInterpretDataComplete(int calltype, MarketInterpretDataBean marketInterpretDataBean,boolean b,String msg);
        public void onMarketInterpretDataFailed(int marketType, int i, int pErrorCode, int msg,boolean b);

    }

    /**
     * The result is a list of BlockIndicatorInfo rather than section packages.
     */
    interface CBlockAllIndicatorDataCallback {
        public void onBlockAllIndicatorDataComplete(ArrayList<BlockIndicatorInfo> pSectionsArray);
        public void onBlockAllIndicatorDataFailed(int type, int i, int pErrorCode, String msg);

    }

    /**
     * Failure takes both an int msg and a String, unlike the neighbouring callbacks.
     */
    interface CBlockChangeDataCallback {
        public void onBlockChangeDataComplete(int type, Object blockChangeDataBean);
        public void onBlockChangeDataFailed(int type, int i, int pErrorCode, int msg, String s);

    }

    /**
     * Completion passes only an Object, with no type code or cache flag.
     */
    interface CKzzBidderDetailDataCallback {
        public void onKzzBidderDetailDataComplete(Object kzzBidderStatisticsBeanObject);
        public void onKzzBidderDetailDataFailed(int type, int i, int pErrorCode, String s);

    }

    /**
     * This and the following six interfaces share one shape: an Object result plus a cache flag,
     * and a failure with type, sub-type, error code and a String.
     */
    interface CDaPanMoneyFlowsHSStockListCallback {
        public void onDaPanMoneyFlowsHSStockListCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsHSStockListFailed(int type, int i, int pErrorCode, String s);

    }
    interface CDaPanMoneyFlowsKcbStockListCallback {
        public void onDaPanMoneyFlowsKcbStockListCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsKcbStockListFailed(int type, int i, int pErrorCode, String s);

    }
    interface CDaPanMoneyFlowsCybStockListCallback {
        public void onDaPanMoneyFlowsCybStockListCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsCybStockListFailed(int type, int i, int pErrorCode, String s);

    }

    interface CDaPanMoneyFlowsMyStockListCallback {
        public void onDaPanMoneyFlowsMyStockListCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsMyStockListFailed(int type, int i, int pErrorCode, String s);

    }

    interface CDaPanMoneyFlowsHSIndustryListCallback{
        public void onDaPanMoneyFlowsHSIndustryCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsHSIndustryListFailed(int type, int i, int pErrorCode, String s);

    }

    interface CDaPanMoneyFlowsHSConceptListCallback {
        public void onDaPanMoneyFlowsHSConceptListCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsHSConceptListFailed(int type, int i, int pErrorCode, String s);

    }

    /**
     * Last of the seven Object-plus-cache-flag callbacks; implementers cast the Object to the bean
     * type they expect.
     */
    interface CDaPanMoneyFlowsHSAreaListCallback {
        public void onDaPanMoneyFlowsHSAreaListCallComplete(Object daPanMoneyRankListBeanObject, boolean pIsCacheData);
        public void onDaPanMoneyFlowsHSAreaListFailed(int type, int i, int pErrorCode, String s);

    }
}
