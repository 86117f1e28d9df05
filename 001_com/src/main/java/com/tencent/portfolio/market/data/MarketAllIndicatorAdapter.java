/*
 * Renders one list row per market indicator entry. Each row has a fixed left part (name, code or
 * block name, and a market icon) and a horizontally scrolling set of indicator columns that
 * follows the header's scroll view, while the injected strategy fills in the column values.
 * Callers set the row count, the position-keyed data array and the market type before the list
 * draws. For A-share rows whose stock type is still empty, a background database lookup runs, and
 * its result is applied only if the row's icon still carries that same task in its tag.
 */
package com.tencent.portfolio.market.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.StockMarketIconUtil;

public class MarketAllIndicatorAdapter extends BaseAdapter {

    /**
     * Loaded once when the class initializes and shared by every adapter instance and row; getView
     * picks one according to the current market type.
     */
    private static Drawable hkMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk);
    private static Drawable usMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us);
    private static Drawable ukMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_uk);
    private static Drawable kcbMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb);
    private static Drawable cybMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_cyb);
    private static Drawable fxMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_fx);
    private static Drawable bjMarketIcon = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_bj);

    /**
     * Keyed by row position, so getItem looks entries up directly by position, and a position with
     * no entry yields a null row.
     */
    protected SparseArray<MarketIndicatorData> indicatorDataArray;
    /**
     * The layout branch in getView compares this case-sensitively, while most of the icon branches
     * ignore case.
     */
    protected String marketType = "hk";
    protected Context context;
    protected LinearLayout headerLayout;
    /**
     * Reported as the row count independently of the data array's size, so positions beyond the
     * array's entries render as rows without data.
     */
    protected int itemCount;
    protected AbstractIndicatorStrategy strategy;

    /**
     * The header layout must contain the scroll view with id hs_indicators_title_horizontal_view,
     * because every newly inflated row looks it up and subscribes to it.
     */
    public MarketAllIndicatorAdapter(Context ctx, final LinearLayout headerLayout, AbstractIndicatorStrategy strategy) {
        context = ctx;
        this.headerLayout = headerLayout;
        this.strategy = strategy;
    }

    public void setItemCount(int count) {
        itemCount = count;
    }

    public void setIndicatorDataArray(SparseArray<MarketIndicatorData> dataArray) {
        indicatorDataArray = dataArray;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    /**
     * Keeps one row's columns aligned with the header: each header scroll is forwarded to that
     * row's scroll view.
     */
    protected class OnScrollChangedListenerImp implements ObserverLinkageHScrollView.OnScrollChangedListener {
        public ObserverLinkageHScrollView scrollView;

        public OnScrollChangedListenerImp(ObserverLinkageHScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            // Moves the row to the header's new offsets with smoothScrollTo, which animates the
            // change, and ignores the old offsets.
            scrollView.smoothScrollTo(l, t);
        }
    }

    @Override
    public int getCount() {
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        // SparseArray.get returns null for a missing key, so an unset array and an absent position
        // both give a null row.
        return indicatorDataArray != null ? indicatorDataArray.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AllIndicatorViewHolder viewHolder = null;
        View view;
        if (convertView == null) {
            viewHolder = new AllIndicatorViewHolder();
            // The layout is chosen only when a row is first inflated, and recycled rows keep it.
            // Only these three markets fill the stock tag views, so the holder leaves them null
            // for every other market.
            if ("hs_agu".equals(marketType) || "sz_cyb".equals(marketType) || "sh_kcb".equals(marketType)) {
                // A股、创业板、科创板市场使用这个布局
                view = LayoutInflater.from(context).inflate(R.layout.hs_agu_all_indicators_list_item_all, null);
                viewHolder.stockTagText = (DesignSpecificationTextView) view
                        .findViewById(R.id.hs_all_indicators_item_left1_stock_tag_txt);
                viewHolder.stockTagWidthView = view.findViewById(R.id.hs_all_indicators_item_left1_stock_tag_width);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.hs_all_indicators_list_item_all, null);
            }
            // These ids are looked up in both layouts, so each layout must define all of them.
            viewHolder.rightText1 = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            viewHolder.rightText2 = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            viewHolder.rightText3 = (TextView) view.findViewById(R.id.item_right_1tv_item3);
            viewHolder.rightText4 = (TextView) view.findViewById(R.id.item_right_1tv_item4);
            viewHolder.rightText5 = (TextView) view.findViewById(R.id.item_right_1tv_item5);
            viewHolder.rightText6 = (TextView) view.findViewById(R.id.item_right_1tv_item6);
            viewHolder.rightText7 = (TextView) view.findViewById(R.id.item_right_1tv_item7);
            viewHolder.rightText8 = (TextView) view.findViewById(R.id.item_right_1tv_item8);
            viewHolder.rightText9 = (TextView) view.findViewById(R.id.item_right_1tv_item9);
            viewHolder.rightText10 = (TextView) view.findViewById(R.id.item_right_1tv_item10);
            viewHolder.rightText11 = (TextView) view.findViewById(R.id.item_right_1tv_item11);
            viewHolder.rightText12 = (TextView) view.findViewById(R.id.item_right_1tv_item12);
            viewHolder.rightText13 = (TextView) view.findViewById(R.id.item_right_1tv_item13);
            viewHolder.rightText14 = (TextView) view.findViewById(R.id.item_right_1tv_item14);
            viewHolder.rightText15 = (TextView) view.findViewById(R.id.item_right_1tv_item15);
            viewHolder.rightText16 = (TextView) view.findViewById(R.id.item_right_1tv_item16);
            viewHolder.rightText17 = (TextView) view.findViewById(R.id.item_right_1tv_item17);
            viewHolder.rightText18 = (TextView) view.findViewById(R.id.item_right_1tv_item18);
            viewHolder.stockNameText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            viewHolder.stockCodeLayout = view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_layout);
            viewHolder.stockCodeText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            viewHolder.stockIcon = (ImageView) view.findViewById(R.id.imageV_listitem_icon);
            viewHolder.blockNameText = view.findViewById(R.id.hs_all_indicators_item_left1_block_name_txt);
            viewHolder.scrollView = view.findViewById(R.id.item_scroll_container_scrollView);
            // A listener is registered only here, once per inflated row, so a recycled row keeps
            // following the header through the listener added when it was created.
            ObserverLinkageHScrollView headScrollView = headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            final ObserverLinkageHScrollView scrollViewItem = viewHolder.scrollView;
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            // Aligns a freshly inflated row with a header that has already scrolled. For example,
            // if the header sits at x=240 and the new row at 0, the posted runnable scrolls the
            // row to 240.
            int scollerX = headScrollView.getScrollX();
            if (scrollViewItem.getScrollX() != scollerX) {
                viewHolder.scrollView.post(new Runnable() {
                    public void run() {
                        // Reads the header position when the runnable runs rather than using
                        // scollerX, so a scroll that happens between posting and running is still
                        // picked up.
                        scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        scrollViewItem.requestLayout();
                    }
                });
            }
            // Stores the holder so that later calls with this view as convertView can reuse the
            // looked-up children.
            view.setTag(viewHolder);
        } else {
            viewHolder = (AllIndicatorViewHolder) convertView.getTag();
            view = convertView;
        }

        Object indicatorData = getItem(position);
        // A row without data hides only its icon. Its texts and columns keep whatever an earlier
        // binding of the recycled view left there.
        if (indicatorData == null) {
            viewHolder.stockIcon.setVisibility(View.GONE);
        } else {
            viewHolder.stockIcon.setVisibility(View.VISIBLE);
            // The first three markets compare case-sensitively and the rest ignore case. A market
            // matching no branch, such as hs_block, leaves the icon visible with whatever drawable
            // it already had.
            if ("hk".equals(marketType)) {
                viewHolder.stockIcon.setImageDrawable(hkMarketIcon);
            } else if ("us".equals(marketType)) {
                viewHolder.stockIcon.setImageDrawable(usMarketIcon);
            } else if ("uk".equals(marketType)) {
                viewHolder.stockIcon.setImageDrawable(ukMarketIcon);
            } else if ("sh_kcb".equalsIgnoreCase(marketType)) {// 科创版市场小图标角标改成kcb
                viewHolder.stockIcon.setImageDrawable(kcbMarketIcon);
            } else if ("sz_cyb".equalsIgnoreCase(marketType)) {// 创业板市场小图标角标改成cyb
                viewHolder.stockIcon.setImageDrawable(cybMarketIcon);
            } else if ("wh".equalsIgnoreCase(marketType)) {
                viewHolder.stockIcon.setImageDrawable(fxMarketIcon);
            } else if ("bjs".equalsIgnoreCase(marketType)) {
                // 北京交易所
                viewHolder.stockIcon.setImageDrawable(bjMarketIcon);
            } else if ("hs_agu".equalsIgnoreCase(marketType)) {
                // A股市场，根据股票类型重新设置icon
                bindStockIcon(viewHolder, getItem(position));
            }
        }
        // Block rows show the block name in place of the stock name and the code layout, and the
        // else branch restores them when the view is recycled for another market.
        if ("hs_block".equalsIgnoreCase(marketType)) {
            viewHolder.blockNameText.setVisibility(View.VISIBLE);
            viewHolder.stockNameText.setVisibility(View.GONE);
            viewHolder.stockCodeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.blockNameText.setVisibility(View.GONE);
            viewHolder.stockNameText.setVisibility(View.VISIBLE);
            viewHolder.stockCodeLayout.setVisibility(View.VISIBLE);
        }
        // The strategy fills the indicator columns; rows without data are not bound.
        if (indicatorData != null) {
            strategy.bindValues(viewHolder, (MarketIndicatorData) indicatorData);
        }
        return view;
    }

    /**
     * 重新绑定股票图标
     *
     * @param viewHolder 列表的holder
     * @param dataObject 当前列表的一行数据
     */
    private void bindStockIcon(final AllIndicatorViewHolder viewHolder, Object dataObject) {
        // The instanceof check also rejects null, so nothing happens for an empty row.
        if (dataObject instanceof MarketIndicatorData) {
            final MarketIndicatorData indicatorData = (MarketIndicatorData) dataObject;
            // An empty stock type starts a lookup. Once the type is filled in, later bindings of
            // this row take the else branch and set the icon synchronously.
            if (TextUtils.isEmpty(indicatorData.getStockType())) {
                // 股票类型为空，加载数据
                loadStockTypeIcon(viewHolder, indicatorData);
            } else {
                // The row no longer needs a pending lookup, so it is cancelled and removed.
                if (viewHolder.stockIcon.getTag() instanceof TPBackgroundTask) {
                    ((TPBackgroundTask) (viewHolder.stockIcon.getTag())).cancel(true);
                    // Clearing the tag also makes any task still finishing fail its completion
                    // check, so it cannot overwrite this icon.
                    viewHolder.stockIcon.setTag(null);
                }
                // 根据股票类型设置股市图标
                Drawable marketIcon = StockMarketIconUtil.getMarketIcon(indicatorData);
                // A null icon leaves the previous drawable in place, since no market drawable was
                // set before this call for hs_agu rows.
                if (null != marketIcon) {
                    viewHolder.stockIcon.setImageDrawable(marketIcon);
                }
            }
        }
    }

    /**
     * 查询股票类型，并更新股票图标
     *
     * @param viewHolder    列表的holder
     * @param indicatorData 当前列表的一行数据
     */
    private void loadStockTypeIcon(final AllIndicatorViewHolder viewHolder, final MarketIndicatorData indicatorData) {
        // Cancels the task left by this view's previous binding. The new task then replaces it in
        // the tag below.
        if (viewHolder.stockIcon.getTag() instanceof TPBackgroundTask) {
            ((TPBackgroundTask) (viewHolder.stockIcon.getTag())).cancel(true);
        }
        // The stock code serves as the task id, which is what the completion check compares to
        // decide whether the row still shows this stock.
        TPBackgroundTask task = new TPBackgroundTask(indicatorData.getCode()) {
            @Override
            protected Object doWork() throws Exception {
                // The row's data object is handed to the query, and the completion reads the icon
                // from that same object.
                SmartDBDataModel.shared().queryStockTypeInDB(indicatorData);
                return null;
            }

            @Override
            protected void onCompletion(Object result, Throwable error, boolean isCancelled) {
                // Applies the result only if the icon's tag is still a task with this id. For
                // example, if a row started a lookup for code A and was then recycled for code B,
                // B's task now sits in the tag, so A's result is dropped. The error and
                // cancellation flags are not consulted here.
                if (viewHolder.stockIcon.getTag() instanceof TPBackgroundTask && TextUtils.equals(((TPBackgroundTask) (viewHolder.stockIcon.getTag())).getTaskId(), getTaskId())) {
                    // 根据股票类型设置股市图标
                    Drawable marketIcon = StockMarketIconUtil.getMarketIcon(indicatorData);
                    if (null != marketIcon) {
                        viewHolder.stockIcon.setImageDrawable(marketIcon);
                    }
                }
            }
        };
        // The tag is set before the task starts, so the completion check can find it as soon as
        // the work finishes.
        viewHolder.stockIcon.setTag(task);
        // Hands the task to the shared thread service, which runs doWork in the background.
        TPThreadService.getInst().runBackgroundTask(task);
    }
}
