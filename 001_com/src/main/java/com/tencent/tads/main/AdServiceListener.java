/*
 * Turns share callbacks into typed events. callbackCommonResponse wraps a callback type and
 * payload in a JSON envelope and passes it on. callbackHandlerResponse takes such an envelope and
 * maps its strings back to enums before calling handleShareResponse, which subclasses override.
 */
package com.tencent.tads.main;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdServiceListener {

	public enum ShareItem {
		wxFriend, wxCircle, qq, qzone, weibo, qqWeibo
	}

	public enum ShareAction {
		fetchImgCancel, launched, shareSuccess, shareFailed, refreshClicked, shareClicked
	}

	public static final String CALLBACK_TYPE = "callbackType";
	public static final String CALLBACK_RESPONSE = "callbackResponse";
	public static final String SHARE_ACTION = "shareAction";
	public static final String SHARE_ITEM = "shareItem";

	public enum CallbackType {
		Share
	}

	public void callbackCommonResponse(CallbackType type, JSONObject response) {
		JSONObject responseDetail = new JSONObject();
		try {
			// The enum is stored as an object, and its string form is its constant name, which the
			// parser later turns back into the enum with valueOf.
			responseDetail.put(CALLBACK_TYPE, type);
			responseDetail.put(CALLBACK_RESPONSE, response);
		} catch (JSONException e) {
		}
		callbackHandlerResponse(responseDetail);
	}

	public void callbackHandlerResponse(JSONObject responseDetail) {
		parseHandlerResponse(responseDetail);
	}

	/**
	 * Any unknown name, missing payload or other error is swallowed, so a malformed envelope
	 * produces no callback at all. An empty share item reaches the handler as null, but an empty
	 * share action makes valueOf throw and drops the event.
	 */
	private void parseHandlerResponse(JSONObject response) {
		try {
			String strCbType = response.optString(CALLBACK_TYPE, "");
			if (strCbType == null || strCbType.trim().length() == 0) {
				return;
			}
			CallbackType type = CallbackType.valueOf(strCbType);
			JSONObject realResponse = response.getJSONObject(CALLBACK_RESPONSE);
			switch (type) {
			case Share:
				ShareAction shareAction = ShareAction.valueOf(realResponse.optString(SHARE_ACTION, ""));
				String strItem = realResponse.optString(SHARE_ITEM, "");
				ShareItem shareItem = null;
				if (strItem != null && strItem.trim().length() > 0) {
					shareItem = ShareItem.valueOf(strItem);
				}
				handleShareResponse(shareAction, shareItem);
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The default ignores every event and returns false.
	 */
	protected boolean handleShareResponse(ShareAction shareAction, ShareItem shareItem) {
		return false;
	}
}
