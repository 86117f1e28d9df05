package com.tencent.portfolio.transaction.request;

import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.example.libinterfacemodule.modules.transactionlogic.LoginCodeData;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.transaction.account.data.AnswerResultData;
import com.tencent.portfolio.transaction.data.AssetDrawableData;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.HistoryDealData;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiTradeResp;
import com.tencent.portfolio.transaction.data.StockRiskData;
import com.tencent.portfolio.transaction.data.TodayDealData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.data.TradeNativeGuideInfo;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

/**
 * Routes each finished request to its delegate and then stops and clears
 * the matching request.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback{
	/**获取股票风险等级*/
	public GetStockRiskLevelDelegate mGetStockLevelDelegate;
	/**
	 * Public, unlike most pairs here, so code outside this class can set or read the risk-level
	 * request and its delegate directly.
	 */
	public GetRiskLevelRequest mGetStockLevelRequest;
	
	/**获取股票风险提示*/
	public GetStockNoticeRequest mGetStockNoticeRequest;
	/**
	 * Completions for this request arrive under their own code, separate from the risk-level code,
	 * although both cast the result to StockRiskData.
	 */
	public GetStockRiskNoticeDelegate mGetStockRiskNoticeDelegate;
	
	/**
	 * Maps a per-call integer id, carried in reqTag, to its request and callback. It is used only
	 * by the branches that allow several calls of one kind to be in flight at once.
	 */
	private Hashtable<Integer, RequestUnit> mRequestHashtable;
	
	/***
	 * 获取验证码请求代理
	 */
	private GetVertifyCodeDelegate mGetVertifyCodeDelegate;
	/**
	 * Each request field is set to null once its completion has been handled, so a non-null value
	 * means a call of this kind is still in flight or was never completed.
	 */
	private GetVertifyCodeRequest mGetVertifyCodeRequest;
	
	/***
	 * 校验验证码请求代理
	 */
	private CheckVertifyCodeDelegate mCheckVertifyCodeDelegate;
	private CheckVertifyCodeRequest mCheckVertifyCodeRequest;
	
	/***
	 * 获取交易问题列表请求
	 */
	private GetTradeProblemsRequest mGetProblemsRequest;
	
	
	///绑定交易系列接口//////////////////////////////////////////////
	/**
	 * 获取绑定券商代理函数
	 * */
	private GetTradeAccountDelegate mGetTradeAccountDelegate;
	/**
	 * Cleared on completion together with its delegate, so a new account query must set both
	 * fields again.
	 */
	private GetTradeAccountRequest mGetTradeAccountRequest;
	
	/***
	 *  是否绑定券商代理函数
	 */
	private TradeBindOrUnbindDelegate mTradeBindDelegates;
	private TradeBindOrUnbindRequest mTradeBindOrUnbindRequest;
	
	/***
	 *  登录/登出接口代理函数
	 */
	private TradeLoginOrLogoutDelegate mTradeLoginOrLogoutDelegates;
	private TradeLoginOrLogoutRequest mTradeLoginOrLogoutRequest;
	
	
	/***
	 *  获取公共key代理函数
	 */
	private GetRSAPuplicDelegate mGetRSAPublicDelegates;
	private GetRSAPublicRequest mGetRSAPublicRequest;
	
	/***
	 *  获取公告代理函数
	 */
	private GetBulletinDelegate mGetBulletinDelegates;
	private GetBulletinRequest  mGetBulletinRequest;

	///股票交易系列接口///////////////////////////////////////////////
	/**
	 * 获取个人资讯
	 * */
	private GetUserInfoDelegate mGetUserInfoDelegate;
	private GetUserInfoRequest mGetUserInfoRequest;
	
	/**获取资产负债*/
	private GetAssetInfoDelegate mGetAssetInfoDelegate;
	private GetAssetInfoRequest mGetAssetInfoRequest;
	
	/**获取资产分布图信息*/
	private GetAssetDrawableDelegate mGetAssetDrawableDelegate;
	private GetAssetDrawableRequest mGetAssetDrawableRequest;
	
	/**获取最大可买*/
	private GetMaxDealAmountDelegate mGetMaxDealAmountDelegate;
	private GetMaxDealAmountRequest mGetMaxDealAmountRequest;
	
	/**获取多股最大可买*/
	private GetMultiMaxDealAmountDelegate mGetMultiMaxDealAmountDelegate;
	private GetMultiMaxDealAmountRequest mGetMultiMaxDealAmountRequest;
	
	/**获取股票持仓*/
	private GetHoldingDelegate mGetHoldingDelegate;
	private GetHoldingRequest mGetHoldingRequest;
	
	/**股票交易*/
	private NormalTradeDelegate mNormalTradeDelegate;
	/**
	 * Trade and cancel both use NormalOrCancelTradeRequest but sit in separate fields and are told
	 * apart by their completion codes. Mixing the fields would stop the wrong request.
	 */
	private NormalOrCancelTradeRequest mNormalTradeRequest;
	
	/**多股交易*/
	private MultiTradeDelegate mMultiTradeDelegate;
	private MultiTradeRequest mMultiTradeRequest;
	
	/**撤单*/
	private CancelTradeDelegate mCancelTradeDelegate;
	private NormalOrCancelTradeRequest mCancelTradeRequest;
	
	/**今日委托*/
	private GetTradeTodayOrHistoryRequest mGetTradeTodayRequest;
	private GetTradeTodayDelegate mGetTradeTodayDelegate;
	
	/**历史委托*/
	private GetTradeTodayOrHistoryRequest mGetTradeHistoryRequest;
	private GetTradeHistoryDelegate mGetTradeHistoryDelegate;
	
	/**今日成交*/
	private GetTodayDealDelegate mGetTodayDealDelegate;
	private GetTodayDealRequest mGetTodayDealRequest;
	
	/**历史成交*/
	private GetHistoryDealDelegate mGetHistoryDealDelegate;
	private GetHistoryDealRequest mGetHistoryDealRequest;
	
	
	///银证转账系列接口///////////////////////////////////////////
	/**获取可转金额*/
	private GetTransferMoneyDelegate mGetTransferMoneyInDelegate;
	/**
	 * The transfer-in and transfer-out pairs share a delegate type and callback method. Only the
	 * completion code decides which pair is called and cleared.
	 */
	private GetTransferMoneyRequest mGetTransferMoneyInRequest;
	
	/**获取可取金额*/
	private GetTransferMoneyDelegate mGetTransferMoneyOutDelegate;
	private GetTransferMoneyRequest mGetTransferMoneyOutRequest;
	
	/**获取银证转账记录*/
	private GetTransferMoneyRecordDelegate mGetTransferMoneyRecordDelegate;
	private GetTransferMoneyRecordRequest mGetTransferMoneyRecordRequest;
	
	/**获取银行金额*/
	private GetBankMoneyDelegate mGetBankMoneyDelegate;
	private GetBankMoneyRequest mGetBankMoneyRequest;
	
	/**使用某个券商*/
	private SetDefaultBrokerDelegate mSetDefaultBrokerDelegate;
	private SetDefaultBrokerRequest mSetDefaultBrokerRequest;
	
	/**获取开户营业部列表*/
	private GetQsListDelegate mGetQsListDelegate;
	private GetQsListRequest mGetQsListRequest;
	
	/**获取银行信息列表*/
	private GetBankInfoDelegate mGetBankInfoDelegate;
	private GetBankInfoRequest mGetBankInfoRequest;
	
	///新股申购接口/////////////////////
	/**获取股票信息*/
	private GetQtStockDataDelegate mGetQtStockDataDelegate;
	private GetQtStockDataRequest mGetQtStockDataRequest;

	/**新股中签*/
	private GetNewStockWinDelegate mGetNewStockWinDelegate;
	private GetNewStockWinRequest mGetNewStockWinRequest;
	
	/**新股申购可用数量*/
	private GetNewStockNumberDelegate mGetNewStockNumberDelegate;
	private GetNewStockNumberRequest mGetNewStockNumberRequest;
	/**
	 * The result is passed to this delegate as a String.
	 */
	private GetBrokerMzsmDelegate mGetBrokerMzsmDelegate;
	private GetBrokerMzsmRequest mGetBrokerMzsmRequest;

	/**
	 * Dispatches on reqHashCode: each constant selects exactly one branch, and a code that matches
	 * no branch is ignored without touching any field. Each branch casts reqResultObj to the type
	 * its delegate expects. A null result passes through the cast, but an object of another type
	 * throws ClassCastException before any cleanup in that branch runs.
	 */
	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct arg) {
		// In most branches the delegate is called first, then the request's worker thread is
		// stopped and the field nulled, and then the delegate is dropped. The request and delegate
		// fields hold one call at a time, so a second call of the same kind that overwrites them
		// before the first completes loses the first delegate.
		if(arg.reqHashCode == 573988878){
			if(mGetTodayDealDelegate!=null){
				mGetTodayDealDelegate.onGetTodayDealComplete((TodayDealData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTodayDealRequest!=null){
				mGetTodayDealRequest.stop_working_thread();
				mGetTodayDealRequest = null;
			}
			if (mGetTodayDealDelegate!=null) {
				mGetTodayDealDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988866){
			if(mTradeLoginOrLogoutDelegates !=null){
				mTradeLoginOrLogoutDelegates.onTradeLoginOrLogoutComplete((TradeLoginOrLogOutData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
				// Here the delegate is cleared right after its callback, before the request is
				// stopped. This differs from the later branches, which clear it only after
				// stopping the request. Either way, a repeat completion with the same code finds
				// both fields null and does nothing.
				mTradeLoginOrLogoutDelegates = null;
			}
			if(mTradeLoginOrLogoutRequest!=null){
				mTradeLoginOrLogoutRequest.stop_working_thread();
				mTradeLoginOrLogoutRequest = null;
			}
		}
		else if(arg.reqHashCode == 573988867){
			if(mGetTradeAccountDelegate!=null){
				mGetTradeAccountDelegate.onGetTradeAccountComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
				mGetTradeAccountDelegate = null;
			}
			if(mGetTradeAccountRequest!=null){
				mGetTradeAccountRequest.stop_working_thread();
				mGetTradeAccountRequest = null;
			}
		}
		else if(arg.reqHashCode == 573988865){
			if(mTradeBindDelegates!=null){
				mTradeBindDelegates.onTradeBindOrUnbindComplete((TradeBindOrUnbindData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
				mTradeBindDelegates = null;
			}
			
			if(mTradeBindOrUnbindRequest!=null){
				mTradeBindOrUnbindRequest.stop_working_thread();
				mTradeBindOrUnbindRequest = null;
			}
		}
		else if(arg.reqHashCode == 573988868){
			if(mGetAssetInfoDelegate!=null){
				mGetAssetInfoDelegate.onGetAssetInfoComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetAssetInfoRequest!=null){
				mGetAssetInfoRequest.stop_working_thread();
				mGetAssetInfoRequest = null;
			}
			if (mGetAssetInfoDelegate!=null) {
				mGetAssetInfoDelegate = null;
			}
		}
		else if (arg.reqHashCode == 573988913) {
			if (mGetAssetDrawableDelegate!=null) {
				mGetAssetDrawableDelegate.onGetAssetDrawableComplete((AssetDrawableData)arg.reqResultObj, arg.oriCache, arg.reqResultTime);
			}
			
			if (mGetAssetDrawableRequest!=null) {
				mGetAssetDrawableRequest.stop_working_thread();
				mGetAssetDrawableRequest = null;
			}
			if (mGetAssetDrawableDelegate!=null) {
				mGetAssetDrawableDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988869){
			if(mGetUserInfoDelegate!=null){
				mGetUserInfoDelegate.onGetUserInfoComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetUserInfoRequest!=null){
				mGetUserInfoRequest.stop_working_thread();
				mGetUserInfoRequest = null;
			}
			if (mGetUserInfoDelegate!=null) {
				mGetUserInfoDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988870){
			if(mNormalTradeDelegate!=null){
				mNormalTradeDelegate.onNormalTradeComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mNormalTradeRequest!=null){
				mNormalTradeRequest.stop_working_thread();
				mNormalTradeRequest = null;
			}
			if (mNormalTradeDelegate!=null) {
				mNormalTradeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988880){
			if(mMultiTradeDelegate!=null){
				mMultiTradeDelegate.onMultiTradeComplete((MultiTradeResp)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mMultiTradeRequest!=null){
				mMultiTradeRequest.stop_working_thread();
				mMultiTradeRequest = null;
			}
			if (mMultiTradeDelegate!=null) {
				mMultiTradeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988871){
			if(mCancelTradeDelegate!=null){
				mCancelTradeDelegate.onCancelTradeComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mCancelTradeRequest!=null){
				mCancelTradeRequest.stop_working_thread();
				mCancelTradeRequest = null;
			}
			if (mCancelTradeDelegate!=null) {
				mCancelTradeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988872){
			if(mGetTradeTodayDelegate!=null){
				mGetTradeTodayDelegate.onGetTradeTodayComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTradeTodayRequest!=null){
				mGetTradeTodayRequest.stop_working_thread();
				mGetTradeTodayRequest = null;
			}
			if (mGetTradeTodayDelegate!=null) {
				mGetTradeTodayDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988873){
			//成功发送请求时。请求代理类有时不存在，需要判空处理
			if(mGetTradeHistoryDelegate!=null){
				mGetTradeHistoryDelegate.onGetTradeHistoryComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTradeHistoryRequest!=null){
				mGetTradeHistoryRequest.stop_working_thread();
				mGetTradeHistoryRequest = null;
			}
			if (mGetTradeHistoryDelegate!=null) {
				mGetTradeHistoryDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988885){
			if(mGetHistoryDealDelegate!=null){
				mGetHistoryDealDelegate.onGetHistoryDealComplete((HistoryDealData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetHistoryDealRequest!=null){
				mGetHistoryDealRequest.stop_working_thread();
				mGetHistoryDealRequest = null;
			}
			if (mGetHistoryDealDelegate!=null) {
				mGetHistoryDealDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988886){
			if(mGetHoldingDelegate!=null){
				mGetHoldingDelegate.onGetHoldingComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetHoldingRequest!=null){
				mGetHoldingRequest.stop_working_thread();
				mGetHoldingRequest = null;
			}
			if (mGetHoldingDelegate!=null) {
				mGetHoldingDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988887){
			if(mGetMaxDealAmountDelegate!=null){
				mGetMaxDealAmountDelegate.onGetMaxDealAmountComplete((MaxDealAmountData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetMaxDealAmountRequest!=null){
				mGetMaxDealAmountRequest.stop_working_thread();
				mGetMaxDealAmountRequest = null;
			}
			if (mGetMaxDealAmountDelegate!=null) {
				mGetMaxDealAmountDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988896){
			if(mGetMultiMaxDealAmountDelegate!=null){
				mGetMultiMaxDealAmountDelegate.onGetMultiMaxDealAmountComplete((MultiMaxDealAmountData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetMultiMaxDealAmountRequest!=null){
				mGetMultiMaxDealAmountRequest.stop_working_thread();
				mGetMultiMaxDealAmountRequest = null;
			}
			if (mGetMultiMaxDealAmountDelegate!=null) {
				mGetMultiMaxDealAmountDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988888){
			if(mGetTransferMoneyInDelegate!=null){
				mGetTransferMoneyInDelegate.onGetTransferMoneyComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTransferMoneyInRequest!=null){
				mGetTransferMoneyInRequest.stop_working_thread();
				mGetTransferMoneyInRequest = null;
			}
			if (mGetTransferMoneyInDelegate!=null) {
				mGetTransferMoneyInDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988889){
			if(mGetTransferMoneyOutDelegate!=null){
				mGetTransferMoneyOutDelegate.onGetTransferMoneyComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTransferMoneyOutRequest!=null){
				mGetTransferMoneyOutRequest.stop_working_thread();
				mGetTransferMoneyOutRequest = null;
			}
			if (mGetTransferMoneyOutDelegate!=null) {
				mGetTransferMoneyOutDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573992978){
			if (mGetStockRiskNoticeDelegate != null){
				mGetStockRiskNoticeDelegate.onGetStockRiskNoticeComplete((StockRiskData) arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if (mGetStockNoticeRequest != null){
				mGetStockNoticeRequest.stop_working_thread();
				mGetStockNoticeRequest = null;
			}
			if (mGetStockRiskNoticeDelegate != null) {
				mGetStockRiskNoticeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573992979){
			if (mGetStockLevelDelegate != null){
				mGetStockLevelDelegate.onGetStockRiskLevelComplete((StockRiskData) arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if (mGetStockLevelRequest != null){
				mGetStockLevelRequest.stop_working_thread();
				mGetStockLevelRequest = null;
			}
			if (mGetStockLevelDelegate != null) {
				mGetStockLevelDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988884){
			if(mGetTransferMoneyRecordDelegate!=null){
				mGetTransferMoneyRecordDelegate.onGetTransferMoneyRecordComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetTransferMoneyRecordRequest!=null){
				mGetTransferMoneyRecordRequest.stop_working_thread();
				mGetTransferMoneyRecordRequest = null;
			}
			if (mGetTransferMoneyRecordDelegate!=null) {
				mGetTransferMoneyRecordDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988899){
			if(mGetBankMoneyDelegate!=null){
				mGetBankMoneyDelegate.onGetBankMoneyComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBankMoneyRequest!=null){
				mGetBankMoneyRequest.stop_working_thread();
				mGetBankMoneyRequest = null;
			}
			if (mGetBankMoneyDelegate!=null) {
				mGetBankMoneyDelegate = null;
			}
		}
		else if (arg.reqHashCode == 573988902) {
			// The tag must have been set to an Integer when the request was sent; a null or other
			// tag throws here. Keying by this id lets several calls of this kind run at once, each
			// with its own RequestUnit.
			int requestId = (Integer)arg.reqTag;
			RequestUnit unit = mRequestHashtable.get(requestId);
			// The unit is removed before its callback runs, so a second completion with the same
			// id finds nothing and is a no-op, and the table does not keep finished units.
			mRequestHashtable.remove(requestId);
			if (unit != null) {
				// The request is stopped before the callback here, the reverse of the single-field
				// branches. A callback that starts a new call of the same kind therefore gets a
				// fresh unit and cannot be stopped by this cleanup.
				if (unit.mRequest != null) {
					unit.mRequest.stop_working_thread();
					unit.mRequest = null;
				}
				if (unit.mCallback != null) {
					((GetBoundBrokersDelegate) unit.mCallback).onGetBoundBrokersComplete((BrokerBountData) arg.reqResultObj, arg.oriCache, arg.reqResultTime);
					unit.mCallback = null;
				}
			}
		} else if (arg.reqHashCode == 573988903) {
			if (mSetDefaultBrokerDelegate != null) {
				mSetDefaultBrokerDelegate.onSetDefaultBrokerComplete((String) arg.reqResultObj, arg.oriCache, arg.reqResultTime);
			}
			if (mSetDefaultBrokerRequest != null) {
				mSetDefaultBrokerRequest.stop_working_thread();
				mSetDefaultBrokerRequest = null;
			}
			if (mSetDefaultBrokerDelegate != null) {
				mSetDefaultBrokerDelegate = null;
			}
		} else if (arg.reqHashCode == 573988933) {
			// Same keyed lookup as the bound-brokers branch: the tag must be an Integer id that
			// was registered in mRequestHashtable when the request started.
			int requestId = (Integer)arg.reqTag;
			RequestUnit unit = mRequestHashtable.get(requestId);
			mRequestHashtable.remove(requestId);
			// An unknown id yields a null unit, and the completion is dropped silently.
			if (unit != null) {
				if (unit.mRequest != null) {
					unit.mRequest.stop_working_thread();
					unit.mRequest = null;
				}
				if (unit.mCallback != null) {
					((GetLoginCodeDelegate) unit.mCallback).onGetLoginCodeComplete((LoginCodeData) arg.reqResultObj, arg.oriCache, arg.reqResultTime);
					unit.mCallback = null;
				}
			}
		}
		else if(arg.reqHashCode == 573993233){
			if(mGetQsListDelegate!=null){
				mGetQsListDelegate.onGetQsListComplete((List)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetQsListRequest!=null){
				mGetQsListRequest.stop_working_thread();
				mGetQsListRequest = null;
			}
			if (mGetQsListDelegate!=null) {
				mGetQsListDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988905){
		
			if(mGetBankInfoDelegate!=null){
				mGetBankInfoDelegate.onGetBankInfoComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBankInfoRequest!=null){
				mGetBankInfoRequest.stop_working_thread();
				mGetBankInfoRequest = null;
			}
			if (mGetBankInfoDelegate!=null) {
				mGetBankInfoDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988912){
			if(mGetRSAPublicDelegates!=null){
				mGetRSAPublicDelegates.onGetRSAPublicComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetRSAPublicRequest!=null){
				mGetRSAPublicRequest.stop_working_thread();
				mGetRSAPublicRequest = null;
			}
			if (mGetRSAPublicDelegates!=null) {
				mGetRSAPublicDelegates = null;
			}
		}
		else if(arg.reqHashCode == 573989122){
			if(mGetBulletinDelegates!=null){
				mGetBulletinDelegates.onGetBulletinComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBulletinRequest!=null){
				mGetBulletinRequest.stop_working_thread();
				mGetBulletinRequest = null;
			}
			if (mGetBulletinDelegates!=null) {
				mGetBulletinDelegates = null;
			}
		}
		else if(arg.reqHashCode == 573989017){
		
			if(mGetQtStockDataDelegate!=null){
				mGetQtStockDataDelegate.onGetQtStockDataComplete((HashSet)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetQtStockDataRequest!=null){
				mGetQtStockDataRequest.stop_working_thread();
				mGetQtStockDataRequest = null;
			}
			if (mGetQtStockDataDelegate!=null) {
				mGetQtStockDataDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988901){
			if(mGetNewStockWinDelegate!=null){
				mGetNewStockWinDelegate.onGetNewStockWinComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetNewStockWinRequest!=null){
				mGetNewStockWinRequest.stop_working_thread();
				mGetNewStockWinRequest = null;
			}
			if (mGetNewStockWinDelegate!=null) {
				mGetNewStockWinDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988904){
			if(mGetNewStockNumberDelegate!=null){
				mGetNewStockNumberDelegate.onGetNewStockNumberComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetNewStockNumberRequest!=null){
				mGetNewStockNumberRequest.stop_working_thread();
				mGetNewStockNumberRequest = null;
			}
			if (mGetNewStockNumberDelegate!=null) {
				mGetNewStockNumberDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988915){
			if(mGetBrokerMzsmDelegate!=null){
				mGetBrokerMzsmDelegate.onGetBrokerMzsmComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetBrokerMzsmRequest!=null){
				mGetBrokerMzsmRequest.stop_working_thread();
				mGetBrokerMzsmRequest = null;
			}
			if (mGetBrokerMzsmDelegate!=null) {
				mGetBrokerMzsmDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988917){
			if(mGetVertifyCodeDelegate!=null){
				mGetVertifyCodeDelegate.onGetVertifyCodeComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetVertifyCodeRequest!=null){
				mGetVertifyCodeRequest.stop_working_thread();
				mGetVertifyCodeRequest = null;
			}
			if (mGetVertifyCodeDelegate!=null) {
				mGetVertifyCodeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988918){
			if(mCheckVertifyCodeDelegate!=null){
				mCheckVertifyCodeDelegate.onCheckVertifyCodeComplete((String)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mCheckVertifyCodeRequest!=null){
				mCheckVertifyCodeRequest.stop_working_thread();
				mCheckVertifyCodeRequest = null;
			}
			if (mCheckVertifyCodeDelegate!=null) {
				mCheckVertifyCodeDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988919){
			if(mGetTradeProblemsDelegate!=null){
				mGetTradeProblemsDelegate.onGetTradeProblemsComplete((ArrayList)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mGetProblemsRequest!=null){
				mGetProblemsRequest.stop_working_thread();
				mGetProblemsRequest = null;
			}
			if (mGetTradeProblemsDelegate!=null) {
				mGetTradeProblemsDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988920){
			if(mAnswerTradeProblemsDelegate!=null){
				mAnswerTradeProblemsDelegate.onAnswerTradeProblemsComplete((AnswerResultData)arg.reqResultObj,arg.oriCache,arg.reqResultTime);
			}
			if(mAnswerProblemsRequest!=null){
				mAnswerProblemsRequest.stop_working_thread();
				mAnswerProblemsRequest = null;
			}
			if (mAnswerTradeProblemsDelegate!=null) {
				mAnswerTradeProblemsDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988921){
			if(mGetTradeNativeGuideDelegate!=null){
				// Only the result object is passed on; the cache flag and result time are not
				// forwarded for this delegate.
				mGetTradeNativeGuideDelegate.onGetTradeNativeGuideComplete((TradeNativeGuideInfo)arg.reqResultObj);
			}
			if(mGetTradeNativeGuideRequest!=null){
				mGetTradeNativeGuideRequest.stop_working_thread();
				mGetTradeNativeGuideRequest = null;
			}
			if (mGetTradeNativeGuideDelegate!=null) {
				mGetTradeNativeGuideDelegate = null;
			}
		}
		else if(arg.reqHashCode == 573988929){
			if(mGetTradeBrokersDelegate!=null){
				// The delegate is called for both the cached and the fresh result, so it can see
				// up to two callbacks per request.
				mGetTradeBrokersDelegate.onGetTradeBrokersComplete((List)arg.reqResultObj);
			}
			
			/***
			 * 如果是缓存数据，本次访问不结束，第二次访问结束时到这句话
			 */
			if(!arg.oriCache){
				// A cached result leaves the request and delegate in place so that the later
				// network result can still be delivered. Only the non-cached result stops the
				// thread and releases both fields. If the request field is already null, the
				// delegate is kept as well.
				if(mGetTradeBrokersRequest!=null){
					mGetTradeBrokersRequest.stop_working_thread();
					mGetTradeBrokersRequest = null;
					mGetTradeBrokersDelegate = null;
				}
			}
		}
		else if(arg.reqHashCode == 573988930){
			if(mGetTradeBrokersDelegate2!=null){
				mGetTradeBrokersDelegate2.onGetTradeBrokersComplete((List)arg.reqResultObj);
			}
			
			/***
			 * 如果是缓存数据，本次访问不结束，第二次访问结束时到这句话
			 */
			if(!arg.oriCache){
				// Same two-phase rule as the first broker list, kept in separate fields so the two
				// broker requests can run without clearing each other.
				if(mGetTradeBrokersRequest2!=null){
					mGetTradeBrokersRequest2.stop_working_thread();
					mGetTradeBrokersRequest2 = null;
					mGetTradeBrokersDelegate2 = null;
				}
			}
		}
	}
	
}
