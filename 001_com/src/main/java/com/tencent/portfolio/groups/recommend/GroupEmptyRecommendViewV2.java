/*
 * Shows up to six recommended stocks in an empty group page, one per recommendation type, each
 * taken from the same randomly chosen position in its type's list. loadRecommendStocks sends a
 * signed POST request and stores the returned types in the manager under the group code.
 * bindRecommendList then rebuilds the item views from the manager. Market icons come from an
 * in-memory cache, or from an asynchronous stock query whose callback fills that cache and updates
 * the icons. onClick handles the search, refresh, detail, checkbox and add buttons; adding waits
 * 500 ms, then either opens a group chooser or adds the stocks straight to the system group.
 */
package com.tencent.portfolio.groups.recommend;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.SmartDBStockListQueryTask;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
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

public class GroupEmptyRecommendViewV2 extends IRecommendView implements ISmartDB.SmartDBStocksQueryDelegate {
    /**
     * Static, so it is shared by every instance. It is set when a stock detail page is opened, and
     * cleared in onShow and in loadRecommendStocks, which uses it to skip one reload when data is
     * already present.
     */
    private static boolean fromStockDetail;
    /**
     * Position read from every type's stock list at once. It starts at 0 and changes only when
     * bindRecommendList(true) runs, which keeps it below minStockCount.
     */
    private int randomIndex;
    private Random random = new Random();
    protected SmartDBStockListQueryTask queryTask;
    /**
     * Keyed by the stock code's toString(12) form and filled only by onStocksQueryResult. It is
     * cleared when it holds more than 100 entries, before the new batch is added.
     */
    protected HashMap<String, BaseStockData> stockCache = new HashMap<>();

    public GroupEmptyRecommendViewV2(GroupEmptyRecommendManager manager, String groupCode, String groupType, LayoutInflater inflater, ViewGroup parentContainer) {
        super(manager, groupCode, groupType, inflater, parentContainer);
        // Binds whatever the manager already holds, without moving randomIndex.
        refreshData();
    }


    @Override
    public void release() {
        // Cancels any pending icon query before the superclass releases the view.
        if (queryTask != null) {
            queryTask.cancel(false);
        }
        super.release();
    }

    @Override
    public void onShow() {
        super.onShow();
        fromStockDetail = false;
    }

    private void queryStocks(List<BaseStockData> baseStockDataList) {
        // At most one query is kept: a new batch cancels and replaces the previous task, and this
        // view receives the callback.
        if (queryTask != null) {
            queryTask.cancel(false);
        }
        queryTask = new SmartDBStockListQueryTask(baseStockDataList, this);
        queryTask.execute();
    }

    @Override
    public void onStocksQueryResult(int errorCode, List<BaseStockData> stockList) {
        // On a non-zero error code or a null list, both the icons and the cache stay as they are.
        if (errorCode == 0 && stockList != null) {
            int cacheUpper = 100;
            // Clearing everything once the size passes 100 bounds the cache without any eviction
            // order.
            if (stockCache.size() > cacheUpper) {
                stockCache.clear();
            }
            // Recomputes the icon for each item whose icon view was tagged with a BaseStockData
            // during binding; items served from the cache carry no such tag and keep their icon.
            for (View view : itemViews) {
                ImageView imageView = view.findViewById(R.id.market_icon);
                if (imageView.getTag() instanceof BaseStockData) {
                    BaseStockData sd = (BaseStockData) imageView.getTag();
                    Drawable drawable = StockMarketIconUtil.getMarketIcon(sd);
                    if (drawable != null) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setImageDrawable(drawable);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            for (BaseStockData sd : stockList) {
                // Results without a stock code cannot be keyed and are skipped.
                if (sd.mStockCode != null) {
                    stockCache.put(sd.mStockCode.toString(12), sd);
                }
            }
        }
    }

    @Override
    public void refreshData() {
        bindRecommendList(false);
    }

    /**
     * Passing true picks a new random position before binding, as the refresh buttons and the
     * network callback do; refreshData passes false.
     */
    public void bindRecommendList(boolean refreshIndex) {
        JarEnv.dip2px(gridStocksView.getContext(), 28.0F);
        List<RecommendTypeV2> recommends = manager.getRecommendTypes(groupCode);
        int minSize = minStockCount(recommends);
        if (refreshIndex) {
            // Example: minSize 3 and randomIndex 1. If nextInt(3) returns 1, randomIndexExcluding
            // turns it into (1+1)%3 = 2, so with more than one candidate the shown set always
            // changes.
            randomIndex = randomIndexExcluding(randomIndex, random, minSize);
        }
        stockList = "";
        StringBuilder stockListB = new StringBuilder();
        List<BaseStockData> unresolvedSD = null;
        // The no-data view appears only when no type has stocks and loadingFlag is set, which
        // happens after a failed or rejected request. While a load is running, the grid stays
        // visible with placeholder slots.
        if (minSize <= 0 && loadingFlag) {
            gridStocksView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            gridStocksView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // Slot i shows type i's stock at randomIndex. A missing type, a too-short list or a
            // randomIndex of -1 leaves the slot as a placeholder, with its checkbox invisible.
            for (int i = 0; i < 6; i++) {
                RecommendStockV2 stock = getRecommendStock(recommends, i, randomIndex);
                // Sub-view order used below: 0 stock container, 1 placeholder, 2 checkbox, 3 name,
                // 4 value, 5 merit, and an optional 6 tag text.
                ArrayList<View> lists = itemSubViewLists.get(i);
                if (stock == null) {
                    View loc = lists.get(0);
                    loc.setVisibility(View.GONE);
                    loc = lists.get(1);
                    loc.setVisibility(View.VISIBLE);
                    loc = lists.get(2);
                    loc.setVisibility(View.INVISIBLE);
                } else {
                    stockListB.append(stock.code);
                    stockListB.append(',');
                    View stockView = lists.get(0);
                    stockView.setVisibility(View.VISIBLE);
                    View loc = lists.get(1);
                    loc.setVisibility(View.GONE);
                    loc = lists.get(2);
                    ((CheckBox) loc).setChecked(false);
                    loc.setVisibility(View.VISIBLE);
                    loc.setTag(stock);
                    TextView tv = (TextView) lists.get(3);
                    tv.setText(stock.name);
                    TNumber number = TNumber.stringToNumber(stock.value);
                    tv = (TextView) lists.get(4);
                    // Values within 1e-8 of zero are coloured as exactly zero. For example,
                    // 0.000000001 gets the zero colour, not the colour for a positive value.
                    if (Math.abs(number.doubleValue) < 0.00000001D) {
                        TextViewUtil.updateColorByValue(tv, 0.0, true);
                    } else {
                        TextViewUtil.updateColorByValue(tv, number.doubleValue, true);
                    }
                    // Shows the value with two decimal places.
                    number.rLength = 2;
                    tv.setText(number.toPStringP());
                    tv = (TextView) lists.get(5);
                    tv.setText(stock.merit);
                    stockView.setTag(stock);
                    if (lists.size() >= 7) {
                        tv = (TextView) lists.get(6);
                        tv.setText(TextUtils.isEmpty(stock.tag) ? "" : stock.tag);
                    }
                    ImageView imageView = stockView.findViewById(R.id.market_icon);
                    BaseStockData sd = new BaseStockData(stock.name, stock.code, "");
                    // On a cache hit the icon is set at once. On a miss the stock is queued for
                    // one batched query, and its icon view is tagged so onStocksQueryResult can
                    // find and update it.
                    BaseStockData cache = stockCache.get(sd.mStockCode.toString(12));
                    if (cache == null) {
                        if (unresolvedSD == null) {
                            unresolvedSD = new ArrayList<>();
                        }
                        imageView.setTag(sd);
                        unresolvedSD.add(sd);
                        // mBsd is what the add flow turns into PortfolioStockData, so each bound
                        // stock keeps the cached or freshly built instance.
                        stock.mBsd = sd;
                    } else {
                        stock.mBsd = cache;
                        Drawable drawable = StockMarketIconUtil.getMarketIcon(cache);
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
        // One query covers all cache misses from this pass, and it is sent only when there was at
        // least one miss.
        if (unresolvedSD != null && !unresolvedSD.isEmpty()) {
            queryStocks(unresolvedSD);
        }
        // Drops the trailing comma, for example "a,b," becomes "a,b"; with no stocks the string
        // stays empty.
        if (stockListB.length() > 0) {
            stockListB.deleteCharAt(stockListB.length() - 1);
        }
        stockList = stockListB.toString();
        // The add button is disabled when no type has any stocks.
        if (minSize <= 0) {
            addStocksView.setEnabled(false);
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.add_stock_disable_color));
        } else {
            addStocksView.setEnabled(true);
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.recommend_info) {
            // Shows a fixed disclaimer in a dialog that cannot be cancelled, with a single confirm
            // button.
            new PureTextDialogBuilder.Builder(getRootView().getContext(), false, ContentStyle.MultiLine, BottomMenuStyle.Single)
                    .setContentStr("本页面信息基于证券公开市场信息汇总或者证券投资品种历史数据产生，指标构建维度同样具有局限性，不代表未来证券品种走势，仅供投资者参考，不构成投资分析、预测或者建议。市场有风险，投资需谨慎。")
                    .setCenterBtnStr("我知道了")
                    .setCancelable(false).build()
                    .create().show();
            return;
        } else if (v.getId() == R.id.search) {
            // A stored boolean, false by default, chooses between the scheme-routed search page
            // and the native search screen. Both receive the same group type and the path value
            // 102.
            boolean kuiklyEnabled = TPMmkvUtil.getBoolean("kuikly_search_enabled", false);
            if (kuiklyEnabled) {
                WebPageBean bean = new WebPageBean();
                bean.p_key = "CSearchPage";
                bean.p_showNav = true;
                bean.p_param = new HashMap<>();
                bean.p_param.put("intent_select_group", groupType);
                bean.p_param.put("intent_from_path", 102);
                // The page description is serialised to JSON and encoded into the scheme URL's
                // info parameter.
                String schemeURL = "qqstock://Kuikly?info=" + RouterUtil.encode(bean.toJson()) + "&launchMode=67108864";
                RouterFactory.getInstance().jumpToSchemeWithCodes(getRootView().getContext(), schemeURL, null, 102, 101);
                BeaconReport.getInstance().report(BeaconEvent.builder()
                        .withAppKey("YOUR_BEACON_APP_KEY")
                        .withCode("search_page_created")
                        .withParams("page_type", "kuikly")
                        .build()
                );
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("intent_select_group", groupType);
                bundle.putInt("intent_from_path", 102);
                RouterFactory.getInstance().jumpToSchemeWithBundle(getRootView().getContext(), "qqstock://GotoStockSearch", bundle);
                BeaconReport.getInstance().report(BeaconEvent.builder()
                        .withAppKey("YOUR_BEACON_APP_KEY")
                        .withCode("search_page_created")
                        .withParams("page_type", "native")
                        .build()
                );
            }
            // This search event is reported on both search paths.
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_search",
                    "groupname", RecommendUtils.getMarketLabel(groupCode));
            return;
        } else if (v.getId() == R.id.nodata_ll) {
            // Tapping the no-data area retries the network load.
            loadRecommendStocks();
            return;
        } else if (v.getId() == R.id.checkbox) {
            // Only unchecking is reported, and only for checkboxes that carry a stock tag.
            if (v instanceof CheckBox) {
                if (!((CheckBox) v).isChecked()) {
                    if (v.getTag() instanceof RecommendStockV2) {
                        MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_cancleSelect",
                                "groupname", RecommendUtils.getMarketLabel(groupCode),
                                "stockid", ((RecommendStockV2) v.getTag()).code);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.stock_ll_1) {
            if (v.getTag() instanceof RecommendStockV2) {
                RecommendStockV2 stock = (RecommendStockV2) v.getTag();
                // Opens the detail page with a one-item list, starting at position 0.
                Bundle bdl = new Bundle();
                ArrayList<BaseStockData> examples = new ArrayList<>();
                examples.add(new BaseStockData(stock.name, stock.code, ""));
                bdl.putSerializable("simpledatalist", examples);
                bdl.putInt("current", 0);
                bdl.putInt("ANIMATTION_ENTER", 102);
                bdl.putInt("ANIMATTION_EXIT", 101);
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getRootView().getContext(), "qqstock://StockDetail", bdl);
                // Marks the jump so that loadRecommendStocks can skip one reload when the page is
                // shown again with data.
                fromStockDetail = true;
                MDMG.getBossReportComponent().reportEvent("b.mystock.hotstock.stockdetail",
                        "groupname", RecommendUtils.getMarketLabel(groupCode),
                        "stockid", ((RecommendStockV2) v.getTag()).code);
                return;
            }
            return;
        } else if (v.getId() == R.id.refresh_stocks_icon
                || v.getId() == R.id.change_stocks_tips
                || v.getId() == R.id.change_stocks_icon) {
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_refresh",
                    "groupname", RecommendUtils.getMarketLabel(groupCode));
            // A refresh only picks another position in the stocks already loaded; it sends no
            // request.
            bindRecommendList(true);
            return;
        } else if (v.getId() == R.id.tv_add_stocks) {
            // Nothing selected: select every recommended stock first
            if (updateVisibility()) {
                for (int i = 0; i < itemViews.size(); i++) {
                    View vi2 = itemViews.get(i);
                    vi2 = vi2.findViewById(R.id.checkbox);
                    if (vi2.getTag() instanceof RecommendStockV2) {
                        ((CheckBox) vi2).setChecked(true);
                    }
                }
            }
            StringBuilder ctjgCodeBuilder = new StringBuilder();
            StringBuilder indexesBuilder = new StringBuilder();
            StringBuilder typesBuilder = new StringBuilder();
            ArrayList<PortfolioStockData> svs = new ArrayList<>();
            // Collects the checked stocks, together with three parallel comma lists of codes,
            // types and slot positions. For example, if slots 0 and 2 are checked, stock_pos
            // becomes "0,2".
            for (int i = 0; i < itemViews.size(); i++) {
                View vi2 = itemViews.get(i);
                vi2 = vi2.findViewById(R.id.checkbox);
                if (((CheckBox) vi2).isChecked() && vi2.getTag() instanceof RecommendStockV2) {
                    RecommendStockV2 stock = (RecommendStockV2) vi2.getTag();
                    // Falls back to a BaseStockData built from the code and name when the stock
                    // has no resolved data attached.
                    if (stock.mBsd != null) {
                        svs.add(new PortfolioStockData(stock.mBsd));
                    } else {
                        BaseStockData sd = new BaseStockData();
                        sd.mStockCode = new StockCode(stock.code);
                        sd.mStockName = stock.name;
                        svs.add(new PortfolioStockData(sd));
                    }
                    ctjgCodeBuilder.append(stock.code);
                    ctjgCodeBuilder.append(',');
                    typesBuilder.append(stock.type);
                    typesBuilder.append(',');
                    indexesBuilder.append("" + i);
                    indexesBuilder.append(',');
                }
            }
            if (ctjgCodeBuilder.length() > 0) {
                ctjgCodeBuilder.deleteCharAt(ctjgCodeBuilder.length() - 1);
            }
            if (typesBuilder.length() > 0) {
                typesBuilder.deleteCharAt(typesBuilder.length() - 1);
            }
            if (indexesBuilder.length() > 0) {
                indexesBuilder.deleteCharAt(indexesBuilder.length() - 1);
            }
            // Nothing happens when no stock is checked. The lists are built before the 500 ms
            // delay, so changes to the checkboxes during the delay do not affect what gets added.
            if (svs.size() > 0) {
                if (addStocksView != null) {
                    addStocksView.postDelayed(() -> addSelectedStocks(ctjgCodeBuilder, typesBuilder, indexesBuilder,svs),500);
                }
            }
        }
    }

    /**
     * Reports the add event, then branches on login state. A logged-in user who has created a
     * group picks the target group in a dialog. Otherwise each stock is added to the system group
     * and the add task is shown at once.
     */
    private void addSelectedStocks(StringBuilder ctjgCodeBuilder, StringBuilder typesBuilder, StringBuilder indexesBuilder, ArrayList<PortfolioStockData> svs){
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("groupname", RecommendUtils.getMarketLabel(groupCode));
        mapParams.put("stocklist", ctjgCodeBuilder.toString());
        mapParams.put("recommedtypes", typesBuilder.toString());
        mapParams.put("stock_pos", indexesBuilder.toString());
        MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_add", mapParams);
        LoginComponent iLoginComponent = MDMG.getComponent(LoginComponent.class);
        boolean hasCreateGroup = MDMG.getComponent(GroupsInfoComponent.class).hasOwnCreateGroup();

        if (iLoginComponent != null && iLoginComponent.isLoggedIn() && hasCreateGroup) {
            // The dialog is shown before its listener is attached. The task prompt appears only
            // after the user confirms, not after a cancel.
            MyGroupsChooseDialog chooseDialog = new MyGroupsChooseDialog(rootView.getContext(),
                    258, svs);
            chooseDialog.show();
            chooseDialog.setCanceledOnTouchOutside(false);
            chooseDialog.setOperationListener(
                    new MyGroupsChooseDialog.IOperationListener() {
                        @Override
                        public void onConfirm(String groupname) {
                            chooseDialog.dismiss();
                            OperationTaskManager.getInstance().showTask(
                                    "selfStockFreeAdd",
                                    (Activity) getRootView().getContext(),
                                    parentContainer);
                        }

                        @Override
                        public void onCancel() {
                            chooseDialog.dismiss();
                        }
                    });
        } else {
            // Adds the stocks one at a time, in the order they were selected.
            for (int i = 0; i < svs.size(); i++) {
                MDMG.getComponent(GroupsInfoComponent.class).addGroupStock(MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup(), svs.get(i));
            }
            OperationTaskManager.getInstance().showTask("selfStockFreeAdd",
                    (Activity) getRootView().getContext(), parentContainer);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // This can run while the view is still being built, before these fields exist, so it
        // returns early.
        if (addStocksView == null || manager == null
                || groupCode == null || itemViews == null) {
            return;
        }
        List<RecommendTypeV2> recommends = manager.getRecommendTypes(groupCode);
        int minSize = minStockCount(recommends);
        // Applies the same enable rule as bindRecommendList, computed again from the manager's
        // current data.
        if (minSize <= 0) {
            addStocksView.setEnabled(false);
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.add_stock_disable_color));
        } else {
            addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.white));
            addStocksView.setEnabled(true);
            // The label switches to the first text as soon as any checkbox is checked. With none
            // checked, the second text shows, which matches the click branch that selects every
            // stock before adding.
            for (View view : itemViews) {
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                if (checkBox.isChecked()) {
                    addStocksView.setText("一键添加");
                    return;
                }
            }
            addStocksView.setText("全选并添加股票");
        }
    }

    /**
     * Returns the size of the shortest non-empty stock list and ignores empty or null lists, or 0
     * when no list has stocks. Example: sizes 5, 0 and 3 give 3, so any position below 3 exists in
     * every non-empty list.
     */
    public static int minStockCount(List<RecommendTypeV2> recommends) {
        int minSize = 0;
        if (recommends != null && !recommends.isEmpty()) {
            for (RecommendTypeV2 type : recommends) {
                if (type.stocks != null && !type.stocks.isEmpty()) {
                    if (minSize == 0 || minSize > type.stocks.size()) {
                        minSize = type.stocks.size();
                    }
                }
            }
        }
        return minSize;
    }

    /**
     * Returns -1 when count is 0, so getRecommendStock yields null for every slot. With count 1
     * the result is always 0, since (0+1)%1 is 0.
     */
    public static int randomIndexExcluding(int index, Random random, int count) {
        if (count == 0) {
            return -1;
        }
        int result = random.nextInt(count);
        if (result == index) {
            result = (index + 1) % count;
        }
        return result;
    }

    public static RecommendStockV2 getRecommendStock(List<RecommendTypeV2> recommendTypes, int index, int stockIndex) {
        // Checks both indexes, so -1 or a type index past the list end gives null and a
        // placeholder slot.
        if (recommendTypes != null && index < recommendTypes.size() && stockIndex >= 0 && index >= 0) {
            RecommendTypeV2 recommendType = recommendTypes.get(index);
            if (recommendType.stocks != null && recommendType.stocks.size() > stockIndex) {
                RecommendStockV2 stock = recommendType.stocks.get(stockIndex);
                // Copies the parent type onto the stock instance itself, which the add flow later
                // reports as the stock's type.
                stock.type = recommendType.type;
                return stock;
            }
        }
        return null;
    }

    /**
     * Maps the group code to the request's group_type value. A null or unrecognised code gives
     * "0", the same as "ALL".
     */
    public static String getGroupTypeCode(String groupType) {
        if (groupType == null) {
            return "0";
        }
        switch (groupType) {
            case "ALL":
                return "0";
            case "hs":
                return "1";
            case "hk":
                return "2";
            default:
                return "0";
        }
    }

    @Override
    protected boolean hasStocks() {
        // True when the manager holds a non-empty type list, even if every type's stock list is
        // empty.
        if (manager != null && !TextUtils.isEmpty(groupCode)) {
            List<RecommendTypeV2> recommends = manager.getRecommendTypes(groupCode);
            if (recommends != null) {
                return !recommends.isEmpty();
            }
        }
        return false;
    }

    @Override
    public void loadRecommendStocks() {
        // Returning from a detail page with data already loaded uses up the flag and skips the
        // network call.
        if (fromStockDetail && hasStocks()) {
            fromStockDetail = false;
            return;
        }
        // Cancels any request still in flight so that only the latest response rebinds the views.
        if (asyncRequest != null) {
            asyncRequest.cancelRequest();
            asyncRequest = null;
        }
        // Clearing loadingFlag before rebinding keeps the grid visible, with placeholders if there
        // is no data, instead of the no-data view.
        loadingFlag = false;
        refreshData();
        String source = getGroupTypeCode(groupCode);
        // The timestamp is in whole seconds and is part of the signed string.
        long currentSec = (System.currentTimeMillis() / 1000);
        String accessKey = "YOUR_SIGN_KEY";
        String user_type = "4";
        String urlStr = DomainManager.INSTANCE.isTestEnvironment() ? "http://203.0.113.10/fcgi-bin/xg_perferred_stocks.fcgi" :
                (DomainManager.INSTANCE.isDevEnvironment() ? "http://203.0.113.11/fcgi-bin/xg_perferred_stocks.fcgi" : "https://stocks-api.example/fcgi-bin/xg_perferred_stocks.fcgi");

        // The signature is the MD5 of this exact parameter string with the key appended, so the
        // field order and values must match the post data below. The key itself is never sent.
        String params = "group_type=" + source
                + "&source=" + "zxg"
                + "&time=" + currentSec
                + "&user_type=" + user_type;
        String signParam = params + "&key=" + accessKey;
        String sign = TPMD5.md5String(signParam);
        HashMap<String, String> postData = new HashMap<>();
        postData.put("group_type", source);
        postData.put("source", "zxg");
        postData.put("time", String.valueOf(currentSec));
        postData.put("user_type", user_type);
        // The digest is sent in lower case, or as an empty string if the MD5 helper returns null.
        postData.put("sign", sign != null ? sign.toLowerCase() : "");
        TPReqBaseStruct struct = new TPReqBaseStruct(urlStr);
        struct.addPostData(postData);
        asyncRequest = new TPAsyncCommonRequest();
        asyncRequest.sendRequest(struct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct req) {
                handleRecommendResponse((NewUserRecommendV2Json) obj, req);
            }

            @Override
            public void commonRequestFail(int i, int retcode, String strReason, TPAsyncRequest.AsyncRequestStruct req) {
                // On failure the existing data stays in the manager; the flag lets the no-data
                // view show only if nothing was ever loaded.
                loadingFlag = true;
                refreshData();
            }

            public void handleRecommendResponse(NewUserRecommendV2Json json, TPAsyncRequest.AsyncRequestStruct req) {
                // Only a retcode of "0" replaces the stored types. Any other code keeps the old
                // data and sets loadingFlag.
                if ("0".equals(json.retcode)) {
                    loadingFlag = false;
                    manager.setRecommendTypes(groupCode, json.data);
                } else {
                    loadingFlag = true;
                }
                // Rebinds with a new random position even when the data did not change.
                bindRecommendList(true);
                startShimmerDelayed();
            }
        });
    }

    /**
     * Returns true when no checkbox is both checked and tagged with a stock, meaning nothing is
     * selected. The add handler uses this to check every stock first.
     */
    private boolean updateVisibility() {
        for (int i = 0; i < itemViews.size(); i++) {
            View vi2 = itemViews.get(i);
            CheckBox view = vi2.findViewById(R.id.checkbox);
            if (view.isChecked() && view.getTag() instanceof RecommendStockV2) {
                return false;
            }
        }
        return true;
    }

}
