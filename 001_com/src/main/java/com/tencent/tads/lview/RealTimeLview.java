/*
 * Base for real-time ad requests. sendRequest builds a JSON body from the subclass's slot array
 * and queues it with the HTTP service, with this object as the listener. The response callbacks
 * then record one outcome on the shared AdSingleLoader (an error code, an order or an empty item)
 * and post that loader to the refresh listener on the UI thread. Subclasses supply the slot array
 * and the item to resolve.
 */
package com.tencent.tads.lview;

import com.tencent.ads.utility.AdSetting;
import com.tencent.tads.data.TadEmptyItem;
import com.tencent.tads.data.TadItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.extern.AdSingleLoader;
import com.tencent.tads.http.TadHttpRequest;
import com.tencent.tads.http.TadHttpResponse;
import com.tencent.tads.http.TadHttpService;
import com.tencent.tads.manager.TadConfig;
import com.tencent.tads.manager.TadHelper;
import com.tencent.tads.utility.TadUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RealTimeLview extends TadHttpResponse {
	
	public static final int PLAY_ROUND_LVIEW = 0;// 请求lview
	public static final int PLAY_ROUND_SDK = 1;// 在sdk中拉取广告
	public static final int PLAY_ROUND_SDK_PRE_LOAD = 2;// 在sdk中拉取广告，用于lview缓存
	public static final int PLAY_ROUND_LVIEW_PRE_LOAD = 3;// 请求Lview，用于lview缓存
	
	protected String channel;
	/**
	 * Sent as the request's adtype field; subclasses may change it before sending.
	 */
	protected int playRountType = PLAY_ROUND_LVIEW;
	protected int adType;
	protected TadHelper.AdRefreshListener mRefreshListener;
	protected AdSingleLoader mAdLoader;
	
	public RealTimeLview(String url, String ch, int loid) {
		super(url, 4);
		this.channel = ch;
		this.adType = loid;
		mAdLoader = new AdSingleLoader(ch);
		// The loader's loadId is the string passed as the constructor's first argument.
		mAdLoader.loadId = url;
	}
	
	protected abstract TadItem getTadItem();
	public abstract JSONArray createSlotJsonArray();
	
	public void setRefreshListener(TadHelper.AdRefreshListener listener) {
		mRefreshListener = listener;
	}
	
	@Override
	public void dispatchResponse() {
		TadItem tadItem = getTadItem();
		// The outcome is recorded on the loader before notifying, so the listener sees it.
		getLoadItem(tadItem);
		notifyUI();
	}
	
	/**
	 * Only the first order id of the item is used. A matching parsed order is filled in and set on
	 * the loader only when adType is 2; any other type leaves the loader without an order. An id
	 * absent from orderMap becomes a TadEmptyItem that carries the item's location and server
	 * data.
	 */
	private void getLoadItem(TadItem tadItem) {
		if (tadItem == null) {
			mAdLoader.addErrorCode(adType, 900);
		} else {
			String[] orders = tadItem.getOrderArray();
			if (TadUtil.isEmpty(orders)) {
				mAdLoader.addErrorCode(adType, 901);
			} else {
				String orderId = orders[0];
				TadOrder tadOrder = orderMap.get(orderId);
				if (tadOrder != null) {
					if (adType == 2) {
						tadOrder.loid = adType;
						tadOrder.channel = channel;
						tadOrder.loadId = reqId;
						tadOrder.requestId = reqId;
						tadOrder.loc = tadItem.getLoc();
						tadOrder.serverData = tadItem.getServerData(0);
						mAdLoader.order = tadOrder;
					}
				} else {
					TadEmptyItem emptyItem = new TadEmptyItem();
					emptyItem.serverData = tadItem.getServerData(0);
					emptyItem.loc = tadItem.getLoc();
					emptyItem.oid = orderId;
					emptyItem.loid = adType;
					emptyItem.channel = channel;
					emptyItem.loadId = reqId;
					emptyItem.requestId = reqId;
					mAdLoader.emptyItem = emptyItem;
				}
			}
		}
	}
	
	@Override
	public void onFailed() {
		super.onFailed();
		mAdLoader.addErrorCode(adType, 909);
		notifyUI();
	}
	
	/**
	 * Does nothing when no body can be built or the configured URL fails the HTTP check. Code 997
	 * is recorded only after the request is queued.
	 */
	public void sendRequest() {
		JSONObject json = createRequestJson();
		if (json != null) {
			String url = TadConfig.getInstance().getLviewUrl();
			if (TadUtil.isHttp(url)) {
				TadHttpRequest request = new TadHttpRequest();
				request.setUrl(url);
				request.setPostJson(json.toString());
				request.setListener(this);
				TadHttpService.getInstance().addRequestTask(request);
				mAdLoader.addErrorCode(adType, 997);
			}
		}
	}

	@Override
	public void onEmptyResponse() {
		mAdLoader.addErrorCode(adType, 910);
		notifyUI();
	}
	
	private void notifyUI() {
		// Posted to the UI thread with zero delay. The listener is read when the task runs, not
		// when it is posted.
		TadUtil.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (mRefreshListener != null)
					mRefreshListener.onAdResponse(mAdLoader);
			}
		}, 0L);
	}

	/**
	 * Returns null if the subclass gives no slot array or any put fails. The uin field is added
	 * only when a non-empty value is available.
	 */
	public JSONObject createRequestJson() {
		JSONObject requestJson = null;
		JSONArray slots = createSlotJsonArray();
		if (slots != null) {
			requestJson = new JSONObject();
			try {
				requestJson.put("adtype", playRountType);
				requestJson.put("pf", "aphone");
				JSONObject extJson = new JSONObject();
				JSONObject mobJson = new JSONObject();
				mobJson.put("mobstr", TadUtil.getEncryptDataStr(reqId));
				extJson.put("mob", mobJson);
				requestJson.put("ext", extJson);
				requestJson.put("appversion", "170420");
				requestJson.put("chid", AdSetting.getChidValue());
				requestJson.put("slot", slots);
				String uin = TadUtil.getQq();
				if (uin != null && !"".equals(uin)) {
					requestJson.put("uin", uin);
				}
			} catch (JSONException e) {
				requestJson = null;
			}
		}
		return requestJson;
	}

}
