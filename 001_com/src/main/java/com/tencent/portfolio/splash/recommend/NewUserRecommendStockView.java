/*
 * Shows a grid of up to six recommended stocks for one group, lets the user rotate through them,
 * tick some and add the ticked ones to a portfolio. loadStocks posts a signed request, stores the
 * returned recommendation types in the shared recommendManager, and redraws through
 * refreshRecommendList. Each redraw fills column i from type i at the shared row currentIndex, and
 * collects the stocks missing from stockDataCache into one SmartDB query. onStocksQueryResult then
 * sets the market icons and fills the cache. onClick dispatches by view id to the disclaimer,
 * search, retry, detail, rotate and add actions, and onCheckedChanged keeps the add button's
 * enabled state in step with the checkboxes.
 */
package com.tencent.portfolio.splash.recommend;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.groups.GroupsInfoComponent;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.smartbox.ISmartDB;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.SmartDBStockListQueryTask;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.recommend.GroupEmptyRecommendManager;
import com.tencent.portfolio.groups.recommend.RecommendUtils;
import com.tencent.portfolio.groups.recommend.json.NewUserRecommendV2Json;
import com.tencent.portfolio.groups.recommend.json.RecommendStockV2;
import com.tencent.portfolio.groups.recommend.json.RecommendTypeV2;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class NewUserRecommendStockView extends BaseNewUserRecommendStockView implements ISmartDB.SmartDBStocksQueryDelegate {
    /**
     * Source of the new row index that pickRandomIndex chooses when the user rotates the
     * recommendations.
     */
    private Random random = new Random();
    /**
     * The latest SmartDB query; queryStockList and cancelRequest cancel it before a new one
     * replaces it.
     */
    protected SmartDBStockListQueryTask queryTask;
    /**
     * Market data keyed by the stock code rendered with toString(12); filled by
     * onStocksQueryResult and read by refreshRecommendList.
     */
    protected HashMap<String, BaseStockData> stockDataCache = new HashMap<>();
    /**
     * Row index used for every column. It starts at 0 and becomes -1 when a switch happens with no
     * stocks, which makes getRecommendStock return null for all six columns.
     */
    private int currentIndex;

    public NewUserRecommendStockView(GroupEmptyRecommendManager recommendManager, String groupId, LayoutInflater inflater) {
        // Draws straight away from whatever the manager already holds for this group, before any
        // network request.
        super(recommendManager, groupId, inflater);
        initViews();
    }

    @Override
    public void cancelRequest() {
        // Stops the pending SmartDB query before the base class cancels its own request;
        // cancel(false) does not interrupt a thread that is already running.
        if (queryTask != null) {
            queryTask.cancel(false);
        }
        super.cancelRequest();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    private void queryStockList(List<BaseStockData> stocks) {
        // Only the most recent query is kept, so a quick rotate replaces the query made for the
        // previous set of stocks.
        if (queryTask != null) {
            queryTask.cancel(false);
        }
        queryTask = new SmartDBStockListQueryTask(stocks, this);
        queryTask.execute();
    }

    @Override
    public void onStocksQueryResult(int errorCode, List<BaseStockData> stocks) {
        if (errorCode == 0 && stocks != null) {
            // Bounds the cache by clearing it completely before storing a new batch, so it can
            // hold more than 100 entries after one large result.
            if (stockDataCache.size() > 100) {
                stockDataCache.clear();
            }
            for (View view : itemViews) {
                ImageView imageView = view.findViewById(R.id.market_icon);
                if (imageView.getTag() instanceof BaseStockData) {
                    Drawable drawable = StockMarketIconUtil.getMarketIcon((BaseStockData) imageView.getTag());
                    if (drawable != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            for (BaseStockData item : stocks) {
                // Entries without a code are skipped; a code that is already cached is overwritten
                // with the newer object.
                if (item.mStockCode != null) {
                    stockDataCache.put(item.mStockCode.toString(12), item);
                }
            }
        }
    }

    public void initViews() {
        // Redraws without changing currentIndex, so the same row stays on screen.
        refreshRecommendList(false);
    }

    /**
     * 刷新推荐股票列表
     *
     */
    public void refreshRecommendList(boolean isSwicth) {
        // Reads the types fresh from the manager, so data stored by loadStocks shows up on the
        // next redraw.
        List<RecommendTypeV2> recommendTypes = recommendManager.getRecommendTypes(groupId);
        // minSize is the smallest non-empty stock list, which keeps currentIndex valid for every
        // non-empty type. With sizes 5, 3 and 0 it is 3, so rows 0 to 2 are allowed.
        int minSize = countMinStocks(recommendTypes);
        if (isSwicth) {
            currentIndex = pickRandomIndex(currentIndex, random, minSize);
        }
        // The empty view needs both no stocks and flag set by a failed load. While a load is in
        // progress flag is false, so the grid stays up with placeholders.
        boolean noItem = minSize <= 0;
        source = "";
        StringBuilder sourceBuilder = new StringBuilder();
        List<BaseStockData> toQueryStocks = null;
        //无推荐数据且请求失败时显示空页面
        if (noItem && flag) {
            stocksGrid.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            stocksGrid.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Always six columns. In each column view 0 is the stock item, 1 the placeholder, 2
            // the checkbox, 3 the name, 4 the change ratio, 5 the merit text and 6 an optional
            // tag.
            for (int i = 0; i < 6; i++) {
                RecommendStockV2 recommendStock = getRecommendStock(recommendTypes, i, currentIndex);
                ArrayList<View> itemColumn = itemColumns.get(i);
                if (recommendStock == null) {
                    // With no stock the placeholder replaces the item, and the checkbox tag is
                    // cleared so the add handler skips this column.
                    itemColumn.get(0).setVisibility(View.GONE);
                    itemColumn.get(1).setVisibility(View.VISIBLE);
                    itemColumn.get(2).setVisibility(View.INVISIBLE);
                    itemColumn.get(2).setTag(null);
                } else {
                    sourceBuilder.append(recommendStock.code);
                    sourceBuilder.append(',');
                    View stockItem = itemColumn.get(0);
                    stockItem.setVisibility(View.VISIBLE);
                    itemColumn.get(1).setVisibility(View.GONE);
                    View checkView = itemColumn.get(2);
                    ((CheckBox)checkView).setChecked(true);
                    checkView.setVisibility(View.VISIBLE);
                    checkView.setTag(recommendStock);
                    TextView stockNameTv = (TextView) itemColumn.get(3);
                    stockNameTv.setText(recommendStock.name);
                    TNumber changeRatio = TNumber.stringToNumber(recommendStock.value);
                    TextView changeRatioTv = (TextView) itemColumn.get(4);
                    // A magnitude below 1e-8 is coloured as exactly zero. For example, 1e-10 gets
                    // the neutral colour instead of a rise or fall colour.
                    if (Math.abs(changeRatio.doubleValue) < 0.00000001) {
                        TextViewUtil.updateColorByValue(changeRatioTv, 0.0, true);
                    } else {
                        TextViewUtil.updateColorByValue(changeRatioTv, changeRatio.doubleValue, true);
                    }
                    changeRatio.rLength = 2;
                    changeRatioTv.setText(changeRatio.toPStringP());
                    ((TextView) itemColumn.get(5)).setText(recommendStock.merit);
                    stockItem.setTag(recommendStock);
                    // The tag text is written only when the column has a seventh view and the tag
                    // is non-empty; otherwise that view keeps the text it already had.
                    if (itemColumn.size() >= 7 && !TextUtils.isEmpty(recommendStock.tag)) {
                        ((TextView) itemColumn.get(6)).setText(recommendStock.tag);
                    }
                    ImageView imageView = stockItem.findViewById(R.id.market_icon);
                    // A fresh BaseStockData built from the code serves as both the cache lookup
                    // key and the object to query.
                    BaseStockData bsd = new BaseStockData(recommendStock.name, recommendStock.code, "");
                    // The cache key is the code rendered with toString(12), the same form
                    // onStocksQueryResult uses when storing results.
                    BaseStockData temp = stockDataCache.get(bsd.mStockCode.toString(12));
                    if (temp == null) {
                        if (toQueryStocks == null) {
                            toQueryStocks = new ArrayList<>();
                        }
                        // On a cache miss, the icon view is tagged with this stock so
                        // onStocksQueryResult can set its market icon once the query returns. mBsd
                        // points to the same object so the add handler uses it.
                        imageView.setTag(bsd);
                        toQueryStocks.add(bsd);
                        recommendStock.mBsd = bsd;
                    } else {
                        // On a cache hit the stored object supplies the icon straight away and is
                        // used later for the add.
                        recommendStock.mBsd = temp;
                        imageView.setTag(temp);
                        Drawable drawable = StockMarketIconUtil.getMarketIcon(temp);
                        if (drawable != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageDrawable(drawable);
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }

        // One batched query covers all cache misses, and none is started when every stock hit the
        // cache.
        if (toQueryStocks != null && !toQueryStocks.isEmpty()) {
            queryStockList(toQueryStocks);
        }
        // Drops the trailing comma, so codes A and B give "A,B". With no stocks the source stays
        // empty.
        if (sourceBuilder.length() > 0) {
            sourceBuilder.deleteCharAt(sourceBuilder.length() - 1);
        }
        source = sourceBuilder.toString();
        // The first state comes only from whether any stock exists, because every shown box has
        // just been ticked; onCheckedChanged refines it later.
        if (minSize > 0) {
            addStocksView.setEnabled(true);
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.white));
        } else {
            addStocksView.setEnabled(false);
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.add_stock_disable_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an unknown id does nothing.
        if (v.getId() == R.id.recommend_info) {
            new PureTextDialogBuilder.Builder(getView().getContext(), false, ContentStyle.MultiLine, BottomMenuStyle.Single)
                    .setContentStr("本页面信息基于证券公开市场信息汇总或者证券投资品种历史数据产生，指标构建维度同样具有局限性，不代表未来证券品种走势，仅供投资者参考，不构成投资分析、预测或者建议。市场有风险，投资需谨慎。")
                    .setCenterBtnStr("我知道了").setCancelable(false).build().create().show();
        } else if (v.getId() == R.id.search) {

            // A stored boolean, false by default, chooses the Kuikly search page over the native
            // one. Both paths send a beacon event whose page_type names the path taken.
            if (TPMmkvUtil.getBoolean("kuikly_search_enabled", false)) {
                WebPageBean kuiklyPageBean = new WebPageBean();
                kuiklyPageBean.p_key = "CSearchPage";
                kuiklyPageBean.p_showNav = true;
                kuiklyPageBean.p_param = new HashMap<>();
                kuiklyPageBean.p_param.put("intent_from_path", 102);
                // The page bean is serialised to JSON and URL-encoded into the info parameter of
                // the deep link.
                String deepLinkUrl = "qqstock://Kuikly?info=" + RouterUtil.encode(kuiklyPageBean.toJson()) + "&launchMode=67108864";
                RouterFactory.getInstance().jumpToSchemeWithCodes(getView().getContext(), deepLinkUrl, null, 102, 101);
                BeaconEvent event = BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode("search_page_created").withParams("page_type", "kuikly").build();
                BeaconReport.getInstance().report(event);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_from_path", 102);
                RouterFactory.getInstance().jumpToSchemeWithBundle(getView().getContext(), "qqstock://GotoStockSearch", bundle);
                // Only the native path closes the hosting activity, after a 200 ms delay, and only
                // when the context is an Activity.
                if (getView().getContext() instanceof Activity) {
                    TPActivityHelper.delaySilentQuitActivity((Activity) getView().getContext(), 200);
                }
                BeaconEvent event = BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode("search_page_created").withParams("page_type", "native").build();
                BeaconReport.getInstance().report(event);
            }
            MDMG.getBossReportComponent().reportEvent("act.redPocket.stock_recommend_search_click");
        } else if (v.getId() == R.id.nodata_ll) {
            // The no-data view works as a retry button that reloads from the network.
            loadStocks();
        } else if (v.getId() == R.id.stock_ll_1) {
            // Opens the detail page with a one-element list at position 0, built from the code and
            // name rather than the cached market data.
            if (v.getTag() instanceof RecommendStockV2) {
                RecommendStockV2 recommendStock = (RecommendStockV2) v.getTag();
                Bundle data = new Bundle();
                ArrayList<BaseStockData> stocks = new ArrayList<>();
                stocks.add(new BaseStockData(recommendStock.name, recommendStock.code, ""));
                data.putSerializable("simpledatalist", stocks);
                data.putInt("current", 0);
                data.putInt("ANIMATTION_ENTER", 102);
                data.putInt("ANIMATTION_EXIT", 101);
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getView().getContext(), "qqstock://StockDetail", data);
            }

        } else if (v.getId() == R.id.refresh_stocks_icon || v.getId() == R.id.refresh_stocks) {
            // Both refresh views pick a new random row from the data already stored; nothing is
            // fetched.
            refreshRecommendList(true);
        } else if (v.getId() == R.id.tv_add_stocks) {
            StringBuilder codeBuilder = new StringBuilder();
            StringBuilder posBuilder = new StringBuilder();
            StringBuilder typeBuilder = new StringBuilder();
            ArrayList<BaseStockData> addStocks = new ArrayList<>();
            // The loop index doubles as the reported position. Ticking positions 0 and 3 gives
            // stock_pos "0,3", with the codes and types joined in the same order.
            for (int i = 0; i < itemViews.size(); i++) {
                View itemView = itemViews.get(i);
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                // The tag check skips placeholder columns, whose checkbox tag was cleared during
                // the redraw.
                if (checkBox.isChecked() && checkBox.getTag() instanceof RecommendStockV2) {
                    RecommendStockV2 recommendStock = (RecommendStockV2)checkBox.getTag();
                    // Prefers mBsd, the cached or queried object set in refreshRecommendList, and
                    // otherwise builds a minimal one from the code and name.
                    if (recommendStock.mBsd != null) {
                        addStocks.add(new PortfolioStockData(recommendStock.mBsd));
                    } else {
                        BaseStockData bsd = new BaseStockData();
                        bsd.mStockCode = new StockCode(recommendStock.code);
                        bsd.mStockName = recommendStock.name;
                        addStocks.add(new PortfolioStockData(bsd));
                    }
                    codeBuilder.append(recommendStock.code);
                    codeBuilder.append(',');
                    typeBuilder.append(recommendStock.type);
                    typeBuilder.append(',');
                    posBuilder.append(i + "");
                    posBuilder.append(',');
                }
            }
            if (codeBuilder.length() > 0) {
                codeBuilder.deleteCharAt(codeBuilder.length() - 1);
            }
            if (typeBuilder.length() > 0) {
                typeBuilder.deleteCharAt(typeBuilder.length() - 1);
            }
            if (posBuilder.length() > 0) {
                posBuilder.deleteCharAt(posBuilder.length() - 1);
            }
            if (addStocks.size() > 0) {
                HashMap<String, String> dt = new HashMap<>();
                dt.put("groupname", RecommendUtils.getMarketLabel(groupId));
                dt.put("stocklist", codeBuilder.toString());
                dt.put("recommedtypes", typeBuilder.toString());
                dt.put("stock_pos", posBuilder.toString());
                MDMG.getBossReportComponent().reportEvent("act.redPocket.stock_recommend_add_click");
                LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
                boolean hasOwnGroup = MDMG.getComponent(GroupsInfoComponent.class).hasOwnCreateGroup();
                // Users who are logged in and have created a group of their own choose the target
                // group in a dialog. Everyone else gets the stocks added one by one to the system
                // group.
                if (loginComponent != null && loginComponent.isLoggedIn() && hasOwnGroup) {
                    //已登录弹投资组合选择框
                    MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(rootView.getContext(), 258, addStocks);
                    dialog.show();
                    dialog.setCanceledOnTouchOutside(false);
                    // The listener is attached after show. Confirm ignores the chosen group id and
                    // only closes the dialog and shows the success dialog.
                    dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                        @Override
                        public void onConfirm(String groupId) {
                            dialog.dismiss();
                            showAddSuccessDialog();
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    //否则直接添加到系统分组
                    for (BaseStockData data : addStocks) {
                        MDMG.getComponent(GroupsInfoComponent.class).addGroupStock(MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup(), (PortfolioStockData) data);
                    }
                    showAddSuccessDialog();
                }
            } else {
                // Nothing ticked, so nothing is added and only a toast appears.
                TPToast.showToast(rootView, "请至少选择一只股票");
            }
        }
    }

    private void showAddSuccessDialog() {
        // The dialog is shown only when the view's context is an Activity, because the left button
        // closes that activity.
        if (getView().getContext() instanceof Activity) {
            new PureTextDialogBuilder.Builder(getView().getContext(), true, ContentStyle.SingleLine, BottomMenuStyle.Double)
                    .setContentStr("每天股价满足波动定义，就能领取红包")
                    .setLeftTextStr("返回波动红包")
                    .setRightTextStr("查看自选")
                    .setMenuClickListener(new IDialogMenuClickListener() {
                        @Override
                        public void onLeftClick() {
                            TPActivityHelper.closeActivity((Activity) getView().getContext());
                            MDMG.getBossReportComponent().reportEvent("act.redPocket.stock_recommend_back_h5");
                        }

                        @Override
                        public void onRightClick() {
                            // The right button goes to the app's portfolio tab through a deep link
                            // whose info parameter is URL-encoded JSON.
                            RouterFactory.getInstance().jumpToScheme(getView().getContext(), "qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"zixuan\"}"));
                            MDMG.getBossReportComponent().reportEvent("act.redPocket.stock_recommend_back_portfolio");
                        }
                    }).setCancelable(false).setTitleStr("你已添加自选").build().create().show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Returns early while any field it needs is still null. The event's own arguments are not
        // read; the state is rebuilt from all the checkboxes.
        if (addStocksView == null || recommendManager == null || groupId == null || itemViews == null) {
            return;
        }
        int minSize = countMinStocks(recommendManager.getRecommendTypes(groupId));
        // With no recommended stocks the button stays disabled whatever is ticked.
        if (minSize <= 0) {
            addStocksView.setEnabled(false);
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.add_stock_disable_color));
        } else {
            //至少勾选一只股票时才可添加
            for (View item : itemViews) {
                CheckBox checkBox = item.findViewById(R.id.checkbox);
                if (checkBox.isChecked()) {
                    // The first ticked box enables the button and ends the scan; reaching the end
                    // of the loop means none is ticked.
                    addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.white));
                    addStocksView.setEnabled(true);
                    return;
                }
            }

            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.add_stock_disable_color));
            addStocksView.setEnabled(false);
        }
    }

    public static int countMinStocks(List<RecommendTypeV2> list) {
        // Types that are null or empty are ignored, and 0 means no type has any stock. Sizes 4, 0
        // and 2 give 2.
        int size = 0;
        if (list == null || list.isEmpty()) {
            return size;
        }
        for (RecommendTypeV2 item : list) {
            if (item.stocks == null || item.stocks.isEmpty()) {
                continue;
            }
            if (size == 0 || (size > item.stocks.size())) {
                size = item.stocks.size();
            }
        }
        return size;
    }

    public static int pickRandomIndex(int currentIndex, Random random, int minSize) {
        // Returns -1 when there are no stocks; getRecommendStock treats that as out of range.
        if (minSize == 0) {
            return -1;
        }
        //随机结果与当前下标相同时取下一个
        int result = random.nextInt(minSize);
        if (result == currentIndex) {
            result = (currentIndex + 1) % minSize;
        }
        return result;
    }

    public static RecommendStockV2 getRecommendStock(List<RecommendTypeV2> list, int typePos, int pos) {
        // Any index out of range gives null, which the redraw shows as a placeholder.
        if (list == null || typePos >= list.size() || pos < 0 || typePos < 0) {
            return null;
        }
        RecommendTypeV2 type = list.get(typePos);
        if (type.stocks == null || type.stocks.size() <= pos) {
            return null;
        }
        RecommendStockV2 stock = type.stocks.get(pos);
        // Copies the type's name onto the stock it returns; the add handler reports this value in
        // its type list.
        stock.type = type.type;
        return stock;
    }

    public static String convertMarketType(String type) {
        // Maps the group id to the market code sent to the server; null and unknown ids fall back
        // to "0".
        String market = "0";
        if (type == null) {
            return market;
        }
        switch (type) {
            case "ALL":
                market = "0";
                break;
            case "hs":
                market = "1";
                break;
            case "hk":
                market = "2";
                break;
            default:
                break;
        }
        return market;
    }

    @Override
    public void loadStocks() {
        // Drops any request still in flight so that only the newest response updates the view.
        if (request != null) {
            request.cancelRequest();
            request = null;
        }
        // Clearing flag before the redraw keeps the grid visible, not the empty view, while the
        // request runs.
        flag = false;
        initViews();
        String type = convertMarketType(groupId);
        // Unix time in seconds; the same value is signed and posted.
        long time = System.currentTimeMillis() / 1000;
        String domain = "https://stocks-api.example";
        // The test and dev environments replace the production host.
        if (DomainManager.INSTANCE.isTestEnvironment()) {
            domain = "http://203.0.113.10";
        } else if (DomainManager.INSTANCE.isDevEnvironment()) {
            domain = "http://203.0.113.11";
        }
        String url = domain + "/fcgi-bin/xg_perferred_stocks.fcgi";
        // The sign is the MD5 of these fields plus a key in this fixed order, lowercased, or empty
        // when TPMD5 returns null. The key is not posted itself.
        String source = "group_type=" + type + "&source=zxg&time=" + time + "&user_type=4" +
                "&key=" + "YOUR_SIGN_KEY";
        String sign = TPMD5.md5String(source);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("group_type", type);
        params.put("source", "zxg");
        params.put("time", String.valueOf(time));
        params.put("user_type", "4");
        params.put("sign", sign == null ? "" : sign.toLowerCase());
        TPReqBaseStruct reqStruct = new TPReqBaseStruct(url);
        // Every parameter goes in the POST body; HashMap iteration order is unspecified.
        for (String key : params.keySet()) {
            reqStruct.addPostParam(key, params.get(key));
        }
        request = new TPAsyncCommonRequest();
        request.requestData(reqStruct, NewUserRecommendV2Json.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object modelResult, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                handleResponse((NewUserRecommendV2Json) modelResult, asyncRequestStruct);
            }

            public void handleResponse(NewUserRecommendV2Json json, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Only retcode "0" stores the new types. On any other code the manager keeps its
                // old data and flag marks the failure. Either way a new random row is then drawn.
                if ("0".equals(json.retcode)) {
                    flag = false;
                    recommendManager.setRecommendTypes(groupId, json.data);
                } else {
                    flag = true;
                }
                refreshRecommendList(true);
            }

            @Override
            public void commonRequestFail(int errCode, int retCode, String errInfo, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A network failure redraws the current row; the empty view appears only if the
                // manager holds no stocks for this group.
                flag = true;
                initViews();
            }
        });
    }

}
