/*
 * Shows Level-2 buy and sell order queues side by side. Each side has a label swatch, a best
 * price, a total volume and a list whose rows hold four order volumes. Data comes two ways:
 * setRealtimeData passes realtime orders and handicap queue data, with prices colored against
 * cqYesterday, while updateOrders and onRefreshComplete turn an order-queue response into an
 * Orders and fill a side the response lacks from shownOrders. Both ways end in setOrders, which
 * stores that Orders and gives it to both adapters, and each adapter shows only its own side.
 * unitSuffix, set by setBaseStockData, is appended to every volume text written after it, and
 * showErrorView and showListView switch each side between its error view and its list.
 */
package com.tencent.portfolio.stockdetails.graphprovider.delegateQUeue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.graphics.pankou.FenJiaDaDanRefreshResultCallback;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.delegatequeue.hs.data.BuySellOrderResp;
import com.tencent.portfolio.stockdetails.graphprovider.delegatequeue.HsLevelTwoDelegateQueueItemHeaderView;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.OrderItem;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * 委托队列view
 */
public class HSDelegateQueueModule extends LinearLayout implements FenJiaDaDanRefreshResultCallback {

    /**
     * Told when the error view of one side is tapped; isBuy names the side.
     */
    public interface OnNetRetryHandler {
        void onRetry(boolean isBuy);
    }

    /**
     * Kept so setListHeights can inflate a row for measuring; the adapters get the same context.
     */
    private Context context;

    /**
     * Empty views are registered with setEmptyView, so a list with no rows shows them; error views
     * appear only through showErrorView.
     */
    private TextView buyEmptyView;
    private TextView sellEmptyView;
    private TextView buyErrorView;
    private TextView sellErrorView;
    private HsLevelTwoDelegateQueueItemHeaderView buyHeaderView;
    private HsLevelTwoDelegateQueueItemHeaderView sellHeaderView;
    /**
     * Either handler may be null, and a tap on that side's error view then does nothing.
     */
    private OnNetRetryHandler buyRetryHandler;
    private OnNetRetryHandler sellRetryHandler;
    /**
     * Previous close that order-queue prices are colored against; null leaves their color as is.
     */
    private TNumber previousClose;
    /**
     * Last Orders given to the adapters, so that a side missing from an order-queue response keeps its rows.
     */
    private Orders shownOrders;

    private ImageView buyLabelImage;
    private AutofitTextView buyPriceView;
    private AutofitTextView buyHandAmountView;
    private NestedRefreshListView buyListView;
    /**
     * Built with true, the adapter shows buyOrders; sellAdapter is built with false and shows
     * sellOrders.
     */
    private HSLevelTwoDelegateAdapter buyAdapter;

    private ImageView sellLabelImage;
    private AutofitTextView sellPriceView;
    /**
     * Only the sell side's gear view is looked up; updateLabelBackgrounds writes its fixed label.
     */
    private AutofitTextView sellGearPositionView;
    private AutofitTextView sellHandAmountView;
    private NestedRefreshListView sellListView;
    private HSLevelTwoDelegateAdapter sellAdapter;

    /**
     * Read only inside setBaseStockData, where it picks unitSuffix.
     */
    private BaseStockData stockData;
    /**
     * Appended after every hand amount. setBaseStockData sets it to 股 for an isHSGP_A_KCB stock
     * and back to 手 for any other stock.
     */
    private String unitSuffix = "手";

    public HSDelegateQueueModule(Context context) {
        super(context);
        initView(context);
    }

    public HSDelegateQueueModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HSDelegateQueueModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * baseStockData must not be null, since it is dereferenced at once. For a KCB stock, text
     * already shown also changes, e.g. "12手" becomes "12股". Switching back to 手 leaves the shown
     * text alone until the next update writes it.
     */
    public void setBaseStockData(BaseStockData baseStockData) {
        this.stockData = baseStockData;
        if (stockData.isHSGP_A_KCB()) {
            unitSuffix = "股";
            if (null != buyHandAmountView) {
                String newStr = buyHandAmountView.getText().toString().replace("手", "股");
                buyHandAmountView.setText(newStr);
            }

            if (null != sellHandAmountView) {
                String newStr = sellHandAmountView.getText().toString().replace("手", "股");
                sellHandAmountView.setText(newStr);
            }
        } else {
            unitSuffix = "手";
        }
    }

    /**
     * The two parts are applied independently, so a packet that carries only orders or only
     * handicap data leaves the other part on screen unchanged.
     */
    public void setRealtimeData(RealtimeLongHS realtimeData) {
        if (realtimeData != null && realtimeData.mOrders != null) {
            setOrders(realtimeData.mOrders);
        }

        if (realtimeData != null && realtimeData.mHandicapQueueData != null) {
            setQueueData(realtimeData.mHandicapQueueData, realtimeData.cqYesterday);
        }
    }

    //支持嵌套滑动
    public void setNestedModeCallback(NestedModeCallback nestedMode) {
        if (buyListView != null) {
            buyListView.setNestedModeCallback(nestedMode);
        }
        if (sellListView != null) {
            sellListView.setNestedModeCallback(nestedMode);
        }
    }

    /**
     * 初始化并且填充view
     *
     * @param context
     */
    private void initView(Context context) {
        // attachToRoot is true, so the inflated layout becomes this view's children and the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.stock_details_hs_levle2_delegate_queue_view, this, true);
        this.context = context;

        // Both sides use the same inner layout, so each side's views are found inside its own
        // container; the same ids give different views for buy and sell.
        LinearLayout buyDelegateQueueLayout = (LinearLayout) findViewById(R.id.bug_delegate_queue);
        buyLabelImage = buyDelegateQueueLayout.findViewById(R.id.sell_bug_label_image);
        buyPriceView = buyDelegateQueueLayout.findViewById(R.id.buy_sell_price);
        buyHandAmountView = buyDelegateQueueLayout.findViewById(R.id.every_hand_amount);
        buyListView = (NestedRefreshListView) buyDelegateQueueLayout.findViewById(R.id.delegate_queue_list_view);
        buyAdapter = new HSLevelTwoDelegateAdapter(this.context, true);
        buyListView.setAdapter(buyAdapter);
        // Pull-to-refresh and load-more are off, so the list only shows the fixed rows the adapter
        // gives it.
        buyListView.setLoadMoreEnable(false);
        buyListView.setRefreshEnable(false);
        // Without dividers the list's height is just the sum of its rows, which matches the
        // four-row height setListHeights computes.
        buyListView.setDivider(null);

        LinearLayout sellDelegateQueueLayout = (LinearLayout) findViewById(R.id.sell_delegate_queue);
        sellLabelImage = sellDelegateQueueLayout.findViewById(R.id.sell_bug_label_image);
        sellPriceView = sellDelegateQueueLayout.findViewById(R.id.buy_sell_price);
        sellHandAmountView = sellDelegateQueueLayout.findViewById(R.id.every_hand_amount);
        sellGearPositionView = sellDelegateQueueLayout.findViewById(R.id.buy_sell_gear_position);
        sellListView = (NestedRefreshListView) sellDelegateQueueLayout.findViewById(R.id.delegate_queue_list_view);
        sellAdapter = new HSLevelTwoDelegateAdapter(this.context, false);
        sellListView.setAdapter(sellAdapter);
        sellListView.setLoadMoreEnable(false);
        sellListView.setRefreshEnable(false);
        sellListView.setDivider(null);

        buyEmptyView = buyDelegateQueueLayout.findViewById(R.id.delegate_queue_empty_view);
        sellEmptyView = sellDelegateQueueLayout.findViewById(R.id.delegate_queue_empty_view);

        // ListView then shows the empty view instead of the list whenever the adapter's count is
        // 0, that is, when the side has no orders.
        buyListView.setEmptyView(buyEmptyView);
        sellListView.setEmptyView(sellEmptyView);

        // Order-queue views (Level-2 all-quotes page): a header over each list, and an error view
        // that asks that side's retry handler to load again.
        buyHeaderView = buyDelegateQueueLayout.findViewById(R.id.delegate_queue_item_header);
        sellHeaderView = sellDelegateQueueLayout.findViewById(R.id.delegate_queue_item_header);
        buyErrorView = buyDelegateQueueLayout.findViewById(R.id.delegate_queue_error_view);
        sellErrorView = sellDelegateQueueLayout.findViewById(R.id.delegate_queue_error_view);
        // Each error view reports its own side: this one always passes true and the sell one
        // passes false.
        buyErrorView.setOnClickListener(v -> {
            if (buyRetryHandler != null) {
                buyRetryHandler.onRetry(true);
            }
        });
        sellErrorView.setOnClickListener(v -> {
            if (sellRetryHandler != null) {
                sellRetryHandler.onRetry(false);
            }
        });

        // Both calls need the views found above: setListHeights sizes the lists and empty views,
        // and updateLabelBackgrounds writes to sellGearPositionView.
        setListHeights();
        updateLabelBackgrounds();
    }

    /**
     * Show mode 0 paints buy red and sell green; any other mode swaps them. initView runs it, and
     * the Level-2 page runs it again on each bind so that a mode change is reapplied.
     */
    public void updateLabelBackgrounds() {
        // The show mode is read on every call and not cached, so a call after a mode change picks
        // up the new colors.
        int colorType = BaseUtilsRunningStatus.getInstance().getShowMode();
        if (colorType == 0) {
            buyLabelImage.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(R.color.tp_color_red)));
            sellLabelImage.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(R.color.tp_color_green)));
        } else {
            sellLabelImage.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(R.color.tp_color_red)));
            buyLabelImage.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(R.color.tp_color_green)));
        }
        // The sell side's gear label is always reset to 卖一 here.
        sellGearPositionView.setText("卖一");
    }

    /**
     * The big-order bar of each header takes its side's color (show mode 0: buy red, sell green,
     * otherwise swapped) over the flat color for the rest of the queue.
     */
    public void updateHeaderBackgrounds() {
        // Colors are fetched on each call, so a skin change is picked up the next time this runs.
        int red = SkinResourcesUtils.getColor(R.color.tp_color_red);
        int green = SkinResourcesUtils.getColor(R.color.tp_color_green);
        int flat = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
        boolean buyRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        buyHeaderView.setBigOrderRatioViewColor(buyRed ? red : green, flat);
        sellHeaderView.setBigOrderRatioViewColor(buyRed ? green : red, flat);
    }

    /**
     * Either handler may be null; both are replaced on every call.
     */
    public void setRetryHandlers(OnNetRetryHandler buyHandler, OnNetRetryHandler sellHandler) {
        this.buyRetryHandler = buyHandler;
        this.sellRetryHandler = sellHandler;
    }

    /**
     * Used only on the updateOrders path; setQueueData colors against the cqYesterday passed to it
     * instead.
     */
    public void setPreviousClose(TNumber previousClose) {
        this.previousClose = previousClose;
    }

    /**
     * Hides one side's list and empty view and shows its error view, which retries on a tap.
     */
    public void showErrorView(boolean isBuy) {
        (isBuy ? buyListView : sellListView).setVisibility(View.GONE);
        (isBuy ? buyEmptyView : sellEmptyView).setVisibility(View.GONE);
        (isBuy ? buyErrorView : sellErrorView).setVisibility(View.VISIBLE);
    }

    /**
     * Hides one side's error view; setEmptyView shows the list, or its empty view when the list has
     * no rows.
     */
    public void showListView(boolean isBuy) {
        (isBuy ? buyErrorView : sellErrorView).setVisibility(View.GONE);
        // AdapterView.setEmptyView checks the adapter's emptiness right away, which undoes the
        // GONE that showErrorView set on the list or empty view.
        if (isBuy) {
            buyListView.setEmptyView(buyEmptyView);
        } else {
            sellListView.setEmptyView(sellEmptyView);
        }
    }

    /**
     * Redraws both sides from an earlier response after a refresh that failed without a tap: any
     * error view goes, and a null response leaves the lists as they were.
     */
    public void refreshQueues(BuySellOrderResp resp) {
        // Error views are cleared first, so a side the response does not cover shows its old rows
        // instead of the error.
        showListView(true);
        showListView(false);
        if (resp != null) {
            updateOrders(resp);
        }
    }

    /**
     * Shows an order-queue response: each side's header, best price (colored against the previous
     * close) and total volume, and its orders four to a row. A side whose queue is missing keeps
     * what it shows; a response without an order changes nothing.
     */
    public void updateOrders(BuySellOrderResp resp) {
        // Nothing is touched without an order block, so headers, prices and rows stay as they
        // were.
        if (resp == null || resp.getData() == null || resp.getData().getOrder() == null) {
            return;
        }
        BuySellOrderResp.Order order = resp.getData().getOrder();
        // A new Orders is built on each call. The adapters copy the lists from it, so lists
        // carried over from shownOrders are copied again rather than shared between adapters.
        Orders orders = new Orders();
        // Carry-over example: a response with only a buy queue rebuilds the buy rows from it, and
        // the sell rows are copied from shownOrders. A queue that is present but has a null order
        // list leaves that side empty.
        if (shownOrders != null && order.getBuyOrderQueue() == null && shownOrders.buyOrders != null) {
            orders.buyOrders.addAll(shownOrders.buyOrders);
        }
        if (shownOrders != null && order.getSellOrderQueue() == null && shownOrders.sellOrders != null) {
            orders.sellOrders.addAll(shownOrders.sellOrders);
        }
        // updateQueueSide appends to the given list. For a null queue it returns before touching
        // any view, so the copied rows and the old header, price and amount stay.
        updateQueueSide(order.getBuyOrderQueue(), buyHeaderView, buyPriceView, buyHandAmountView, orders.buyOrders);
        updateQueueSide(order.getSellOrderQueue(), sellHeaderView, sellPriceView, sellHandAmountView, orders.sellOrders);
        // shownOrders becomes this new object, so the next partial response carries over from it.
        setOrders(orders);
    }

    /**
     * Fills one side from its queue. The header is shown and updated, and the price is written,
     * with "--" when it is missing or not normal (its color is then left alone). The amount gets
     * unitSuffix, e.g. "--手" when the total is missing. Each volume in the order list becomes one
     * OrderItem, appended in the list's order.
     */
    private void updateQueueSide(BuySellOrderResp.OrderQueue queue, HsLevelTwoDelegateQueueItemHeaderView headerView,
                                 AutofitTextView priceView, AutofitTextView amountView, ArrayList<OrderItem> items) {
        if (queue == null) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        headerView.updateUi(queue);
        TNumber price = queue.getPrice();
        if (price != null && price.isNormal) {
            priceView.setText(price.toString());
            if (previousClose != null) {
                // The price is colored only after setPreviousClose has given a value; otherwise it
                // keeps its current color.
                priceView.setTextColor(getPriceColor(price.doubleValue, previousClose.doubleValue));
            }
        } else {
            priceView.setText("--");
        }
        TNumber totalVolume = queue.getTotalVolume();
        amountView.setText(totalVolume != null && totalVolume.isNormal
                ? FormatCjlUtil.formatAmount(totalVolume.doubleValue) + unitSuffix : "--" + unitSuffix);
        if (queue.getOrderList() != null) {
            for (Integer volume : queue.getOrderList()) {
                OrderItem item = new OrderItem();
                // Only number.doubleValue is filled in; the row cells show it through
                // FormatCjlUtil.formatAmount.
                item.number.doubleValue = volume;
                items.add(item);
            }
        }
    }

    @Override
    public void onRefreshComplete(Object data) {
        // Only a BuySellOrderResp is shown; any other result object is ignored.
        if (data instanceof BuySellOrderResp) {
            updateOrders((BuySellOrderResp) data);
        }
    }

    @Override
    public void onRefreshFailed() {
        // The adapter's next bind decides between the error view and the last response.
        buyAdapter.notifyDataSetChanged();
        sellAdapter.notifyDataSetChanged();
    }

    /**
     * A null Orders, or a call before both adapters exist, changes nothing and keeps shownOrders.
     * Both adapters receive the same object, copy both of its lists, and each displays only its
     * own side.
     */
    private void setOrders(Orders orders) {
        if (orders != null && buyAdapter != null && sellAdapter != null) {
            shownOrders = orders;
            buyAdapter.setOrders(orders);
            sellAdapter.setOrders(orders);
        }
    }

    /**
     * Only the first HandicapData of each side, the best level, is read. A side whose queue or
     * data list is null is left untouched, and a side with an empty data list shows "--" for price
     * and amount.
     */
    private void setQueueData(HandicapQueueData handicapQueueData, TNumber cqYesterday) {
        if (handicapQueueData.buyHandicapQueue != null && handicapQueueData.buyHandicapQueue.getHandicapData() != null) {
            if (handicapQueueData.buyHandicapQueue.getHandicapData().size() > 0) {
                HandicapData buyHandicaData = (HandicapData) handicapQueueData.buyHandicapQueue.getHandicapData().get(0);
                if (buyPriceView != null && buyHandicaData.getQuotes() != null) {
                    buyPriceView.setText(buyHandicaData.getQuotes());
                    if (cqYesterday != null) {
                        // The quote text is parsed to a number only for coloring; the text itself
                        // is shown as it arrived.
                        int priceColor = getPriceColor(TPDouble.parseDouble(buyHandicaData.getQuotes()), cqYesterday.doubleValue);
                        buyPriceView.setTextColor(priceColor);
                    }
                }

                if (buyHandAmountView != null) {
                    if (!TextUtils.isEmpty(buyHandicaData.getNumberBuySell())) {
                        String numberBuySell = FormatCjlUtil.formatAmount(TPDouble.parseDouble(buyHandicaData.getNumberBuySell()));
                        numberBuySell += unitSuffix;
                        buyHandAmountView.setText(numberBuySell);
                    } else {
                        buyHandAmountView.setText("--" + unitSuffix);
                    }
                }

                // This runs after coloring. A quote whose parsed value is 0 was already given the
                // flat color by getPriceColor's near-zero branch, and here its text becomes "--".
                if (buyPriceView != null && (buyHandicaData.getQuotes() == null
                        || TPDouble.parseDouble(buyHandicaData.getQuotes()) == 0)) {
                    buyPriceView.setText("--");
                }
            } else {
                buyHandAmountView.setText("--" + unitSuffix);
                buyPriceView.setText("--");
            }
        }

        if (handicapQueueData.sellHandicapQueue != null && handicapQueueData.sellHandicapQueue.getHandicapData() != null) {
            if (handicapQueueData.sellHandicapQueue.getHandicapData().size() > 0) {
                HandicapData sellHandicaData = (HandicapData) handicapQueueData.sellHandicapQueue.getHandicapData().get(0);
                if (sellPriceView != null && sellHandicaData.getQuotes() != null) {
                    sellPriceView.setText(sellHandicaData.getQuotes());
                    if (cqYesterday != null) {
                        int color = getPriceColor(TPDouble.parseDouble(sellHandicaData.getQuotes()),
                                cqYesterday.doubleValue);
                        sellPriceView.setTextColor(color);
                    }
                }

                if (sellHandAmountView != null) {
                    if (!TextUtils.isEmpty(sellHandicaData.getNumberBuySell())) {
                        String numberBuySell = FormatCjlUtil.formatAmount(TPDouble.parseDouble(sellHandicaData.getNumberBuySell()));
                        numberBuySell += unitSuffix;
                        sellHandAmountView.setText(numberBuySell);
                    } else {
                        sellHandAmountView.setText("--" + unitSuffix);
                    }
                }


                if (sellPriceView != null && (sellHandicaData.getQuotes() == null
                        || TPDouble.parseDouble(sellHandicaData.getQuotes()) == 0)) {
                    sellPriceView.setText("--");
                }
            } else {
                // Same fallback as the buy side: an empty sell data list shows "--" for both price
                // and amount.
                sellHandAmountView.setText("--" + unitSuffix);
                sellPriceView.setText("--");
            }

        }
    }

    /**
     * Gives the rise, fall or flat color of a price against the previous close. With a previous
     * close of 10.00 in show mode 0: 10.05 is red, 9.95 is green, and 10.00 or a price of 0 is the
     * flat color. Any other show mode swaps red and green. The 0.00001 tolerance for a flat price
     * is applied only on the branch where the price is not above the previous close.
     */
    private int getPriceColor(double currentOrderPrice, double mPricePreClose) {
        int color = 0;
        if (currentOrderPrice > mPricePreClose) {
            // 大于昨收盘 红色,用白话就是涨色
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                color = SkinResourcesUtils.getColor(R.color.tp_color_red);
            } else {
                color = SkinResourcesUtils.getColor(R.color.tp_color_green);
            }
        } else {
            if (currentOrderPrice - mPricePreClose > -0.00001
                    && currentOrderPrice - mPricePreClose < 0.00001
                    || Math.abs(currentOrderPrice) < 0.00001
                    ) {
                //持平或无价格
                color = SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
            } else {
                if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                    color = SkinResourcesUtils.getColor(R.color.tp_color_green);
                } else {
                    color = SkinResourcesUtils.getColor(R.color.tp_color_red);
                }
            }
        }
        return color;
    }

    /**
     * 设置listview的高度
     */
    private void setListHeights() {
        // Measures one row from the same layout the adapter inflates for each row. Both specs are
        // AT_MOST with (1 << 30) - 1, the largest size a MeasureSpec can hold, so the row takes
        // its natural height. With a 20px row, each list and empty view becomes 80px tall.
        if (buyListView != null && sellListView != null) {
            // 创建一个View对象
            View view = LayoutInflater.from(context).inflate(R.layout.stock_details_hs_level2_delegate_horizontal_container, null);
            // 判断view是否为空
            if (view == null) {
                return;
            }
            // 对该View测量
            view.measure(View.MeasureSpec.makeMeasureSpec(
                    (1 << 30) - 1, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST));

            // 列表高度为四行之和
            int totalHeight = view.getMeasuredHeight() * 4;
            // 设置ListView的高度
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);

            // LayoutParams here is LinearLayout.LayoutParams, which fits the LinearLayout
            // container each list sits in. One params object is shared by all four views.
            buyListView.setLayoutParams(layoutParams);
            sellListView.setLayoutParams(layoutParams);

            // Empty views get the same height as the lists, so a side keeps its height when its
            // list empties.
            if (buyEmptyView != null && sellEmptyView != null) {
                buyEmptyView.setLayoutParams(layoutParams);
                sellEmptyView.setLayoutParams(layoutParams);
            }
        }
    }
}
