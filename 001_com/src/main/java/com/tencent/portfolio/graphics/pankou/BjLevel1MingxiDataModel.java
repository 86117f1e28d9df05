/*
 * Loads trade-by-trade detail pages for stocks whose isBJGP() is true, using state shared with
 * Level1MingxiDataModel. Both refreshData and loadNextPage go through requestMingXi, which first
 * cancels any request still in flight. Its callback merges the result into myMxData, records
 * pageIndex and clears flowModel's cache. It may then chain one more page request.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;

public class BjLevel1MingxiDataModel extends Level1MingxiDataModel {

	/**
	 * Set to nextPage - 1 on each successful response. For example, nextPage 3 gives 2, which
	 * loadNextPage then requests, while nextPage 0 gives -1, which makes loadNextPage do nothing.
	 */
	private int pageIndex = 0;

	@Override
    public void refreshData(boolean resetList) {
		if (stockData == null) {
			return;
		}

		String stockCode = stockData.getStockCodeStr();
		// A reset pauses the timer and clears cached rows before asking for page -1, which is the
		// same page a plain refresh requests.
		if (resetList) {
			//刷新，重置暂停
			setCurMingXiTimer(50);
			isMxiTimerPaused = true;
			//清除mingxidata数据
			flowModel.clearCache();
			requestMingXi(-1, stockCode);
		} else if (canLoadMore()) {
			requestMingXi(-1, stockCode);
		}
	}

	@Override
    public void loadNextPage() {
		if (stockData == null) {
			return;
		}
		if (pageIndex >= 0) {
			requestMingXi(pageIndex, stockData.getStockCodeStr());
		}
	}

	@Override
	public void requestMingXi(final int page, String stockCodeStr) {
		if (stockData == null || !stockData.isBJGP()) {
			return;
		}
		PankouCallCenter.getInstance().cancelRequest(myGetMingxiCancellable);
		myGetMingxiCancellable = PankouCallCenter.getInstance().requestMingXi(
				stockData,
				page,
				new PankouCallCenter.GetMingXiCallback() {
			@Override
			public void onMingXiResult(int errorCode, BaseStockData stockData, MingXiData mingxiData) {
				isGetResponseDataError = false;
				if (errorCode == 0) {
					pageIndex = mingxiData.nextPage - 1;
					if (!isValidData(mingxiData)) {
						//如果上一份没加载完就没有内容加载，这里就是没有可加载的更多内容了
						isMxiTimerPaused = false;
					}

					if (mingxiData instanceof MingXiData) {
						if (isTradeDateChanged(mingxiData.tradeDate)) {
							myMxData = new MingXiData();
						}
						if (mingxiData.tradeDate != null) {
							myMxNextPageData = mingxiData.tradeDate;
						}
						MergePushDealResult mergePushDealResult = mergePushDeal(mingxiData, myMxData);
						myMxData = mergePushDealResult.getMingXiData();
					}
				} else {
					isGetResponseDataError = true;
				}
				flowModel.clearCache();

				myGetMingxiCancellable = 0;
				if(errorCode == 0){
					// Only a page -1 response can chain, because loadNextPage always passes 0 or
					// more. The chain fires while the timer is still paused and fewer than 20
					// deals are held.
					if (page < 0) {
						//没有加载完，需要加载下一页
						if (isMxiTimerPaused
								&& myMxData != null
								&& myMxData.dealList != null
								&& myMxData.dealList.size() < 20) {
							loadNextPage();
						}
					}
				}
			}
		});
	}

	@Override
	protected boolean isValidData(MingXiData data) {
        return data != null && data.nextPage > 0;

    }
	
	@Override
	protected boolean canLoadMore() {
		return true;
	}
}
