/*
 * Keeps a shared loading state for the broker list. registerListDelegate asks HKRequestManager for
 * the list with this singleton as delegate. Both callbacks then set listState from the size of
 * HKTradeDataUtil's traderList.
 */
package com.tencent.portfolio.trade.hk.request;

import com.tencent.portfolio.trade.hk.datautil.HKTradeDataUtil;

public class HKTradeViewManager implements HKRequestManager.GetTradeListDelegate {

	private static class SingleInstanceHolder {
		private static HKTradeViewManager instance = new HKTradeViewManager();
	}

	public static HKTradeViewManager getInstance() {
		return SingleInstanceHolder.instance;
	}

	private static int listState = 1;   //列表状态，1：正在加载，2：还没交易账户数据，3：请求数据失败，4 获取成功
	private static int defaultListState = 3;

	public void registerListDelegate() {
		HKRequestManager.getInstance().requestTradeList(this);
	}

	@Override
	public void onGetTradeListComplete() {
		// A null traderList leaves listState unchanged after success; an empty list gives 2 and a
		// non-empty one gives 4.
		if (HKTradeDataUtil.getInstance().traderList != null) {
			if (HKTradeDataUtil.getInstance().traderList.size() == 0) {
				listState = 2;
			} else {
				listState = 4;
			}
		}
	}

	/**
	 * On failure, cached traders still give 2 or 4 as on success, and only a null list gives 3.
	 */
	@Override
	public void onGetTradeListFailed(int connectionCode,int requestCode,int userDefErrorCode,String userDefErrorMsg) {
		if (HKTradeDataUtil.getInstance().traderList != null) {    //表示缓存数据
			if (HKTradeDataUtil.getInstance().traderList.size() == 0) {    //表示没有缓存
				listState = 2;
			} else {
				listState = 4;
			}
		} else {
			listState = 3;
		}

	}
}
