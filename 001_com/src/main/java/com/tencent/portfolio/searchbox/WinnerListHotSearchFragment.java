/*
 * Adapts HotSearchBaseFragment to the winner-list case, where hot stocks come from the
 * HotStockDataKeeper singleton and the history comes from SearchBoxData. setupAdapter registers
 * this fragment for keeper updates, refreshData asks the keeper for new data, and release
 * unregisters the fragment and cancels pending updates. Tapping a stock opens a winner-list detail
 * page through the router and may record the stock in history.
 */
package com.tencent.portfolio.searchbox;

import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.searchbox.hotstock.HotStockDataKeeper;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;

public class WinnerListHotSearchFragment extends HotSearchBaseFragment implements HotStockDataKeeper.WinnerListHotStockUpdateListener {

    @Override
    HotSearchData getHotSearchData() {
        return HotStockDataKeeper.INSTANCE.getWinnerListHotStocks();
    }

    @Override
    void setupAdapter() {
        // Pairs with the removal in release; without that removal the keeper would keep calling
        // this fragment.
        HotStockDataKeeper.INSTANCE.addWinnerListHotStockUpdateListener(this);
    }

    @Override
    void refreshData() {
        HotStockDataKeeper.INSTANCE.requestWinnerListHotStocks();
    }

    @Override
    ArrayList<BaseStockData> getHistoryData() {
        return SearchBoxData.getInstance().getWinnerListHistory();
    }

    @Override
    void release() {
        HotStockDataKeeper.INSTANCE.removeWinnerListHotStockUpdateListener(this);
        HotStockDataKeeper.INSTANCE.cancelWinnerListUpdateHotStocks();
    }

    @Override
    void onStockClicked(BaseStockData data) {
        // Acts only when the activity's working style is 6, which is the same value getSearchType
        // returns. In any other style the tap is ignored.
        if (getActivityWorkingStyle() == 6) {
            // 跳转个股页
            openStockDetail(data);
            //添加到本地缓存中
            if (!data.isZS() && !data.isHSGP_A_KCB()) {
                SearchBoxData.getInstance().addWinnerListHistory(data);
            }
        }
    }

    @Override
    void onCancelClear() {

    }

    @Override
    void onConfirmClear() {
        SearchBoxData.getInstance().clearWinnerListHistory();
        // Passing null clears the history section on screen after the stored history is wiped.
        showHistory(null);
    }


    @Override
    public void onWinnerListDataUpdated(HotSearchData data) {
        // Ignores the data argument and reads the current list back from the keeper instead.
        showHotSearchData(HotStockDataKeeper.INSTANCE.getWinnerListHotStocks());
    }

    private void openStockDetail(BaseStockData stockParam){
        if (stockParam != null) {
            WebPageBean pageBean = new WebPageBean();
            pageBean.p_key = "winnersliststockdetail";
            pageBean.p_title = "个股龙虎榜";
            pageBean.p_showNav = true;
            pageBean.p_param = new HashMap<>();
            pageBean.p_param.put("stockCode",stockParam.mStockCode.toString(12));
            pageBean.p_param.put("stockName",stockParam.mStockName);

            // The page bean is serialized to JSON, encoded, and passed as the info parameter of
            // the Hippy scheme.
            RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://Hippy?info=" + RouterUtil.encode(pageBean.toJson()));
        }
    }

    @Override
    int getSearchType() {
        return 6;
    }

    @Override
    String getDialogMessage() {
        return "删除龙虎榜股票查询记录?";
    }

    @Override
    boolean isHeaderVisible() {
        return false;
    }
}
