/*
 * Supplies the rows of a home-screen widget list that shows the stocks of the first portfolio
 * group. The service hands each host request a MyWidgetFactory. The host calls onCreate, then
 * onDataSetChanged to rebuild one RemoteViews row per stock into remoteViewsList, then getCount
 * and getViewAt to read them. groupData and the row list are shared by these callbacks and guarded
 * by synchronizing on the factory. When LauncherConfig.mSimpleStart is set, no data is loaded and
 * getCount reports zero rows.
 */
package com.tencent.portfolio.appwidgetnew2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;

import java.util.ArrayList;

public class PortfolioRemoteViewsService extends RemoteViewsService {

    public PortfolioRemoteViewsService() {
    }


    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        QLog.d("PortfolioWidget", "onGetViewFactory, intent=" + intent + "*****Thread ID " + Thread.currentThread().getId());
        // Each request gets a new factory bound to the application context.
        return new MyWidgetFactory(getApplicationContext(), intent);
    }

    public static class MyWidgetFactory implements RemoteViewsFactory {

        /**
         * Static, so a single loading row is built lazily and shared by every factory in the
         * process, using the first caller's context.
         */
        private static RemoteViews loadingView = null;

        private Context context = null;
        private PortfolioGroupData groupData = null;
        private ArrayList<RemoteViews> remoteViewsList = new ArrayList<>();

        /**
         * Scratch fields overwritten for each stock inside updateRemoteViews. They read "--"
         * before any update and hold the last row's text afterwards.
         */
        private String stockName = "--";
        private String stockPrice = "--";
        private String waveValue = "--";
        private String wavePercent = "--";

        public MyWidgetFactory(Context applicationContext, Intent intent) {
            QLog.d("PortfolioWidget", "MyWidgetFactory*****Thread ID " + Thread.currentThread().getId());
            this.context = applicationContext;
        }


        @Override
        public void onCreate() {
            QLog.d("PortfolioWidget", "onCreate*****Thread ID " + Thread.currentThread().getId());
            if (LauncherConfig.mSimpleStart) {
                return;
            }
            // Loads user data once, before the host's first onDataSetChanged reads the first group
            // from MyGroupsLogic.
            MyGroupsLogic.INSTANCE.initUserData();
        }

        @Override
        public void onDataSetChanged() {
            QLog.d("PortfolioWidget", "onDataSetChanged!*****Thread ID " + Thread.currentThread().getId());
            if (LauncherConfig.mSimpleStart) {
                return;
            }
            // The lock keeps getCount and getViewAt from seeing a new group paired with a row list
            // that is still being rebuilt.
            synchronized (this) {
                groupData = MyGroupsLogic.INSTANCE.getFirstPortfolioGroupData();
                updateRemoteViews();
            }
            if(remoteViewsList != null){
                QLog.d("PortfolioWidget","mRemoteViewsList.size():"+remoteViewsList.size());
            }
        }

        @Override
        public void onDestroy() {
            QLog.d("PortfolioWidget", "onDestroy*****Thread ID " + Thread.currentThread().getId());
            remoteViewsList.clear();
        }

        @Override
        public int getCount() {
            if (LauncherConfig.mSimpleStart) {
                return 0;
            }
            synchronized (this) {
                // The count follows the group's item count, which matches the rows
                // updateRemoteViews builds for the same group. With no group or no items it is 0.
                return (null != groupData) && (null != groupData.mGroupItems) ? groupData.mGroupItems.size() : 0;
            }
        }

        @Override
        public RemoteViews getViewAt(int position) {
            synchronized (this) {
                // A position past the built rows, for example position 5 when there are 5 rows,
                // returns null instead of throwing.
                return ((remoteViewsList != null) && (remoteViewsList.size() > position) && (null != remoteViewsList.get(position))) ? remoteViewsList.get(position) : null;
            }
        }

        @Override
        public RemoteViews getLoadingView() {
            if (loadingView == null) {
                loadingView = new RemoteViews(context.getPackageName(), R.layout.appwidget_new_row);
                loadingView.setTextViewText(R.id.widget_new_stocksname, "--");
                loadingView.setTextViewText(R.id.widget_new_price, "--");
                loadingView.setTextViewText(R.id.widget_new_wavevalue, "--");
                loadingView.setTextViewText(R.id.widget_new_wavepercentage, "--");
            }
            return loadingView;
        }

        @Override
        public int getViewTypeCount() {
            // Every row, including the loading row, uses the appwidget_new_row layout, so one view
            // type is enough.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are plain positions and hasStableIds is false, so an id does not identify a
            // stock across data changes.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * 刷新RemoteViews,使其反映最新的数据
         */
        private void updateRemoteViews() {
            // A missing or empty group returns before the clear, so the previously built rows stay
            // in the list.
            if (groupData == null || groupData.mGroupItems == null ||
                    groupData.mGroupItems.size() <= 0) {
                return;
            }
            remoteViewsList.clear();
            for (PortfolioGroupItem groupItem : groupData.mGroupItems) {
                stockName = groupItem.mStock.mStockName;
                stockPrice = groupItem.mStock.mStockPrice.toString();
                // Status 'S' or 'D' replaces the price with a localized status string; any other
                // status shows the price text.
                if (groupItem.mStock.mStockStatus == 'S') {
                    stockPrice = context.getResources().getString(R.string.widget_stock_status_supension);
                } else if (groupItem.mStock.mStockStatus == 'D') {
                    stockPrice = context.getResources().getString(R.string.widget_stock_status_dropped);
                }
                waveValue = groupItem.mStock.mStockWaveValue.toPString();
                wavePercent = groupItem.mStock.mStockWavePercent.toPStringP();

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_new_row);
                remoteViews.setTextViewText(R.id.widget_new_stocksname, stockName);
                remoteViews.setTextViewText(R.id.widget_new_price, stockPrice);
                remoteViews.setTextViewText(R.id.widget_new_wavevalue, waveValue);
                // Colors are chosen from the raw double values, not from the formatted strings.
                remoteViews.setTextColor(R.id.widget_new_wavevalue, getTextColor(groupItem.mStock.mStockWaveValue.doubleValue));
                remoteViews.setTextViewText(R.id.widget_new_wavepercentage, wavePercent);
                remoteViews.setTextColor(R.id.widget_new_wavepercentage, getTextColor(groupItem.mStock.mStockWavePercent.doubleValue));
                // If attaching the click intent fails, the error is logged and the row is still
                // added, just without a fill-in intent.
                try {
                    attachClickIntent(remoteViews, groupItem.mStock);
                } catch (Exception e) {
                    QLog.e("PortfolioWidget", "Exception happened:" + e.getMessage());
                }
                remoteViewsList.add(remoteViews);
            }
        }

        private int getTextColor(double content) {
            //false代表红涨模式
            boolean colorStatus = !(BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
            // Values within ±0.000001 count as unchanged and get 0xFFBEC0C0, so 0.0000005 is flat
            // while 0.01 is up. With ShowMode 0, colorStatus is false, so 0.01 gives 0xFFFF2A24;
            // any other mode gives 0xFF70F22A.
            if (content > 0.000001) {
                //上涨：红涨模式为红色，否则为绿色
                return colorStatus ? 0xFF70F22A : 0xFFFF2A24;
            } else if (content < -0.000001) {
                //下跌：红涨模式为绿色，否则为红色
                return colorStatus ? 0xFFFF2A24 : 0xFF70F22A;
            }
            //平盘：灰色
            return 0xFFBEC0C0;
        }

        /**
         * 给远程View的点击事件附上Intent
         *
         * @param remoteViews - 远程RemoteViews
         */
        private void attachClickIntent(RemoteViews remoteViews, PortfolioStockData psd) {
            // The click carries a one-element list holding a BaseStockData copy of the stock, with
            // "current" 0 and "widget" as the source path. As a fill-in intent, it is merged into
            // the collection's pending-intent template when the row is tapped.
            Bundle bundle = new Bundle();
            BaseStockData baseStockData = new BaseStockData();
            baseStockData.copy(psd);
            ArrayList<BaseStockData> stockDatas = new ArrayList<>();
            stockDatas.add(baseStockData);
            bundle.putSerializable("simpledatalist", stockDatas);
            bundle.putInt("current", 0);
            bundle.putString("intent_from_path", "widget");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            remoteViews.setOnClickFillInIntent(R.id.widget_new_list_item, intent);
        }
    }
}
