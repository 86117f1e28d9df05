package com.tencent.portfolio.graphics.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.data.GFundKJGuZhiMinuteData;
import com.tencent.portfolio.graphics.data.GFundLineData;
import com.tencent.portfolio.graphics.data.GGraphDataRegister;
import com.tencent.portfolio.graphics.data.GHSMinuteWuDang;
import com.tencent.portfolio.graphics.data.GKlinesData;
import com.tencent.portfolio.graphics.data.GMinuteData;
import com.tencent.portfolio.graphics.jetton.view.JettonView;
import com.tencent.portfolio.graphics.pankou.PankouVerticalDetailView;
import com.tencent.portfolio.graphics.view.textureview.ITextureViewCanvasRender;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.stockpage.request.FundDataCallCenter;
import com.tencent.portfolio.stockpage.request.StockDataCallCenter;

public class VerticalGraphView extends RelativeLayout implements
												  ITextureViewCanvasRender,
												  FundDataCallCenter.GetFundDataCallback,
												  StockDataCallCenter.GetStockDataCallback
{
	public LoadingStatusView loadingStatusView;  //加载转圈圈的控件
	public float graphMaxValue;  //曲线的最大值
	public float graphMinValue; //曲线的最小值
	protected int detailDisplayMode = 0; //详细图:显示模式
	protected int graphType = -1; //详细图：图表类型
	protected Rect bounds2 = new Rect();
	protected GHSMinuteWuDang wuDangData; //五档数据
	protected BaseStockData stockData = null;
	protected JettonView jettonView;
	protected ImageView chipExpandIcon;
	private TongLeiButtonsView tongLeiButtonsView = null;

	private PankouVerticalDetailView pankouDetailView; //竖屏盘口详情视图

	/**
	 * Stores mode, then maps it to loading-view visibility: 0 and 1 hide it, 2, 5, 6 and 7 show
	 * it, and 3 shows it only when stopLoading is true. Other modes keep the current visibility
	 * but are still stored and notified.
	 */
	private void applyLoadingState(int mode, boolean stopLoading) {
		this.detailDisplayMode = mode;
		if (loadingStatusView != null) {
			loadingStatusView.setStatus(mode);
			switch (mode) {
				case 0:
				case 1: {
					loadingStatusView.setVisibility(View.INVISIBLE);
				}
				break;
				case 2: {
					loadingStatusView.setVisibility(View.VISIBLE);
				}
				break;
				case 5:
				case 6:
				case 7: {
					loadingStatusView.setVisibility(View.VISIBLE);
				}
				break;
				case 3: {
					if (stopLoading) {
						loadingStatusView.setVisibility(View.VISIBLE);
					} else {
						loadingStatusView.setVisibility(View.INVISIBLE);
					}
				}
				break;
			}
		}

		// 加载态可见时隐藏图谱入口的几个控件
		if (loadingStatusView != null && loadingStatusView.getVisibility() == VISIBLE) {
			if (pankouDetailView != null) pankouDetailView.setVisibility(GONE);
			if (tongLeiButtonsView != null) {
				tongLeiButtonsView.setVisibility(GONE);
			}
			if (chipExpandIcon != null) {
				chipExpandIcon.setVisibility(INVISIBLE);
			}
			if (jettonView != null) {
				jettonView.setVisibility(INVISIBLE);
			}
		}
		else {
			// Entry views are restored only when the loading view is not visible.
			refreshGraphEntryViews();
		}

		// Listeners are notified on every call, even if the mode did not change.
		notifyDisplayModeChanged(graphType, mode);
	}

	/**
	 * 根据当前graphType检查缓存的图表数据状态
	 */
	private boolean needsDataLoad() {
		// Each case group maps several graphType values to one register key; for example types 2,
		// 8, 13 and 18 all read key 3, so they share one cached K-line set.
		boolean loadData = false;
		switch (graphType) {
			case 0:
			case 6:
			case 11:
			case 16:
			case 53:
			case 100:
			case 135:
			case 164: {
				// The minute data is ready when lastIndex is 1; any other value, or no entry,
				// leaves loadData false.
				GMinuteData minuteData = (GMinuteData) (GGraphDataRegister.lookup(stockData.mStockCode, 1));
				if ((minuteData != null) && (minuteData.lastIndex == 1))
					loadData = true;
			}
			break;
			case 1:
			case 7:
			case 12:
			case 101:
			case 136:
			case 165: {
				GMinuteData minuteData = (GMinuteData) (GGraphDataRegister.lookup(stockData.mStockCode, 2));
				if ((minuteData != null) && (minuteData.lastIndex == 1))
					loadData = true;
			}
			break;
			case 2:
			case 8:
			case 13:
			case 18:
			case 54:
			case 102:
			case 137:
			case 166: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 3));
				if ((kData != null) && (kData.cursorPos == 1)) {
					// K线模式与当前不一致时清空缓存数据
					if ((stockData.isGP() || stockData.isOnSiteFund()) && (kData.offset != StockPageRunningStatus.getInstance()
																											   .getHskLineMode())) {
						kData.clearData(true);
					}
					else
						loadData = true;
				}
			}
			break;
			case 3:
			case 9:
			case 14:
			case 19:
			case 55:
			case 103:
			case 138:
			case 167: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 4));
				if ((kData != null) && (kData.cursorPos == 1)) {
					if ((stockData.isGP() || stockData.isOnSiteFund()) && (kData.offset != StockPageRunningStatus.getInstance()
																											   .getHskLineMode())) {
						kData.clearData(true);
					}
					else
						loadData = true;
				}
			}
			break;
			case 5:
			case 20:
			case 56:
			case 168: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 5));
				if ((kData != null) && (kData.cursorPos == 1)) {
					if ((stockData.isGP() || stockData.isOnSiteFund()) && (kData.offset != StockPageRunningStatus.getInstance()
																											   .getHskLineMode())) {
						kData.clearData(true);
					}
					else
						loadData = true;
				}
			}
			break;
			case 10:
			case 15:
			case 108:
			case 143:
			case 172: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 15));
				if ((kData != null) && (kData.cursorPos == 1)) {
					// Unlike the other K-line groups, only isGP() is checked here, and a mismatch
					// unregisters key 15 by registering null rather than clearing the cached
					// object.
					if (stockData.isGP() && (kData.offset != StockPageRunningStatus.getInstance()
																	   .getHskLineMode())) {
						GGraphDataRegister.register(stockData.mStockCode,
													15,
													null);
					} else
						loadData = true;
				}
			}
			break;
			case 58:
			case 79: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 27));
				// These K-line groups skip the line-mode check, so a cached set counts as ready
				// whatever the current mode.
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 49:
			case 80: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 19));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 50:
			case 81: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 20));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 51:
			case 82: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 21));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 52:
			case 83: {
				GKlinesData kData = (GKlinesData) (GGraphDataRegister.lookup(stockData.mStockCode, 22));
				if ((kData != null) && (kData.cursorPos == 1))
					loadData = true;
			}
			break;
			case 17: {
				// Fund line data uses labelCursor as its ready marker instead of lastIndex or
				// cursorPos.
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 11));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 21: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 9));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 22: {
				GFundKJGuZhiMinuteData guZhiData = (GFundKJGuZhiMinuteData) (GGraphDataRegister.lookup(stockData.mStockCode, 10));
				// The guZhi minute data uses showCount as its ready marker.
				if ((guZhiData != null) && (guZhiData.showCount == 1))
					loadData = true;
			}
			break;
			case 23: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 7));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 24: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 8));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 65: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 23));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 66: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 24));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 67: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 25));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			case 68: {
				GFundLineData fundLineData = (GFundLineData) (GGraphDataRegister.lookup(stockData.mStockCode, 26));
				if ((fundLineData != null) && (fundLineData.labelCursor == 1))
					loadData = true;
			}
			break;
			default: {
				break;
			}
		}
		// Runs after the cache check, so it can only veto: for these types a ready minute cache
		// still reports false while wuDangData is null.
		switch (graphType) {
			// 这些图表类型还需要五档数据
			case 0:
			case 11:
			case 16:
			case 100:
				if (wuDangData == null) {
					loadData = false;
				}
				break;
			default:
				break;
		}
		return loadData;
	}
}
