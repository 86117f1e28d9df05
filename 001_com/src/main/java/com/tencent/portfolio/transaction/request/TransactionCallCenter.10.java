package com.tencent.portfolio.transaction.request;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.transaction.account.data.AccountQsData;
import com.tencent.portfolio.transaction.account.data.AnswerResultData;
import com.tencent.portfolio.transaction.account.data.QuestionInfoData;
import com.tencent.portfolio.transaction.data.AssetDrawableData;
import com.tencent.portfolio.transaction.data.AssetInfoData;
import com.tencent.portfolio.transaction.data.BankInfoData;
import com.tencent.portfolio.transaction.data.BankMoneyData;
import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.data.BulletinData;
import com.tencent.portfolio.transaction.data.HistoryDealData;
import com.tencent.portfolio.transaction.data.HoldingData;
import com.tencent.portfolio.transaction.data.MaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiMaxDealAmountData;
import com.tencent.portfolio.transaction.data.MultiTradeResp;
import com.tencent.portfolio.transaction.data.NewStockNumberData;
import com.tencent.portfolio.transaction.data.NewStockWinData;
import com.tencent.portfolio.transaction.data.NormalOrCancelTradeData;
import com.tencent.portfolio.transaction.data.StockRiskData;
import com.tencent.portfolio.transaction.data.TodayDealData;
import com.tencent.portfolio.transaction.data.TradeAccountData;
import com.tencent.portfolio.transaction.data.TradeBindOrUnbindData;
import com.tencent.portfolio.transaction.data.TradeLoginOrLogOutData;
import com.tencent.portfolio.transaction.data.TradeNativeGuideInfo;
import com.tencent.portfolio.transaction.data.TradeTodayOrHistoryData;
import com.tencent.portfolio.transaction.data.TransferMoneyData;
import com.tencent.portfolio.transaction.data.TransferMoneyRecordData;
import com.tencent.portfolio.transaction.data.UserInfoData;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.utils.TransactionUtils;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Central point for transaction requests. It receives every async response through the
 * TPAsyncRequestCallback it implements, and it declares the parameter holders and the per-request
 * delegate interfaces used by callers.
 */
public class TransactionCallCenter implements TPAsyncRequest.TPAsyncRequestCallback 
{
	/**
	 * Pairs an in-flight async request with the caller's callback, stored as Object so that one
	 * holder fits every delegate type below.
	 */
	private class RequestUnit {
		public TPAsyncRequest mRequest = null;
		public Object mCallback = null;
	}

	/**
	 * Plain holder for transfer parameters. All fields are strings and none are checked here.
	 */
	public static class TransferMoneyParams {
		public String amount;
		public String bankId;
		public String currency;
		public String note;
	}

	/**
	 * Parameters for one max-deal-amount query. Inside GetMultiMaxDealAmountParam only symbol and
	 * price are serialized.
	 */
	public static class GetMaxDealAmountParam {
		public String qsId;
		public String symbol;
		public String dealType;
		public String price;
	}
	/**
	 * Batch form of GetMaxDealAmountParam, sent as a JSON array built by toJsonString.
	 */
	public static class GetMultiMaxDealAmountParam {
		public ArrayList<GetMaxDealAmountParam> seq;
		
		/**
		 * Builds a JSON array of {symbol, price, deal_type} objects by hand. A null or empty seq
		 * returns null, unlike MultiTradeParam, which returns an empty string. Values are
		 * concatenated as they are, so a null symbol or price is written as the text null inside
		 * quotes.
		 */
		public String toJsonString() {
			if (seq == null || seq.size() == 0) {
				return null;
			}
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("[");
			for (int i = 0; i < seq.size(); i++) {
				buffer.append("{" + "\"symbol\":" + "\"" + seq.get(i).symbol + "\",");
				buffer.append("\"" + "price" + "\":" + "\"" + seq.get(i).price + "\",");
				// deal_type is the fixed literal "0B" for every entry. The dealType and qsId of
				// each GetMaxDealAmountParam are not written here.
				buffer.append("\"" + "deal_type" + "\":" + "\"" + "0B" + "\"" + "}");
				// A separator goes only between entries. For two entries the output is
				// [{...},{...}].
				if (i < seq.size() - 1) {
					buffer.append(",");
				}
			}
			buffer.append("]");
			
			return buffer.toString();
		}
	}

	/**
	 * Paging and filter values for the history-deal query, all kept as strings.
	 */
	public static class GetHistoryDealParams {
		public String pos;
		public String orderId;
		public String number;
		public String qsId;
		public String dealType;
		public String startDate;
		public String endDate;
		public String channel;
		public String symbol;
		public String market;
	}
	
	/**
	 * Paging values for the today-deal query, all kept as strings.
	 */
	public static class GetTodayDealParams {
		public String pos;
		public String orderId;
		public String number;
		public String qsId;
		public String seq;
		public String marketType;
	}
	
	public static class CancelTradeParam {
		public String market;
		public String orderId;
		public String dealType;
		public String qsId;
	}
	
	/**
	 * One order. The fields qsId, dealType, symbol, price and number also feed the checksum in
	 * MultiTradeParam. mSignFlag is not used by the JSON built in this file.
	 */
	public static class NormalTradeParam {
		public String qsId;
		public String symbol;
		public String dealType;
		public String price;
		public String number;
		public String currency;
		public String mSignFlag;
	}
	
	/**
	 * Orders for a batch trade. The list starts out empty rather than null, so toJsonString
	 * returns an empty string until orders are added.
	 */
	public static class MultiTradeParam {
		public ArrayList<NormalTradeParam> param = new ArrayList<NormalTradeParam>();
		
		/**
		 * Builds a JSON array with one object per order. A null or empty list gives an empty
		 * string, not "[]" or null. Each order fetches the login model and a new random seq, so
		 * two calls on the same list give different output.
		 */
		public String toJsonString() {
			StringBuffer buffer = new StringBuffer();
			
			if (param != null && param.size() > 0) {
				buffer.append("[");
				// This local is named param and shadows the field of the same name, so from here
				// on the order list has to be reached as this.param; a bare param means the login
				// model.
				PortfolioLogin param = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
				for (int i = 0; i < this.param.size(); i++) {
					NormalTradeParam eachParam = this.param.get(i);
					// A fresh sequence is drawn per order, and the same string goes both into the
					// seq field and into the checksum source, so the two must come from this one
					// call.
					String randomSeq = TransactionUtils.getRandomSeqStr();
					// checksum source: login value, order fields, random seq and broker app key
					String srcSum = param.getUserUIN() + eachParam.qsId + eachParam.dealType + eachParam.symbol 
							+ eachParam.price + eachParam.number + randomSeq
							+ TradeUserInfoManager.INSTANCE.getBrokerAppKey();

							buffer.append("{");
							buffer.append("\"" + "symbol" + "\":" + "\"" + eachParam.symbol + "\",");
							buffer.append("\"" + "price" + "\":" + "\"" + eachParam.price + "\",");
							buffer.append("\"" + "number" + "\":" + "\"" + eachParam.number + "\",");
							buffer.append("\"" + "currency" + "\":" + "\"" + eachParam.currency + "\",");
							buffer.append("\"" + "seq" + "\":" + "\"" + randomSeq + "\",");
							// The sum is the MD5 of the concatenated fields in a fixed order:
							// login user id, qsId, dealType, symbol, price, number, seq and broker
							// app key. Any change to that order or to the field set changes every
							// checksum.
							String sum = TPMD5.md5String(srcSum);
							buffer.append("\"" + "sum" + "\":" + "\"" + sum + "\",");
							// deal_type is written as the literal "0B" for every entry, whatever
							// eachParam.dealType holds, although dealType still goes into the
							// checksum source.
							buffer.append("\"" + "deal_type" + "\":" + "\"" + "0B" + "\"");
							buffer.append("}");
							// A comma goes after every entry except the last. With three orders
							// that is two commas, which keeps the array valid.
							if (i < this.param.size() - 1) {
								buffer.append(",");
							}
				}
				buffer.append("]");
			}
			return buffer.toString();
		}
	}
	
	/**
	 * Callbacks for the broker login flow. onRSAPwdComplete passes back the RSA-processed password
	 * together with a type value.
	 */
	public static interface LoginOperateListener {
		public void onLoginCancel();
		public void onLoginComplete(BrokerInfoData brokerInfo, TradeLoginOrLogOutData tradeLoginOrLogOutData);
		public void onLoginFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
		public void onRSAPwdComplete(String RSAPwd, int type);
	}

	public static interface GetTradeBrokersDelegate {
		public void onGetTradeBrokersComplete(List<BrokerData> data);
		public void onGetTradeBrokersFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetBulletinDelegate {
		/**
		 * Like most delegates here, the complete callback carries isFromCache and a timestamp, so
		 * a cached result can be told apart from a fresh one.
		 */
		public void onGetBulletinComplete(ArrayList<BulletinData> data, boolean isFromCache, long timestamp);
		public void onGetBulletinFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetRSAPuplicDelegate {
		public void onGetRSAPublicComplete(String publicKey, boolean isFromCache, long timestamp);
		public void onGetRSAPublicFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}


	public static interface TradeLoginOrLogoutDelegate
	{
		public void onTradeLoginOrLogoutComplete(TradeLoginOrLogOutData data, boolean isFromCache, long timestamp);
		public void onTradeLoginOrLogoutFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}


	public static interface TradeBindOrUnbindDelegate
	{
		public void onTradeBindOrUnbindComplete(TradeBindOrUnbindData data, boolean isFromCache, long timestamp);
		public void onTradeBindOrUnbindFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetTradeAccountDelegate {
		public void onGetTradeAccountComplete(List<TradeAccountData> data, boolean isFromCache, long timestamp);
		/**
		 * This failure callback has no errorDescription parameter, unlike most others, so
		 * implementers get only the numeric codes.
		 */
		public void onGetTradeAccountFailed(int errorType, int errorCode, int errorSubCode);
	}
	
	public static interface GetAssetInfoDelegate {
		public void onGetAssetInfoComplete(List<AssetInfoData> data, boolean isFromCache, long timestamp);
		public void onGetAssetInfoFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	
	public static interface GetAssetDrawableDelegate {
		public void onGetAssetDrawableComplete(AssetDrawableData data, boolean isFromCache, long timestamp);
		public void onGetAssetDrawableFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetUserInfoDelegate {
		public void onGetUserInfoComplete(List<UserInfoData> infoList, boolean isFromCache, long timestamp);
		/**
		 * No errorDescription here either, only the three numeric codes.
		 */
		public void onGetUserInfoFailed(int errorType, int errorCode, int errorSubCode);
	}
	
	public static interface GetTradeHistoryDelegate {
		public void onGetTradeHistoryComplete(List<TradeTodayOrHistoryData> data, boolean isFromCache, long timestamp);
		/**
		 * Failure is reported by numeric codes alone.
		 */
		public void onGetTradeHistoryFailed(int errorType, int errorCode, int errorSubCode);
	}
	
	public static interface GetTradeTodayDelegate {
		public void onGetTradeTodayComplete(List<TradeTodayOrHistoryData> data, boolean isFromCache, long timestamp);
		public void onGetTradeTodayFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetTodayDealDelegate {
		public void onGetTodayDealComplete(TodayDealData data, boolean isFromCache, long timestamp);
		public void onGetTodayDealFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetHistoryDealDelegate {
		public void onGetHistoryDealComplete(HistoryDealData data, boolean isFromCache, long timestamp);
		public void onGetHistoryDealFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetHoldingDelegate {
		public void onGetHoldingComplete(List<HoldingData> data, boolean isFromCache, long timestamp);
		public void onGetHoldingFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetMaxDealAmountDelegate {
		public void onGetMaxDealAmountComplete(MaxDealAmountData data, boolean isFromCache, long timestamp);
		public void onGetMaxDealAmountFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetMultiMaxDealAmountDelegate {
		public void onGetMultiMaxDealAmountComplete(MultiMaxDealAmountData data, boolean isFromCache, long timestamp);
		public void onGetMultiMaxDealAmountFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface NormalTradeDelegate {
		public void onNormalTradeComplete(List<NormalOrCancelTradeData> data, boolean isFromCache, long timestamp);
		public void onNormalTradeFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	
	public static interface CancelTradeDelegate {
		public void onCancelTradeComplete(List<NormalOrCancelTradeData> data, boolean isFromCache, long timestamp);
		public void onCancelTradeFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}


	public static interface MultiTradeDelegate {
		public void onMultiTradeComplete(MultiTradeResp data, boolean isFromCache, long timestamp);
		public void onMultiTradeFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetTransferMoneyRecordDelegate {
		public void onGetTransferMoneyRecordComplete(List<TransferMoneyRecordData> data, boolean isFromCache, long timestamp);
		public void onGetTransferMoneyRecordFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetBankMoneyDelegate {
		public void onGetBankMoneyComplete(List<BankMoneyData> data, boolean isFromCache, long timestamp);
		public void onGetBankMoneyFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetTransferMoneyDelegate {
		public void onGetTransferMoneyComplete(List<TransferMoneyData> data, boolean isFromCache, long timestamp);
		public void onGetTransferMoneyFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	public static interface GetBoundBrokersDelegate {
		public void onGetBoundBrokersComplete(BrokerBountData data, boolean isFromCache, long timestamp);
		public void onGetBoundBrokersFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetQsListDelegate {
		public void onGetQsListComplete(List<AccountQsData> data, boolean isFromCache, long timestamp);
		public void onGetQsListFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface SetDefaultBrokerDelegate {
		public void onSetDefaultBrokerComplete(String data, boolean isFromCache, long timestamp);
		public void onSetDefaultBrokerFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	public static interface GetBankInfoDelegate {
		public void onGetBankInfoComplete(ArrayList<BankInfoData> data, boolean isFromCache, long timestamp);
		public void onGetBankInfoFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetQtStockDataDelegate {
		public void onGetQtStockDataComplete(HashSet<String> data, boolean isFromCache, long timestamp);
		/**
		 * The result is a set of strings, so duplicates are collapsed, and failure carries no
		 * description.
		 */
		public void onGetQtStockDataFailed(int errorType, int errorCode, int errorSubCode);
	}


	public static interface GetNewStockWinDelegate {
		public void onGetNewStockWinComplete(ArrayList<NewStockWinData> data, boolean isFromCache, long timestamp);
		public void onGetNewStockWinFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetNewStockNumberDelegate {
		public void onGetNewStockNumberComplete(ArrayList<NewStockNumberData> data, boolean isFromCache, long timestamp);
		public void onGetNewStockNumberFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetBrokerMzsmDelegate {
		public void onGetBrokerMzsmComplete(String data, boolean isFromCache, long timestamp);
		public void onGetBrokerMzsmFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetTradeNativeGuideDelegate{
		/**
		 * The complete callback has no cache flag and no timestamp, unlike the other delegates.
		 */
		public void onGetTradeNativeGuideComplete(TradeNativeGuideInfo data);
		public void onGetTradeNativeGuideFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface AnswerTradeProblemsDelegate {
		public void onAnswerTradeProblemsComplete(AnswerResultData data, boolean isFromCache, long timestamp);
		public void onAnswerTradeProblemsFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetTradeProblemsDelegate {
		public void onGetTradeProblemsComplete(ArrayList<QuestionInfoData> data, boolean isFromCache, long timestamp);
		public void onGetTradeProblemsFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface GetVertifyCodeDelegate {
		public void onGetVertifyCodeComplete(String data, boolean isFromCache, long timestamp);
		public void onGetVertifyCodeFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}
	
	public static interface CheckVertifyCodeDelegate {
		public void onCheckVertifyCodeComplete(String data, boolean isFromCache, long timestamp);
		public void onCheckVertifyCodeFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetStockRiskNoticeDelegate{
		public void onGetStockRiskNoticeComplete(StockRiskData data, boolean isFromCache, long timestamp);
		public void onGetStockRiskNoticeFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

	public static interface GetStockRiskLevelDelegate{
		public void onGetStockRiskLevelComplete(StockRiskData data, boolean isFromCache, long timestamp);
		public void onGetStockRiskLevelFailed(int errorType, int errorCode, int errorSubCode, String errorDescription);
	}

}
