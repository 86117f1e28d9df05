package com.tencent.portfolio.transaction.request;

import com.example.libinterfacemodule.modules.transactionlogic.GetLoginCodeDelegate;
import com.tencent.foundation.connection.TPAsyncRequest;
import java.util.Hashtable;

/**
 * Holds the transaction requests and their delegates. On a failed request it stops the matching
 * request, reports the error to its delegate and clears both references.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback {
	/**
	 * Requests keyed by the Integer tag the caller set as reqTag, so several requests of one kind
	 * can be in flight at once; each failure removes its own entry.
	 */
	private Hashtable<Integer, RequestUnit> mRequestHashtable;

	/**
	 * Single-slot request kinds below keep one request and one delegate each, so a new request of
	 * the same kind replaces the old pair and only the latest one receives the failure.
	 */
	private TradeLoginOrLogoutRequest mTradeLoginOrLogoutRequest;
	private TradeLoginOrLogoutDelegate mTradeLoginOrLogoutDelegates;
	private GetTradeAccountRequest mGetTradeAccountRequest;
	private GetTradeAccountDelegate mGetTradeAccountDelegate;
	private TradeBindOrUnbindRequest mTradeBindOrUnbindRequest;
	private TradeBindOrUnbindDelegate mTradeBindDelegates;
	private GetAssetInfoRequest mGetAssetInfoRequest;
	private GetAssetInfoDelegate mGetAssetInfoDelegate;
	private GetAssetDrawableRequest mGetAssetDrawableRequest;
	private GetAssetDrawableDelegate mGetAssetDrawableDelegate;
	private GetUserInfoRequest mGetUserInfoRequest;
	private GetUserInfoDelegate mGetUserInfoDelegate;
	private NormalOrCancelTradeRequest mNormalTradeRequest;
	private NormalTradeDelegate mNormalTradeDelegate;
	private MultiTradeRequest mMultiTradeRequest;
	private MultiTradeDelegate mMultiTradeDelegate;
	private NormalOrCancelTradeRequest mCancelTradeRequest;
	private CancelTradeDelegate mCancelTradeDelegate;
	private GetTradeTodayOrHistoryRequest mGetTradeTodayRequest;
	private GetTradeTodayDelegate mGetTradeTodayDelegate;
	private GetTradeTodayOrHistoryRequest mGetTradeHistoryRequest;
	private GetTradeHistoryDelegate mGetTradeHistoryDelegate;
	private GetTodayDealRequest mGetTodayDealRequest;
	private GetTodayDealDelegate mGetTodayDealDelegate;
	private GetHistoryDealRequest mGetHistoryDealRequest;
	private GetHistoryDealDelegate mGetHistoryDealDelegate;
	private GetHoldingRequest mGetHoldingRequest;
	private GetHoldingDelegate mGetHoldingDelegate;
	private GetMaxDealAmountRequest mGetMaxDealAmountRequest;
	private GetMaxDealAmountDelegate mGetMaxDealAmountDelegate;
	private GetMultiMaxDealAmountRequest mGetMultiMaxDealAmountRequest;
	private GetMultiMaxDealAmountDelegate mGetMultiMaxDealAmountDelegate;
	private GetTransferMoneyRequest mGetTransferMoneyInRequest;
	private GetTransferMoneyDelegate mGetTransferMoneyInDelegate;
	private GetTransferMoneyRequest mGetTransferMoneyOutRequest;
	private GetTransferMoneyDelegate mGetTransferMoneyOutDelegate;
	private GetTransferMoneyRecordRequest mGetTransferMoneyRecordRequest;
	private GetTransferMoneyRecordDelegate mGetTransferMoneyRecordDelegate;
	private GetBankMoneyRequest mGetBankMoneyRequest;
	private GetBankMoneyDelegate mGetBankMoneyDelegate;
	private SetDefaultBrokerRequest mSetDefaultBrokerRequest;
	private SetDefaultBrokerDelegate mSetDefaultBrokerDelegate;
	private GetQsListRequest mGetQsListRequest;
	private GetQsListDelegate mGetQsListDelegate;
	private GetBankInfoRequest mGetBankInfoRequest;
	private GetBankInfoDelegate mGetBankInfoDelegate;
	private GetQtStockDataRequest mGetQtStockDataRequest;
	private GetQtStockDataDelegate mGetQtStockDataDelegate;
	private GetNewStockWinRequest mGetNewStockWinRequest;
	private GetNewStockWinDelegate mGetNewStockWinDelegate;
	private GetNewStockNumberRequest mGetNewStockNumberRequest;
	private GetNewStockNumberDelegate mGetNewStockNumberDelegate;
	private GetRSAPublicRequest mGetRSAPublicRequest;
	private GetRSAPuplicDelegate mGetRSAPublicDelegates;
	private GetBulletinRequest mGetBulletinRequest;
	private GetBulletinDelegate mGetBulletinDelegates;
	private GetBrokerMzsmRequest mGetBrokerMzsmRequest;
	private GetBrokerMzsmDelegate mGetBrokerMzsmDelegate;
	private GetVertifyCodeRequest mGetVertifyCodeRequest;
	private GetVertifyCodeDelegate mGetVertifyCodeDelegate;
	private CheckVertifyCodeRequest mCheckVertifyCodeRequest;
	private CheckVertifyCodeDelegate mCheckVertifyCodeDelegate;
	public GetStockNoticeRequest mGetStockNoticeRequest;
	public GetStockRiskNoticeDelegate mGetStockRiskNoticeDelegate;
	public GetRiskLevelRequest mGetStockLevelRequest;
	public GetStockRiskLevelDelegate mGetStockLevelDelegate;
	private GetTradeProblemsRequest mGetProblemsRequest;

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct request) {
		// reqHashCode identifies which request failed
		if (request.reqHashCode == 573988878) {
			//结束失败回调
			if (null != mGetTodayDealRequest) {
				// The request is stopped before the delegate hears of the failure, so the delegate
				// can start a new request without the old working thread still running.
				mGetTodayDealRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTodayDealDelegate) {
				mGetTodayDealDelegate.onGetTodayDealFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTodayDealRequest = null;
			mGetTodayDealDelegate = null;
		} else if (request.reqHashCode == 573988866) {
			//结束失败回调
			if (null != mTradeLoginOrLogoutDelegates) {
				// In this branch the delegate is notified before the request is stopped, the
				// reverse of most other branches; the delegate is cleared only if it was set.
				mTradeLoginOrLogoutDelegates.onTradeLoginOrLogoutFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
				mTradeLoginOrLogoutDelegates = null;
			}

			//请求结束后，清掉请求
			if (null != mTradeLoginOrLogoutRequest) {
				mTradeLoginOrLogoutRequest.stop_working_thread();
				mTradeLoginOrLogoutRequest = null;
			}
		} else if (request.reqHashCode == 573988867) {
			//回调回去，通知业务层结果
			if (null != mGetTradeAccountDelegate) {
				// This delegate takes no error message, so userDefErrorMsg is dropped for this
				// request kind.
				mGetTradeAccountDelegate.onGetTradeAccountFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode);
				mGetTradeAccountDelegate = null;
			}

			//请求结束后，清掉请求
			if (null != mGetTradeAccountRequest) {
				mGetTradeAccountRequest.stop_working_thread();
				mGetTradeAccountRequest = null;
			}
		} else if (request.reqHashCode == 573988865) {
			//结束失败回调
			if (null != mTradeBindDelegates) {
				mTradeBindDelegates.onTradeBindOrUnbindFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
				mTradeBindDelegates = null;
			}

			//请求结束后，清掉请求
			if (null != mTradeBindOrUnbindRequest) {
				mTradeBindOrUnbindRequest.stop_working_thread();
				mTradeBindOrUnbindRequest = null;
			}
		} else if (request.reqHashCode == 573988868) {
			//结束失败回调
			if (null != mGetAssetInfoRequest) {
				mGetAssetInfoRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetAssetInfoDelegate) {
				mGetAssetInfoDelegate.onGetAssetInfoFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetAssetInfoRequest = null;
			mGetAssetInfoDelegate = null;
		} else if (request.reqHashCode == 573988913) {
			//结束失败回调
			if (null != mGetAssetDrawableRequest) {
				mGetAssetDrawableRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetAssetDrawableDelegate) {
				mGetAssetDrawableDelegate.onGetAssetDrawableFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetAssetDrawableRequest = null;
			mGetAssetDrawableDelegate = null;
		} else if (request.reqHashCode == 573988869) {
			//结束失败回调
			if (null != mGetUserInfoRequest) {
				mGetUserInfoRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetUserInfoDelegate) {
				// This delegate also takes no error message; userDefErrorMsg is dropped.
				mGetUserInfoDelegate.onGetUserInfoFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode);
			}

			//回调完毕，设置为空
			mGetUserInfoRequest = null;
			mGetUserInfoDelegate = null;
		} else if (request.reqHashCode == 573988870) {
			//结束失败回调
			if (null != mNormalTradeRequest) {
				mNormalTradeRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mNormalTradeDelegate) {
				mNormalTradeDelegate.onNormalTradeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mNormalTradeRequest = null;
			mNormalTradeDelegate = null;
		} else if (request.reqHashCode == 573988880) {
			//结束失败回调
			if (null != mMultiTradeRequest) {
				mMultiTradeRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mMultiTradeDelegate) {
				mMultiTradeDelegate.onMultiTradeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mMultiTradeRequest = null;
			mMultiTradeDelegate = null;
		} else if (request.reqHashCode == 573988871) {
			//结束失败回调
			if (null != mCancelTradeRequest) {
				mCancelTradeRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mCancelTradeDelegate) {
				mCancelTradeDelegate.onCancelTradeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mCancelTradeRequest = null;
			mCancelTradeDelegate = null;
		} else if (request.reqHashCode == 573988872) {
			//结束失败回调
			if (null != mGetTradeTodayRequest) {
				mGetTradeTodayRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTradeTodayDelegate) {
				mGetTradeTodayDelegate.onGetTradeTodayFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTradeTodayRequest = null;
			mGetTradeTodayDelegate = null;
		} else if (request.reqHashCode == 573988873) {
			//结束失败回调
			if (null != mGetTradeHistoryRequest) {
				mGetTradeHistoryRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTradeHistoryDelegate) {
				// This delegate also takes no error message; userDefErrorMsg is dropped.
				mGetTradeHistoryDelegate.onGetTradeHistoryFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode);
			}

			//回调完毕，设置为空
			mGetTradeHistoryRequest = null;
			mGetTradeHistoryDelegate = null;
		} else if (request.reqHashCode == 573988885) {
			//结束失败回调
			if (null != mGetHistoryDealRequest) {
				mGetHistoryDealRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetHistoryDealDelegate) {
				mGetHistoryDealDelegate.onGetHistoryDealFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetHistoryDealRequest = null;
			mGetHistoryDealDelegate = null;
		} else if (request.reqHashCode == 573988886) {
			//结束失败回调
			if (null != mGetHoldingRequest) {
				mGetHoldingRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetHoldingDelegate) {
				mGetHoldingDelegate.onGetHoldingFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetHoldingRequest = null;
			mGetHoldingDelegate = null;
		} else if (request.reqHashCode == 573988887) {
			//结束失败回调
			if (null != mGetMaxDealAmountRequest) {
				mGetMaxDealAmountRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetMaxDealAmountDelegate) {
				mGetMaxDealAmountDelegate.onGetMaxDealAmountFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetMaxDealAmountRequest = null;
			mGetMaxDealAmountDelegate = null;
		} else if (request.reqHashCode == 573988896) {
			//结束失败回调
			if (null != mGetMultiMaxDealAmountRequest) {
				mGetMultiMaxDealAmountRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetMultiMaxDealAmountDelegate) {
				mGetMultiMaxDealAmountDelegate.onGetMultiMaxDealAmountFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetMultiMaxDealAmountRequest = null;
			mGetMultiMaxDealAmountDelegate = null;
		} else if (request.reqHashCode == 573988888) {
			//结束失败回调
			if (null != mGetTransferMoneyInRequest) {
				mGetTransferMoneyInRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTransferMoneyInDelegate) {
				// Transfer in and transfer out share the delegate type and its failure method; the
				// separate hash codes are the only way to tell which one failed.
				mGetTransferMoneyInDelegate.onGetTransferMoneyFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTransferMoneyInRequest = null;
			mGetTransferMoneyInDelegate = null;
		} else if (request.reqHashCode == 573988889) {
			//结束失败回调
			if (null != mGetTransferMoneyOutRequest) {
				mGetTransferMoneyOutRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTransferMoneyOutDelegate) {
				// Reports through the same method as transfer in; it is the out slot because this
				// branch reads the out fields.
				mGetTransferMoneyOutDelegate.onGetTransferMoneyFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTransferMoneyOutRequest = null;
			mGetTransferMoneyOutDelegate = null;
		} else if (request.reqHashCode == 573992978) {
			// 结束失败回调
			if (null != mGetStockNoticeRequest) {
				mGetStockNoticeRequest.stop_working_thread();
			}

			// 回调回去，通知业务层结果
			if (null != mGetStockRiskNoticeDelegate) {
				mGetStockRiskNoticeDelegate.onGetStockRiskNoticeFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			// 回调完毕，设置为空
			mGetStockNoticeRequest = null;
			mGetStockRiskNoticeDelegate = null;
		} else if (request.reqHashCode == 573992979) {
			// 结束失败回调
			if (null != mGetStockLevelRequest) {
				mGetStockLevelRequest.stop_working_thread();
			}

			// 回调回去，通知业务层结果
			if (null != mGetStockLevelDelegate) {
				mGetStockLevelDelegate.onGetStockRiskLevelFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			// 回调完毕，设置为空
			mGetStockLevelRequest = null;
			mGetStockLevelDelegate = null;
		} else if (request.reqHashCode == 573988884) {
			//结束失败回调
			if (null != mGetTransferMoneyRecordRequest) {
				mGetTransferMoneyRecordRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetTransferMoneyRecordDelegate) {
				mGetTransferMoneyRecordDelegate.onGetTransferMoneyRecordFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetTransferMoneyRecordRequest = null;
			mGetTransferMoneyRecordDelegate = null;
		} else if (request.reqHashCode == 573988899) {
			//结束失败回调
			if (null != mGetBankMoneyRequest) {
				mGetBankMoneyRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetBankMoneyDelegate) {
				mGetBankMoneyDelegate.onGetBankMoneyFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetBankMoneyRequest = null;
			mGetBankMoneyDelegate = null;
		} else if (request.reqHashCode == 573988902) {
			//这里的request.reqTag就是我们在外层设置的tag
			int tag = (Integer) (request.reqTag);
			RequestUnit unit = mRequestHashtable.get(tag);
			// The entry is removed before the null checks, so even an entry without a callback
			// leaves the table and cannot be reported twice.
			mRequestHashtable.remove(tag);
			if (null == unit) return;
			// With no callback the request is left running; only entries that still have a
			// callback get their request stopped.
			if (null == unit.mCallback) return;

			//首先将该请求终止 然后将请求以及回调清空
			if (null != unit.mRequest) {
				unit.mRequest.stop_working_thread();
				unit.mRequest = null;
			}
			// The cast assumes this tag's callback was stored as a GetBoundBrokersDelegate; a
			// callback of another type throws ClassCastException here.
			if (null != unit.mCallback) {
				((GetBoundBrokersDelegate) unit.mCallback).onGetBoundBrokersFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
				unit.mCallback = null;
			}
		} else if (request.reqHashCode == 573988903) {
			//结束失败回调
			if (null != mSetDefaultBrokerRequest) {
				mSetDefaultBrokerRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mSetDefaultBrokerDelegate) {
				mSetDefaultBrokerDelegate.onSetDefaultBrokerFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mSetDefaultBrokerRequest = null;
			mSetDefaultBrokerDelegate = null;
		} else if (request.reqHashCode == 573988933) {
			//这里的request.reqTag就是我们在外层设置的tag
			int tag = (Integer) (request.reqTag);
			RequestUnit unit = mRequestHashtable.get(tag);
			// Same removal-first order as the bound-brokers branch: the entry leaves the table
			// whether or not it still holds a callback.
			mRequestHashtable.remove(tag);
			if (null == unit) return;
			// As above, an entry without a callback returns without stopping its request.
			if (null == unit.mCallback) return;

			//首先将该请求终止 然后将请求以及回调清空
			if (null != unit.mRequest) {
				unit.mRequest.stop_working_thread();
				unit.mRequest = null;
			}
			// The cast assumes the callback stored under this tag is a GetLoginCodeDelegate; any
			// other type throws ClassCastException.
			if (null != unit.mCallback) {
				((GetLoginCodeDelegate) unit.mCallback).onGetLoginCodeFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
				unit.mCallback = null;
			}
		} else if (request.reqHashCode == 573993233) {
			//结束失败回调
			if (null != mGetQsListRequest) {
				mGetQsListRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetQsListDelegate) {
				mGetQsListDelegate.onGetQsListFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetQsListRequest = null;
			mGetQsListDelegate = null;
		} else if (request.reqHashCode == 573988905) {
			//结束失败回调
			if (null != mGetBankInfoRequest) {
				mGetBankInfoRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetBankInfoDelegate) {
				mGetBankInfoDelegate.onGetBankInfoFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetBankInfoRequest = null;
			mGetBankInfoDelegate = null;
		} else if (request.reqHashCode == 573988912) {
			//结束失败回调
			if (null != mGetRSAPublicRequest) {
				mGetRSAPublicRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetRSAPublicDelegates) {
				mGetRSAPublicDelegates.onGetRSAPublicFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetRSAPublicRequest = null;
			mGetRSAPublicDelegates = null;
		} else if (request.reqHashCode == 573989122) {
			//结束失败回调
			if (null != mGetBulletinRequest) {
				mGetBulletinRequest.stop_working_thread();
			}

			//回调回去，通知业务层结果
			if (null != mGetBulletinDelegates) {
				mGetBulletinDelegates.onGetBulletinFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}

			//回调完毕，设置为空
			mGetBulletinRequest = null;
			mGetBulletinDelegates = null;
		} else if (request.reqHashCode == 573989017) {
			//结束失败回调
			if (null != mGetQtStockDataRequest) {
				mGetQtStockDataRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetQtStockDataDelegate) {
				// This delegate also takes no error message; userDefErrorMsg is dropped.
				mGetQtStockDataDelegate.onGetQtStockDataFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode);
			}
			//回调完毕，设置为空
			mGetQtStockDataRequest = null;
			mGetQtStockDataDelegate = null;
		} else if (request.reqHashCode == 573988901) {
			//结束失败回调
			if (null != mGetNewStockWinRequest) {
				mGetNewStockWinRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetNewStockWinDelegate) {
				mGetNewStockWinDelegate.onGetNewStockWinFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetNewStockWinRequest = null;
			mGetNewStockWinDelegate = null;
		} else if (request.reqHashCode == 573988904) {
			//结束失败回调
			if (null != mGetNewStockNumberRequest) {
				mGetNewStockNumberRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetNewStockNumberDelegate) {
				mGetNewStockNumberDelegate.onGetNewStockNumberFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetNewStockNumberRequest = null;
			mGetNewStockNumberDelegate = null;
		} else if (request.reqHashCode == 573988915) {
			//结束失败回调
			if (null != mGetBrokerMzsmRequest) {
				mGetBrokerMzsmRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetBrokerMzsmDelegate) {
				mGetBrokerMzsmDelegate.onGetBrokerMzsmFailed(request.connectionCode, request
						.requestCode, request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetBrokerMzsmRequest = null;
			mGetBrokerMzsmDelegate = null;
		} else if (request.reqHashCode == 573988917) {
			//结束失败回调
			if (null != mGetVertifyCodeRequest) {
				mGetVertifyCodeRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mGetVertifyCodeDelegate) {
				mGetVertifyCodeDelegate.onGetVertifyCodeFailed(request.connectionCode, request.requestCode, request
						.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mGetVertifyCodeRequest = null;
			mGetVertifyCodeDelegate = null;
		} else if (request.reqHashCode == 573988918) {
			//结束失败回调
			if (null != mCheckVertifyCodeRequest) {
				mCheckVertifyCodeRequest.stop_working_thread();
			}
			//回调回去，通知业务层结果
			if (null != mCheckVertifyCodeDelegate) {
				mCheckVertifyCodeDelegate.onCheckVertifyCodeFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			//回调完毕，设置为空
			mCheckVertifyCodeRequest = null;
			mCheckVertifyCodeDelegate = null;
		} else if (request.reqHashCode == 573988919) {
			// 结束失败回调
			if (null != mGetProblemsRequest) {
				mGetProblemsRequest.stop_working_thread();
			}
			// 回调回去，通知业务层结果
			if (null != mGetTradeProblemsDelegate) {
				mGetTradeProblemsDelegate.onGetTradeProblemsFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 回调完毕，设置为空
			mGetProblemsRequest = null;
			mGetTradeProblemsDelegate = null;
		} else if (request.reqHashCode == 573988920) {
			// 结束失败回调
			if (null != mAnswerProblemsRequest) {
				mAnswerProblemsRequest.stop_working_thread();
			}
			// 回调回去，通知业务层结果
			if (null != mAnswerTradeProblemsDelegate) {
				mAnswerTradeProblemsDelegate.onAnswerTradeProblemsFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 回调完毕，设置为空
			mAnswerProblemsRequest = null;
			mAnswerTradeProblemsDelegate = null;
		} else if (request.reqHashCode == 573988921) {
			// 结束失败回调
			if (null != mGetTradeNativeGuideRequest) {
				mGetTradeNativeGuideRequest.stop_working_thread();
			}
			// 回调回去，通知业务层结果
			if (null != mGetTradeNativeGuideDelegate) {
				mGetTradeNativeGuideDelegate.onGetTradeNativeGuideFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 回调完毕，设置为空
			mGetTradeNativeGuideRequest = null;
			mGetTradeNativeGuideDelegate = null;
		} else if (request.reqHashCode == 573988929) {
			// 回调回去，通知业务层结果
			if (null != mGetTradeBrokersDelegate) {
				// Here the delegate is notified before any stop, because a cached failure must
				// reach it without ending the request.
				mGetTradeBrokersDelegate.onGetTradeBrokersFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 缓存的回调不需要清除引用，回调回去，通知业务层结果
			if (!request.oriCache) {
				// 回调完毕，设置为空
				if (null != mGetTradeBrokersRequest) {
					mGetTradeBrokersRequest.stop_working_thread();
					mGetTradeBrokersRequest = null;
					mGetTradeBrokersDelegate = null;
				}
			}
		} else if (request.reqHashCode == 573988930) {
			// 回调回去，通知业务层结果
			if (null != mGetTradeBrokersDelegate2) {
				mGetTradeBrokersDelegate2.onGetTradeBrokersFailed(request.connectionCode, request.requestCode,
						request.userDefErrorCode, request.userDefErrorMsg);
			}
			// 缓存的回调不需要清除引用，回调回去，通知业务层结果
			if (!request.oriCache) {
				// 回调完毕，设置为空
				if (null != mGetTradeBrokersRequest2) {
					mGetTradeBrokersRequest2.stop_working_thread();
					mGetTradeBrokersRequest2 = null;
					mGetTradeBrokersDelegate2 = null;
				}
			}
		}
	}
}
