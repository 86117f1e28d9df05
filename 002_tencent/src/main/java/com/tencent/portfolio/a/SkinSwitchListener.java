package com.tencent.portfolio.a;

/**
 * Skin Switching Listener.
 *
 */
public interface SkinSwitchListener {
	/**
	 * Callback while skin is start to be switched.
	 * */
	void onSwitchStart();
	
	/**
	 * Callback while skin is swiched successfully
	 * */
	void onSwitchSuccess();
	
	/**
	 * Callback while skin is failed to be switched.
	 * @param errMsg the error reason.
	 * */
	void onSwitchFailed(String errMsg);
}
