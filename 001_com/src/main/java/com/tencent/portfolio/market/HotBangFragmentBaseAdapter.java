/*
 * RecyclerView adapter for a ranked list of hot stocks. Each row shows the rank, a rank-change
 * arrow, name, code, percent change and a formatted index value, plus an add-to-groups icon.
 * setItems replaces the rows, rebuilds stockDataList through one local-DB lookup per item, then
 * redraws everything. rankType is shared state that picks the code format, where a tap navigates,
 * and which report event fires. Add results and user messages go back to the host through
 * StockOperationCallBack.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.foundation.utility.TPInteger;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.groups.dialog.MyGroupsChooseDialog;
import com.example.libinterfacemodule.modules.groups.data.AddStockResultType;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class HotBangFragmentBaseAdapter extends RecyclerView.Adapter {

    /**
     * Host hook: onOperationMessage receives text to show the user, and onOperationDone fires only
     * after an add that produced a non-empty result message, so the host can refresh rows.
     */
    interface StockOperationCallBack {

        void onOperationMessage(String str);
        void onOperationDone();
    }

    /**
     * Selects list-specific behaviour; the report keys below map 0 to five, 1 to today, 2 to
     * circle, 3 to plate, 4 to friend and 5 to fund. Value 2 also sends taps to the comment page,
     * and 3 switches the code display format.
     */
    private int rankType = 0;

    protected Context context;

    //热搜榜
    protected ArrayList<HotBangDataItemBean> items = null;

    /**
     * Quote objects for items, looked up in the local stock database when setItems gets a list.
     */
    protected ArrayList<BaseStockData> stockDataList = new ArrayList<>();

    protected LayoutInflater inflater;

    /**
     * Called without a null check in addToMyGroups and notifyAddResult, so it must be non-null
     * before any add icon is tapped.
     */
    private StockOperationCallBack callback;

    /**
     * A null list becomes an empty one so item access never needs a null check. stockDataList
     * stays empty here; only setItems fills it.
     */
    public HotBangFragmentBaseAdapter(Context context, ArrayList<HotBangDataItemBean> items, StockOperationCallBack callBack) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callBack;
        if (items != null) {
            this.items = items;
        }else{
            this.items = new ArrayList<>();
        }
    }

    protected int getRankType() {
        return rankType;
    }

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }
    /**
     * Ranks 1 to 3 each get their own colour and background at size 11. Any other index gets size
     * 12 and no background, which also clears a background left on a recycled view.
     */
    protected void setRankStyle(TextView textView, int index) {
        textView.setText("NO." + index);
        if (1 == index) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_index_textColor1));
            textView.setTextSize(11);
            textView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hotbang_index_bg1));

        } else if (2 == index) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_index_textColor2));
            textView.setTextSize(11);
            textView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hotbang_index_bg2));

        } else if (3 == index) {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_index_textColor3));
            textView.setTextSize(11);
            textView.setBackground(SkinResourcesUtils.getDrawable(R.drawable.hotbang_index_bg3));

        } else {
            textView.setTextColor(SkinResourcesUtils.getColor(R.color.hotbang_list_header_item_rank_textcolor));
            textView.setTextSize(12);
            textView.setBackground(null);
        }
    }

    /**
     * The fragments use this to decide whether old rows are still worth showing after a failed or
     * empty response.
     */
    public boolean hasItems() {
        return this.items != null && this.items.size() > 0;
    }

    /**
     * Null becomes an empty list, so the adapter then reports zero rows. stockDataList is rebuilt
     * from scratch, which costs one queryStockInfoInDB call per item, before every row is redrawn.
     */
    public void setItems(ArrayList<HotBangDataItemBean> items) {
        if (items != null) {
            this.items = items;
        }else{
            this.items = new ArrayList<>();
        }
        stockDataList = buildStockDataList(this.items);
        notifyDataSetChanged();
    }

    /**
     * Placeholder state for a missing item. Passing 0.0 resets the change colour so a recycled row
     * does not keep the previous stock's rise or fall colour.
     */
    protected void clearItemViews(HotBangViewHolder viewHolder) {
        viewHolder.rankText.setText("--");
        viewHolder.arrowIcon.setVisibility(View.INVISIBLE);
        viewHolder.levelText.setText("--");
        viewHolder.nameText.setText("--");
        viewHolder.codeText.setText("--");
        viewHolder.changeText.setText("--");
        TextViewUtil.updateColorByValue(viewHolder.changeText, 0.0);
        viewHolder.inforText.setText("--");
    }

    /**
     * Returns a new list whose indexes line up with items. A null or empty input gives an empty
     * list. Each entry starts from the item's name and symbol and is then filled in from the local
     * stock DB.
     */
    private ArrayList<BaseStockData> buildStockDataList(ArrayList<HotBangDataItemBean> items) {
        ArrayList<BaseStockData> stockDataList = new ArrayList<>();
        if(items != null && items.size() > 0){
            for(int i=0, n=items.size(); i<n ; i++){
                HotBangDataItemBean item = items.get(i);
                BaseStockData stockData = new BaseStockData(item.name, item.symbol, null);
                SmartDBDataModel.shared().queryStockInfoInDB(stockData);
                stockDataList.add(stockData);
            }
        }
        return stockDataList;
    }

    /**
     * Returns "" instead of failing when the list is null, too short or holds null at index, so
     * the report calls always get a string.
     */
    private String getStockCodeAt(ArrayList<BaseStockData> stockDataList, int index) {
        if (stockDataList == null)
            return "";

        if (stockDataList.size() <= index)
            return "";

        BaseStockData stockData = stockDataList.get(index);

        if (stockData == null)
            return "";

        return stockData.getStockCodeStr();
    }

    /**
     * The listener goes on the first child of the row root, which must be a RelativeLayout.
     * position is captured at bind time, and the stock list is rebuilt from the current items on
     * each tap.
     */
    protected void bindClickListener(HotBangViewHolder holder, final int position) {
        RelativeLayout cell = (RelativeLayout)holder.itemView;
        View subCell = cell.getChildAt(0);
        if (subCell != null) {
            subCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (items != null) {
                        Bundle bundle = new Bundle();
                        ArrayList<BaseStockData> stockDataList = buildStockDataList(items);
                        // items may have shrunk since this row was bound. An out-of-range tap
                        // navigates nowhere, but the report below still fires with an empty stock
                        // id.
                        if (position < stockDataList.size()) {
                            BaseStockData stockData = stockDataList.get(position);
                            if (2 == rankType) {
                                openCommentPage(stockData);
                            }else{
                                // HK and US plate entries open a market list instead of a stock
                                // detail page.
                                if (stockData.isHKPT() || stockData.isUSPT()) {
                                    openMarketList((Activity) context, stockData);
                                } else {
                                    // The whole list plus the tapped index is passed, so the
                                    // detail page receives every ranked stock, not just one.
                                    bundle.putSerializable("simpledatalist", stockDataList);
                                    bundle.putInt("current", position);
                                    RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://StockDetail?", bundle);
                                }
                            }
                        }
                        // Only rank types 0 to 5 report. Type 5 sends a plain event with no stock
                        // id.
                        if (rankType == 0) {
                            CBossReporter.reportSingleProperty("stock_detail_from_hotsearch_five", "stockid", getStockCodeAt(stockDataList,position));
                        }else if (1 == rankType) {
                            CBossReporter.reportSingleProperty("stock_detail_from_hotsearch_today","stockid", getStockCodeAt(stockDataList,position));
                        }else if (2 == rankType) {
                            CBossReporter.reportSingleProperty("stock_detail_from_hotsearch_circle", "stockid",  getStockCodeAt(stockDataList,position));
                        }else if (3 == rankType) {
                            CBossReporter.reportSingleProperty("stock_detail_from_hotsearch_plate", "stockid", getStockCodeAt(stockDataList,position));
                        }else if (4 == rankType) {
                            CBossReporter.reportSingleProperty("stock_detail_from_hotsearch_friend", "stockid", getStockCodeAt(stockDataList,position));
                        }else if (5 == rankType) {
                            CBossReporter.reportEventName("jichu.remenbangdan.enter_to_fund_stock_detail");
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the comment page route from the stock code in format 4 and the stock name. The
     * context is cast to Activity, so the adapter must be created with an Activity for this path
     * to work.
     */
    private void openCommentPage(BaseStockData stockData) {
        Bundle bundle = new Bundle();
        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
        bundle.putString("shyRouterUrl",SHYUrlConstant.commentUrl(stockData.mStockCode.toString(4),stockData.mStockName));
        bundle.putString("shyAppID","com.tencent.shy.commentSystem");
        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity)context, "qqstock://SHY", bundle);
    }

    /**
     * HK plates get market 2 with an hk_data_desc prefix, and US plates get market 5 with
     * us_plate_weight/0. Any other stock would jump with an empty bundle, but the caller only
     * invokes this for those two cases.
     */
    private void openMarketList(Activity activity, BaseStockData stockData) {

        Bundle bundle = new Bundle();
        if (stockData.isHKPT()) {
            bundle.putString("name", stockData.mStockName);
            bundle.putString("dna", "hk_data_desc#" + stockData.mStockCode.getStockCodeSymbol());
            bundle.putInt("market", 2);
        } else if (stockData.isUSPT()) {
            bundle.putString("name", stockData.mStockName);
            bundle.putString("dna", "us_plate_weight/0#" + stockData.mStockCode.getStockCodeSymbol());
            bundle.putInt("market", 5);
        }
        RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://CMarketList?", bundle);
    }

    public HotBangViewHolder createHolder(ViewGroup parent, int type) {
        View cell = inflater.inflate(R.layout.market_hotbang_list_item_child, parent, false);
        return new HotBangViewHolder(cell);
    }

    /**
     * Positions past the end of items, and null items, fall back to placeholders.
     */
    public void bindViewHolder(HotBangViewHolder holder, int position) {
        if(items != null && position < items.size()){
            HotBangDataItemBean item = items.get(position);
            if (item == null) {
                clearItemViews(holder);
                return;
            }
            //设置排名
            holder.rankText.setText("NO." + item.rank);
            // The sign of rankdelta picks the arrow. "3" shows an up arrow with "3位", "-2" shows a
            // down arrow with "2位", and 0 hides the arrow and shows "--".
            int level = TPInteger.parseStrToInteger(item.rankdelta);
            if (level > 0) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.hotbang_list_item_arrow_up);
                holder.levelText.setText(level + "位");
            } else if (level < 0) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.hotbang_list_item_arrow_down);
                holder.levelText.setText(Math.abs(level) + "位");
            } else {
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.levelText.setText("--");
            }

            holder.nameText.setText(item.name);
            StockCode stockCode = new StockCode(item.symbol);
            // Plate ranks (type 3) show the code in format 10; all others use format 6.
            if (3 == rankType) {
                holder.codeText.setText(stockCode.toString(10));
            }else{
                holder.codeText.setText(stockCode.toString(6));
            }
            holder.changeText.setText(TextViewUtil.toPStringP(item.zdf));
            TextViewUtil.updateColorByValue(holder.changeText, TPDouble.parseDouble(item.zdf));
            holder.inforText.setText(CommonHelper.formatThousands(TPInteger.parseStrToInteger(item.index)));
            // A fresh stock object carrying only the code is used for the add button, separate
            // from the DB-filled entries in stockDataList.
            BaseStockData stockData = new BaseStockData();
            stockData.mStockCode = stockCode;
            bindAddButton(holder, stockData);
            bindClickListener(holder, position);
        }else{
            clearItemViews(holder);
        }
    }

    /**
     * Every bind sets both the icon and the listener in each branch, so a recycled row never keeps
     * another stock's add action.
     */
    protected void bindAddButton(HotBangViewHolder viewHolder, final BaseStockData stockData) {
        //先判断 是否已经添加到我的自选分组中了
        if (isInMyGroups(stockData.mStockCode)) {
            viewHolder.addStockIcon.setImageResource(R.drawable.hot_list_stock_added);
            viewHolder.addStockIcon.setOnClickListener(null);
        }else {
            // This runs before the HK/US check below, so that check sees whatever type information
            // the DB call adds to stockData.
            SmartDBDataModel.shared().addStockInfoType(stockData);
            viewHolder.addStockIcon.setVisibility(View.VISIBLE);
            if(stockData.isHKPT() || stockData.isUSPT()) {
                // HK and US plates still get a grey icon and a listener; addToMyGroups rejects
                // them with a message.
                viewHolder.addStockIcon.setImageResource(R.drawable.hot_list_stock_add_grey);
            }else {
                viewHolder.addStockIcon.setImageResource(R.drawable.hot_list_stock_add);
            }

            viewHolder.addStockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addToMyGroups(stockData);
                }
            });
        }
    }

    /**
     * 判断是否已经添加到我的自选分组中
     * @param stockCode StockCode
     * @return boolean
     */
    public boolean isInMyGroups(StockCode stockCode) {
        // A null code counts as not added, so the add icon is shown.
        if (stockCode == null) {
            return false;
        }
        // Format 12 of the code is the key used to look up own groups. The stock counts as added
        // when at least one group contains it.
        String stockNameWithCode = stockCode.toString(12);
        ArrayList<PortfolioGroupData> groups = MyGroupsLogic.INSTANCE.getMyOwnGroupsContailsStock(stockNameWithCode);
        return (groups != null && groups.size() > 0);
    }

    /**
     * 加入我的自选
     */
    private void addToMyGroups(final BaseStockData stockData) {
        // The event is reported before any check, so refused HK/US adds and adds by logged-out
        // users are counted too.
        if (rankType == 0) {
            CBossReporter.reportEventName("jichu.remenbangdan.add_fiveminute_to_group");
        }else if (rankType == 1) {
            CBossReporter.reportEventName("jichu.remenbangdan.add_today_to_group");
        }else if (rankType == 2) {
            CBossReporter.reportEventName("jichu.remenbangdan.add_social_to_group");
        }else if (rankType == 3) {
            CBossReporter.reportEventName("jichu.remenbangdan.add_plate_to_group");
        }else if(rankType == 4) {
            CBossReporter.reportEventName("jichu.remenbangdan.add_friend_to_group");
        }else if (rankType == 5) {
            CBossReporter.reportEventName("jichu.remenbangdan.add_fund_to_group");
        }
        if (stockData.isHKPT() || stockData.isUSPT()) {
            callback.onOperationMessage("暂不支持添加自选");
            return;
        }
        LoginComponent loginComp = ModuleManager.getModule(LoginComponent.class);
        // Logged-in users pick target groups in a dialog. Logged-out users get the stock added
        // straight to the system group.
        if(loginComp != null && loginComp.isLoggedIn()){
            final MyGroupsChooseDialog dialog = new MyGroupsChooseDialog(context, 258, stockData);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);

            dialog.setOperationListener(new MyGroupsChooseDialog.IOperationListener() {

                @Override
                public void onConfirm(String resultMsg) {
                    // Dismissing first means the result toast and refresh happen after the dialog
                    // is gone.
                    dialog.dismiss();
                    notifyAddResult(resultMsg);
                }

                @Override
                public void onCancel() {
                    dialog.dismiss();
                }
            });
        }else{
            PortfolioStockData pStockData = new PortfolioStockData(stockData);

            // Any result other than SUCCESS is reported as the group-size limit message, whatever
            // the actual cause.
            if(MyGroupsLogic.INSTANCE.addGroupStock(MyGroupsLogic.INSTANCE.getSystemGroup(), pStockData).resultType != AddStockResultType.SUCCESS){
                callback.onOperationMessage("自选股数量已达到规定上限");
            }else{
                notifyAddResult("添加成功");
            }
        }
    }

    /**
     * A null or empty message does nothing, and that includes skipping onOperationDone, so no
     * refresh follows.
     */
    private void notifyAddResult(String resultMsg) {
        if(!TextUtils.isEmpty(resultMsg)){
            callback.onOperationMessage(resultMsg);
            callback.onOperationDone();
        }
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    /**
     * The row position serves as the id, so ids move when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are created.
        bindViewHolder((HotBangViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
}
