/*
 * Shows a three-tab order-book detail panel for one stock. A toolbar picks the tab, and a
 * pull-to-refresh list backed by WudangDetailAdapter shows the rows. The current tab is held in
 * index, and only onIndexChanged changes it; it then sets the list's pull mode and labels, lays
 * out the subtitle row and big-deal header, passes the tab to the adapter and reports a click
 * event. Pulls ask the adapter for data with the tab and a direction code. The adapter calls back
 * onRefreshStatus to end the pull and onPieViewUpdated to redraw the header.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.graphics.pankou.IUpdatePieviewCallback;
import com.tencent.portfolio.graphics.pankou.PankouData;
import com.tencent.portfolio.graphics.pankou.PankouDataModel;
import com.tencent.portfolio.graphics.uiconfig.StockScales;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.utils.PieChartView;

import java.util.Properties;

/**
 * Acts as its own listener for toolbar tab changes, list pulls and adapter callbacks, so all of
 * them read the same index field.
 */
public class WudangDetailView extends LinearLayout implements PullToRefreshBase.OnRefreshListener2, HandicapStatusButton.OnIndexChangedListener,
    IUpdatePieviewCallback, WudangDetailAdapter.RefreshIdxCallback {
    private HandicapStatusButton toolbar;

    private PullToRefreshListView listView = null;
    private WudangDetailAdapter adapter = null;
    private LinearLayout subtitleContainer = null;
    private TextView subtitle1 = null;
    private TextView subtitle2 = null;
    private TextView subtitle3 = null;
    private LinearLayout headerContent;
    private LinearLayout bigDealHeader;

    /**
     * Current tab, 0 to 2: 0 shows neither subtitles nor header, 1 shows the time/price/volume
     * subtitles with paging at both ends, and 2 shows the big-deal pie header.
     */
    private int index = 0;
    /**
     * Fallback width in pixels for the header value texts, used while buyDes has not been laid out
     * yet; it stays 0 until setInitWidth is called.
     */
    private int initWidth = 0;

    private PieChartView pieChartView;
    private ImageView buyIcon;
    private ImageView saleIcon;
    private ImageView peaceIcon;
    private TextView buyDes;
    private TextView saleDes;
    private TextView peaceDes;
    private TextView memoView;

    /**
     * Read once from ColorFontStyle at construction, so later changes to those static colours do
     * not reach this view.
     */
    private int saleColor = ColorFontStyle.fallColor;
    private int buyColor = ColorFontStyle.riseColor;

    public WudangDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Attaches the inflated layout directly to this LinearLayout, so the findViewById calls
        // below resolve against it.
        mInflater.inflate(R.layout.stockgraphics2_wudang_view, this, true);
        setBackgroundColor(ColorFontStyle.backgroundColor);

        // Tapping the panel advances to the next tab; the list and its empty view register the
        // same handler below, so taps on them also advance it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleIndex();
            }
        });

        toolbar = findViewById(R.id.wudang_toolbar);
        toolbar.getLayoutParams().height = (int) StockScales.widthSpanSmall;
        toolbar.setOnIndexChangedListener(this);

        listView = findViewById(R.id.wudang_data_lv);
        subtitleContainer = findViewById(R.id.wudang_subtiltes_container);
        subtitle1 = findViewById(R.id.wudang_subtitle1);
        subtitle2 = findViewById(R.id.wudang_subtitle2);
        subtitle3 = findViewById(R.id.wudang_subtitle3);

        // Inflated without a parent and added as a list header before setAdapter, which older
        // ListView versions require for header views.
        bigDealHeader = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.graph_pankou_bigdeal_header, null);
        headerContent = bigDealHeader.findViewById(R.id.header_content_wraper);
        listView.getRefreshableView().addHeaderView(bigDealHeader);

        pieChartView = bigDealHeader.findViewById(R.id.big_deal_pieview);
        buyIcon = headerContent.findViewById(R.id.big_deal_header_buy_icon);
        saleIcon = headerContent.findViewById(R.id.big_deal_header_sale_icon);
        peaceIcon = headerContent.findViewById(R.id.big_deal_header_peace_icon);
        buyDes = headerContent.findViewById(R.id.big_deal_header_buy_des);
        saleDes = headerContent.findViewById(R.id.big_deal_header_sale_des);
        peaceDes = headerContent.findViewById(R.id.big_deal_header_peace_des);
        memoView = headerContent.findViewById(R.id.big_deal_memo_view);
        // Hidden at start because the first tab is 0, which shows no header.
        headerContent.setVisibility(View.GONE);

        adapter = new WudangDetailAdapter(context);
        adapter.setRefreshCallback(this);
        adapter.setPieviewCallback(this);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_graph_bg_color));
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setItemsCanFocus(false);
        listView.getRefreshableView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleIndex();
            }
        });

        listView.setOnRefreshListener(this);

        TextView emptyView = new TextView(getContext());
        emptyView.setText("暂无数据");
        emptyView.setTextSize(10);
        emptyView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_graph_pankou_nodatacolor));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextIsSelectable(false);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                cycleIndex();
            }
        });
        listView.getRefreshableView().setEmptyView(emptyView);
        // Pulling is off to match tab 0; onIndexChanged switches the mode for the other tabs.
        listView.setMode(Mode.DISABLED);

        // Applies tab 0's subtitle and header visibility before the first layout.
        updateViewForIndex();
    }

    public void setBaseStockData (BaseStockData stockData) {
        if (adapter != null) {
            adapter.setStockData(stockData);
        }
    }

    /**
     * Does not change index itself; it hands the next tab to the toolbar and wraps from 2 back to
     * 0, e.g. index 2 gives (2 + 1) % 3 = 0.
     */
    private void cycleIndex() {
        if (toolbar != null) {
            toolbar.setIndex((index + 1) % 3);
        }
    }

    @Override
    public void onIndexChanged(HandicapStatusButton radioGroup, int tab) {
        // Choosing the tab already shown does nothing, so repeated selection neither resets the
        // pull labels nor reports another event.
        if (index != tab) {
            index = tab;
            if (index == 0) {
                listView.setMode(Mode.DISABLED);
            } else if (index == 1) {
                // Tab 1 pages at both ends: the start labels offer a refresh and the end labels
                // offer loading more, which onRefreshStatus may later replace with a no-more-data
                // text.
                listView.setMode(Mode.BOTH);
                ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
                startLabels.setPullLabel("下拉更新");
                startLabels.setRefreshingLabel("加载中...");
                startLabels.setReleaseLabel("释放更新");

                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                endLabels.setPullLabel("上提加载更多");
                endLabels.setRefreshingLabel("加载中...");
                endLabels.setReleaseLabel("释放加载更多");
            } else {
                // Tab 2 only refreshes from the top, so only the start labels are set.
                listView.setMode(Mode.PULL_FROM_START);
                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(true, false);
                endLabels.setPullLabel("下拉刷新");
                endLabels.setRefreshingLabel("更新中...");
                endLabels.setReleaseLabel("释放刷新");
            }

            // The layout is updated with the new index before the adapter learns the tab.
            updateViewForIndex();
            adapter.setTabType(tab);

            // Reports the tab switch with the stock code, a fixed page name and the new tab
            // number.
            Properties prop = new Properties();
            prop.put("stockid", adapter.getStockCode());
            prop.put("page", "horizon");
            prop.put("type", index);
            CBossReporter.reportProperties("sd_pankou_click", prop);
        }
    }

    public void setInitWidth (int width) {
        initWidth = width;
    }

    private void updateViewForIndex() {
        if (subtitleContainer == null) {
            return;
        }
        switch (index) {
            case 0: {
                subtitleContainer.setVisibility(View.GONE);
                headerContent.setVisibility(View.GONE);
            }
            break;
            case 1: {
                subtitleContainer.setVisibility(View.VISIBLE);
                subtitle1.setText("时间");
                subtitle2.setText("成交价");
                subtitle3.setText("成交量");
                headerContent.setVisibility(View.GONE);
            }
            break;
            case 2: {
                subtitleContainer.setVisibility(View.GONE);
                headerContent.setVisibility(View.VISIBLE);

                // If the model has no big-deal data yet, the header is left visible with whatever
                // it showed before.
                PankouData data = PankouDataModel.getData(adapter.getStockCode());
                if (data == null || data.bigDeal == null) {
                    return;
                }

                pieChartView.clear();
                // Uses a small tolerance instead of exact zero because the counts are compared as
                // floating values.
                if (Math.abs(data.bigDeal.buyCount + data.bigDeal.peaceCount + data.bigDeal.saleCount) < 1e-6) {
                    // 全是0 画灰色圆环
                    pieChartView.addPlaceholderItem("", 30, SkinResourcesUtils.getColor(R.color.common_chart_color_empty));
                } else {
                    // Each count is added as a slice only when it is non-zero, so the pie holds no
                    // empty slices.
                    if (Math.abs(data.bigDeal.buyCount) > 1e-6) {
                        pieChartView.addItem("", data.bigDeal.buyCount, buyColor);
                    }
                    if (Math.abs(data.bigDeal.saleCount) > 1e-6) {
                        pieChartView.addItem("", data.bigDeal.saleCount, SkinResourcesUtils.getColor(R.color.common_chart_color_gray));
                    }
                    if (Math.abs(data.bigDeal.peaceCount) > 1e-6) {
                        pieChartView.addItem("", data.bigDeal.peaceCount, saleColor);
                    }
                    pieChartView.invalidate();
                }

                buyIcon.setBackgroundColor(buyColor);
                saleIcon.setBackgroundColor(saleColor);

                // Before layout the width is 0, so it is estimated; e.g. with initWidth 300, 36dp
                // at 108 px and the label measuring 40 px, length is 300 - 108 - 40 = 152.
                int length = buyDes.getWidth();
                if (length == 0) {
                    length = (int) (initWidth - JarEnv.dip2pix(36) - buyDes.getPaint().measureText("中性盘:"));
                }

                if (isKcbStock(adapter.getStockData())) {
                    // 如果是科创板，数据单位为“股”
                    String buy = TextViewUtil.getAmericanStyleStr(data.bigDeal.buyCount) + "股";
                    // Each value is set into its text view and shrunk so that it fits within
                    // length pixels.
                    TextViewUtil.setAndShrinkTextSizePX(buyDes, length, buy, 10, 0.1F);
                    String guard = TextViewUtil.getAmericanStyleStr(data.bigDeal.peaceCount) + "股";
                    TextViewUtil.setAndShrinkTextSizePX(saleDes, length, guard, 10, 0.1F);
                    String sale = TextViewUtil.getAmericanStyleStr(data.bigDeal.saleCount) + "股";
                    TextViewUtil.setAndShrinkTextSizePX(peaceDes, length, sale, 10, 0.1F);
                } else {
                    // 非科创板数据单位为“手”
                    String buy = TextViewUtil.getAmericanStyleStr(data.bigDeal.buyCount) + "手";
                    TextViewUtil.setAndShrinkTextSizePX(buyDes, length, buy, 10, 0.1F);
                    String guard = TextViewUtil.getAmericanStyleStr(data.bigDeal.peaceCount) + "手";
                    TextViewUtil.setAndShrinkTextSizePX(saleDes, length, guard, 10, 0.1F);
                    String sale = TextViewUtil.getAmericanStyleStr(data.bigDeal.saleCount) + "手";
                    TextViewUtil.setAndShrinkTextSizePX(peaceDes, length, sale, 10, 0.1F);
                }
                // Shows the date text that comes with the big-deal data under the figures.
                memoView.setText(data.bigDeal.dateText);
            }
            break;
        }
    }

    /**
     * Without stock data the stock counts as not on the STAR board, so the header uses lots.
     */
    private boolean isKcbStock (BaseStockData stockData) {
        if (stockData != null) {
            return stockData.isHSGP_A_KCB();
        } else {
            return false;
        }
    }

    /**
     * Called by the adapter when a request finishes. The end labels are only changed on tab 1, the
     * one tab with a bottom pull. Status 9 makes all three end labels read no more data, and any
     * other status restores the load-more labels.
     */
    @Override
    public void onRefreshStatus(int status) {
        if (listView != null) {
            // 9: 没有更多数据可加载
            if (status == 9) {
                if (index == 1) {
                    ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                    endLabels.setPullLabel("无更多数据");
                    endLabels.setRefreshingLabel("无更多数据");
                    endLabels.setReleaseLabel("无更多数据");
                }
            } else {
                if (index == 1) {
                    ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                    endLabels.setPullLabel("上提加载更多");
                    endLabels.setRefreshingLabel("加载中...");
                    endLabels.setReleaseLabel("释放加载更多");
                }
            }

            // Always ends the pull animation, whatever the status or tab.
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (adapter != null) {
            // Requests data for the current tab with code 3 for a top pull; the adapter gives the
            // code its meaning.
            adapter.requestData(index, 3);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (adapter != null) {
            // Same request as a top pull but with code 4, which marks a bottom pull for loading
            // more.
            adapter.requestData(index, 4);
        }
    }

    /**
     * Adapter callback when the big-deal data changes; it re-runs the tab layout, which only
     * redraws the pie and figures when tab 2 is shown.
     */
    @Override
    public void onPieViewUpdated() {
        updateViewForIndex();
    }
}
