/*
 * Backs a ListView that shows one portfolio group's stocks, optionally followed by a news section
 * made of an op panel, one row per news item (or a single no-news row) and a trailing load-more
 * row. getCount, getItemViewType and getItem share one position layout built from
 * groupData.mGroupItems, newsList and the expandNews and loadMoreShown flags, and getView sends
 * each position to one builder per row type, recycling rows through holder or Integer tags. Stock
 * rows format price, status and a switchable metric cell from queryParam; tapping that cell cycles
 * the sort type, stores it through MyGroupsLogic and tells the sort listener. News arrives through
 * setNewsData or appendNewsData and shows only when both the remote switch and the local setting
 * allow it; neither method refreshes the list by itself. Taps on news rows are resolved in
 * onNewsItemClick, which routes to a detail, live or SHY page by article type.
 */
package com.tencent.portfolio.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.date.SimpleDateFormatUtil;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.data.DataQueryParam;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.NewsImageItem;
import com.tencent.portfolio.news2.data.PortfolioNewsResp;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.websocket.data.WsStockData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Row types: 0 stock, 1 op panel, 2 news item, 3 no-news placeholder, 4 load-more. With N stocks,
 * M news items and news expanded, rows run 0..N-1 stocks, N panel, N+1..N+M news, then load-more
 * if shown.
 */
class GroupPagerListViewAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources, Glide and as the Activity in every route jump, so it must be
     * an Activity or those casts throw ClassCastException.
     */
    private Context context;
    private LayoutInflater layoutInflater = null;
    private ListView listView;
    private PortfolioGroupData groupData = null;
    private DataQueryParam queryParam = null;
    private List<CEachNews2ListItem> newsList = null;
    private Map<String, NewsImageItem> newsImageMap = null;
    private Map<String, PortfolioGroupItem> stockItemMap = new HashMap<>();
    /**
     * Adds the trailing load-more row, but only while news is enabled and expanded and the group
     * has stocks.
     */
    private boolean loadMoreShown = false;
    private ILoadMoreCallback loadMoreCallback;
    private int loadMoreCount = 0;
    /**
     * Callback type for the op panel's search box; getOpPanelView hands the panel its own
     * implementation that opens stock search.
     */
    interface ISearchBoxClickListener {
        void onSearchBoxClick();
    }
    /**
     * Told after switchSortType has stored a new sort order through MyGroupsLogic; when null,
     * nobody is told.
     */
    private ISortParamChangeListener sortParamChangeListener;
    private ISearchBoxClickListener searchBoxClickListener;

    /**
     * When false the list ends after the stocks: no op panel, news or load-more row is counted.
     */
    private boolean expandNews;
    /**
     * Cached result of PortfolioSettingUtils.isUsPanqianPanhouShow, one of the three conditions
     * for the extra US price line on stock rows.
     */
    private boolean showUsClosing;

    /**
     * Pixel width the price text is shrunk to fit, read from a dimension resource.
     */
    private float priceWidth = 0;

    /**
     * Pixel width of the metric cell (change, amount, market value or year-to-date), computed once
     * in the constructor from the screen width.
     */
    private float stockOtherWidth = 0;
    private float stockNameWidth = 0;
    /**
     * Filled lazily by getNewsImageWidth; a value under 1 means it has not been computed yet.
     */
    private float newsImageWidth = 0;

    /**
     * All widths are read once here, so they follow the screen width at construction time.
     */
    GroupPagerListViewAdapter(Context context, PortfolioGroupData data, DataQueryParam queryParam, boolean expandNews, ListView listView) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listView = listView;

        this.groupData = data;
        this.queryParam = queryParam;
        this.expandNews = expandNews;

        this.stockNameWidth = context.getResources().getDimension(R.dimen.mygroups_stock_item_stock_name_width);
        this.priceWidth = context.getResources().getDimension(R.dimen.my_groups_stock_item_price_width);

        float stockOtherLeftMargin = context.getResources().getDimension(R.dimen.my_groups_stock_item_stock_other_left_margin);
        float stockOtherRightMargin = context.getResources().getDimension(R.dimen.my_groups_stock_item_stock_other_right_margin);
        float otherContainerRatio = 0.3425926F;
        // Example: on a 1080 px wide screen the container is 1080 * 0.3425926 ≈ 370 px, and both
        // margins are subtracted from that.
        this.stockOtherWidth = JarEnv.sScreenWidth * otherContainerRatio - stockOtherLeftMargin - stockOtherRightMargin;

        showUsClosing = PortfolioSettingUtils.isUsPanqianPanhouShow();

        initialize();
    }

    void setSortParamChangeListener(ISortParamChangeListener sortParamChangeListener) {
        this.sortParamChangeListener = sortParamChangeListener;
    }

    public void setSearchBoxClickListener(ISearchBoxClickListener listener) {
        this.searchBoxClickListener = listener;
    }

    /**
     * Replaces both references and redraws; queryParam is the same object switchSortType later
     * changes in place.
     */
    void updateGroupData(PortfolioGroupData data, DataQueryParam queryParam) {
        this.groupData = data;
        this.queryParam = queryParam;

        notifyDataSetChanged();
    }

    /**
     * Re-reading the setting before calling super means every getView pass of this refresh sees
     * the current value.
     */
    @Override
    public void notifyDataSetChanged() {
        showUsClosing = PortfolioSettingUtils.isUsPanqianPanhouShow();
        super.notifyDataSetChanged();
    }

    void updateGroupDataWithStocks(PortfolioGroupData data, DataQueryParam params, List<WsStockData> stockList, int index) {
        this.groupData = data;
        this.queryParam = params;

        notifyDataSetChanged();
    }

    public boolean isLoadMoreShown() {
        return loadMoreShown;
    }

    /**
     * Takes effect on the next notifyDataSetChanged, when getCount reads it again.
     */
    public void setLoadMoreShown(boolean show) {
        this.loadMoreShown = show;
    }

    public void setLoadMoreCallback(ILoadMoreCallback callback) {
        this.loadMoreCallback = callback;
    }

    public boolean isExpandNews() {
        return expandNews;
    }

    /**
     * Redraws only on an actual change, so repeated calls with the same value do nothing.
     */
    public void setExpandNews(boolean expand) {
        if (expandNews != expand) {
            expandNews = expand;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the response's own list and map objects, so appendNewsData later adds into them;
     * newsResp must not be null, and the list is not redrawn here.
     */
    public void setNewsData(PortfolioNewsResp newsResp) {
        newsList = newsResp.newsList;
        newsImageMap = newsResp.imageMap;
    }

    /**
     * Gates only on isNewsEnabled, not on expandNews, so collapsed news is still returned.
     */
    public List<CEachNews2ListItem> getVisibleNewsList() {
        return isNewsEnabled() ? newsList : null;
    }

    /**
     * Whether the list shows any news rows (news switched on and at least one item loaded).
     */
    public boolean hasNewsContent() {
        List<CEachNews2ListItem> visibleNews = getVisibleNewsList();
        return visibleNews != null && !visibleNews.isEmpty();
    }

    /**
     * Creates the containers on first use, so it also works before setNewsData. Null parts of the
     * response are skipped, repeated items are appended again, and image entries with an existing
     * key replace the old ones. Does not redraw.
     */
    public void appendNewsData(PortfolioNewsResp newsResp) {
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        if (newsImageMap == null) {
            newsImageMap = new HashMap<>();
        }

        if (newsResp.newsList != null) {
            newsList.addAll(newsResp.newsList);
        }

        if (newsResp.imageMap != null) {
            newsImageMap.putAll(newsResp.imageMap);
        }
    }

    /**
     * News needs both the remote dynamic-data flag and the local setting; a missing dynamicData
     * counts as disabled.
     */
    private boolean isNewsEnabled() {
        return RemoteControlAgentCenter.getInstance().dynamicData != null && RemoteControlAgentCenter.getInstance().dynamicData.mZixuanNews
                && PortfolioSettingUtils.isPortfolioNewsEnabled();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (groupData != null && groupData.mGroupItems != null && groupData.mGroupItems.size() > 0) {
            count = groupData.mGroupItems.size();
        }

        // An empty group yields zero rows, so no news section appears without stocks. Example: 5
        // stocks, 3 news items, expanded, load-more shown gives 5 + 1 + 3 + 1 = 10 rows.
        if (count > 0 && isNewsEnabled()) {

            if (expandNews) {
                count += 1; // News op panel
            }

            // A missing or empty news list still takes one row, the no-news placeholder at
            // position N + 1.
            if (expandNews) {
                count += (newsList != null && newsList.size() > 0) ? newsList.size() : 1;
            }


            if (loadMoreShown && expandNews) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * Assumes groupData and its item list are non-null; getItem calls it only after checking both.
     */
    private int getGroupItemCount() {
        return groupData.mGroupItems.size();
    }

    /**
     * 获取新闻栏目的header位置
     *
     * @return -1表示没有新闻或者没展开
     */
    private int getNewsHeaderPosition() {
        // The returned position is that of the first news item, N + 1, because the op panel
        // occupies N.
        if (!expandNews || newsList == null || newsList.size() <= 0) {
            return -1;
        }

        return groupData.mGroupItems.size() + (expandNews ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position outside the stock, panel, placeholder and news ranges falls through to 4,
        // the load-more row.
        int type = 4;
        if (groupData == null || groupData.mGroupItems == null || groupData.mGroupItems.size() <= 0) {
            return 0;
        }

        if ((position >= 0) && (position < groupData.mGroupItems.size())) {
            type = 0;
        } else if ((position == groupData.mGroupItems.size()) && expandNews) {
            type = 1;
        } else if ((position == (groupData.mGroupItems.size() + 1)) && isNewsEnabled() && (newsList == null || newsList.size() == 0)) {
            type = 3; // 无新闻
        } else if ((getNewsHeaderPosition() >= 0) && (position >= getNewsHeaderPosition())
                && (position < getNewsHeaderPosition() + ((newsList != null) && expandNews ? newsList.size() : 0))) {
            // For N = 5 and 3 news items this covers positions 6, 7 and 8; position 9 then falls
            // to type 4.
            type = 2;
        } else {
            type = 4;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Six slots while news is enabled, although types run 0 to 4; with news off getCount has
        // only stock rows, all of type 0.
        return isNewsEnabled() ? 6 : 1;
    }

    @Override
    public Object getItem(int pos) {
        if (groupData == null || groupData.mGroupItems == null) {
            return null;
        }

        if (pos < groupData.mGroupItems.size()) {
            return groupData.mGroupItems.get(pos);
        }

        if ((newsList != null) && (newsList.size() > 0)) {
            int newsIndexHeader = getGroupItemCount();
            if (expandNews && pos > newsIndexHeader && pos <= newsIndexHeader + newsList.size()) {
                // Subtracting N + 1 skips the stocks and the op panel: with N = 5, position 6 maps
                // to newsList index 0 and position 8 to index 2.
                return newsList.get(pos - newsIndexHeader - 1);
            }
        }

        // The panel, placeholder and load-more rows carry no data item.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Each row type has its own builder; a builder returning null is turned into an exception
     * naming the position and row count instead of handing null to the ListView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        int type = this.getItemViewType(position);

        switch (type) {
            case 0:
                view = this.getStockItemView(position, convertView, parent);
                break;
            case 1:
                view = this.getOpPanelView(position, convertView, parent);
                break;
            case 2:
                view = this.getNewsItemView(position, type, convertView, parent);
                break;
            case 3:
                view = this.getNoNewsView(position, convertView, parent);
                break;
            case 4:
                // Binding the trailing row is what asks for the next page, so the callback runs
                // every time that row is bound or rebound and has to tolerate repeated calls.
                if (loadMoreCallback != null) {
                    this.loadMoreCallback.onLoadMore();
                }
                view = getLoadMoreView(position, type, convertView, parent);
                break;
            default:
                break;
        }

        if (view == null) {
            throw new NullPointerException("GroupListViewAdapter getView() return null when: " + position + "/" + getCount());
        }

        return view;
    }

    /**
     * Reuses the recycled view only if it was inflated for the same row type.
     */
    private View getLoadMoreView(int pos, int type, View target, ViewGroup parent) {
        View view = this.inflateTaggedView(R.layout.stock_list_loadmore_view, type, target, parent);
        if (view == null) {
            String errorMessage = "GroupPagerListViewAdapter getNewsItemView return null position : " + pos + " @" +
                    "item =  ";
            throw new NullPointerException(errorMessage);
        }
        return view;
    }

    /**
     * Views created here carry their row type as an Integer tag, and a recycled view is reused
     * only when that tag equals type. An inflation failure is printed and swallowed, leaving null
     * for the caller to report.
     */
    private View inflateTaggedView(int layout, int type, View target, ViewGroup parent) {
        View view = null;
        try {
            if (target != null) {
                if (target.getTag() != null && target.getTag() instanceof Integer && ((Integer) target.getTag()).intValue() == type) {
                    view = target;
                }
            }
            if (view == null) {
                view = this.layoutInflater.inflate(layout, parent, false);
                view.setTag(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * The panel is built in code rather than inflated, and its holder is stored as the panel's own
     * tag so a recycled panel is recognised. Group data, the news switch's visibility and the
     * button state are pushed on every bind, and both listeners are replaced each time.
     */
    private View getOpPanelView(int pos, View target, ViewGroup parent) {
        OpPanelViewHolder holder = null;

        if (target != null && target.getTag() instanceof OpPanelViewHolder) {
            holder = (OpPanelViewHolder) target.getTag();
        }

        if (holder == null) {
            holder = new OpPanelViewHolder();
            holder.tipsView = new GroupPagerAutoMeasureTipsView(context);
            holder.tipsView.setTag(holder);
        }

        holder.tipsView.setGroupData(groupData);

        holder.tipsView.setExpandNewsListLayoutVisible(isNewsEnabled());
        holder.tipsView.setExpandNewsListBtnStatus(expandNews);

        holder.tipsView.setLogoVisible(false);

        final OpPanelViewHolder panelHolder = holder;
        holder.tipsView.setExpandNewsListLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling changes getCount, so the data-set notification has to follow; the local
                // broadcast carries the new state elsewhere in the app, and the event name records
                // open or close.
                expandNews = !expandNews;  //新闻展开或者收起
                panelHolder.tipsView.setExpandNewsListBtnStatus(expandNews);
                notifyDataSetChanged();

                Intent tipsChangeIntent = new Intent("expand_icon_status_changed_action");
                tipsChangeIntent.putExtra("expand_icon_status", expandNews);
                LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(tipsChangeIntent);

                CBossReporter.reportEventName(expandNews ? "mystock_zixuanxinwen_open" : "mystock_zixuanxinwen_close");
            }
        });

        holder.tipsView.setSearchBoxClickListener(new ISearchBoxClickListener() {
            @Override
            public void onSearchBoxClick() {
                // Opens stock search with this group's ID and a fixed path code of 102.
                Bundle paramBundle = new Bundle();
                paramBundle.putString("intent_select_group", groupData.mGroupID);
                paramBundle.putInt("intent_from_path", 102);

                RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://GotoStockSearch", paramBundle);
            }
        });

        return holder.tipsView;
    }

    private static class OpPanelViewHolder {
        public GroupPagerAutoMeasureTipsView tipsView;
    }

    /**
     * Linear scan returning the first stock whose full code string equals the argument; a null or
     * empty code matches nothing.
     */
    private PortfolioGroupItem findGroupItemByCode(String stockCodeStr) {
        if (TextUtils.isEmpty(stockCodeStr))
            return null;
        Iterator<PortfolioGroupItem> localIterator1 = groupData.mGroupItems.iterator();
        while (localIterator1.hasNext()) {
            PortfolioGroupItem item = localIterator1.next();
            if (stockCodeStr.equals(item.mStock.getStockCodeStr())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Fallback used when the news code string matches no group stock: it accepts the first item
     * with the same stock name and the same market prefix, ignoring the rest of the code. Null
     * items or parts are skipped.
     */
    private PortfolioGroupItem findGroupItemByCodeAndName(StockCode stockCode, String stockNameString) {
        if ((stockCode == null) || TextUtils.isEmpty(stockNameString))
            return null;
        Iterator<PortfolioGroupItem> localIterator1 = groupData.mGroupItems.iterator();
        while (localIterator1.hasNext()) {
            PortfolioGroupItem item = localIterator1.next();
            if ((item == null) || (item.mStock == null) || (item.mStock.mStockCode == null) || (stockCode.getMarketPrefix() == null)
                    || (!stockNameString.equals(item.mStock.mStockName)) || (!stockCode.getMarketPrefix().equals(item.mStock.mStockCode.getMarketPrefix()))) {
                continue;
            }

            return item;
        }
        return null;
    }

    /**
     * Binds the change label on news rows. When isHBJJ holds it shows "--" in the neutral color.
     * Otherwise the color follows the sign, and a missing "+" or "-" is added only beyond ±1e-6,
     * so values that round to zero keep their formatted text unsigned.
     */
    private void setWavePercentText(TextView text, PortfolioStockData stockData) {
        String description = null;
        if (!stockData.isHBJJ()) {
            double wavePercent = stockData.mStockWavePercent.doubleValue;

            text.setTextColor(getZdfTextColor(wavePercent));
            description = stockData.mStockWavePercent.toPStringP();
            // 涨跌带正负号
            if (wavePercent > 1e-06) {
                if (!description.startsWith("+"))
                    description = "+" + description;
            } else if (wavePercent < -1e-06) {
                if (!description.startsWith("-"))
                    description = "-" + description;
            }
        } else {
            text.setTextColor(getZdfTextColor(0));
            description = "--";
        }
        text.setText(description);
    }

    /**
     * Recycles the row only when its tag is a StockViewHolder; otherwise it inflates the row
     * layout and caches every child view in a new holder. Missing data or an out-of-range position
     * returns the row without binding it.
     */
    private View getStockItemView(int pos, View target, ViewGroup parent) {
        LinearLayout rootLayout = null;
        StockViewHolder holder = null;

        if (target != null && target.getTag() instanceof StockViewHolder) {
            rootLayout = (LinearLayout) target;
            holder = (StockViewHolder) target.getTag();
        }

        if (rootLayout == null && this.layoutInflater != null) {
            rootLayout = (LinearLayout) this.layoutInflater.inflate(R.layout.my_group_stock_info_new_list_item, parent, false);
        }
        if (holder == null && rootLayout != null) {
            holder = new StockViewHolder();
            holder.itemLayout = (LinearLayout) rootLayout.findViewById(R.id.group_list_view_item_layout);
            holder.stockIcon = (ImageView) rootLayout.findViewById(R.id.my_groups_list_item_stock_info_icon);
            holder.stockNameLabel = (TextView) rootLayout.findViewById(R.id.my_groups_list_item_stock_name_label);
            holder.stockCodeLabel = (TextView) rootLayout.findViewById(R.id.my_stocks_list_item_stock_code_label);
            holder.priceLabel = (TextView) rootLayout.findViewById(R.id.my_groups_list_item_stock_price_label);
            holder.riseDeclineButton = (TextView) rootLayout.findViewById(R.id.my_stocks_list_item_rise_decline_button);
            holder.delayIcon = (ImageView) rootLayout.findViewById(R.id.my_groups_list_item_stock_info_delay);
            holder.offsiteFundView = rootLayout.findViewById(R.id.my_groups_list_item_stock_offsite_fund);
            holder.usClosingPriceLabel = (TextView) rootLayout.findViewById(R.id.my_groups_list_item_us_closing_price_label);
            holder.usClosingPercentLabel = (TextView) rootLayout.findViewById(R.id.my_groups_list_item_us_closing_percent_label);
            holder.usClosingTextIcon = (ImageView) rootLayout.findViewById(R.id.my_groups_list_item_us_closing_text_label);
            holder.quoteLayout = (RelativeLayout) rootLayout.findViewById(R.id.my_stocks_list_item_quote_layout);
            holder.usContainer = (ViewGroup) rootLayout.findViewById(R.id.my_groups_list_item_us_ab_ll);
            holder.baseLine = rootLayout.findViewById(R.id.base_line_2);

            rootLayout.setTag(holder);
        }

        if (groupData == null || groupData.mGroupItems == null || holder == null) {
            return rootLayout;
        }
        int itemSize = this.groupData.mGroupItems.size();
        if ((pos < 0) || (pos >= itemSize)) {
            return rootLayout;
        }

        PortfolioGroupItem groupItem = this.groupData.mGroupItems.get(pos);
        PortfolioStockData stockData = groupItem.mStock;
        // The extra US line needs the stock's own flag, the user setting and a status other than
        // 'D'; it also lowers the price font size further down.
        boolean usShow = stockData.mIsShowUS && showUsClosing && stockData.mStockStatus != 'D';

        if (groupItem.mIsStar) {
            holder.itemLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.mygroups_item_top_bg_color_selector));
        } else {
            holder.itemLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.mygroups_item_bg_color_selector));
        }

        // Hidden first so that a recycled row which last showed the US line starts clean; the
        // block below shows them again when usShow holds.
        holder.usContainer.setVisibility(View.GONE);
        holder.baseLine.setVisibility(View.GONE);

        if (stockData != null) {
            holder.stock = stockData;
            holder.position = pos;

            Drawable marketDrawable = stockData.getMarketDrawable();
            if (marketDrawable != null) {
                holder.stockIcon.setVisibility(View.VISIBLE);
                holder.stockIcon.setImageDrawable(marketDrawable);
            } else {
                holder.stockIcon.setVisibility(View.INVISIBLE);
                holder.stockIcon.setImageResource(0);
            }

            // The name is trimmed and shrunk to fit stockNameWidth.
            setShrinkStockName(holder.stockNameLabel, stockData.mStockName, stockNameWidth);

            holder.stockCodeLabel.setText(stockData.mStockCode.toString(11));
            if (stockData.mIsDelay) {
                holder.delayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.delayIcon.setVisibility(View.GONE);
            }
            if (stockData.isOffsiteFund()) {
                holder.offsiteFundView.setVisibility(View.VISIBLE);
            } else {
                holder.offsiteFundView.setVisibility(View.GONE);
            }

            if (usShow) {
                holder.usClosingPriceLabel.setVisibility(View.VISIBLE);
                holder.usClosingPriceLabel.setText(stockData.mUSLast);
                holder.usContainer.setVisibility(View.VISIBLE);
                holder.baseLine.setVisibility(View.VISIBLE);
            } else {
                holder.usClosingPriceLabel.setVisibility(View.GONE);
                holder.usContainer.setVisibility(View.GONE);
                holder.baseLine.setVisibility(View.GONE);
            }

            // 退市或未上市且无价格时显示"--"
            if (stockData.mStockStatus != 'D'
                    && ((stockData.mStockStatus != 'U' && stockData.mStockStatus != 'N' && stockData.mStockStatus != 'I')
                    || (stockData.mStockPrice.doubleValue != 0 && !stockData.isOffsiteFund()))) {

                // Reached for any status except 'D' when the status is not U, N or I, or when it
                // is one of those with a nonzero price and the stock is not an offsite fund. The
                // price shrinks to fit priceWidth starting from 20, or 18 when the US line shares
                // the cell.
                int defaultPriceTextSize = 20;
                if (usShow) {
                    defaultPriceTextSize = 18;
                }
                TextViewUtil.setAndShrinkTextSize(holder.priceLabel, priceWidth, stockData.mStockPrice.toString(), defaultPriceTextSize);
            } else {
                TextViewUtil.setAndShrinkTextSize(holder.priceLabel, priceWidth, "--", 20);
            }

            if (usShow) {
                holder.usClosingPercentLabel.setVisibility(View.VISIBLE);
                holder.usClosingTextIcon.setVisibility(View.VISIBLE);
                holder.usClosingPercentLabel.setText(stockData.mUSPct);
                if ("before".equals(stockData.mUSTag)) {
                    holder.usClosingTextIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.us_before_icon));
                } else {
                    holder.usClosingTextIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.us_after_icon));
                }
            } else {
                holder.usClosingPercentLabel.setVisibility(View.GONE);
                holder.usClosingTextIcon.setVisibility(View.GONE);
                holder.usClosingPercentLabel.setText("");
            }

            // 4: 年初至今涨跌幅排序
            if (queryParam.sortType == 4) {
                // Type 4 uses its own formatter; every other type goes through setStockStatusText,
                // which also prints status labels.
                setStockZdfText(holder.riseDeclineButton, stockOtherWidth, stockData);
            } else {
                setStockStatusText(holder.riseDeclineButton, stockOtherWidth, stockData, queryParam);
            }
            // A fresh listener on each bind; tapping the quote area of any row cycles the sort
            // type of the whole list.
            holder.quoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchSortType();
                }
            });
        }
        return rootLayout;
    }

    /**
     * Cycles sortType in place on the shared queryParam, reporting an event for each step except
     * the return to 1; an unknown sortType is left as is. Unless sortDirection is 1, it is then
     * reset to the value paired with the new type: 1→2, 2→3, 3→4, 4→5. Example: type 1 with
     * direction 2 becomes type 3 with direction 4; with direction 1 only the type changes.
     */
    public void switchSortType() {
        if (this.queryParam == null) {
            return;
        }
        // 排序字段按 1 -> 3 -> 2 -> 4 -> 1 循环切换
        if (this.queryParam.sortType == 1) {
            queryParam.sortType = 3;
            CBossReporter.reportEventName("base.mystock.zde.view");
        } else if (this.queryParam.sortType == 3) {
            queryParam.sortType = 2;
            CBossReporter.reportEventName("base.mystock.zsz.view");
        } else if (this.queryParam.sortType == 2) {
            queryParam.sortType = 4;
            CBossReporter.reportEventName("base.mystock.nczj.view");
        } else if (this.queryParam.sortType == 4) {
            queryParam.sortType = 1;
        }
        if (this.queryParam.sortDirection != 1) {
            switch (this.queryParam.sortType) {
                case 1:
                    this.queryParam.sortDirection = 2;
                    break;
                case 2:
                    this.queryParam.sortDirection = 3;
                    break;
                case 3:
                    this.queryParam.sortDirection = 4;
                    break;
                case 4:
                    this.queryParam.sortDirection = 5;
                    break;
            }
        }
        // Stores and notifies only after both fields are settled, so listeners see a matching type
        // and direction.
        this.notifySortChanged();
    }

    /**
     * Drops characters from the end while GetStringCountUtil reports more than 8, then fits the
     * result into the label width minus 10 px, with sizes 16 and 10 passed to TextViewUtil. A null
     * name returns without touching the label.
     */
    private void setShrinkStockName(TextView stockNameLabel, String originName, float sTextWidth) {
        if (originName == null) {
            return;
        }
        int wordCount = GetStringCountUtil.getWordCount(originName);
        int nameLength = originName.length();


        // Each pass recounts; a name reported as 10 loses one trailing character per pass until
        // the count is 8 or less.
        while (wordCount > 8) {
            originName = originName.substring(0, nameLength -= 1);
            wordCount = GetStringCountUtil.getWordCount(originName);
        }

        float width = sTextWidth - 10;
        TextViewUtil.setAndShrinkTextSize(stockNameLabel, (int) width, originName, 16, 10);
    }

    /**
     * Status labels take precedence over figures for statuses U, N, I (offsite funds), S, D and Z,
     * except under sort type 2, which always shows the market-value figure. The labels mean, in
     * order: not yet listed, not yet established, suspended, terminated or delisted, and listing
     * suspended; all of them use the neutral background.
     */
    private void setStockStatusText(TextView textView, float widthAsPixes, PortfolioStockData stockData, DataQueryParam queryParam) {
        String text = "--";

        if (stockData.mStockStatus == 'U' && !stockData.isOffsiteFund() && queryParam.sortType != 2) {
            textView.setBackground(getZdfBackground(0));
            text = "未上市";
        } else if ((stockData.mStockStatus == 'U' || stockData.mStockStatus == 'N' || stockData.mStockStatus == 'I') && stockData.isOffsiteFund() && queryParam.sortType != 2) {
            textView.setBackground(getZdfBackground(0));
            text = "未成立";
        } else if (stockData.mStockStatus == 'S' && queryParam.sortType != 2) {
            textView.setBackground(getZdfBackground(0));
            text = "停牌";
        } else if (stockData.mStockStatus == 'D' && queryParam.sortType != 2) {
            if (stockData.isOffsiteFund()) {
                text = "已终止";
            } else {
                text = "退市";
            }
            textView.setBackground(getZdfBackground(0));
        } else if (stockData.mStockStatus == 'Z' && queryParam.sortType != 2) {
            textView.setBackground(getZdfBackground(0));
            text = "暂停上市";
        } else if (queryParam.sortType == 3) {
            // 涨跌额
            if (!stockData.isHBJJ()) {
                // The background follows the trend of percent and value together through
                // getWaveBackground, not the sign alone.
                textView.setBackground(getWaveBackground(stockData.mStockWavePercent.doubleValue, stockData.mStockWaveValue.doubleValue));
                text = stockData.mStockWaveValue.toPString();
                // Fades only when the price-change flag is set and the new text differs from what
                // the recycled label shows, so rebinding the same value does not flash.
                startFadeAnimation(stockData.mIsStockPriceChange && !text.equals(textView.getText().toString()), textView);
            } else {
                textView.setBackground(getZdfBackground(0));
            }
        } else if (queryParam.sortType == 1) {
            // 涨跌幅
            if (!stockData.isHBJJ()) {
                double currentWavePercent = stockData.mStockWavePercent.doubleValue;
                textView.setBackground(getWaveBackground(stockData.mStockWavePercent.doubleValue, stockData.mStockWaveValue.doubleValue));
                // 涨跌带正负号
                text = stockData.mStockWavePercent.toPStringP();
                if (currentWavePercent > 1e-06) {
                    if (!text.startsWith("+"))
                        text = "+" + text;
                } else if (currentWavePercent < -1e-06) {
                    if (!text.startsWith("-"))
                        text = "-" + text;
                }
                startFadeAnimation(stockData.mIsStockPriceChange && !text.equals(textView.getText().toString()), textView);
            } else {
                textView.setBackground(getZdfBackground(0));
            }
        } else if (queryParam.sortType == 2) {
            // 总市值
            if (!stockData.isJJ() && stockData.mStockWaveValue.isNormal && stockData.mStockWavePercent.isNormal
                    && stockData.mStockMarketValue.isNormal) {
                // A zero market value keeps "--" on a neutral background.
                if (Math.abs(stockData.mStockMarketValue.doubleValue) < 1e-8) {
                    textView.setBackground(getZdfBackground(0));
                } else {
                    textView.setBackground(getWaveBackground(stockData.mStockWavePercent.doubleValue, stockData.mStockWaveValue.doubleValue));
                    // When isUKGP holds, the unit is GBX (pence) and no multi-market conversion
                    // applies, the value is scaled by 1e6 instead of 1e8, a factor of 100 lower,
                    // and marked with "£". Example: a stored 12.5 becomes 1.25e9 normally and
                    // 1.25e7 in that case.
                    boolean unit_is_pence = stockData.isUKGP() && "GBX".equalsIgnoreCase(stockData.unit) && !isMultiMarketConverted();
                    text = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(stockData.mStockMarketValue.doubleValue * (unit_is_pence ? 1000000 : 100000000)));
                    if (unit_is_pence) {
                        text += "£";
                    }
                    startFadeAnimation(stockData.mIsStockPriceChange && !text.equals(textView.getText().toString()), textView);
                }
            } else {
                textView.setBackground(getZdfBackground(0));
            }
        } else {
            text = null;
        }

        // Clearing the flag here makes the fade play once per price change, not on every rebind.
        stockData.mIsStockPriceChange = false;
        if (isMultiMarketConverted()) {
            TextViewUtil.setAndShrinkTextSize(textView, widthAsPixes, text, 18);
            // In converted multi-market groups a figure ending in the hundred-million unit gets a
            // trailing "$" drawn at 60% size; the span covers only that appended character, e.g.
            // text of length 6 gets the span on 6 to 7.
            if (text != null && text.endsWith("亿")) {
                int len = text.length();
                text += "$";
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new RelativeSizeSpan(0.6F), len, len + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            }
        } else {
            TextViewUtil.setAndShrinkTextSize(textView, widthAsPixes, text, 18);
        }
    }

    /**
     * Formats the year-to-date figure stockZDFY with a forced sign as for the daily change, but
     * with the sign-based background of getZdfBackground; a non-normal value shows "--". For
     * statuses U, S, D and Z the figure still shows but the background is forced neutral, and the
     * price-change flag is cleared as in setStockStatusText.
     */
    private void setStockZdfText(TextView textView, float widthAsPixes, PortfolioStockData stockData) {
        String text = null;

        if (stockData.stockZDFY.isNormal) {
            double currentStockZDFY = stockData.stockZDFY.doubleValue;
            textView.setBackground(getZdfBackground(currentStockZDFY));

            text = stockData.stockZDFY.toPStringP();
            // 涨跌带正负号
            if (currentStockZDFY > 1e-06) {
                if (!text.startsWith("+")) {
                    text = "+" + text;
                }
            } else if (currentStockZDFY < -1e-06) {
                if (!text.startsWith("-")) {
                    text = "-" + text;
                }
            }

            startFadeAnimation(stockData.mIsStockPriceChange && !text.equals(textView.getText().toString()), textView);
        } else {
            textView.setBackground(getZdfBackground(0));
            text = "--";
        }
        if (stockData.mStockStatus == 'U' || stockData.mStockStatus == 'S' || stockData.mStockStatus == 'D' || stockData.mStockStatus == 'Z') {
            textView.setBackground(getZdfBackground(0));
        }
        stockData.mIsStockPriceChange = false;

        TextViewUtil.setAndShrinkTextSize(textView, widthAsPixes, text, 18);
    }

    /**
     * Fades from half to full opacity over 800 ms when asked and does nothing otherwise.
     */
    private void startFadeAnimation(boolean bool, TextView textView) {
        if (bool) {
            AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
            animation.setDuration(800);
            textView.startAnimation(animation);
        }
    }

    /**
     * Inflates a new placeholder on every call instead of reusing target.
     */
    private View getNoNewsView(int pos, View target, ViewGroup parent) {
        return this.layoutInflater.inflate(R.layout.portfolio_no_news_view, parent, false);
    }

    /**
     * With a single thumbnail beside the title, the title keeps at least 42 dp; otherwise no
     * minimum applies.
     */
    private void setNewsTitleMinHeight(TextView text, boolean big) {
        if (big) {
            text.setMinHeight(JarEnv.dip2pix(42f));
        } else {
            text.setMinHeight(0);
        }
    }

    /**
     * The Boolean tag marks a container that is already sized, so its layout params are set once
     * per view. Height keeps a 196:130 ratio to one image's width; e.g. on a 1080 px screen with
     * 36 dp = 108 px, width is (1080 − 108) / 3 = 324 and height 324 × 130 / 196 ≈ 214 px.
     */
    private void setNewsImageGroupHeight(ViewGroup group) {
        if (group.getTag() == null || !(Boolean) group.getTag()) {
            float newsHeight = 130f;
            float newsWidth = 196f;
            float newsImageGroupHeight = getNewsImageWidth() * newsHeight / newsWidth;
            LinearLayout.LayoutParams lll = (LinearLayout.LayoutParams) group.getLayoutParams();
            lll.height = (int) newsImageGroupHeight;
            group.setLayoutParams(lll);
            group.setTag(true);
        }
    }

    /**
     * Three images share the screen width minus 36 dp; the result is cached after the first call.
     */
    private float getNewsImageWidth() {
        if (newsImageWidth < 1) {
            newsImageWidth = (JarEnv.sScreenWidth - JarEnv.dip2pix(36f)) / 3f;
        }
        return newsImageWidth;
    }

    /**
     * An empty URL or an invalid activity skips the load, since Glide ties the request to the
     * context's lifecycle; the placeholder is the skinned default image.
     */
    private void loadNewsImage(ImageView view, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl) && !TPActivityCheck.isActivityInvalid(context)) {
            Glide.with(context).load(imageUrl).placeholder(SkinResourcesUtils.getDrawable(R.drawable.portfolio_news_image_default)).into(view);
        }
    }

    /**
     * Recycles rows tagged with a NewsViewHolder. The stock shown beside a news item is resolved
     * in order: the group item with the same code string, then one with the same name and market,
     * then a local database lookup; that choice drives the change label, name, market icon and tap
     * target.
     */
    private View getNewsItemView(int pos, int type, View target, ViewGroup parent) {
        View view = null;
        NewsViewHolder holder = null;

        if (target != null && target.getTag() instanceof NewsViewHolder) {
            view = target;
            holder = (NewsViewHolder) target.getTag();
        }

        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.portfolio_news_item, parent, false);
            holder = new NewsViewHolder();
            view.setTag(holder);
        }

        CEachNews2ListItem item = null;

        if (newsList != null && newsList.size() > 0) {
            item = (CEachNews2ListItem) getItem(pos);
        }

        if (view == null) {
            String errorMessage = "GroupPagerListViewAdapter getNewsItemView return null position : " + pos + " @" +
                    "item =  ";
            if (item != null) {
                errorMessage += item.toString();
            }
            throw new NullPointerException(errorMessage);
        }

        if (item == null) {
            return view;
        }

        TextView text = null;
        TextView zdfLabel = null;
        ImageView imageView = null;
        // The code string from toString(12) keys both the image map and the group lookup.
        String stockCodeString = item.stockCode.toString(12);

        NewsImageItem imageItem = newsImageMap != null ? newsImageMap.get(stockCodeString) : null;
        BaseStockData msd = null;
        // A missing title is filled from the local stock database and written back into the shared
        // image item, so later binds of the same stock skip the query.
        if (imageItem != null && TextUtils.isEmpty(imageItem.title)) {
            msd = new BaseStockData("", stockCodeString, "");
            SmartDBDataModel.shared().queryStockInfoInDB(msd);
            if (!TextUtils.isEmpty(msd.mStockName)) {
                imageItem.title = msd.mStockName;
            }
        }
        String stockName = "";
        if (imageItem != null) {
            stockName = imageItem.title;
        }

        PortfolioGroupItem groupItem = findGroupItemByCode(stockCodeString);
        if (groupItem == null) {
            groupItem = findGroupItemByCodeAndName(item.stockCode, stockName);
        }
        // Stocks outside the group still get a database record for the market icon and tap target;
        // msd is not queried twice when the title lookup already built it.
        if (groupItem == null && msd == null) {
            msd = new BaseStockData("", stockCodeString, "");
            SmartDBDataModel.shared().queryStockInfoInDB(msd);
        }


        zdfLabel = (TextView) view.findViewById(R.id.zdf_label);
        // Only group stocks carry live change data; others get an empty label.
        if (groupItem != null && groupItem.mStock != null) {
            setWavePercentText(zdfLabel, groupItem.mStock);
        } else {
            zdfLabel.setText("");
        }

        // The name label and its tap handler are set only when an image item exists.
        // item.stockName is recorded here and later goes into the news page URL built in
        // onNewsItemClick.
        if (imageItem != null) {
            text = (TextView) view.findViewById(R.id.stock_name_label);
            if (groupItem != null && groupItem.mStock != null && !TextUtils.isEmpty(groupItem.mStock.mStockName)) {
                text.setText(groupItem.mStock.mStockName);
                item.stockName = groupItem.mStock.mStockName;
            } else if (!TextUtils.isEmpty(imageItem.title)) {
                text.setText(imageItem.title);
                item.stockName = imageItem.title;
            }

            BaseStockData stockData = null;
            if (groupItem != null && groupItem.mStock != null) {
                stockData = groupItem.mStock;
            } else {
                stockData = msd;
            }
            final BaseStockData simpleStockData = stockData;
            // Opens stock detail with a one-item list starting at index 0; nothing happens when no
            // stock data was found.
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (simpleStockData != null) {

                        Bundle paramBundle = new Bundle();

                        ArrayList<BaseStockData> stocks = new ArrayList<>();
                        stocks.add(simpleStockData);
                        paramBundle.putSerializable("simpledatalist", stocks);
                        paramBundle.putInt("current", 0);

                        paramBundle.putInt("ANIMATTION_ENTER", 102);
                        paramBundle.putInt("ANIMATTION_EXIT", 101);

                        RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://StockDetail", paramBundle);

                        CBossReporter.reportEventName("mystock_zixuanxinwen_stock");
                    }
                }
            });
        }

        imageView = (ImageView) view.findViewById(R.id.stock_market_label);
        if (groupItem != null && groupItem.mStock != null) {
            Drawable marketDrawable = groupItem.mStock.getMarketDrawable();
            if (marketDrawable != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(marketDrawable);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        } else if (msd != null) {
            Drawable marketDrawable = msd.getMarketDrawable();
            if (marketDrawable != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(marketDrawable);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }


        text = (TextView) view.findViewById(R.id.stocknews_time);
        if (text != null) {
            text.setVisibility(View.VISIBLE);
            text.setText(SimpleDateFormatUtil.formatDisplayTime(2, item.newsDatetime));
        }
        TextView titleText = (TextView) view.findViewById(R.id.portfolio_news_title);
        if (titleText != null) {
            // Prefers the Chinese title; in that case the original title moves to the source line
            // in place of type and source.
            titleText.setText(!TextUtils.isEmpty(item.newsChineseTitle) ? item.newsChineseTitle : item.newsTitle);
        }
        text = (TextView) view.findViewById(R.id.stocknews_src);
        if (text != null) {
            if (!TextUtils.isEmpty(item.newsChineseTitle)) {
                text.setText(item.newsTitle);
            } else {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(item.typeStr)) {
                    // Type and source are separated by four spaces, and either may be missing.
                    builder.append(item.typeStr).append("    ");
                }

                if (!TextUtils.isEmpty(item.source)) {
                    builder.append(item.source);
                }
                text.setText(builder.toString());
            }
        }

        ViewGroup newsImageRL = (ViewGroup) view.findViewById(R.id.news_image_rl);
        ViewGroup newsImageBelow = (ViewGroup) view.findViewById(R.id.news_image_below);

        // Layout depends on thumbnail count: none or exactly two hides both image areas, one goes beside the
        // title with a taller title, and more than two shows the first three in a row below.
        if (item.newsThumbImage == null || item.newsThumbImage.size() <= 0 || item.newsThumbImage.size() == 2) {
            newsImageRL.setVisibility(View.GONE);
            newsImageBelow.setVisibility(View.GONE);
            setNewsTitleMinHeight(titleText, false);
        } else {
            if (item.newsThumbImage.size() == 1) {
                newsImageRL.setVisibility(View.VISIBLE);
                newsImageBelow.setVisibility(View.GONE);
                imageView = (ImageView) view.findViewById(R.id.news_image_imv);
                loadNewsImage(imageView, item.newsThumbImage.get(0));
                setNewsTitleMinHeight(titleText, true);
            } else if (item.newsThumbImage.size() > 2) {
                newsImageRL.setVisibility(View.GONE);
                newsImageBelow.setVisibility(View.VISIBLE);
                setNewsTitleMinHeight(titleText, false);
                setNewsImageGroupHeight(newsImageBelow);

                imageView = (ImageView) view.findViewById(R.id.news_image_below_imv1);
                loadNewsImage(imageView, item.newsThumbImage.get(0));

                imageView = (ImageView) view.findViewById(R.id.news_image_below_imv2);
                loadNewsImage(imageView, item.newsThumbImage.get(1));

                imageView = (ImageView) view.findViewById(R.id.news_image_below_imv3);
                loadNewsImage(imageView, item.newsThumbImage.get(2));
            }
        }

        // onNewsItemClick reads the item back from this holder, so it is set at the end of every
        // full bind.
        holder.newsItem = item;

        return view;
    }

    /**
     * Tag of news rows; links a row view to its item for onNewsItemClick.
     */
    private static class NewsViewHolder {
        CEachNews2ListItem newsItem;
    }

    /**
     * Tag of stock rows; child views are looked up once at inflation, while position and stock are
     * refreshed on each bind.
     */
    private static class StockViewHolder {
        LinearLayout itemLayout;
        ImageView stockIcon = null;
        TextView stockNameLabel = null;
        TextView stockCodeLabel = null;
        TextView priceLabel = null;
        TextView riseDeclineButton = null;
        ImageView delayIcon = null;

        View offsiteFundView = null; //场外基金标签

        RelativeLayout quoteLayout = null;

        int position;
        PortfolioStockData stock;

        TextView usClosingPriceLabel = null;
        TextView usClosingPercentLabel = null;
        ImageView usClosingTextIcon = null;

        ViewGroup usContainer;
        View baseLine;
    }

    /**
     * Expects a news row view; any other view, or a row without an item, is ignored. The origin
     * code is 9, 10 or 8 for newsType 0, 1 or anything else, and the article type then picks one
     * of four routes, each of which ends the method.
     */
    public void onNewsItemClick(View view) {
        if (view == null) {
            return;
        }
        Object viewHolder = view.getTag();
        CEachNews2ListItem item = null;
        if (viewHolder instanceof NewsViewHolder) {
            NewsViewHolder holder = (NewsViewHolder) viewHolder;
            if (holder.newsItem != null) {
                item = holder.newsItem;
            }
        }

        if (item == null) {
            return;
        }

        int businessId = 0;
        if (item.newsType == 0) {
            businessId = 9;
        } else if (item.newsType == 1) {
            businessId = 10;
        } else {
            businessId = 8;
        }

        Bundle paramBundle = new Bundle();
        paramBundle.putSerializable("NewsItem", item);
        paramBundle.putInt("origin", businessId);
        CBossReporter.reportEventName("mystock_zixuanxinwen_detail");

        if ("6".equals(item.articletype)) {
            paramBundle.putInt("ANIMATTION_ENTER", 102);
            paramBundle.putInt("ANIMATTION_EXIT", 101);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://News2Details?requestCode=10010", paramBundle);
            return;
        } else if ("1050".equals(item.articletype)) {
            CBossReporter.reportEventName("zhibo_gegu_news");
            // Live items carry their room in the live_id query parameter of contentUrl; this route
            // uses its own bundle, so NewsItem and origin are not passed.
            Uri uri = Uri.parse(item.contentUrl);
            String roomId = uri.getQueryParameter("live_id");
            Bundle paramBundleNews = new Bundle();
            paramBundleNews.putString("RoomId", roomId);
            paramBundleNews.putInt("ANIMATTION_ENTER", 102);
            paramBundleNews.putInt("ANIMATTION_EXIT", 101);
            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://LiveActivity", paramBundleNews);
            return;

        } else if (("100".equals(item.articletype))) {

            // Type "100" opens the subject page from its SHY package, addressed by news ID and
            // tagged as coming from stock detail.
            paramBundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_subject_zixuangu"));
            paramBundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(item.newsID) + "&from=stockdetail");
            paramBundle.putString("shyAppID", "com.tencent.shy.news_subject_zixuangu");
            paramBundle.putSerializable("stockCode", item.stockCode);

            paramBundle.putInt("ANIMATTION_ENTER", 102);
            paramBundle.putInt("ANIMATTION_EXIT", 110);

            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", paramBundle);

            return;
        } else {

            // Every other type opens the stock news page, whose URL embeds the news ID, the code
            // string, the stock name set in getNewsItemView and "0".
            String pathParams = SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu");
            String shyUrlNews = SHYUrlConstant.stockDetailUrl(item.newsID, item.stockCode.toString(12), item.stockName, "0") + SHYUrlConstant.pathnameSuffix();
            paramBundle.putString("shyPageFrameUrl", pathParams);
            paramBundle.putString("shyRouterUrl", shyUrlNews);
            paramBundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
            paramBundle.putSerializable("stockCode", item.stockCode);

            paramBundle.putInt("ANIMATTION_ENTER", 102);
            paramBundle.putInt("ANIMATTION_EXIT", 110);

            RouterFactory.getInstance().jumpToSchemeWithBundle((Activity) context, "qqstock://SHY", paramBundle);
            return;
        }


    }

    public void initialize() {
    }

    /**
     * PriceUtil.selectByTrend returns one of the three ints given, based on percent and value;
     * here they serve only as tokens, the same ones getZdfTextColor returns, mapped to the
     * positive, negative or neutral background.
     */
    private Drawable getWaveBackground(double wavePercent, double waveValue) {
        int trendColor = PriceUtil.selectByTrend(wavePercent, waveValue, -3652086, -12806596, -6774605);

        switch (trendColor) {
            case -3652086:
                return SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_positive);
            case -12806596:
                return SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_negative);
            default:
                return SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_0);
        }
    }

    /**
     * showMode 0 pairs gains with the positive drawable, and any other mode swaps the two; values
     * within ±1e-6 count as zero and get the neutral drawable.
     */
    private Drawable getZdfBackground(double value) {
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();

        if (value > 1e-06) {
            return (showMode == 0) ? SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_positive) : SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_negative);
        } else if (value < -1e-06) {
            return (showMode == 0) ? SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_negative) : SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_positive);
        }
        return SkinResourcesUtils.getDrawable(R.drawable.zdf_bg_0);
    }

    /**
     * Same sign and mode rules as getZdfBackground, returning ints passed straight to
     * TextView.setTextColor.
     */
    private int getZdfTextColor(double value) {
        int showMode = BaseUtilsRunningStatus.getInstance().getShowMode();

        if (value > 1e-6) {
            return (showMode == 0) ? -3652086 : -12806596;
        } else if (value < -1e-6) {
            return (showMode == 0) ? -12806596 : -3652086;
        } else {
            return -6774605;
        }
    }

    /**
     * Stores the new query param for this group through MyGroupsLogic before telling the listener,
     * so the listener runs after the change is stored.
     */
    private void notifySortChanged() {
        MyGroupsLogic.INSTANCE.updateGroupQueryParam(groupData, queryParam);
        if (sortParamChangeListener != null) {
            sortParamChangeListener.onSortParamChanged();
        }
    }

    /**
     * True only for multi-market groups with sortDirection 3, which switchSortType pairs with the
     * market-value sort, a unitMode other than 0, and loaded exchange rates. Example: the same
     * group before rates load returns false, and figures get no "$".
     */
    private boolean isMultiMarketConverted() {
        if (groupData == null || queryParam == null) {
            return false;
        }
        boolean isMulti = groupData.isMultiMarketGroup();
        boolean isSortNCZJ = (queryParam.sortDirection == 3 && queryParam.unitMode != 0);
        boolean isRateLoaded = ExchangeRateDataCenter.getInstance().isLoaded();

        return isMulti && isSortNCZJ && isRateLoaded;
    }

    /**
     * Called from getView each time the trailing row is bound.
     */
    public interface ILoadMoreCallback {
        void onLoadMore();
    }

}
