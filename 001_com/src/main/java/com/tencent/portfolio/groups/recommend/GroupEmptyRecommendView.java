/*
 * Shows up to six recommended stocks or funds for an empty group, lets the user tick them and adds
 * the ticked ones to a group. loadRecommendStocks picks a request by group code: "jj" fetches an
 * on-site fund ranking, and any other code fetches a recommend list by type. Each success callback
 * stores the list in the shared manager under the group code, then refreshData redraws the six
 * slots from the manager. Selection state also lives in the manager: checkbox changes write it
 * through onCheckedChanged, and refreshData reads it back. The constructor registers the view as
 * an update listener, and release must be called to remove it.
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
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.recommend.json.NewUserRecommendJson;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.market.data.json.MarketOnSiteFundRankResponse;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.request.OnSiteFundListRequest;
import com.tencent.portfolio.market.fund.util.FundUtils;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupEmptyRecommendView
extends IRecommendView
implements GroupEmptyRecommendManager.UpdateStocksListener {
    /**
     * The first draw uses whatever the manager already holds for this group. Registering
     * afterwards makes later manager updates redraw through onStocksUpdated.
     */
    public GroupEmptyRecommendView(GroupEmptyRecommendManager groupEmptyRecommendManager, String code, String groupId, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        super(groupEmptyRecommendManager, code, groupId, layoutInflater, viewGroup);
        this.refreshData();
        this.manager.addUpdateListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.refreshData();
    }

    @Override
    public void release() {
        super.release();
        if (this.manager != null) {
            this.manager.removeUpdateListener(this);
        }
    }

    @Override
    public void onStocksUpdated() {
        this.refreshData();
    }

    @Override
    public void refreshData() {
        // 28 dp converted to pixels, then set as the right padding of every filled slot's
        // container.
        int rightPadding = JarEnv.dip2px(this.gridStocksView.getContext(), 28.0f);
        List<RecommendStock> list = this.manager.getRecommendStocks(this.groupCode);
        // A missing list is treated as an empty one, so the rest of the method only has to deal
        // with "no stocks".
        if (list == null) {
            list = new ArrayList<>();
        }
        this.stockList = "";
        StringBuilder stringBuilder = new StringBuilder();
        // the no-data view only replaces the grid after a failed load left the list empty
        if (list != null && list.isEmpty() && this.loadingFlag) {
            this.gridStocksView.setVisibility(View.INVISIBLE);
            this.noDataView.setVisibility(View.VISIBLE);
        } else {
            TextView textView;
            TNumber tNumber;
            this.gridStocksView.setVisibility(View.VISIBLE);
            this.noDataView.setVisibility(View.GONE);
            // The slot count is fixed at six. Each entry of itemSubViewLists holds one slot's
            // views by position: 0 is the content container, 1 is shown instead of it when the
            // slot is empty, 2 the checkbox, 3 the name, 4 the change text, 5 the subtitle. With
            // four stocks, slots 4 and 5 take the empty branch.
            for (int i = 0; i < 6; ++i) {
                ImageView imageView;
                Drawable drawable;
                RecommendStock recommendStock = GroupEmptyRecommendView.getStockAt(list, i);
                ArrayList<View> subViews = this.itemSubViewLists.get(i);
                // Clearing the tag matters because the add and "none checked" logic skip
                // checkboxes that are not tagged with a RecommendStock, so an empty slot never
                // contributes a stock.
                if (recommendStock == null) {
                    subViews.get(0).setVisibility(View.GONE);
                    subViews.get(1).setVisibility(View.VISIBLE);
                    subViews.get(2).setTag(null);
                    ((CheckBox) subViews.get(2)).setChecked(false);
                    subViews.get(2).setVisibility(View.INVISIBLE);
                    continue;
                }
                // Symbols are joined with commas and the trailing comma is dropped after the loop.
                // For example, A and B build "A,B," and end up as stockList "A,B".
                stringBuilder.append(recommendStock.symbol);
                stringBuilder.append(',');
                View view = subViews.get(0);
                view.setVisibility(View.VISIBLE);
                subViews.get(1).setVisibility(View.GONE);
                CheckBox checkBox = (CheckBox) subViews.get(2);
                // The checked state comes from the manager, not from the old checkbox state, so
                // selections survive redraws and list reloads.
                checkBox.setChecked(this.manager.isStockSelected(this.groupCode, recommendStock));
                checkBox.setVisibility(View.VISIBLE);
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), rightPadding, view.getPaddingBottom());
                ((TextView) subViews.get(3)).setText(recommendStock.name);
                tNumber = TNumber.stringToNumber(recommendStock.zdf);
                textView = (TextView) subViews.get(4);
                // Values within 1e-8 of zero are coloured as exactly zero, so a tiny non-zero
                // parse result is not coloured as a rise or a fall.
                if (Math.abs(tNumber.doubleValue) < 1.0E-8) {
                    TextViewUtil.updateColorByValue(textView, 0.0, true);
                } else {
                    TextViewUtil.updateColorByValue(textView, tNumber.doubleValue, true);
                }
                tNumber.rLength = 2;
                textView.setText(tNumber.toPStringP());
                // For the "jj" group, the subtitle is the fund's first label. Without a label, it
                // is a fixed prefix plus the formatted gm amount. Other groups take a title from
                // RecommendUtils by group code and slot index.
                if ("jj".equals(this.groupCode)) {
                    String subTitle = !TextUtils.isEmpty(recommendStock.label) ? recommendStock.label : "\u89c4\u6a21" + FundUtils.formatAmount(TNumber.stringToNumber(recommendStock.gm).doubleValue);
                    ((TextView) subViews.get(5)).setText(subTitle);
                } else {
                    ((TextView) subViews.get(5)).setText(RecommendUtils.getRecommendTitle(this.groupCode, i));
                }
                // Both the container and the checkbox carry the stock, because the click handlers
                // read the stock back from these tags.
                view.setTag(recommendStock);
                checkBox.setTag(recommendStock);
                imageView = (ImageView) view.findViewById(R.id.market_icon);
                // INVISIBLE rather than GONE keeps the icon's space when no market icon exists for
                // the stock.
                drawable = StockMarketIconUtil.getMarketIcon(new BaseStockData(recommendStock.name, recommendStock.symbol, recommendStock.type));
                if (drawable != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(drawable);
                    continue;
                }
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        this.stockList = stringBuilder.toString();
        // The manager's selection sync runs after every redraw. The add button's label and enabled
        // state are updated last, from the checkboxes as they now stand.
        this.manager.syncSelectedStatus(this.groupCode);
        this.updateVisibility();
    }

    @Override
    protected boolean hasStocks() {
        if (this.manager == null) {
            return false;
        }
        List<RecommendStock> list = this.manager.getRecommendStocks(this.groupCode);
        return list != null && !list.isEmpty();
    }

    /**
     * Bounds-checked lookup. It returns null for a null list or an out-of-range index, and
     * refreshData treats that null as an empty slot.
     */
    public static RecommendStock getStockAt(List<RecommendStock> list, int index) {
        if (list != null && index >= 0 && index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    @Override
    public void onClick(final View view) {
        // The info icon opens a non-cancelable dialog with fixed text and one button.
        if (view.getId() == R.id.recommend_info) {
            new PureTextDialogBuilder.Builder(this.getRootView().getContext(), false, ContentStyle.MultiLine, BottomMenuStyle.Single).setContentStr("\u672c\u9875\u9762\u4fe1\u606f\u57fa\u4e8e\u8bc1\u5238\u516c\u5f00\u5e02\u573a\u4fe1\u606f\u6c47\u603b\u6216\u8005\u8bc1\u5238\u6295\u8d44\u54c1\u79cd\u5386\u53f2\u6570\u636e\u4ea7\u751f\uff0c\u6307\u6807\u6784\u5efa\u7ef4\u5ea6\u540c\u6837\u5177\u6709\u5c40\u9650\u6027\uff0c\u4e0d\u4ee3\u8868\u672a\u6765\u8bc1\u5238\u54c1\u79cd\u8d70\u52bf\uff0c\u4ec5\u4f9b\u6295\u8d44\u8005\u53c2\u8003\uff0c\u4e0d\u6784\u6210\u6295\u8d44\u5206\u6790\u3001\u9884\u6d4b\u6216\u8005\u5efa\u8bae\u3002\u5e02\u573a\u6709\u98ce\u9669\uff0c\u6295\u8d44\u9700\u8c28\u614e\u3002").setCenterBtnStr("\u6211\u77e5\u9053\u4e86").setCancelable(false).build().create().show();
        } else if (view.getId() == R.id.checkbox) {
            // CompoundButton toggles before the click listener runs, so an unchecked box here
            // means the user just deselected the stock. Only deselection is reported. Storing the
            // selection is left to onCheckedChanged.
            if (view instanceof CheckBox && !((CheckBox) view).isChecked() && view.getTag() instanceof RecommendStock) {
                MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_cancleSelect", "groupname", RecommendUtils.getMarketLabel(this.groupCode), "stockid", ((RecommendStock) view.getTag()).symbol);
            }
        } else if (view.getId() == R.id.stock_ll_1) {
            // Opens stock detail with a one-item list starting at index 0. The stock type is
            // passed as an empty string.
            if (view.getTag() instanceof RecommendStock) {
                RecommendStock recommendStock = (RecommendStock) view.getTag();
                Bundle bundle = new Bundle();
                ArrayList<BaseStockData> arrayList = new ArrayList<>();
                arrayList.add(new BaseStockData(recommendStock.name, recommendStock.symbol, ""));
                bundle.putSerializable("simpledatalist", arrayList);
                bundle.putInt("current", 0);
                bundle.putInt("ANIMATTION_ENTER", 102);
                bundle.putInt("ANIMATTION_EXIT", 101);
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) this.getRootView().getContext(), "qqstock://StockDetail", bundle);
                MDMG.getBossReportComponent().reportEvent("b.mystock.hotstock.stockdetail", "groupname", RecommendUtils.getMarketLabel(this.groupCode), "stockid", ((RecommendStock) view.getTag()).symbol);
            }
        } else if (view.getId() == R.id.search) {
            Bundle bundle;
            // A stored boolean flag, false by default, picks one of two search routes. Both routes
            // pass the group type and from-path 102, and both send the same creation event with a
            // different page_type.
            boolean kuiklyEnabled = TPMmkvUtil.getBoolean("kuikly_search_enabled", false);
            if (kuiklyEnabled) {
                WebPageBean webPageBean = new WebPageBean();
                webPageBean.p_key = "CSearchPage";
                webPageBean.p_showNav = true;
                webPageBean.p_param = new HashMap<>();
                webPageBean.p_param.put("intent_select_group", this.groupType);
                webPageBean.p_param.put("intent_from_path", 102);
                // The page bean is serialised to JSON and encoded into the scheme query.
                RouterFactory.getInstance().jumpToSchemeWithCodes(this.getRootView().getContext(), "qqstock://Kuikly?info=" + RouterUtil.encode(webPageBean.toJson()) + "&launchMode=67108864", null, 102, 101);
                BeaconReport.getInstance().report(BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode("search_page_created").withParams("page_type", "kuikly").build());
            } else {
                bundle = new Bundle();
                bundle.putString("intent_select_group", this.groupType);
                bundle.putInt("intent_from_path", 102);
                RouterFactory.getInstance().jumpToSchemeWithBundle(this.getRootView().getContext(), "qqstock://GotoStockSearch", bundle);
                BeaconReport.getInstance().report(BeaconEvent.builder().withAppKey("YOUR_BEACON_APP_KEY").withCode("search_page_created").withParams("page_type", "native").build());
            }
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_search", "groupname", RecommendUtils.getMarketLabel(this.groupCode));
        } else if (view.getId() == R.id.nodata_ll) {
            // Tapping the no-data area retries the load.
            this.loadRecommendStocks();
        } else if (!(view.getId() != R.id.refresh_stocks_icon && view.getId() != R.id.change_stocks_tips && view.getId() != R.id.change_stocks_icon)) {
            this.manager.clearSelections(this.groupCode);
            this.manager.recordShownStocks(this.groupCode);
            this.loadRecommendStocks();
            MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_refresh", "groupname", RecommendUtils.getMarketLabel(this.groupCode));
        } else if (view.getId() == R.id.tv_add_stocks) {
            int i;
            CheckBox checkBox;
            List<RecommendStock> list = this.manager.getRecommendStocks(this.groupCode);
            if (list.isEmpty()) {
                return;
            }
            // with nothing checked, every shown stock is added
            if (this.noStocksChecked()) {
                // With nothing checked, every tagged box is checked, so "add" means "add all
                // shown". Empty slots have no tag and stay out.
                for (i = 0; i < this.itemViews.size(); ++i) {
                    checkBox = (CheckBox) this.itemViews.get(i).findViewById(R.id.checkbox);
                    if (!(checkBox.getTag() instanceof RecommendStock)) continue;
                    checkBox.setChecked(true);
                }
            }
            final StringBuilder symbols = new StringBuilder();
            final StringBuilder positions = new StringBuilder();
            final ArrayList<PortfolioStockData> stocks = new ArrayList<>();
            i = 0;
            // Collects the checked, tagged slots. Positions are slot indexes. For example,
            // checking slots 0 and 3 holding A and D gives symbols "A,D" and positions "0,3".
            while (i < this.itemViews.size()) {
                checkBox = (CheckBox) this.itemViews.get(i).findViewById(R.id.checkbox);
                if (checkBox.isChecked() && checkBox.getTag() instanceof RecommendStock) {
                    RecommendStock recommendStock = (RecommendStock) checkBox.getTag();
                    BaseStockData baseStockData = new BaseStockData();
                    baseStockData.mStockCode = new StockCode(recommendStock.symbol);
                    baseStockData.mStockName = recommendStock.name;
                    // The stock type is set only when the recommendation carries one.
                    if (!TextUtils.isEmpty(recommendStock.type)) {
                        baseStockData.setStockType(recommendStock.type);
                    }
                    stocks.add(new PortfolioStockData(baseStockData));
                    symbols.append(recommendStock.symbol);
                    symbols.append(',');
                    positions.append("" + i);
                    positions.append(',');
                }
                ++i;
            }
            if (symbols.length() > 0) {
                symbols.deleteCharAt(symbols.length() - 1);
            }
            if (positions.length() > 0) {
                positions.deleteCharAt(positions.length() - 1);
            }
            if (stocks.size() > 0 && this.addStocksView != null) {
                // Runs only when at least one stock was collected. The add happens 500 ms later on
                // the button's handler, not within this click.
                this.addStocksView.postDelayed(() -> this.addSelectedStocks(symbols, positions, stocks), 500L);
            }
        }
    }

    /**
     * Reports the add first. A logged-in user who owns a created group picks the target group in a
     * dialog. Otherwise, each stock goes straight into the system group. Selections are cleared
     * after a confirmed or direct add, and cancelling the dialog keeps them.
     */
    private void addSelectedStocks(StringBuilder symbols, StringBuilder positions, ArrayList<PortfolioStockData> stocks) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupname", RecommendUtils.getMarketLabel(this.groupCode));
        params.put("stocklist", symbols.toString());
        // The recommend-type parameter is always sent empty.
        params.put("recommedtypes", "");
        params.put("stock_pos", positions.toString());
        MDMG.getBossReportComponent().reportEvent("jichu.zixuanliebiaoye.recommend_add", params);
        LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
        boolean hasOwnCreateGroup = MDMG.getComponent(GroupsInfoComponent.class).hasOwnCreateGroup();
        if (loginComponent != null && loginComponent.isLoggedIn() && hasOwnCreateGroup) {
            final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(this.rootView.getContext(), 258, stocks);
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener(){

                @Override
                public void onConfirm(String groupId) {
                    dialog.dismiss();
                    GroupEmptyRecommendView.this.manager.clearAllSelections();
                    OperationTaskManager.getInstance().showTask("selfStockFreeAdd", (Activity) GroupEmptyRecommendView.this.getRootView().getContext(), GroupEmptyRecommendView.this.parentContainer);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        } else {
            for (PortfolioStockData stock : stocks) {
                MDMG.getComponent(GroupsInfoComponent.class).addGroupStock(MDMG.getComponent(GroupsInfoComponent.class).getSystemGroup(), stock);
            }
            OperationTaskManager.getInstance().showTask("selfStockFreeAdd", (Activity) this.getRootView().getContext(), this.parentContainer);
            this.manager.clearAllSelections();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ignored until the manager, both button views and the group code exist. An untagged
        // checkbox, from an empty slot, writes no selection but still refreshes the button.
        if (this.manager != null && this.addStocksView != null && this.refreshStocksView != null && this.groupCode != null) {
            if (compoundButton.getTag() instanceof RecommendStock) {
                this.manager.setStockSelected(this.groupCode, (RecommendStock) compoundButton.getTag(), isChecked);
            }
            this.updateVisibility();
        }
    }

    /**
     * Disables the add button when the group has no recommendations. Otherwise it enables the
     * button and picks one of two fixed labels: the first when any checkbox is checked, the second
     * when none is. This matches onClick, which adds every shown stock when none is checked.
     */
    private void updateVisibility() {
        if (this.manager != null && this.addStocksView != null && this.refreshStocksView != null && this.groupCode != null) {
            if (this.manager.getRecommendStocks(this.groupCode).isEmpty()) {
                this.addStocksView.setEnabled(false);
                return;
            }
            this.addStocksView.setTextColor(SkinResourcesUtils.getColor(R.color.white));
            this.addStocksView.setEnabled(true);
            for (int i = 0; i < this.itemViews.size(); ++i) {
                CheckBox checkBox = (CheckBox) this.itemViews.get(i).findViewById(R.id.checkbox);
                if (!checkBox.isChecked()) continue;
                this.addStocksView.setText("\u4e00\u952e\u6dfb\u52a0");
                return;
            }
            this.addStocksView.setText("\u5168\u9009\u5e76\u6dfb\u52a0\u80a1\u7968");
        }
    }

    /**
     * Maps a group code to the request type: "jj" gives "fund", and any other code, "us" included,
     * gives "us". The hash switch is followed by an equals check, so a colliding code still falls
     * to the default. code must be non-null; canShowShimmer checks this before calling.
     */
    public static String getRecommendType(String code) {
        String type = "us";
        int index = -1;
        switch (code.hashCode()) {
            case 3742: {
                if (!code.equals("us")) break;
                index = 0;
                break;
            }
            case 3392: {
                if (!code.equals("jj")) break;
                index = 1;
                break;
            }
        }
        switch (index) {
            case 0: {
                type = "us";
                break;
            }
            default: {
                type = "us";
                break;
            }
            case 1: {
                type = "fund";
            }
        }
        return type;
    }

    @Override
    public void loadRecommendStocks() {
        // The "jj" group loads the fund ranking through initViews. Every other group loads through
        // canShowShimmer.
        if ("jj".equals(this.groupCode)) {
            this.initViews();
        } else {
            this.canShowShimmer();
        }
    }

    private void initViews() {
        // Cancels any request still in flight, so an older request's callback does not also update
        // the list.
        if (this.asyncRequest != null) {
            this.asyncRequest.cancelRequest();
        }
        // Fixed query: inner funds from the ETF key pool, sorted by priceRatio descending,
        // filtered by a fixed label list.
        String url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/rank/fund/getList?fund_type=inner&board_type=etf_keyPool&sort_type=priceRatio&direct=down&label=11,22,21,20,12,23";
        TPReqBaseStruct tPReqBaseStruct = new TPReqBaseStruct(url);
        this.asyncRequest = new OnSiteFundListRequest();
        this.asyncRequest.sendRequest(tPReqBaseStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback(){

            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                this.handleSuccess((MarketOnSiteFundRankResponse) result, asyncRequestStruct);
            }

            public void handleSuccess(MarketOnSiteFundRankResponse response, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // Each non-null detail becomes a RecommendStock carrying only its first label's
                // name. A response with data clears loadingFlag, even if the rank list is empty,
                // so the grid shows six empty slots rather than the no-data view.
                if (response != null && response.data != null && response.data.rank_list != null) {
                    ArrayList<RecommendStock> arrayList = new ArrayList<RecommendStock>();
                    for (OnSiteFundInfoDetail detail : response.data.rank_list) {
                        if (detail == null) continue;
                        RecommendStock recommendStock = new RecommendStock();
                        recommendStock.symbol = detail.code;
                        recommendStock.name = detail.name;
                        recommendStock.zdf = detail.zdf.toString();
                        recommendStock.type = detail.stockType;
                        recommendStock.gm = detail.gm.toString();
                        if (detail.mLabels != null && !detail.mLabels.isEmpty()) {
                            recommendStock.label = detail.mLabels.get(0).getName();
                        }
                        arrayList.add(recommendStock);
                    }
                    // The list is stored under the current groupCode, read when the callback runs.
                    if (GroupEmptyRecommendView.this.manager != null) {
                        GroupEmptyRecommendView.this.manager.updateRecommendStocks(GroupEmptyRecommendView.this.groupCode, arrayList);
                    }
                    GroupEmptyRecommendView.this.loadingFlag = false;
                } else {
                    GroupEmptyRecommendView.this.loadingFlag = true;
                }
                GroupEmptyRecommendView.this.refreshData();
            }

            @Override
            public void commonRequestFail(int errorCode, int statusCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // A failed request leaves the stored list untouched. The no-data view appears only
                // when that list is empty.
                GroupEmptyRecommendView.this.loadingFlag = true;
                GroupEmptyRecommendView.this.refreshData();
            }
        });
    }

    /**
     * The group code is captured when the request is sent, so the result is stored under that code
     * even if groupCode changes before the response arrives. Clearing loadingFlag and redrawing
     * first hides the no-data view while loading.
     */
    private void canShowShimmer() {
        final String code = this.groupCode;
        if (code == null) {
            return;
        }
        this.loadingFlag = false;
        this.refreshData();
        if (this.asyncRequest != null) {
            this.asyncRequest.cancelRequest();
            this.asyncRequest = null;
        }
        String type = GroupEmptyRecommendView.getRecommendType(code);
        String url = DomainManager.INSTANCE.getHangqingServer() + "/appstock/app/Newuser/recommend?type=" + type;
        TPReqBaseStruct tPReqBaseStruct = new TPReqBaseStruct(url);
        this.asyncRequest = new TPAsyncCommonRequest();
        this.asyncRequest.sendRequest(tPReqBaseStruct, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback(){

            @Override
            public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                this.handleSuccess((NewUserRecommendJson) result, asyncRequestStruct);
            }

            public void handleSuccess(NewUserRecommendJson newUserRecommendJson, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                // An empty or missing result leaves the manager's previous list in place, yet
                // loadingFlag is still cleared, so the no-data view is not shown.
                List<RecommendStock> stocks = GroupEmptyRecommendView.extractRecommendStocks(newUserRecommendJson);
                if (stocks != null && GroupEmptyRecommendView.this.manager != null) {
                    GroupEmptyRecommendView.this.manager.updateRecommendStocks(code, stocks);
                }
                GroupEmptyRecommendView.this.loadingFlag = false;
                GroupEmptyRecommendView.this.refreshData();
            }

            @Override
            public void commonRequestFail(int errorCode, int statusCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct) {
                GroupEmptyRecommendView.this.loadingFlag = true;
                GroupEmptyRecommendView.this.refreshData();
            }
        });
    }

    /**
     * Returns the response's rmgp list when it has at least one entry. It returns null, not an
     * empty list, when the response, its data or the list is missing or empty.
     */
    public static List<RecommendStock> extractRecommendStocks(NewUserRecommendJson newUserRecommendJson) {
        if (newUserRecommendJson != null && newUserRecommendJson.data != null && newUserRecommendJson.data.rmgp != null && newUserRecommendJson.data.rmgp.size() > 0) {
            return newUserRecommendJson.data.rmgp;
        }
        return null;
    }

    /**
     * True when no checkbox is both checked and tagged with a stock. Checked empty slots do not
     * count.
     */
    private boolean noStocksChecked() {
        for (int i = 0; i < this.itemViews.size(); ++i) {
            CheckBox checkBox = (CheckBox) this.itemViews.get(i).findViewById(R.id.checkbox);
            if (!checkBox.isChecked() || !(checkBox.getTag() instanceof RecommendStock)) continue;
            return false;
        }
        return true;
    }

}
