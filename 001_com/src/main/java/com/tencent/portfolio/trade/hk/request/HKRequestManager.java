/*
 * Sends broker-list requests and routes each result back to the delegate that asked for it.
 * requestTradeList builds the list URL for the logged-in user, starts a BrokerDealerDataRequest on
 * its own HTTP thread, and records it in requestUnits under a counter tag. The two TPAsyncRequest
 * callbacks look the unit up by that tag and notify its delegate. For non-cache results they also
 * remove the unit and stop its worker thread.
 */
package com.tencent.portfolio.trade.hk.request;

import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.Hashtable;

/*
*	封装Request
* */
public class HKRequestManager implements TPAsyncRequest.TPAsyncRequestCallback {
	/**
	 * Set as reqHashCode on every request sent here; the callbacks notify the delegate only when
	 * the struct carries this value.
	 */
	private final int requestHashCode = 573988902;
	private GetTradeListDelegate tradeListDelegate = null;
	private int requestCounter = 0;

	public interface GetTradeListDelegate {
		void onGetTradeListComplete();

		void onGetTradeListFailed(int connectionCode,int requestCode,int userDefErrorCode,String userDefErrorMsg);
	}

	private class RequestUnit {
		public TPAsyncRequest request = null;
		public Object delegate = null;
		public Object payload = null;

		public RequestUnit() {

		}
	}

	/**
	 * Pending requests keyed by tag; a unit stays here until its first non-cache completion or
	 * failure.
	 */
	private Hashtable<Integer, RequestUnit> requestUnits;

	public HKRequestManager() {
		requestUnits = new Hashtable<Integer, RequestUnit>();
	}

	public static HKRequestManager getInstance() {
		return SingleInstanceHolder.instance;
	}

	private static class SingleInstanceHolder {
		private static HKRequestManager instance = new HKRequestManager();
	}

	private int nextRequestTag() {
		return requestCounter++;
	}

	/**
	 * Returns the request tag, or -1 without sending when no user is logged in. The tag counter
	 * advances only when a request is sent. tradeListDelegate is replaced on every call, but
	 * callbacks use the delegate saved in the RequestUnit.
	 */
	public int requestTradeList(GetTradeListDelegate delegate) {
		tradeListDelegate = delegate;

		PortfolioLogin login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
		if (login != null && login.isLogin()) {
			String uin = login.getUserUIN();
			int reqOrder = nextRequestTag();
			// The uin fills %s, and the fixed value 1 fills the version parameter.
			String url = String.format(DomainManager.INSTANCE.getHKTradePortfolioServer() + "/ifzqfinance/appstock/app/qslist/get?uin=%s&app=android&version=%d", uin, 1);

			TPAsyncRequest.AsyncRequestStruct asyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();

			asyncRequestStruct.url = PMIGReport.combineUrl(url);
			asyncRequestStruct.reqHashCode = requestHashCode;
			asyncRequestStruct.reqTag = reqOrder;
			BrokerDealerDataRequest brokerDealerDataRequest = new BrokerDealerDataRequest(this);
			brokerDealerDataRequest.startHttpThread("BrokerDealerDataRequest");
			brokerDealerDataRequest.doRequest(asyncRequestStruct);

			RequestUnit requestUnit = new RequestUnit();
			requestUnit.delegate = tradeListDelegate;
			requestUnit.request = brokerDealerDataRequest;

			requestUnits.put(reqOrder, requestUnit);
			return reqOrder;
		} else {
			return -1;
		}
	}

	@Override
	public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct asyncReq) {
		int reqOrder = (Integer) asyncReq.reqTag;
		RequestUnit requestUnit = null;
		// A cached result only reads the unit and leaves it registered; only a non-cache result
		// removes it.
		if (asyncReq.oriCache) {
			requestUnit = requestUnits.get(reqOrder);
		} else {
			requestUnit = requestUnits.get(reqOrder);
			requestUnits.remove(reqOrder);
		}

		if (requestUnit == null) {
			return;
		}

		GetTradeListDelegate delegate = (GetTradeListDelegate) requestUnit.delegate;
		if (delegate == null) {
			return;
		}

		if (asyncReq.reqHashCode == requestHashCode) {
			delegate.onGetTradeListComplete();
		}

		// Cleanup runs only for non-cache results: the worker thread is stopped and the unit drops
		// its references.
		if (!asyncReq.oriCache) {
			requestUnit.request.stop_working_thread();

			requestUnit.request = null;
			requestUnit.delegate = null;
		}
	}

	@Override
	public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct asyncReq) {
		int reqOrder = (Integer) asyncReq.reqTag;
		RequestUnit requestUnit = null;
		if (asyncReq.oriCache) {
			requestUnit = requestUnits.get(reqOrder);
		} else {
			requestUnit = requestUnits.get(reqOrder);
			requestUnits.remove(reqOrder);
		}

		if (requestUnit == null) {
			return;
		}

		GetTradeListDelegate delegate = (GetTradeListDelegate) requestUnit.delegate;
		if (delegate == null) {
			return;
		}

		if (asyncReq.reqHashCode == requestHashCode) {
			delegate.onGetTradeListFailed(asyncReq.connectionCode,asyncReq.requestCode,asyncReq.userDefErrorCode,asyncReq.userDefErrorMsg);
		}

		if (!asyncReq.oriCache) {
			requestUnit.request.stop_working_thread();

			requestUnit.request = null;
			requestUnit.delegate = null;
		}
	}

}
