/*
 * Keeps one process-wide slot, created at class load, for a single refresh listener. setCallback
 * replaces any earlier listener, and removeCallback clears the slot only when it still holds the
 * same listener, so an older owner cannot remove a newer one.
 */
package com.tencent.portfolio.profitloss;

public class ProfitLossCallBackRefreshManager {
	private static ProfitLossCallBackRefreshManager instance = new ProfitLossCallBackRefreshManager();
	
	public interface ProfitLossCallBackInterface {
		public void onRefresh();
	};
	
	private ProfitLossCallBackInterface callback = null;
	
	public static ProfitLossCallBackRefreshManager getInstance(){
		return instance;
	}
	
	public void setCallback(ProfitLossCallBackInterface cb) {
		this.callback = cb;
	}
	
	public ProfitLossCallBackInterface getCallback() {
		return this.callback;
	}
	
	public void removeCallback(ProfitLossCallBackInterface cb) {
		if (this.callback == cb) {
			this.callback = null;
		}
	}
}
