/*
 * Builds and drives a card that shows up to six recommended stocks for one market code. The user
 * can tick stocks, refresh the batch, open a stock's detail page, add the ticked stocks to a
 * group, or close the card. The view keeps no stock list of its own: it reads the list and each
 * stock's selected flag from GroupEmptyRecommendManager and writes tick changes back to it. The
 * constructor runs initViews, which ends in updateItems. updateItems fills the rows and calls
 * updateButtonStates, which onCheckedChanged also calls after every tick. The RecommendStock
 * tagged on each checkbox and row body is what the click handlers read back.
 */
package com.tencent.portfolio.groups.stare.btest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.recommend.json.RecommendStock;
import com.tencent.portfolio.groups.util.DividerView;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.TPPreferenceUtil;

import java.util.ArrayList;

/**
 * One instance is the click listener for every clickable child of the card and the checked-change
 * listener for all six checkboxes, so both callbacks tell sources apart by view id or by tag.
 */
public class GroupEmptyRecommendView implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    private ViewGroup rootView;
    private LayoutInflater inflater;
    private View refreshView;
    private View addStocksView;
    private View refreshIconView;
    private ImageView titleView;
    private ImageView logoView;
    private ShimmerFrameLayout shimmerLayout;
    private GroupEmptyRecommendManager manager;
    private String marketType;
    /**
     * Six rows in creation order, with even indices in the left column and odd indices in the
     * right; row i shows entry i of the manager's list.
     */
    private ArrayList<View> itemViews = new ArrayList<>();

    /**
     * marketType feeds String switches in initViews and onClick, so a null value throws
     * NullPointerException there.
     */
    public GroupEmptyRecommendView(GroupEmptyRecommendManager manager, String marketType,LayoutInflater layoutInflater){
        inflater = layoutInflater;
        this.manager = manager;
        this.marketType = marketType;
        initViews();
    }

    /**
     * initViews normally sets rootView from the constructor; the null branch inflates the card
     * again.
     */
    public View getRootView() {
        if (rootView == null){
            initViews();
        }
        return rootView;
    }

    /**
     * The shimmer is restarted only while the card is visible and not already shimmering. The
     * updateItems call that follows stops it again when the manager has stocks, so the shimmer
     * stays on only over the empty placeholders.
     */
    public void applySkin(){
        for (View itemView : itemViews) {
            DividerView dividerView = itemView.findViewById(R.id.item_divider);
            dividerView.setDividerColor(SkinResourcesUtils.getColor(R.color.recommend_divider_color));
        }

        if (rootView.getVisibility() == View.VISIBLE && !shimmerLayout.isShimmerStarted()){
            shimmerLayout.startShimmer();
        }
        updateItems();

    }

    /**
     * Logs the market and sends the show event; callers decide when the card counts as shown.
     */
    public void reportAppear(){
        System.out.println("GroupEmptyRecommendView appear:" + marketType);
        CBossReporter.reportEventName("jichu.zixuanliebiaoye.allGroup_rmgp_show");
    }

    private void initViews(){
        // Inflated with a null parent; the caller attaches rootView to its own container.
        rootView = (ViewGroup) inflater.inflate(R.layout.group_empty_recommend_layout,null,false);
        refreshView = rootView.findViewById(R.id.refresh_stocks);
        refreshIconView = rootView.findViewById(R.id.refresh_stocks_icon);
        addStocksView = rootView.findViewById(R.id.tv_add_stocks);
        refreshView.setOnClickListener(this);
        refreshIconView.setOnClickListener(this);
        addStocksView.setOnClickListener(this);
        shimmerLayout = rootView.findViewById(R.id.shimmerLayout);
        titleView = rootView.findViewById(R.id.title);
        logoView = rootView.findViewById(R.id.logo);
        rootView.findViewById(R.id.close).setOnClickListener(this);
        // Fixed row height of 62dp, converted to pixels once for the loop below.
        int height = JarEnv.dip2px(PConfigurationCore.sApplicationContext,62);
        // The first two children of gl_stocks must be LinearLayouts; they are used as the left and
        // right columns.
        LinearLayout stocksLayout1 = (LinearLayout) ((ViewGroup) rootView.findViewById(R.id.gl_stocks)).getChildAt(0);
        LinearLayout stocksLayout2 = (LinearLayout) ((ViewGroup) rootView.findViewById(R.id.gl_stocks)).getChildAt(1);
        // i = 0, 2, 4 go to the left column and i = 1, 3, 5 to the right, so i/2 is the row number
        // 0 to 2.
        for (int i = 0 ; i < 6; i++){
            if (i % 2 == 0){
                View view = inflater.inflate(R.layout.group_empty_recommend_item_layout,stocksLayout1,false);
                // Only rows 0 and 1 get the fixed 62dp height; the last row (i = 4 and 5) keeps
                // the height from the item layout.
                if (i/2 != 2){
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                    lp.height = height;
                }
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                // The checked listener records the selection in the manager, while the click
                // listener below only reports an event.
                checkBox.setOnCheckedChangeListener(this);
                checkBox.setOnClickListener(this);
                // The row body opens the stock detail page; updateItems later tags it with its
                // stock.
                view.findViewById(R.id.stock_ll_1).setOnClickListener(this);
                itemViews.add(view);
                stocksLayout1.addView(view);
            }else {
                View view = inflater.inflate(R.layout.group_empty_recommend_item_layout,stocksLayout2,false);
                if (i/2 != 2){
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
                    lp.height = height;
                }
                View divider = view.findViewById(R.id.item_divider);
                // Right-column rows hide their divider with INVISIBLE, so the space stays and both
                // columns keep equal row sizes.
                divider.setVisibility(View.INVISIBLE);
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                checkBox.setOnCheckedChangeListener(this);
                checkBox.setOnClickListener(this);
                view.findViewById(R.id.stock_ll_1).setOnClickListener(this);
                itemViews.add(view);
                stocksLayout2.addView(view);
            }
        }


        // "ALL" uses the same tips image as "hs", and "jj" alone uses the fund title. Any other
        // code leaves the images from the layout.
        switch (marketType) {
            case "ALL":
                titleView.setImageResource(R.drawable.recommend_logo);
                logoView.setImageResource(R.drawable.empty_recommend_hs_tips);
                break;
            case "hk":
                titleView.setImageResource(R.drawable.recommend_logo);
                logoView.setImageResource(R.drawable.empty_recommend_hk_tips);
                break;
            case "hs":
                titleView.setImageResource(R.drawable.recommend_logo);
                logoView.setImageResource(R.drawable.empty_recommend_hs_tips);
                break;
            case "us":
                titleView.setImageResource(R.drawable.recommend_logo);
                logoView.setImageResource(R.drawable.empty_recommend_us_tips);
                break;
            case "jj":
                titleView.setImageResource(R.drawable.recommend_logo_fund);
                logoView.setImageResource(R.drawable.empty_recommend_fund_tips);
                break;
        }

        titleView.setOnClickListener(this);
        logoView.setOnClickListener(this);

        updateItems();
    }


    /**
     * There are two cases. With an empty list, all six rows show the stock_empty_ll placeholder
     * with the checkbox invisible, and the shimmer is left running. Otherwise the shimmer stops,
     * rows below the list size are filled from it, and the rest are cleared and made invisible.
     * For example, with 4 stocks rows 0 to 3 are filled, and rows 4 and 5 are hidden but keep
     * their place.
     */
    public void updateItems(){

        boolean isEmpty = manager.getRecommendStocks(marketType).isEmpty();
        for (int i = 0 ; i < 6; i++){
            View itemView = itemViews.get(i);
            if (isEmpty){

                itemView.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.stock_ll_1).setVisibility(View.GONE);

                itemView.findViewById(R.id.stock_empty_ll).setVisibility(View.VISIBLE);

                itemView.findViewById(R.id.checkbox).setVisibility(View.INVISIBLE);
            }else {
                shimmerLayout.stopShimmer();
                View child = itemView.findViewById(R.id.stock_ll_1);
                child.setVisibility(View.VISIBLE);

                itemView.findViewById(R.id.stock_empty_ll).setVisibility(View.GONE);

                View checkbox = itemView.findViewById(R.id.checkbox);
                checkbox.setVisibility(View.VISIBLE);

                // The manager's list may hold fewer than six entries; the index check keeps the
                // get inside its bounds.
                if (i < manager.getRecommendStocks(marketType).size()){
                    // Entries are cast to RecommendStock, so the manager's list must hold only
                    // that type.
                    RecommendStock stock = (RecommendStock) manager.getRecommendStocks(marketType).get(i);

                    TextView stockName = child.findViewById(R.id.stock_name_tv);
                    stockName.setText(stock.name);

                    TNumber percent = TNumber.stringToNumber(stock.zdf);
                    TextView percentView = child.findViewById(R.id.stock_percent);
                    // Values within 1e-8 of zero are colored as exactly 0.0, so tiny rounding
                    // noise is shown as unchanged.
                    if (Math.abs(percent.doubleValue) < 0.00000001){
                        TextViewUtil.updateColorByValue(percentView,0.0,true);
                    }else {
                        TextViewUtil.updateColorByValue(percentView,percent.doubleValue,true);
                    }
                    percent.rLength = 2;
                    percentView.setText(percent.toPStringP());

                    // The tags are set before setChecked, so the onCheckedChanged it triggers
                    // finds the stock and writes the same flag back to the manager.
                    checkbox.setTag(stock);
                    child.setTag(stock);
                    itemView.setVisibility(View.VISIBLE);
                    boolean selected = manager.isStockSelected(marketType,stock);
                    ((CheckBox) checkbox).setChecked(selected);
                }else {
                    // The tags are cleared before setChecked(false), so onCheckedChanged skips the
                    // manager for this empty row and only refreshes the buttons.
                    checkbox.setTag(null);
                    child.setTag(null);
                    ((CheckBox) checkbox).setChecked(false);
                    itemView.setVisibility(View.INVISIBLE);
                }

            }
        }
        // Runs after every row's checked state is set from the manager; the button states are then
        // recomputed from the checkboxes.
        manager.retainShownSelectedStatus(marketType);
        updateButtonStates();
    }


    @Override
    public void onClick(View v) {

        // The title and logo route to a market screen, with "ALL" and "hs" sharing one path. For
        // "jj" the jump happens only when the remote dynamicData exists and stockPickingOpen is
        // true; otherwise the click does nothing.
        if (v.getId() == R.id.logo || v.getId() == R.id.title){
            switch (marketType) {
                case "ALL":
                case "hs":
                    RouterFactory.getInstance().jumpToScheme(getRootView().getContext(),"qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuangu\"}"));
                    break;
                case "hk":
                    RouterFactory.getInstance().jumpToScheme(getRootView().getContext(),"qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/hk\"}"));
                    break;
                case "us":
                    RouterFactory.getInstance().jumpToScheme(getRootView().getContext(),"qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/us\"}"));
                    break;
                case "jj":
                    if (RemoteControlAgentCenter.getInstance().dynamicData != null &&
                            RemoteControlAgentCenter.getInstance().dynamicData.stockPickingOpen){
                        RouterFactory.getInstance().jumpToScheme(getRootView().getContext(),"qqstock://GotoAppLocation?info=" + RouterUtil.encode("{\"path\":\"hangqing/xuanji\"}"));
                    }
                    break;
            }
        }else if (v.getId() == R.id.checkbox) {

            // Only reports the tap; the selection itself changes in onCheckedChanged.
            CBossReporter.reportEventName("b.mystock.hotstock.select");

        }else if (v.getId() == R.id.stock_ll_1){
            // Rows past the end of the list have a null tag, so clicks on them are ignored.
            if (v.getTag() instanceof RecommendStock){
                RecommendStock stock = (RecommendStock) v.getTag();
                Bundle b = new Bundle();
                ArrayList<BaseStockData> dataList = new ArrayList();
                BaseStockData stockData = new BaseStockData(stock.name,stock.symbol,"");
                dataList.add(stockData);
                b.putSerializable("simpledatalist", dataList);
                b.putInt("current", 0);
                b.putInt("ANIMATTION_ENTER", 102);
                b.putInt("ANIMATTION_EXIT", 101);
                // The cast requires the inflater's context to be an Activity.
                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) getRootView().getContext(), "qqstock://StockDetail", b);
                CBossReporter.reportEventName("b.mystock.hotstock.stockdetail");
            }
        }else if (v.getId() == R.id.refresh_stocks_icon || v.getId() == R.id.refresh_stocks){
            // In order: clear the ticks, cache the current stocks, then request a new batch for
            // the selected group; the new list reaches the rows through a later updateItems.
            manager.clearSelectedStatus(marketType);
            manager.cacheRecommendStocks(marketType);
            manager.requestRecommendForSelectedGroup();
            CBossReporter.reportEventName("b.mystock.hotstock.change");
        }else if (v.getId() == R.id.tv_add_stocks) {

            if (manager.getRecommendStocks(marketType).isEmpty()){
                return;
            }

            // Collects the checked rows that carry a stock and joins their symbols with commas.
            // For example, ticked symbols A and B give "A,B". The report below is sent even when
            // nothing is ticked, in which case the symbols string is empty.
            StringBuilder symbols = new StringBuilder();
            ArrayList<BaseStockData> dataList = new ArrayList<>();
            for (int i = 0 ; i < itemViews.size(); i++){
                View itemView = itemViews.get(i);
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                if (checkBox.isChecked() && checkBox.getTag() instanceof RecommendStock){
                    RecommendStock stock = (RecommendStock) checkBox.getTag();
                    BaseStockData stockData = new BaseStockData();
                    stockData.mStockCode = new StockCode(stock.symbol);
                    stockData.mStockName= stock.name;
                    if (!TextUtils.isEmpty(stock.type)){
                        stockData.setStockType(stock.type);
                    }
                    PortfolioStockData portfolioStockData = new PortfolioStockData(stockData);
                    dataList.add(portfolioStockData);
                    if (symbols.length() > 0){
                        symbols.append(',');
                    }
                    symbols.append(stock.symbol);
                }
            }
            CBossReporter.reportTwoProperties("b.mystock.hotstock.add","stockids",symbols.toString(),"groupName",getMarketName(marketType));
            if (dataList.size() > 0) {
                LoginComponent loginComponent = ModuleManager.getModule(LoginComponent.class);
                // A logged-in user picks target groups in a dialog, and the group is reloaded only
                // on confirm. Otherwise every stock is added straight to the system group and the
                // group is reloaded.
                if (loginComponent != null && loginComponent.isLoggedIn()) {
                    MyGroupsChooseDialog chooseDialog = new MyGroupsChooseDialog(rootView.getContext(),
                            258, dataList);
                    chooseDialog.show();
                    chooseDialog.setCanceledOnTouchOutside(true);
                    chooseDialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {
                        @Override
                        public void onConfirm(String gid) {
                            chooseDialog.dismiss();
                            manager.reloadCurrentGroup();
                        }

                        @Override
                        public void onCancel() {
                            chooseDialog.dismiss();
                        }
                    });
                } else {
                    for (BaseStockData s : dataList) {
                        MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), (PortfolioStockData) s);
                    }
                    manager.reloadCurrentGroup();
                }
            }else {
                TPToast.showToast(rootView,"请至少选择一只股票");
            }
        }else if (v.getId() == R.id.close){
            // The preference keys get no suffix for "ALL" and the market code otherwise, so "hk"
            // writes "stock_list_recommend_closedhk". The close time is stored in whole seconds,
            // and the broadcast carries the market code as "type".
            String key = "";
            if (!"ALL".equals(marketType)){
                key = marketType;
            }

            TPPreferenceUtil.commitBoolean("stock_list_recommend_closed" + key,true);
            TPPreferenceUtil.commitBoolean("stock_list_recommend_added_stock" + key,false);
            long closeTime = System.currentTimeMillis() / 1000;
            TPPreferenceUtil.commitLong("stock_list_recommend_closed_time" + key,closeTime);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(v.getContext());
            Intent intent = new Intent("EMPTY_RECOMMEND_CLOSE");
            intent.putExtra("type",marketType);
            broadcastManager.sendBroadcast(intent);
            CBossReporter.reportEventName("b.mystock.hotstock.nexttime.click");
        }
    }

    /**
     * Chinese display name of a market code, used in the add report. Unknown codes fall back to
     * the "ALL" name, and a null code throws NullPointerException at the switch.
     */
    public static String getMarketName(String marketType){
        switch (marketType){
            case "ALL":
                return "全部";
            case "us":
                return "美股";
            case "hk":
                return "港股";
            case "hs":
                return "沪深";
            case "jj":
                return "基金";
        }
        return "全部";
    }

    /**
     * Fires for user taps and also for the setChecked calls in updateItems. Rows without a stock
     * tag leave the manager alone but still refresh the buttons.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() instanceof RecommendStock){
            manager.setStockSelected(marketType,(RecommendStock) buttonView.getTag(),isChecked);
        }

        updateButtonStates();
    }

    /**
     * With an empty list, adding is disabled and both refresh controls turn INVISIBLE, keeping
     * their space. Otherwise adding is enabled when any checkbox is ticked; hidden rows never
     * count because updateItems unchecks them.
     */
    private void updateButtonStates(){
        if (manager.getRecommendStocks(marketType).isEmpty()){
            addStocksView.setEnabled(false);
            refreshIconView.setVisibility(View.INVISIBLE);
            refreshView.setVisibility(View.INVISIBLE);
        }else {
            refreshIconView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.VISIBLE);
            boolean hasSelected = false;
            for (View itemView : itemViews){
                CheckBox checkBox = itemView.findViewById(R.id.checkbox);
                if (checkBox.isChecked()){
                    hasSelected = true;
                    break;
                }
            }
            addStocksView.setEnabled(hasSelected);
        }
    }
}
