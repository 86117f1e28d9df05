/*
 * Drives a home-screen list widget of portfolio stocks. It builds RemoteViews whose list rows come
 * from PortfolioRemoteViewsService, and it wires click PendingIntents that broadcast back to this
 * provider, where onReceive handles them. The static appWidgetIds array is the shared state:
 * onUpdate or onReceive fill it, and every later show, hide or rebuild loop reads it. A refresh
 * click shows the progress spinner and asks PortfolioDataRequestManager for quotes with this
 * provider as the callback; the success or failure callback then hides the spinner. While
 * LauncherConfig.mSimpleStart is on, group data is not read and custom broadcasts are ignored.
 */
package com.tencent.portfolio.appwidgetnew2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.LauncherConfig;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPApkUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.request.callback.IReqRefreshStockDataCallBack;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.request.PortfolioDataRequestManager;
import com.tencent.portfolio.searchbox.SearchBoxActivity;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

/**
 * Implementing the refresh callback lets the same receiver object that sent a quote request also
 * restore the refresh button when that request finishes or fails.
 */
public class PortfolioWidgetProvider extends AppWidgetProvider implements IReqRefreshStockDataCallBack {
    private static final String TAG = "PortfolioWidget";

    /**
     * The four actions are matched by exact string in onReceive; the update-all action is handled
     * there but is not attached to any view in this class.
     */
    private static final String ACTION_WIDGET_CLICKED_ACTION =
            "com.tencent.portfolio.appwidgetnew2.action.PORTFOLIO_WIDGET_ITEM_CLICK_ACTION";
    private static final String ACTION_WIDGET_ADD_ACTION =
            "com.tencent.portfolio.appwidgetnew2.action.PORTFOLIO_WIDGET_ADD_ACTION";
    private static final String ACTION_WIDGET_REFRESH_ACTION =
            "com.tencent.portfolio.appwidgetnew2.action.PORTFOLIO_WIDGET_REFRESH_ACTION";
    private static final String ACTION_WIDGET_UPDATE_ALLVIEWS_ACTION =
            "com.tencent.portfolio.appwidgetnew2.action.PORTFOLIO_WIDGET_UPDATE_ALLVIEWS_ACTION";

    /**
     * Each PendingIntent gets its own request code. With FLAG_UPDATE_CURRENT, building it again
     * with the same code and intent reuses the existing PendingIntent and only replaces its
     * extras.
     */
    private static final int WIDGET_INTENT_REQUEST_ID_START = 1000001;
    private static final int WIDGET_INTENT_REQUEST_ID_ADD = 1000002;
    private static final int WIDGET_INTENT_REQUEST_ID_REFRESH = 1000003;
    private static final int WIDGET_INTENT_REQUEST_ID_CLICK = 1000004;

    // The id of all widgets
    private static int[] appWidgetIds = null;

    /**
     * Set to true after every full push from resetWidget or updateWidgetViews. While it is true,
     * the update-all broadcast waits five seconds before rebuilding, and only that delayed task
     * sets it back to false.
     */
    private static boolean updatePending = false;

    // Set the RemoteViews of widgets
    public static void resetWidget(Context context) {
        if (context == null) return;

        QLog.d(TAG, "resetWidget = " + "*****Thread ID " + Thread.currentThread().getId() + LauncherConfig.mSimpleStart);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_new);

        // 设置ListView的适配器
        Intent serviceIntent = new Intent(context, PortfolioRemoteViewsService.class);
        // 设置适配器
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        // Because no widget-id extra is added, the data URI set just above is the same on every
        // call, so every widget bound here shares one service intent.
        views.setRemoteAdapter(R.id.appwidget_new_listview, serviceIntent);
        // 设置 ListView 的点击的 item 的跳转信息
        Intent itemClickIntent =  new Intent(ACTION_WIDGET_CLICKED_ACTION);
        // The template targets this provider explicitly. At click time each row's fill-in intent
        // is merged into it, and onReceive expects the key simpledatalist among the merged extras.
        itemClickIntent.setClassName(context, "com.tencent.portfolio.appwidgetnew2.PortfolioWidgetProvider");
        PendingIntent itemClickPIntent = PendingIntent.getBroadcast(context, WIDGET_INTENT_REQUEST_ID_CLICK,
                itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.appwidget_new_listview, itemClickPIntent);

        // 设置 启动应用的 点击 跳转信息
        Intent startIntent = new Intent(context, com.tencent.portfolio.splash.PrivacyGuideActivity.class);
        // MAIN plus LAUNCHER with FLAG_ACTIVITY_RESET_TASK_IF_NEEDED makes the header click start
        // the app the way the launcher does, bringing an existing task forward.
        startIntent.setAction("android.intent.action.MAIN");
        startIntent.addCategory("android.intent.category.LAUNCHER");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent startPIntent = PendingIntent.getActivity(context, WIDGET_INTENT_REQUEST_ID_START, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.app_icon_image_new, startPIntent);
        views.setOnClickPendingIntent(R.id.app_name_texts_new, startPIntent);

        // 设置 添加股票 的点击 跳转信息
        Intent addIntent = new Intent(ACTION_WIDGET_ADD_ACTION);
        addIntent.setClassName(context,
                PortfolioWidgetProvider.class.getName());
        // Group data is read only when mSimpleStart is off. Otherwise the intent has no extras,
        // and onReceive ignores the click anyway while mSimpleStart stays on.
        if (!LauncherConfig.mSimpleStart) {
            addIntent.putExtra("intent_from_path", 103);
            MyGroupsLogic myGroupsLogic = MyGroupsLogic.INSTANCE;
            PortfolioGroupData groupData = myGroupsLogic.getFirstPortfolioGroupData();
            if (groupData != null) {
                // The group extra is optional: with no first group it is left out, and onReceive's
                // hasExtra check then forwards nothing.
                addIntent.putExtra("intent_select_group", groupData.mGroupID);
            }
        }
        PendingIntent addPIntent = PendingIntent.getBroadcast(context, WIDGET_INTENT_REQUEST_ID_ADD, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_new_add_stock_button_image, addPIntent);

        // 设置 刷新的 点击 跳转信息
        Intent refreshIntent = new Intent(ACTION_WIDGET_REFRESH_ACTION);
        refreshIntent.setClassName(context,
                PortfolioWidgetProvider.class.getName());
        PendingIntent refreshPIntent = PendingIntent.getBroadcast(context, WIDGET_INTENT_REQUEST_ID_REFRESH, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_new_refresh_stock_button_image, refreshPIntent);

        // Every full push starts with the refresh area idle, spinner hidden and button shown.
        views.setViewVisibility(R.id.appwidget_new_stock_refresh_progress, View.GONE);
        views.setViewVisibility(R.id.widget_new_refresh_stock_button_image, View.VISIBLE);

        if (!LauncherConfig.mSimpleStart) {
            // 设置 最近更新时间
            MyGroupsLogic myGroupsLogic = MyGroupsLogic.INSTANCE;
            String currentGroupId = myGroupsLogic.getFirstGroupId();
            views.setTextViewText(R.id.widget_new_update_time_text, myGroupsLogic.getGroupLastUpdateTime(currentGroupId));
        }

        ComponentName componentName = new ComponentName(context, PortfolioWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.updateAppWidget(componentName, views);
        // Marks that a full push just happened, so an update-all broadcast arriving after it takes
        // the delayed path.
        updatePending = true;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        QLog.d(PortfolioWidgetProvider.TAG, "onUpdate" + "*****Thread ID " + Thread.currentThread().getId());

        updateAppWidgets(context, appWidgetManager, appWidgetIds, null);
    }

    private void updateAppWidgets(final Context context, AppWidgetManager appWidgetManager,
                                  int[] appWidgetIds, long[] itemIds) {
        // Stored in the static field first, because updateWidgetViews and the spinner helpers read
        // only that field.
        PortfolioWidgetProvider.appWidgetIds = appWidgetIds;
        updateWidgetViews(appWidgetManager);
    }

    private void updateWidgetViews(AppWidgetManager appWidgetManager) {
        // With no ids nothing is drawn, and updatePending is left unchanged.
        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        updatePending = true;

        // 获取当前Widget的列表,不断创建当前的Widget的View
        for (int appWidgetId : appWidgetIds) {
            QLog.d(TAG, "appWidgetId = " + appWidgetId + "*****Thread ID " + Thread.currentThread().getId() + LauncherConfig.mSimpleStart);
            // A fresh RemoteViews is made per widget because initListView binds a service intent
            // specific to that widget.
            RemoteViews rv = new RemoteViews(PConfigurationCore.application.getPackageName(), R.layout.appwidget_new);
            initListView(PConfigurationCore.application, appWidgetId, rv);
            initLaunchApp(PConfigurationCore.application, rv);
            initAddBtn(PConfigurationCore.application, rv);
            initRefreshBtn(PConfigurationCore.application, rv);

            if (!LauncherConfig.mSimpleStart) {
                // 设置 最近更新时间
                MyGroupsLogic myGroupsLogic = MyGroupsLogic.INSTANCE;
                String currentGroupId = myGroupsLogic.getFirstGroupId();
                rv.setTextViewText(R.id.widget_new_update_time_text, myGroupsLogic.getGroupLastUpdateTime(currentGroupId));
            }

            // 更新 widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            // updateAppWidget replaces the whole view. notifyAppWidgetViewDataChanged then tells
            // the list's factory to reload its rows; without it the list can keep showing old
            // rows.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidget_new_listview);
        }
    }

    private void initListView(final Context context, final int appWidgetId, RemoteViews rv) {
        // 设置ListView的适配器
        Intent serviceIntent = new Intent(context, PortfolioRemoteViewsService.class);
        // Adding the widget id and then copying the intent's URI form into its data makes each
        // widget's intent differ under Intent.filterEquals, which ignores extras but compares
        // data. For widgets 5 and 7 the data URIs differ only in that id, so each widget gets its
        // own list factory.
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appWidgetId);
        // 设置适配器
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setRemoteAdapter(R.id.appwidget_new_listview, serviceIntent);
        // 设置 ListView 的点击的 item 的跳转信息
        Intent itemClickIntent =  new Intent(ACTION_WIDGET_CLICKED_ACTION);
        itemClickIntent.setClassName(context, "com.tencent.portfolio.appwidgetnew2.PortfolioWidgetProvider");
        // All widgets share one template PendingIntent under WIDGET_INTENT_REQUEST_ID_CLICK;
        // per-row data comes only from the fill-in intents merged in at click time.
        PendingIntent itemClickPIntent = PendingIntent.getBroadcast(context, WIDGET_INTENT_REQUEST_ID_CLICK,
                itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setPendingIntentTemplate(R.id.appwidget_new_listview, itemClickPIntent);
    }

    private void initLaunchApp(final Context context, RemoteViews rv) {
        QLog.d(TAG, "initLaunchApp");

        // 设置 启动应用的 点击 跳转信息
        Intent startIntent = new Intent(context, com.tencent.portfolio.splash.PrivacyGuideActivity.class);
        startIntent.setAction("android.intent.action.MAIN");
        startIntent.addCategory("android.intent.category.LAUNCHER");
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The same request code and intent are used on every call, so one PendingIntent serves
        // both header views of all widgets.
        PendingIntent startPIntent = PendingIntent.getActivity(context, WIDGET_INTENT_REQUEST_ID_START, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.app_icon_image_new, startPIntent);
        rv.setOnClickPendingIntent(R.id.app_name_texts_new, startPIntent);
    }

    private void initAddBtn(final Context context, RemoteViews rv) {
        QLog.d(TAG, "initAddBtn");

        QLog.d(TAG, "initRefreshBtn");
        // 设置 添加股票 的点击 跳转信息

        Intent addIntent = new Intent(ACTION_WIDGET_ADD_ACTION);
        addIntent.setClassName(context,
                PortfolioWidgetProvider.class.getName());
        if (!LauncherConfig.mSimpleStart) {
            // These extras travel back to onReceive on the add broadcast. onReceive sets
            // intent_from_path again itself, so only intent_select_group is actually forwarded to
            // the search page.
            addIntent.putExtra("intent_from_path", 103);
            MyGroupsLogic myGroupsLogic = MyGroupsLogic.INSTANCE;
            PortfolioGroupData groupData = myGroupsLogic.getFirstPortfolioGroupData();
            if (groupData != null) {
                addIntent.putExtra("intent_select_group", groupData.mGroupID);
            }
        }
        // FLAG_UPDATE_CURRENT matters here: when the first group changes, the new group id
        // overwrites the old extra in the existing PendingIntent instead of a stale one being
        // kept.
        PendingIntent addPIntent = PendingIntent.getBroadcast(context, WIDGET_INTENT_REQUEST_ID_ADD, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_new_add_stock_button_image, addPIntent);
    }

    private void initRefreshBtn(final Context context, RemoteViews rv) {
        QLog.d(TAG, "initRefreshBtn");

        Intent refreshIntent = new Intent(ACTION_WIDGET_REFRESH_ACTION);
        refreshIntent.setClassName(context,
                PortfolioWidgetProvider.class.getName());
        PendingIntent refreshPIntent = PendingIntent.getBroadcast(context, WIDGET_INTENT_REQUEST_ID_REFRESH, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.widget_new_refresh_stock_button_image, refreshPIntent);

        // Every full build resets the refresh area to idle, so a rebuild during a running refresh
        // hides the spinner before the request's callback arrives.
        rv.setViewVisibility(R.id.appwidget_new_stock_refresh_progress, View.GONE);
        rv.setViewVisibility(R.id.widget_new_refresh_stock_button_image, View.VISIBLE);
    }

    @Override
    public void onEnabled(Context context) {
        QLog.d(TAG, "onEnabled" + "*****Thread ID " + Thread.currentThread().getId());
        super.onEnabled(context);
        // Lifecycle events are reported only when LauncherConfig.mGranted is set; the super call
        // runs first either way.
        if(LauncherConfig.mGranted)
            CBossReporter.reportEventName("widget_onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        QLog.d(TAG, "onDisabled" + "*****Thread ID " + Thread.currentThread().getId());
        super.onDisabled(context);
        if(LauncherConfig.mGranted)
            CBossReporter.reportEventName("widget_onDisabled");
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        QLog.d(TAG, "onDeleted" + "*****Thread ID " + Thread.currentThread().getId());
        super.onDeleted(context, appWidgetIds);
        if(LauncherConfig.mGranted)
            CBossReporter.reportEventName("widget_onDeleted");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first and sends the standard widget broadcasts to onUpdate,
        // onDeleted, onEnabled and onDisabled. Those keep working even when mSimpleStart makes the
        // rest of this method return early.
        super.onReceive(context, intent);

        QLog.d(TAG, "onReceive intent" + "*****Thread ID " + Thread.currentThread().getId() + LauncherConfig.mSimpleStart);

        if (LauncherConfig.mSimpleStart) return;

        // Queried before the action check, so the spinner and rebuild helpers see the current
        // widget set. This overwrites any ids set by onUpdate during super.onReceive, and the
        // field becomes null if the query throws.
        appWidgetIds = queryWidgetIds();

        String action = intent.getAction();

        QLog.d(TAG, "onReceive  action:" + action + " | intent:" + intent + "*****Thread ID "
                + Thread.currentThread().getId());

        if(action == null) {
            return;
        }

        if(action.equals(ACTION_WIDGET_REFRESH_ACTION)) {
            // 刷新
            CBossReporter.reportEventName("widget_refresh_click");
            // The spinner is shown before the request so progress appears at once. A negative
            // return from refreshStockData is treated as a failed start, and the spinner is hidden
            // right away instead of waiting for a callback.
            showRefreshProgress();
            // 请求行情
            MyGroupsLogic groupsLogic = MyGroupsLogic.INSTANCE;
            PortfolioGroupData currentGroup = groupsLogic.getFirstPortfolioGroupData();
            PortfolioDataRequestManager dataRequest = PortfolioDataRequestManager.Shared;
            int ret = dataRequest.refreshStockData(currentGroup, false, this);
            if (ret < 0)
                hideRefreshProgress();
        } else if(action.equals(ACTION_WIDGET_UPDATE_ALLVIEWS_ACTION)) {
            // The rebuild runs at once only when no full push is marked pending. Otherwise a
            // Handler on the receiving thread's looper waits 5000 ms, then clears the flag and
            // rebuilds; each such broadcast posts its own delayed task.
            if (!updatePending) {
                refreshAllWidgets();
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        PortfolioWidgetProvider.updatePending = false;
                        refreshAllWidgets();
                    }
                }, 5000); // 5秒
            }
        } else if (action.equals(ACTION_WIDGET_ADD_ACTION)) {
            // 打开添加股票页面
            Intent addIntent = new Intent( context.getApplicationContext(), SearchBoxActivity.class);
            // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK;
            // CLEAR_TOP removes any activities above an existing search page in that task.
            addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            addIntent.putExtra("intent_from_path", 103);
            // The group id is forwarded only if initAddBtn or resetWidget put one on the add
            // PendingIntent.
            if (intent.hasExtra("intent_select_group")) {
                addIntent.putExtra("intent_select_group", intent.getStringExtra("intent_select_group"));
            }
            context.getApplicationContext().startActivity(addIntent);
        } else if (action.equals(ACTION_WIDGET_CLICKED_ACTION)) {
            // 点击列表 item 进入股票详情
            Bundle extras = intent.getExtras();
            // Clicks whose merged extras lack simpledatalist are ignored. Otherwise every extra
            // that arrived is copied unchanged to the stock details page.
            if(extras != null && extras.containsKey("simpledatalist")) {
                Intent detailintent = new Intent(context.getApplicationContext(),StockDetailsActivity.class);
                detailintent.putExtras(intent.getExtras());
                detailintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.getApplicationContext().startActivity(detailintent);

            }
        }
        // Reached for every non-null action once mSimpleStart is off, including system widget
        // broadcasts and actions not matched above, so each is reported with its action string.
        CBossReporter.reportSingleProperty("widget_onReceive", "action", action);
    }

    /**
     * Asks AppWidgetManager for all ids bound to this provider. A RuntimeException is swallowed
     * and yields null, which every loop treats the same as having no widgets.
     */
    private int[] queryWidgetIds() {
        ComponentName cn = new ComponentName(PConfigurationCore.application, PortfolioWidgetProvider.class);
        int[] ids = null;
        try {
            ids = AppWidgetManager.getInstance(PConfigurationCore.application).getAppWidgetIds(cn);
        } catch (RuntimeException localRuntimeException) {
        }
        return ids;
    }

    //刷新进展过程显示菊花标记
    private void showRefreshProgress() {
        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        // 获取当前Widget的列表
        for (int appWidgetId : appWidgetIds) {
            QLog.d(TAG, "appWidgetId = " + appWidgetId + "*****Thread ID " + Thread.currentThread().getId());
            RemoteViews rv = new RemoteViews(PConfigurationCore.application.getPackageName(), R.layout.appwidget_new);
            rv.setViewVisibility(R.id.appwidget_new_stock_refresh_progress, View.VISIBLE);
            rv.setViewVisibility(R.id.widget_new_refresh_stock_button_image, View.GONE);
            // partiallyUpdateAppWidget merges only these two visibility changes into the current
            // views, keeping the adapter and click intents. A full updateAppWidget with this
            // nearly empty RemoteViews would replace them.
            AppWidgetManager.getInstance(PConfigurationCore.application).partiallyUpdateAppWidget(appWidgetId, rv);
        }
    }

    /**
     * A full rebuild with fresh update time, list adapter, list data and click intents.
     */
    private void refreshAllWidgets() {
        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        // 获取当前Widget的列表
        for (int appWidgetId : appWidgetIds) {
            QLog.d(TAG, "appWidgetId = " + appWidgetId + "*****Thread ID " + Thread.currentThread().getId());
            RemoteViews rv = new RemoteViews(PConfigurationCore.application.getPackageName(), R.layout.appwidget_new);
            // Unlike updateWidgetViews, this reads the update time without checking mSimpleStart;
            // it is reached only from onReceive, after the mSimpleStart return.
            rv.setViewVisibility(R.id.appwidget_new_stock_refresh_progress, View.GONE);
            rv.setViewVisibility(R.id.widget_new_refresh_stock_button_image, View.VISIBLE);

            MyGroupsLogic myGroupsLogic = MyGroupsLogic.INSTANCE;
            String currentGroupId = myGroupsLogic.getFirstGroupId();
            rv.setTextViewText(R.id.widget_new_update_time_text, myGroupsLogic.getGroupLastUpdateTime(currentGroupId));
            initListView(PConfigurationCore.application, appWidgetId, rv);
            initLaunchApp(PConfigurationCore.application, rv);
            initAddBtn(PConfigurationCore.application, rv);
            initRefreshBtn(PConfigurationCore.application, rv);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(PConfigurationCore.application);
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            // The data-changed notice comes after the full update so the rebuilt adapter reloads
            // its rows from the latest group data.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.appwidget_new_listview);
        }
    }

    /* interface: IReqRefreshStockDataCallBack */
    // 刷新行情回调 成功之后 隐藏刷新过程菊花
    @Override
    public void onReqRefreshStockDataComplete(PortfolioGroupData group) {
        QLog.d(TAG, "onReqRefreshStockDataComplete  group:" + group.toString() + "*****Thread ID "
                + Thread.currentThread().getId());

        // The spinner is hidden first, then the refreshed group goes to
        // MyGroupsLogic.updateGroupQT; this method does not rebuild the widget list itself.
        hideRefreshProgress();

        MyGroupsLogic myGroupsLogic = MyGroupsLogic.INSTANCE;
        myGroupsLogic.updateGroupQT(group);
    }

    // 刷新行情回调 失败 提示toast  隐藏刷新过程菊花
    @Override
    public void onReqRefreshStockDataFailed(String groupId, int errNo, int moduleType) {
        QLog.d(TAG, "onReqRefreshStockDataFailed " + errNo + " | " + moduleType + "*****Thread ID " + Thread.currentThread().getId());

        // On failure a toast appears only when the app is not in front, and then the refresh
        // button comes back; groupId and moduleType are only logged.
        showRefreshFailedToast();
        hideRefreshProgress();
    }

    private void showRefreshFailedToast() {
        // 应用界面不在前台时才提示
        boolean isPortfolioForeground = TPApkUtil.isAppActivityInScreenFront(
                "com.tencent.portfolio");
        if (!isPortfolioForeground) {
            TPToast.shortTimeShow(PConfigurationCore.application,"刷新失败, 请稍后重试");
        }
    }

    private void hideRefreshProgress() {
        // 获取当前Widget的列表

        if (appWidgetIds == null || appWidgetIds.length == 0) return;

        // Mirrors showRefreshProgress: the spinner is hidden and the button shown, applied as a
        // partial update so the list and click intents stay in place.
        for (int appWidgetId : appWidgetIds) {
            QLog.d(TAG, "appWidgetId = " + appWidgetId);
            RemoteViews rv = new RemoteViews(PConfigurationCore.application.getPackageName(), R.layout.appwidget_new);
            rv.setViewVisibility(R.id.appwidget_new_stock_refresh_progress, View.GONE);
            rv.setViewVisibility(R.id.widget_new_refresh_stock_button_image, View.VISIBLE);
            AppWidgetManager.getInstance(PConfigurationCore.application).partiallyUpdateAppWidget(appWidgetId, rv);
        }
    }
}
