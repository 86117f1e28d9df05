/*
 * Backs a ranked list of an index's constituent or related stocks, made of a header row with
 * sortable columns, data rows and a footer row. loadData picks a request path by listMode: modes 1
 * and 2 go through MarketIndicatorCallCenter, and modes 0, 3 and 4 build an HTTP request run by
 * MarketAllIndicatorRequest. Each success callback merges the returned page into the indicatorData
 * SparseArray at its start index, updates totalCount and notifies the IRequestNotify listener with
 * listId. Header clicks change sortKey and sortOrder, reload from offset 0 and refresh the arrow
 * icons. onItemSelected gathers the loaded stocks around the chosen row, queries their stock
 * types, and the query callback opens the stock detail page.
 */
package com.tencent.portfolio.stockdetails.section1provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.foundation.connection.PMIGReport;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.domain.DomainManager;
import com.tencent.foundation.thread.TPBackgroundTask;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.portfolio.basegeneral.uiconfig.ColorFontStyle;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.market.MarketIndicatorCallCenter;
import com.tencent.portfolio.market.data.MarketAllIndicatorData;
import com.tencent.portfolio.market.data.MarketAllIndicatorRequest;
import com.tencent.portfolio.market.data.MarketIndicatorData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.Section1ProviderIndexHelper;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.widget.IconfontTextView;
import com.tencent.sd.core.model.WebPageBean;

import java.util.ArrayList;
import java.util.HashMap;

import me.grantland.widget.AutofitTextView;

/**
 * IndexCFGRankListAdapter
 * 指数成分股排行列表 Adapter
 */
public class IndexCFGRankListAdapter extends BaseAdapter implements ISmartDB.SmartDBStockTypeQueryDelegate, TPAsyncRequest.TPAsyncRequestCallback, MarketIndicatorCallCenter.BaseMarketIndicatorDelegate {
    /**
     * Load state that callers read through getRequestState: 0 once a request has gone out, 1 after
     * a reply arrives and 2 after a failure. The call-center paths set 0 only when they get a
     * request id that is not negative.
     */
    public int requestState = 0;
    /**
     * Set by setStockData and read for reports, the ETF tab check and the footer link; the click
     * handlers guard it against null.
     */
    private BaseStockData stockData;
    /**
     * Copied from stockData in setStockData and passed to every request, so setStockData has to
     * run before the first loadData.
     */
    private String stockCode;
    private IRequestNotify notifyListener = null;
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Handed back to the listener in every callback, and also used as the tab position when the
     * ETF report checks tab names.
     */
    private int listId = 0;
    private int listMode = 0;// 列表类型，决定表头、列表项布局和请求方式
    /**
     * Server field name of the active sort column. Header clicks replace it with a value from
     * sortKeyPrice, sortKeyPriceRatio or sortKeyTurnover, and updateHsHeaderIcons compares against
     * it to pick the arrow to show.
     */
    private String sortKey = "priceRatio";
    /**
     * Either 0 or 1, flipped with 1 - sortOrder. 0 sends direct=down, or isReverse false on the
     * call-center paths, and shows the down arrow; 1 sends direct=up, or isReverse true, and shows
     * the up arrow.
     */
    private int sortOrder = 0;
    /**
     * Offset of the most recent request; refresh reloads this same page.
     */
    private int offset = 0;
    /**
     * Loaded rows keyed by absolute rank index from 0, which equals list position minus one. A
     * SparseArray lets pages arrive in any order and leaves gaps where no page has loaded yet;
     * those gaps read back as null and bind as dashes.
     */
    private final SparseArray<MarketIndicatorData> indicatorData = new SparseArray<>();
    /**
     * Server total from the last successful reply. It drives getCount and decides between data
     * rows and the footer in getItemViewType.
     */
    private int totalCount = 0;
    /**
     * HTTP request object for modes 0, 3 and 4; a new one is created for each send and dropped by
     * cancelPendingRequest.
     */
    private MarketAllIndicatorRequest indicatorRequest;
    /**
     * Call-center request ids for modes 1 and 2; -1 means no request was issued on that path.
     */
    private int mainRequestId = -1;
    private int extraRequestId = -1;
    /**
     * Makes sure the ETF browse report is sent at most once for the life of this adapter.
     */
    private boolean etfHighlightSent = false;

    /**
     * listType fixes the mode for the adapter's whole life. Every mode starts sorted by priceRatio
     * with sortOrder 0.
     */
    public IndexCFGRankListAdapter(Context aContext, IRequestNotify listener, int listIndex, int listType) {
        context = aContext;
        notifyListener = listener;
        listId = listIndex;

        listMode = listType;
        inflater = (LayoutInflater)aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (listMode == 1) {
            sortKey = "priceRatio";
        } else if (listMode == 2) {
            sortKey = "priceRatio";
        } else if (listMode == 3) {
            sortKey = "priceRatio";
        }
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
        stockCode = this.stockData.getStockCodeStr();
    }

    @Override
    public int getCount() {
        return getDisplayCount();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        // Only data rows map to data, and position 1 reads rank index 0. The method returns null
        // for the header, for the footer and for data rows whose page has not arrived yet.
        if (getItemViewType(i) == 1) {
            int index = i - 1; //-1是因为第0行是表头
            return indicatorData.get(index);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header at position 0. Type 1 is a data row when any data exists and the
        // position falls within the display count. Type 2, the footer, covers everything else.
        if (position == 0) {
            return 0;
        } else {
            if (totalCount > 0 && position <= getDisplayCount()) {
                return 1;
            } else {
                return 2;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so that ListView keeps a separate
        // recycle pool for each type.
        return 3;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Mode 2 uses the market-style header and rows; every other mode uses the HS layouts with
        // a third column.
        final int viewType = getItemViewType(index);
        if (viewType == 0) {
            if (listMode == 2) {
                return buildUsHeader(viewType, convertView, parent);
            }
            return buildHsHeader(viewType, convertView, parent);
        }
        if (viewType == 1) {
            if (listMode == 2) {
                // The report fires when row 1 is drawn in mode 2 and the first row has data, but
                // only if the tab at position listId is the related-ETF tab. It sends the code of
                // that first row.
                if (index == 1 && !etfHighlightSent && stockData != null
                        && totalCount > 0 && indicatorData.get(0) != null) {
                    ArrayList<String> tabs = Section1ProviderIndexHelper.getTabNames(stockData);
                    if (tabs != null && tabs.size() > listId && "相关ETF".equals(tabs.get(listId))) {
                        etfHighlightSent = true;
                        MDMG.getBossReportComponent().reportDetail("hq.gegu_xiangqingye.fundtab_topfund_brow",
                                "stockid", stockData.getStockCodeStr(),
                                "etf_related", indicatorData.get(0).getCode());
                    }
                }
                return buildMarketItem(index, viewType, convertView, parent);
            }
            return buildHsItem(index, viewType, convertView, parent);
        } else {
            return buildFooter(viewType, convertView, parent);
        }
    }

    /**
     * A new holder is built on every call and never stored, so the click listeners are bound again
     * each time the header is drawn and always capture the views of the current holder.
     */
    private View buildHsHeader(int viewType, View convertView, ViewGroup parent) {
        View view = inflateView(R.layout.stockdetails_hs_index_rank_list_header, viewType, convertView, parent);

        if (view != null) {
            ViewHolderHeader viewHolder = new ViewHolderHeader();
            viewHolder.priceLabelLayout = (LinearLayout)view.findViewById(R.id.stock_price_label_ll);
            viewHolder.priceOrderIcon = (ImageView)view.findViewById(R.id.stock_price_order_icon);

            viewHolder.changeLabelLayout = (LinearLayout)view.findViewById(R.id.stock_zdf_ll);
            viewHolder.changeOrderIcon = (ImageView)view.findViewById(R.id.stock_zdf_order_icon);

            viewHolder.turnoverLabelLayout = (LinearLayout)view.findViewById(R.id.stock_hsl_label_ll);
            viewHolder.turnoverLabel = (TextView)view.findViewById(R.id.stock_hsl_label_tv);
            viewHolder.turnoverOrderIcon = (ImageView)view.findViewById(R.id.stock_hsl_order_icon);

            bindHsHeaderClicks(viewHolder);
        }
        return view;
    }

    /**
     * Same flow as buildHsHeader, but this layout has only the price and change columns, so the
     * turnover holder fields stay null.
     */
    private View buildUsHeader(int viewType, View convertView, ViewGroup parent) {
        View view = inflateView(R.layout.stockdetails_us_index_rank_list_header, viewType, convertView, parent);

        if (view != null) {
            ViewHolderHeader viewHolder = new ViewHolderHeader();
            viewHolder.priceLabelLayout = (LinearLayout)view.findViewById(R.id.stock_price_label_ll);
            viewHolder.priceOrderIcon = (ImageView)view.findViewById(R.id.stock_price_order_icon);

            viewHolder.changeLabelLayout = (LinearLayout)view.findViewById(R.id.stock_zdf_ll);
            viewHolder.changeOrderIcon = (ImageView)view.findViewById(R.id.stock_zdf_order_icon);

            bindUsHeaderClicks(viewHolder);
        }
        return view;
    }

    private View buildHsItem(int index, int viewType, View convertView, ViewGroup parent) {
        // turnoverView exists only in this layout. It is filled for mode 1, and for modes 0, 3 and
        // 4 by the exchange value.
        View view = inflateView(R.layout.stockdetails_hs_index_rank_list_item, viewType, convertView, parent);
        if (view != null) {
            ViewHolderItem viewHolder = new ViewHolderItem();
            viewHolder.rootView = view;
            viewHolder.iconView = (ImageView)view.findViewById(R.id.image_listitem_icon);

            viewHolder.nameView = (TextView)view.findViewById(R.id.hs_index_rank_list_name);
            viewHolder.codeView = (TextView)view.findViewById(R.id.hs_index_rank_list_code);
            viewHolder.priceView = (AutofitTextView)view.findViewById(R.id.hs_index_rank_list_price);
            viewHolder.changeView = (AutofitTextView)view.findViewById(R.id.hs_index_rank_list_zdf);
            viewHolder.turnoverView = (AutofitTextView)view.findViewById(R.id.hs_index_rank_list_hsl);

            bindItem(viewHolder, index);
        }

        return view;
    }

    private View buildMarketItem(int index, int viewType, View convertView, ViewGroup parent) {
        // This layout has no turnover view, so turnoverView stays null; bindItem checks it before
        // writing dashes and writes turnover only in mode 1, which never uses this layout.
        View view = inflateView(R.layout.market_17_list_view_cell_item, viewType, convertView, parent);
        if (view != null) {
            ViewHolderItem viewHolder = new ViewHolderItem();
            viewHolder.iconView = (ImageView)view.findViewById(R.id.imageV_list_item_icon);
            viewHolder.nameView = (TextView)view.findViewById(R.id.txt_list_item_stock_name);
            viewHolder.codeView = (TextView)view.findViewById(R.id.txt_list_item_stock_code);
            viewHolder.priceView = (AutofitTextView)view.findViewById(R.id.txt_list_item_dsp_value1);
            viewHolder.changeView = (AutofitTextView)view.findViewById(R.id.txt_list_item_dsp_value2);

            bindItem(viewHolder, index);
        }

        return view;
    }

    private View buildFooter(int viewType, View convertView, ViewGroup parent) {
        // In mode 1 the footer invites the user to see more and opens a full list page; in every
        // other mode it reads as the end of the list and does nothing when clicked.
        View view = inflateView(R.layout.stockdetails_cfg_list_footer, viewType, convertView, parent);

        DesignSpecificationTextView footerContent = view.findViewById(R.id.footer_content_tv);
        IconfontTextView footerArrow = view.findViewById(R.id.footer_right_arrow);

        if (listMode == 1) {
            footerContent.setText("点击查看更多股票");
            footerArrow.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stockData == null) {
                        return;
                    }

                    WebPageBean webPageBean = new WebPageBean();
                    webPageBean.p_key = "CStockDetailHKZSStockListDetailPage";
                    webPageBean.p_showNav = true;
                    webPageBean.p_param = new HashMap<>();
                    // The page receives the stock code and a "1"/"0" flag taken from
                    // HKPayManager.isHkValid.
                    webPageBean.p_param.put("hkLv2", HKPayManager.getInstance().isHkValid() ? "1" : "0");
                    webPageBean.p_param.put("stockCode", stockData.getStockCodeStr());
                    RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://Kuikly?info=" + RouterUtil.encode(webPageBean.toJson()), null, 102, 101);

                    MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.ranklist_more_clicked",
                            "stockid", stockData.getStockCodeStr());
                }
            });
        } else {
            footerContent.setText("无更多股票");
            footerArrow.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }

        return view;
    }

    /**
     * Reuses convertView only when its tag is the Integer view type that this method stored when
     * inflating, so a header view is never rebound as a row. Any exception is printed and null is
     * returned; the header and item builders check for null before binding.
     */
    private View inflateView(int layoutId, int viewType, View convertView, ViewGroup parent) {
        View view = null;
        try {
            if (convertView != null
                    && convertView.getTag() != null
                    && convertView.getTag() instanceof Integer
                    && ((Integer) convertView.getTag()).intValue() == viewType) {
                view = convertView;
            }
            if (view == null) {
                view = inflater.inflate(layoutId, parent, false);
                view.setTag(viewType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Callback for the stock-type query started in onItemSelected. It returns silently unless
     * selectIndex points at a non-null entry of resultList. Otherwise it puts the whole list and
     * the selected index into the bundle, so the detail page receives the neighbouring stocks as
     * well as the chosen one.
     */
    @Override
    public void result_SearchStocksType(ArrayList<BaseStockData> resultList, int selectIndex) {
        if (resultList == null || selectIndex < 0 || selectIndex >= resultList.size() || resultList.get(selectIndex) == null) {
            return;
        }

        Bundle mSmartBoxDataBundle = new Bundle();
        mSmartBoxDataBundle.putSerializable("simpledatalist", resultList);
        mSmartBoxDataBundle.putInt("current", selectIndex);

        // 跳转个股详情页
        String stockCode = resultList.get(selectIndex).mStockCode.toString(12);
        MDMG.getBossReportComponent().reportAction("stock_detail_from_index", "stockid", stockCode);
        RouterFactory.getInstance().jumpToSchemeWithCodes(context, "qqstock://StockDetail?", mSmartBoxDataBundle, 102, 110);
    }

    /**
     * Modes 0, 3 and 4 take the first branch, which shows the exchange value in the third column
     * and loads the stock-type icon for HS stocks. Modes 1 and 2 take the second branch, which
     * reformats the code and fills turnover only in mode 1.
     */
    private void bindItem(ViewHolderItem viewHolder, int index) {
        Object obj = getItem(index);
        if ((listMode == 0 || listMode == 3 || listMode == 4) && obj instanceof MarketIndicatorData) {

            MarketIndicatorData indicatorData = (MarketIndicatorData) obj;
            viewHolder.iconView.setVisibility(View.VISIBLE);
            if (indicatorData.isHSMarket()) {
                loadStockTypeIcon(indicatorData, viewHolder);
            } else {
                viewHolder.iconView.setImageDrawable(StockMarketIconUtil.getMarketIcon(indicatorData));
            }
            viewHolder.codeView.setText(indicatorData.getCode());
            viewHolder.nameView.setText(indicatorData.getName());

            viewHolder.priceView.setText(indicatorData.getPrice());
            // A known status code replaces the change text with a status label; colouring then
            // works from the replaced text.
            String zdf = indicatorData.getPriceRatio();
            String bzText = statusText(indicatorData.mStockStatus);
            if (bzText != null) {
                zdf = bzText;
            }
            viewHolder.changeView.setText(zdf);
            TextViewUtil.updateColorByValue(viewHolder.changeView, TNumber.stringToNumber(zdf).doubleValue);
            viewHolder.turnoverView.setText(indicatorData.getExchange());
        } else {
            if (obj instanceof MarketIndicatorData) {
                MarketIndicatorData indicatorData = (MarketIndicatorData) obj;
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setImageDrawable(StockMarketIconUtil.getMarketIcon(indicatorData));

                // Falls back to "--" when building or formatting the StockCode throws, because the
                // catch is empty.
                String code = "--";
                try {
                    String _code = indicatorData.getCode();
                    StockCode code1 = new StockCode(_code);
                    code = code1.toString(11);
                } catch (Exception e) {
                }

                viewHolder.codeView.setText(code);
                viewHolder.nameView.setText(indicatorData.getName());
                viewHolder.priceView.setText(indicatorData.getPrice());

                String zdf = indicatorData.getPriceRatio();
                String bzText = statusText(indicatorData.mStockStatus);
                if (bzText != null) {
                    zdf = bzText;
                }
                viewHolder.changeView.setText(zdf);
                TextViewUtil.updateColorByValue(viewHolder.changeView, TNumber.stringToNumber(zdf).doubleValue);

                if (listMode == 1) {
                    viewHolder.turnoverView.setText(indicatorData.getTurnover());
                }
            } else if (obj == null) {
                viewHolder.iconView.setVisibility(View.INVISIBLE);
                viewHolder.codeView.setText("--");
                viewHolder.nameView.setText("--");
                viewHolder.priceView.setText("--");
                viewHolder.changeView.setText("--");
                viewHolder.changeView.setTextColor(ColorFontStyle.getNoChangeColor());
                if (viewHolder.turnoverView != null) {
                    viewHolder.turnoverView.setText("--");
                }
            }
        }
    }

    /**
     * Runs the stock-type lookup off the UI thread and sets the market icon when it finishes. Any
     * earlier task still tagged on this icon view is cancelled first, because the view may have
     * been recycled from another row.
     */
    private void loadStockTypeIcon(final BaseStockData aStock, final ViewHolderItem aHolder) {
        if (aHolder.iconView.getTag() instanceof TPBackgroundTask) {
            ((TPBackgroundTask) aHolder.iconView.getTag()).cancel(true);
        }

        // The task id is the stock code, and onCompletion compares ids to decide whether its
        // result still applies.
        TPBackgroundTask task = new TPBackgroundTask(aStock.getStockCodeStr()) {
            @Override
            protected Object doWork() throws Exception {
                SmartDBDataModel.shared().queryStockTypeInDB(aStock);
                return null;
            }

            @Override
            protected void onCompletion(Object result, Throwable e, boolean isCancelled) {
                // The icon is set only when the task currently tagged on the view has the same id.
                // A view that has since been rebound to another stock therefore keeps the icon for
                // its new stock.
                if (aHolder.iconView.getTag() instanceof TPBackgroundTask) {
                    String tag = ((TPBackgroundTask) aHolder.iconView.getTag()).getTaskId();
                    if (TextUtils.equals(tag, getTaskId())) {
                        aHolder.iconView.setImageDrawable(StockMarketIconUtil.getMarketIcon(aStock));
                    }
                }
            }
        };
        // The tag has to be set before the task runs, so that onCompletion can find it and the
        // next bind can cancel it.
        aHolder.iconView.setTag(task);
        TPThreadService.getInst().runBackgroundTask(task);
    }

    /**
     * Each column's sort key is fetched once for listMode and captured by its listener. An empty
     * key turns that column's click into a no-op.
     */
    private void bindHsHeaderClicks(final ViewHolderHeader viewHolder) {
        final String key = sortKeyPrice(listMode);
        viewHolder.priceLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                // Clicking the active column flips the order. Clicking a different column makes it
                // active and starts it at order 0, which is descending.
                if (key.equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = key;
                    sortOrder = 0;
                }
                // Passing firstOffset true clears the loaded rows and reloads from offset 0 under
                // the new sort, then the arrows are redrawn.
                loadData(0, true);
                updateHsHeaderIcons(viewHolder);

                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.zs_ranklist_header_zxj_click",
                        "stockid", stockData != null ? stockData.getStockCodeStr() : "");
            }
        });

        final String key1 = sortKeyPriceRatio(listMode);
        viewHolder.changeLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(key1)) {
                    return;
                }
                if (key1.equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = key1;
                    sortOrder = 0;
                }
                loadData(0, true);
                updateHsHeaderIcons(viewHolder);

                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.zs_ranklist_header_zdf_click",
                        "stockid", stockData != null ? stockData.getStockCodeStr() : "");
            }
        });

        // The third column's label and sort key depend on the mode: the turnover-amount label and
        // "turnover" in mode 1, the turnover-rate label and "exchange" in modes 0, 3 and 4.
        String hslLabel = headerLabel(listMode);
        viewHolder.turnoverLabel.setText(hslLabel);
        final String key2 = sortKeyTurnover(listMode);
        viewHolder.turnoverLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(key2)) {
                    return;
                }
                if (key2.equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = key2;
                    sortOrder = 0;
                }
                // A turnover click clears the loaded rows and reloads from offset 0, like the
                // other columns.
                loadData(0, true);
                updateHsHeaderIcons(viewHolder);

                // No event is reported when the mode has no event name, as in mode 2.
                String cpName = logEventName(listMode);
                if (!TextUtils.isEmpty(cpName)) {
                    MDMG.getBossReportComponent().reportAction(cpName,
                            "stockid", stockData != null ? stockData.getStockCodeStr() : "");
                }
            }
        });

        // Draws the arrows for the current sort as soon as the header is built, before any click.
        updateHsHeaderIcons(viewHolder);
    }

    /**
     * Only the active column shows an up or down arrow, and the other two show the unsorted icon.
     * For example, sortKey "priceRatio" with sortOrder 1 gives an up arrow on change and unsorted
     * icons on price and turnover. If sortKey matches no column, the icons are left unchanged.
     */
    private void updateHsHeaderIcons(ViewHolderHeader viewHolder) {
        String priceSortKey = sortKeyPrice(listMode);
        String changeSortKey = sortKeyPriceRatio(listMode);
        String hslSortKey = sortKeyTurnover(listMode);

        if (!TextUtils.isEmpty(priceSortKey) && priceSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else if (sortOrder == 0) {
                viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            viewHolder.turnoverOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        } else if (!TextUtils.isEmpty(changeSortKey) && changeSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else if (sortOrder == 0) {
                viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            viewHolder.turnoverOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        } else if (!TextUtils.isEmpty(hslSortKey) && hslSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                viewHolder.turnoverOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else if (sortOrder == 0) {
                viewHolder.turnoverOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        }
    }

    /**
     * Same toggle-and-reload rules as bindHsHeaderClicks, but only for the two columns of the mode
     * 2 header.
     */
    private void bindUsHeaderClicks(final ViewHolderHeader viewHolder) {
        final String key = sortKeyPrice(listMode);
        viewHolder.priceLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (key.equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = key;
                    sortOrder = 0;
                }
                loadData(0, true);
                updateUsHeaderIcons(viewHolder);

                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.zs_ranklist_header_zxj_click",
                        "stockid", stockData != null ? stockData.getStockCodeStr() : "");
            }
        });

        final String key1 = sortKeyPriceRatio(listMode);
        viewHolder.changeLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(key1)) {
                    return;
                }
                if (key1.equals(sortKey)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortKey = key1;
                    sortOrder = 0;
                }
                loadData(0, true);
                updateUsHeaderIcons(viewHolder);

                MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.zs_ranklist_header_zdf_click",
                        "stockid", stockData != null ? stockData.getStockCodeStr() : "");
            }
        });

        updateUsHeaderIcons(viewHolder);
    }

    /**
     * Two-column version of updateHsHeaderIcons; the turnover icon is never touched because this
     * header has none.
     */
    private void updateUsHeaderIcons(ViewHolderHeader viewHolder) {
        String priceSortKey = sortKeyPrice(listMode);
        String changeSortKey = sortKeyPriceRatio(listMode);
        if (!TextUtils.isEmpty(priceSortKey) && priceSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else if (sortOrder == 0) {
                viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        } else if (!TextUtils.isEmpty(changeSortKey) && changeSortKey.equals(sortKey)) {
            if (sortOrder == 1) {
                viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
            } else if (sortOrder == 0) {
                viewHolder.changeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
            }
            viewHolder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
        }
    }

    /**
     * Handles replies from the three HTTP paths, matched by the reqHashCode values set by
     * requestIndexRank, requestIndexRankBoard and sendConstituentRequest. A reply with any other
     * code or result type still sets state 1 and notifies the listener, but changes no data.
     */
    @Override
    public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct result) {
        requestState = 1;

        if ((result.reqHashCode == 16777217 || result.reqHashCode == 16777218 || result.reqHashCode == 16777219) &&
                result.reqResultObj instanceof MarketAllIndicatorData) {

            MarketAllIndicatorData data = (MarketAllIndicatorData) result.reqResultObj;
            totalCount = data.getTotalCount();
            // Rows are stored by absolute index, so a reply with start index 40 and 20 items fills
            // keys 40 to 59 and leaves earlier pages in place.
            int fromIndex = data.getStartIndex();
            if (data.getDataList() != null) {
                for (int i = 0; i < data.getDataList().size(); i++) {
                    indicatorData.put(fromIndex + i, (MarketIndicatorData) data.getDataList().get(i));
                }
            }
        }
        if (notifyListener != null) {
            notifyListener.onRequestCode(listId);
        }
        // Cancelling after the listener has been notified stops the HTTP worker thread and drops
        // indicatorRequest.
        cancelRequests();
    }

    /**
     * Cancels the outstanding requests, marks the load as failed and passes the connection and
     * request codes on to the listener.
     */
    @Override
    public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct result) {
        cancelRequests();
        requestState = 2;

        if (notifyListener != null) {
            notifyListener.onRequestResult(listId, result.connectionCode, result.requestCode);
        }
    }


    /**
     * Reloads the current offset without clearing, so the loaded rows stay visible while the new
     * page overwrites its own keys.
     */
    public void refresh() {
        loadPage(offset);
    }

    /**
     * Keeps the rows already loaded, so successive pages build up in indicatorData.
     */
    public void loadPage(int newOffset) {
        loadData(newOffset, false);
    }

    /**
     * Records the offset, optionally clears the loaded rows, then sends the request that matches
     * listMode. A listMode outside 0 to 4 sends nothing.
     */
    public void loadData(int newOffset, boolean firstOffset) {
        offset = newOffset;
        if (firstOffset) {
            indicatorData.clear();
        }
        if (listMode == 1) {
            requestIndicatorList(offset, stockCode, sortKey, sortOrder == 1);
        } else if (listMode == 2) {
            requestIndicatorListPaged(offset, stockCode, sortKey, sortOrder == 1);
        } else if (listMode == 0) {
            requestIndexRank(stockCode, offset, sortKey, sortOrder);
        } else if (listMode == 3) {
            requestIndexRankBoard(stockCode, offset, sortKey, sortOrder);
        } else if (listMode == 4) {
            sendConstituentRequest(stockCode, offset, sortKey, sortOrder);
        }
    }

    private void requestIndexRank(String code, int offset, String sortKey, int sortOrder) {
        sendRankRequest(code, offset, sortKey, sortOrder, 16777217);
    }

    /**
     * Sends the call-center ranking request, with isReverse true for sortOrder 1. A negative id
     * leaves requestState unchanged.
     */
    private void requestIndicatorList(int offset, String stockCode, String sortKey, boolean isReverse) {
        cancelRequests();

        mainRequestId = MarketIndicatorCallCenter.getInstance().requestRankList(offset, stockCode, sortKey, isReverse, this);
        if (mainRequestId >= 0) {
            requestState = 0;
        }
    }

    /**
     * Same as requestIndicatorList, but asks for a page size of 200 and keeps its id in
     * extraRequestId.
     */
    private void requestIndicatorListPaged(int offset, String stockCode, String sortKey, boolean isReverse) {
        cancelRequests();

        extraRequestId = MarketIndicatorCallCenter.getInstance().requestRankListWithSize(offset, stockCode, sortKey, isReverse, 200, this);
        if (extraRequestId >= 0) {
            requestState = 0;
        }
    }

    private void sendConstituentRequest(String stockCode, int offset, String sortKey, int sortOrder) {
        cancelRequests();

        try {
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            DomainManager domainManager = DomainManager.INSTANCE;
            // For example, stockCode X, sortKey "priceRatio", sortOrder 0 and offset 20 produce a
            // query of code=X&sort_type=priceRatio&direct=down&offset=20 on the proxy server's
            // constituent-stock path.
            request.url = PMIGReport.combineUrl(String.format(domainManager.getProxyServer() + "/cgi/cgi-bin/rank/constituent_stock/getList?code=%s&sort_type=%s&direct=%s&offset=%s",
                    stockCode, sortKey, sortOrder == 0 ? "down" : "up", offset));
            // reqTag is true only for the first page.
            request.reqTag = offset == 0;
            request.reqHashCode = 16777219;

            // A new request object is built after the old one has been cancelled, and its HTTP
            // thread is started before doRequest. If anything in the try block throws,
            // requestState keeps its previous value.
            indicatorRequest = new MarketAllIndicatorRequest(this);
            indicatorRequest.startHttpThread("doRequestIndexConstituentStockList");
            indicatorRequest.doRequest(request);

            requestState = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void requestIndexRankBoard(String boardCode, int offset, String sortKey, int sortOrder) {
        sendRankRequest(boardCode, offset, sortKey, sortOrder, 16777218);
    }

    /**
     * Shared by modes 0 and 3; the two differ only in the reqHashCode that onRequestComplete
     * matches against. direct is "down" for sortOrder 0 and "up" otherwise.
     */
    private void sendRankRequest(String code, int offset, String sortKey, int sortOrder, int reqHashCode) {
        cancelRequests();

        try {
            TPAsyncRequest.AsyncRequestStruct request = new TPAsyncRequest.AsyncRequestStruct();
            DomainManager domainManager = DomainManager.INSTANCE;
            request.url = PMIGReport.combineUrl(String.format(domainManager.getProxyServer() + "/cgi/cgi-bin/rank/hs/getBoardRankList?board_code=%s&sort_type=%s&direct=%s&offset=%s",
                    code, sortKey, sortOrder == 0 ? "down" : "up", offset));
            request.reqTag = offset == 0;
            request.reqHashCode = reqHashCode;

            indicatorRequest = new MarketAllIndicatorRequest(this);
            indicatorRequest.startHttpThread("requestStockData");
            indicatorRequest.doRequest(request);

            requestState = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the HTTP request, stops its worker thread and drops the reference, so the next send
     * starts fresh.
     */
    private void cancelPendingRequest() {
        if (indicatorRequest != null) {
            indicatorRequest.cancelRequest();
            indicatorRequest.stop_working_thread();
            indicatorRequest = null;
        }
    }

    /**
     * Called before every new send and after every reply, so at most one request per path is live
     * at any time.
     */
    public void cancelRequests() {
        if (mainRequestId != -1) {
            MarketIndicatorCallCenter.getInstance().cancelRequest(mainRequestId);
        }
        if (extraRequestId != -1) {
            MarketIndicatorCallCenter.getInstance().cancelRequest(extraRequestId);
        }
        cancelPendingRequest();
    }

    public boolean hasPendingLoad() {
        return false;
    }

    /**
     * Call this when the list is torn down, so that no callback reaches this adapter afterwards.
     */
    public void release() {
        cancelRequests();
    }

    /**
     * Mode 1 shows at most 20 rows, so a totalCount of 57 gives 20; every other mode shows the
     * full total.
     */
    public int getDisplayCount() {
        if (listMode == 1) {
            return Math.min(totalCount, 20);
        } else {
            return totalCount;
        }
    }

    public int getRequestState() {
        return requestState;
    }

    /**
     * index is the list position, so subtracting one turns it into a rank index. The query is
     * skipped when no loaded stock lies within the collected window.
     */
    public void onItemSelected(int viewType, int index, View view) {
        ArrayList<BaseStockData> dataList = new ArrayList<BaseStockData>();

        int currentIndex = index - 1;
        currentIndex = collectNearbyStocks(dataList, currentIndex);
        if (view != null) {
            view.setSelected(true);
        }
        // 传递前 查询个股类型
        if (dataList.size() > 0 && currentIndex >= 0) {
            SmartDBDataManager.shared().queryStockType(dataList, currentIndex, this);
        }

        MDMG.getBossReportComponent().reportAction("hq.gegu_xiangqingye.cfgtab_item_clicked",
                "stockid", stockData != null ? stockData.getStockCodeStr() : "");
    }

    /**
     * Gathers the loaded stocks within 20 ranks on either side of currentIndex and returns the
     * position of the selected row inside dataList. For example, with totalCount 100, currentIndex
     * 30 and every page loaded, ranks 10 to 50 are added; 21 of them are at or before 30, so the
     * method returns 20, which points at rank 30.
     */
    private int collectNearbyStocks(ArrayList<BaseStockData> dataList, int currentIndex) {
        dataList.clear();
        int count = totalCount - 1;
        int loadCount = currentIndex - 20;
        if (loadCount < 0) {
            loadCount = 0;
        }
        int offsetCount = currentIndex + 20;
        if (offsetCount <= count) {
            count = offsetCount;
        }

        // 统计已加载的数据中位于当前项及之前的条数，得到当前项在 dataList 中的位置
        int selectedIndex = 0;
        // Ranks that have not loaded are skipped, so the returned position counts only loaded
        // ranks and still lands on the selected row when that row itself is loaded.
        while (loadCount <= count) {
            if (indicatorData.get(loadCount) != null) {
                if (loadCount <= currentIndex) {
                    selectedIndex++;
                }
                dataList.add(indicatorData.get(loadCount));
            }
            loadCount++;
        }

        // Converts the count to a zero-based position and clamps it at 0. This covers the case
        // where no loaded rank lies at or before currentIndex.
        selectedIndex = selectedIndex - 1;
        selectedIndex = Math.max(selectedIndex, 0);
        return selectedIndex;
    }

    /**
     * This is the call-center version of onRequestComplete and uses the same merge-by-startIndex
     * rule. requestState is set to 1 here as well.
     */
    @Override
    public void onIndicatorDataCompleted(Object data, String tag) {
        requestState = 1;
        if (data instanceof MarketAllIndicatorData) {
            MarketAllIndicatorData indicatorData1 = (MarketAllIndicatorData) data;
            totalCount = indicatorData1.getTotalCount();
            int fromIndex = indicatorData1.getStartIndex();

            if (indicatorData1.getDataList() != null) {
                for (int i = 0; i < indicatorData1.getDataList().size(); i++) {
                    indicatorData.put(fromIndex + i, (MarketIndicatorData) indicatorData1.getDataList().get(i));
                }
            }
        }

        if (notifyListener != null) {
            notifyListener.onRequestCode(listId);
        }
        cancelRequests();
    }

    /**
     * Call-center failure path. It mirrors onReqeustFailed and passes the error type and error
     * code in place of the connection and request codes.
     */
    @Override
    public void onIndicatorDataFailed(int errType, int errCode) {
        cancelRequests();
        requestState = 2;
        if (notifyListener != null) {
            notifyListener.onRequestResult(listId, errType, errCode);
        }
    }

    /**
     * Maps a stock status code to the label shown in place of the change value: U for not yet
     * listed, S for suspended, D for delisted and Z for listing suspended. Any other code returns
     * null, and the change value is kept.
     */
    private String statusText(char marketStatus) {
        if (marketStatus == 'U') {
            return "待上市";
        } else if (marketStatus == 'S') {
            return "停牌";
        } else if (marketStatus == 'D') {
            return "退市";
        } else if (marketStatus == 'Z') {
            return "暂停上市";
        }
        return null;
    }

    /**
     * Returns "price" for modes 0 to 4 and null for any other mode.
     */
    private String sortKeyPrice(int listType) {
        if (listType == 0) {
            return "price";
        } else if (listType == 1) {
            return "price";
        } else if (listType == 2) {
            return "price";
        } else if (listType == 3) {
            return "price";
        } else if (listType == 4) {
            return "price";
        }
        return null;
    }

    private String sortKeyPriceRatio(int listType) {
        if (listType == 0) {
            return "priceRatio";
        } else if (listType == 1) {
            return "priceRatio";
        } else if (listType == 2) {
            return "priceRatio";
        } else if (listType == 3) {
            return "priceRatio";
        } else if (listType == 4) {
            return "priceRatio";
        }
        return null;
    }

    /**
     * Returns null in mode 2, which has no third column.
     */
    private String sortKeyTurnover(int listType) {
        if (listType == 0) {
            return "exchange";
        } else if (listType == 1) {
            return "turnover";
        } else if (listType == 3) {
            return "exchange";
        } else if (listType == 4) {
            return "exchange";
        }
        return null;
    }

    private String headerLabel(int listType) {
        if (listType == 0) {
            return "换手率";
        } else if (listType == 1) {
            return "成交额";
        } else if (listType == 3) {
            return "换手率";
        } else if (listType == 4) {
            return "换手率";
        }
        return null;
    }

    private String logEventName(int listType) {
        if (listType == 0) {
            return "hq.gegu_xiangqingye.zs_ranklist_header_hsl_click";
        } else if (listType == 1) {
            return "hq.gegu_xiangqingye.zs_ranklist_header_cje_click";
        } else if (listType == 3) {
            return "hq.gegu_xiangqingye.zs_ranklist_header_hsl_click";
        } else if (listType == 4) {
            return "hq.gegu_xiangqingye.zs_ranklist_header_hsl_click";
        }
        return null;
    }

    /**
     * Views of the sortable header. The turnover fields are filled only by buildHsHeader.
     */
    public final class ViewHolderHeader {
        LinearLayout priceLabelLayout;
        ImageView priceOrderIcon;

        LinearLayout changeLabelLayout;
        ImageView changeOrderIcon;

        LinearLayout turnoverLabelLayout;
        TextView turnoverLabel;
        ImageView turnoverOrderIcon;
    }

    /**
     * Views of one data row. turnoverView and rootView are filled only by buildHsItem, so both are
     * null for mode 2 rows.
     */
    public final class ViewHolderItem {
        public View rootView;
        public ImageView iconView;
        public TextView nameView;
        public TextView codeView;
        public AutofitTextView priceView;
        public AutofitTextView changeView;
        public AutofitTextView turnoverView;
    }
}
