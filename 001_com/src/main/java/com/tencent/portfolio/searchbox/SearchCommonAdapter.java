/*
 * Feeds a list view with stock rows, each a reused SearchStockItemView bound to the row's stock,
 * the current keyword and a mode that changes reporting. A row click sends a click report, then
 * either hands the stock to an outside listener or opens the stock page and adds the stock to
 * SearchBoxDataManager's history. In mode 4 the adapter also tracks how far rows have been shown
 * and reports them through SearchBoxZiXuanReportUtils with type 3 once ten or more are unreported.
 * setData resets those counters and flushes the rest 200 ms later.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.huodong.SearchBoxMatchParamsManager;
import com.tencent.portfolio.huodong.SearchBoxMatchTypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchCommonAdapter extends BaseAdapter {

    private ArrayList<? extends BaseStockData> dataList;
    private   Context                       context;
    private String                           keyword;
    private int mode;
    /**
     * Given to each newly created item view; a view reused from convertView keeps the callback it
     * was created with.
     */
    private SearchStockItemView.ViewOperationCallBack itemCallBack;
    private SearchBoxViewEventListener eventListener;
    /**
     * 之前曝光的最大位置
     */
    private int maxExposedPosition = -1;
    /**
     * 上报到哪个位置了
     */
    private int reportedPosition   = -1;

    public SearchCommonAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public SearchCommonAdapter(Context context, int mode, SearchStockItemView.ViewOperationCallBack itemCallBack) {
        this.context = context;
        this.mode = mode;
        this.itemCallBack = itemCallBack;
    }


    public void setEventListener(SearchBoxViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Exposure tracking runs on every getView call in mode 4 only, and maxExposedPosition
        // keeps rows already seen from counting twice.
        if (mode == 4) {
            reportExposure(position);
        }
        return getItemView(position, convertView, parent);
    }

    //上报曝光
    private void reportExposure(int position) {
        //只在出现新的最大位置时处理
        if (position > maxExposedPosition) {
            maxExposedPosition = position;
            //累计十个
            if (maxExposedPosition - reportedPosition >= 10) {
                ArrayList<? extends BaseStockData> dataList = this.dataList;
                if (dataList == null || dataList.size() <= 0) {
                    return;
                }
                int startPosition = reportedPosition + 1;
                int endPosition = maxExposedPosition;
                ArrayList<String> stocklist = new ArrayList<>();
                // Each of the three loops also stops at the end of the list, so a range past the
                // current data is cut short.
                for (int i = startPosition; i < dataList.size() && i <= endPosition; i++) {
                    stocklist.add(dataList.get(i).getStockCodeStr());
                }
                ArrayList<String> positionList = new ArrayList<>();
                for (int i = startPosition; i < dataList.size() && i <= endPosition; i++) {
                    positionList.add(i + "");
                }
                ArrayList<String> hasAddlist = new ArrayList<>();
                for (int i = startPosition; i < dataList.size() && i <= endPosition; i++) {
                    // hasAddlist holds "1" or "0" per row, by whether that stock's code is already
                    // in the portfolio list.
                    if (MDMG.getComponent(GroupsInfoComponent.class)
                            .isStockInPortfolioList(dataList.get(i).getStockCodeStr())) {
                        hasAddlist.add("1");
                    } else {
                        hasAddlist.add("0");
                    }
                }
                if (endPosition > reportedPosition) {
                    reportedPosition = endPosition;
                }
                SearchBoxZiXuanReportUtils
                        .reportAddButtonBrowse(stocklist, positionList, hasAddlist, 3);
            }
        }
    }

    //上报已曝光但尚未上报的部分
    public void reportPendingExposure() {
        //只处理板块场景
        if (mode != 4) {
            return;
        }
        // Reports rows from reportedPosition + 1 to maxExposedPosition even when there are fewer
        // than ten, so a short list or a final partial batch is still sent. Nothing is sent when
        // every shown row was already reported.
        int maxExposedPosition = this.maxExposedPosition;
        int startPosition = this.reportedPosition + 1;
        if (maxExposedPosition > this.reportedPosition) {
            ArrayList<? extends BaseStockData> dataList = this.dataList;
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            int endPosition = maxExposedPosition;
            ArrayList<String> stocklist = new ArrayList<>();
            for (int i = startPosition; i < dataList.size() && i <= endPosition; i++) {
                stocklist.add(dataList.get(i).getStockCodeStr());
            }
            ArrayList<String> positionList = new ArrayList<>();
            for (int i = startPosition; i < dataList.size() && i <= endPosition; i++) {
                positionList.add(i + "");
            }
            ArrayList<String> hasAddlist = new ArrayList<>();
            for (int i = startPosition; i < dataList.size() && i <= endPosition; i++) {
                if (MDMG.getComponent(GroupsInfoComponent.class)
                        .isStockInPortfolioList(dataList.get(i).getStockCodeStr())) {
                    hasAddlist.add("1");
                } else {
                    hasAddlist.add("0");
                }
            }
            if (endPosition > this.reportedPosition) {
                this.reportedPosition = endPosition;
            }
            SearchBoxZiXuanReportUtils
                    .reportAddButtonBrowse(stocklist, positionList, hasAddlist, 3);
        }
    }

    public void setData(ArrayList<? extends BaseStockData> list, String searchText) {
        this.dataList = list;
        // The counters are reset before the refresh, so the new list is counted from row 0.
        if (mode == 4) {
            maxExposedPosition = -1;
            reportedPosition = -1;
        }
        notifyDataSetChanged();
        this.keyword = searchText;
        if (mode == 4) {//板块列表
            // The posted task reads the adapter's fields when it runs, not when it is posted, and
            // reports whatever rows were shown by then.
            TPThreadService.getInst().postDelayed(() -> {
                //延迟200毫秒上报剩余的曝光
                reportPendingExposure();
            }, 200);
        }
    }

    private View getItemView(final int position, View convertView, ViewGroup parent) {
        SearchStockItemView itemView = null;
        // A convertView is reused only when its tag is the string "SearchStockItemView"; any other
        // view is replaced by a new one, tagged so it can be reused later. dataList is not null
        // here because getCount returns 0 without it.
        if (convertView != null && convertView.getTag() != null
                && "SearchStockItemView".equals(convertView.getTag())) {
            itemView = (SearchStockItemView) convertView;
        }
        if (itemView == null) {
            itemView = new SearchStockItemView(context);
            itemView.setCallBack(itemCallBack);
            itemView.setTag("SearchStockItemView");
            QLog.dd("rowan", "创建SearchStockItemView");
        }

        final BaseStockData stock = dataList.get(position);
        itemView.bindData(stock, mode, keyword);

        // A new listener is set on every bind, so a click uses this row's stock and position and
        // not those of the row the recycled view showed before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报点击
                reportItemClick(stock, position);
                // With a listener set, only the click report runs here; opening the page,
                // recording history and the mode-4 event are left to the listener.
                if (eventListener != null) {//外部设置了监听，就交给外部处理
                    eventListener.onListItemClicked(stock, position, false);
                } else {//没有外部监听的，就执行默认的跳转
                    openStockDetail(stock);
                    //PT股票不加入历史纪录
                    if (!stock.isHKPT() && !stock.isUSPT() && !stock.isUKPT()) {
                        SearchBoxDataManager.getInstance().addHistory(stock);
                    }

                    if (mode == 4) {
                        MDMG.getBossReportComponent().reportEvent("block_detail_from_search");
                    }
                }
            }
        });
        return itemView;
    }

    /**
     * Builds the click event's extra fields. clickSerialNumber is 1-based (row 0 sends "1") and
     * totalSerialNumber is the current list size.
     */
    private void reportItemClick(BaseStockData stock, int position) {
        //该场景不做点击上报
        if (mode == 5) {
            return;
        }

        String scene;
        String module;
        //板块场景
        if (mode == 4) {
            scene = "searchSceneSector";
            module = "searchModuleSector";
        } else {
            scene = "searchSceneStock";
            module = "searchModuleStock";
        }
        //精选场景
        if (mode == 6) {
            scene = "searchSceneWinnerStock";
            module = "searchModuleWinnerStock";
        }


        ArrayList<? extends BaseStockData> dataList = this.dataList;
        final int totalPostion = (dataList != null ? dataList.size() : 0);
        Map<String, String> udfExtra = new HashMap<>();
        udfExtra.put("scene", scene);
        udfExtra.put("module", module);
        udfExtra.put("searchText", keyword);
        udfExtra.put("input_confirmed", "1");
        udfExtra.put("contentId", stock != null && stock.mStockCode != null ? stock.mStockCode.toString(
                12) : "");
        udfExtra.put("clickSerialNumber", position + 1 + "");
        // hasadd is added only in mode 4; if the portfolio lookup throws, the exception is logged
        // and the event goes out without hasadd.
        if (mode == 4 && stock != null) {
            //判断股票是否已经被添加到自选中
            try {
                boolean result = MDMG.getComponent(GroupsInfoComponent.class)
                        .isStockInPortfolioList(stock.mStockCode.toString(12));
                udfExtra.put("hasadd", (result ? 1 : 0) + "");//是否被添加到自选中，0为否，1为是
            } catch (Exception e) {
                QLog.d("isStockInPortfolioList", "isStockInPortfolioList cause exception：" + e);
            }
        }

        udfExtra.put("totalSerialNumber", totalPostion + "");

        // Both helpers get udfExtra before the event is sent, so whatever they put in it goes into
        // this report.
        SearchBoxMatchTypeUtils.addSearchSource(stock, udfExtra);
        SearchBoxMatchParamsManager.INSTANCE.addMatchParamForStock(stock, udfExtra);

        MDMG.getBossReportComponent().reportEvent("jichu.sousuoye.shangbao_click_detail", udfExtra);

    }

    private void openStockDetail(final BaseStockData stock) {
        // The constructor's context is cast to Activity, so the default click path needs an
        // Activity context.
        if (stock != null) {
            //PT股票走单独的跳转
            if (stock.isHKPT() || stock.isUSPT() || stock.isUKPT()) {
                SearchHelper.openPlateMarketList((Activity) context, stock);
            } else {
                SearchHelper.openStockDetail((Activity) context, stock, false);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
