/*
 * Static helpers for the search history screen: handling a tapped stock by the hosting
 * SearchBoxActivity's working style, hiding the soft keyboard, opening a detail page from history,
 * and syncing the history divider, exposure report and adapter with fresh data. Exposure reporting
 * relies on a flag kept in SearchHelper, reset whenever the history becomes empty, so each showing
 * reports once.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.data.BaseStockData;

import java.util.ArrayList;

public class SearchHistoryListViewHelper {
    public static void handleStockClick(BaseStockData stock, int position, Context context, boolean fromSearchIcon) {
        SearchBoxActivity parent = null;
        // Stays -1 when the context is not a SearchBoxActivity, so neither branch below runs and
        // the tap does nothing.
        int workingStyle = -1;
        if (context instanceof SearchBoxActivity) {
            parent = (SearchBoxActivity) context;
            workingStyle = parent.getWorkingStyle();
        }

        // Styles 1 to 5 hand the stock back to the caller activity; style 0 opens the detail page
        // and, unless the tap came from the search icon, records the stock in history, skipping
        // entries whose isHKPT or isUSPT is true.
        if (workingStyle == 1
                || workingStyle == 2
                || workingStyle == 3
                || workingStyle == 4
                || workingStyle == 5) {
            if (stock != null && parent != null) {
                parent.returnStockDataToCaller(stock);
            }
        } else if (workingStyle == 0) {
            openDetailFromHistory(stock, position, context);
            if (!fromSearchIcon) {
                if (!stock.isHKPT() && !stock.isUSPT()) {
                    SearchBoxDataManager.getInstance().addHistory(stock);
                }
            }
        }
    }

    /**
     * Does nothing unless the context is a SearchBoxActivity with a focused view, since the window
     * token comes from that view.
     */
    public static void hideKeyboard(Context context) {
        if (context == null) return;
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (context instanceof SearchBoxActivity) {
            View currentFocus = ((SearchBoxActivity) context).getCurrentFocus();
            if (currentFocus != null) {
                inputMgr.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 从历史记录打开个股详情页
     */
    public static void openDetailFromHistory(BaseStockData stockinfo, int posInHistory, Context context) {
        if (stockinfo != null) {
            if (stockinfo.isHKPT() || stockinfo.isUSPT() || stockinfo.isUKPT()) {
                SearchHelper.openPlateMarketList((Activity) context, stockinfo);
            } else {
                // The history position is stored before the detail page opens; plate-type entries
                // skip this step.
                SearchHelper.setHistoryClickPosition(posInHistory);
                SearchHelper.openStockDetail((Activity) context, stockinfo, true);
            }
            MDMG.getBossReportComponent().reportEvent("jichu.sousuo_qishiye.detail_from_history", "contentId", stockinfo.getStockCodeStr(), "clickSerialNumber", posInHistory+"");
        }
    }

    /**
     * 更新最近搜索的数据
     *
     * @param history     最近搜索数据源
     * @param delLine     搜索历史删除分割线
     * @param header      搜索历史的头部
     * @param itemAdapter 搜索历史的item
     */
    public static void updateHistoryView(ArrayList<BaseStockData> history, View delLine, View header,
                                         SearchHistoryListAdapter itemAdapter) {
        if (history == null || history.size() == 0) {// 历史记录没有数据
            SearchHelper.setHistoryShowReported(false);
            if (delLine != null && delLine.getVisibility() != View.GONE) {
                delLine.setVisibility(View.GONE);
            }
        } else {// 历史记录有数据
            // The delete divider is shown only while the header is visible, and this branch never
            // hides it.
            if (header != null && header.getVisibility() == View.VISIBLE) {
                if (delLine != null && delLine.getVisibility() != View.VISIBLE) {
                    delLine.setVisibility(View.VISIBLE);
                }
            }

            // 同一次展示只上报一次历史记录曝光
            if (SearchHelper.isHistoryShowReported() ==false) {
                MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.history_stock_show");
                SearchHelper.setHistoryShowReported(true);
            }
        }
        // Runs in both branches, so an empty or null history clears the adapter's rows.
        if (itemAdapter != null) {
            itemAdapter.replaceItems(history);
            itemAdapter.notifyDataSetChanged();
        }
    }
}
