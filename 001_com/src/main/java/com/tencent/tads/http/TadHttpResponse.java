/*
 * Turns an ad HTTP response into shared ad data. After the superclass records timing, TadParser
 * fills channelMap and orderMap through the setters, and reqType picks the action. Tags and
 * receivers are read on the worker thread when the reply arrives, so they are added before the
 * request runs.
 */
package com.tencent.tads.http;

import com.tencent.tads.data.ChannelAdItem;
import com.tencent.tads.data.TadOrder;
import com.tencent.tads.manager.TadManager;
import com.tencent.tads.utility.TadUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class TadHttpResponse extends TadRequestListener {
	public final String reqId;
	protected HashMap<String, ChannelAdItem> channelMap;
	protected HashMap<String, TadOrder> orderMap;
	protected ArrayList<String> mTags = new ArrayList<String>();
	protected ArrayList<Runnable> receivedListeners;
	public int reqType;

	public TadHttpResponse(final String reqId, int type) {
		this.reqId = reqId;
		this.reqType = type;
	}

	@Override
	public void onReceived(String result) {
		super.onReceived(result);
		TadParser.parseAdJson(result, this);
		// Both maps are set only after a zero "ret" parses fully, so an empty but non-null map
		// still reaches the switch.
		if (null == orderMap || null == channelMap) {
			onEmptyResponse();
			return;
		}
		switch (reqType) {
		case 1:
			dispatchResponse();
			break;
		case 3:
			for (String tag : mTags) {
				TadManager.getInstance().recordRequestTime(tag);
			}
			// Types 2 and 3 merge both maps into TadManager, and only type 3 also records tag
			// times and runs receivers.
			TadManager.getInstance().addChannelAd(channelMap);
			TadManager.getInstance().addOrder(orderMap);
			// 在主线程运行已登记的回调
			if (!TadUtil.isEmpty(receivedListeners)) {
				for (Runnable task : receivedListeners) {
					TadUtil.runOnUiThread(task, 0);
				}
			}
			break;
		case 4:
			dispatchResponse();
			break;
		case 2:
			TadManager.getInstance().addChannelAd(channelMap);
			TadManager.getInstance().addOrder(orderMap);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty hook for subclasses, run when parsing left a map null.
	 */
	public void onEmptyResponse() {

	}

	public void dispatchResponse() {

	}

	@Override
	public void onFailed() {
		super.onFailed();
		// A failed request releases its tags with removeRequestTime, where a received type 3 response
		// calls recordRequestTime.
		for (String tag : mTags) {
			TadManager.getInstance().removeRequestTime(tag);
		}
	}

	public void setChannelMap(HashMap<String, ChannelAdItem> map) {
		this.channelMap = map;
	}

	public void setOrderMap(HashMap<String, TadOrder> map) {
		this.orderMap = map;
	}

	public void addTag(String reqTag) {
		mTags.add(reqTag);
	}

	public void addReceiver(Runnable runnable) {
		// Null runnables are ignored, and the list is created on first use.
		if (runnable != null) {
			if (receivedListeners == null) {
				receivedListeners = new ArrayList<Runnable>();
			}
			receivedListeners.add(runnable);
		}
	}
}
