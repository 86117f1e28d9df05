/*
 * Shows a buy board and a sell board, each with a price, a volume and a list sized to four item
 * rows that is fed by its own HSLevelTwoDelegateAdapter. initViews inflates the layout, wires both
 * boards, fixes the list heights and applies the show-mode colours. After that, callers push
 * RealtimeLongHS snapshots through updateRealtime. The same Orders object goes to both adapters,
 * while only the first entry of each handicap queue sets that board's price and volume text, with
 * the price coloured against cqYesterday. setCallback hands one NestedModeCallback to both lists.
 */
package com.tencent.portfolio.stockdetails.dealStatistics;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.control.NestedModeCallback;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.graphics.pankou.widget.NestedRefreshListView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapData;
import com.tencent.portfolio.stockdetails.push.hk.data.HandicapQueueData;
import com.tencent.portfolio.stockdetails.pushstockdetail.data.Orders;
import com.tencent.portfolio.stockpage.data.RealtimeLongHS;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class HSDelegateQueueModule extends LinearLayout{
    private Context context;

    private ImageView buyIndicator;
    private ImageView sellIndicator;
    private AutofitTextView buyPrice;
    private AutofitTextView buyVolume;
    private AutofitTextView sellPrice;
    private AutofitTextView sellVolume;
    /**
     * Only the sell board's label is looked up and set; the buy board keeps whatever label its
     * layout provides.
     */
    private AutofitTextView sellLabel;

    private NestedRefreshListView buyListView;
    private NestedRefreshListView sellListView;
    private HSLevelTwoDelegateAdapter buyAdapter;
    private HSLevelTwoDelegateAdapter sellAdapter;
    private TextView buyEmptyView;
    private TextView sellEmptyView;

    public HSDelegateQueueModule(Context context){
        super(context);
        initViews(context);
    }

    public HSDelegateQueueModule(Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
        initViews(context);
    }

    public HSDelegateQueueModule(Context context,@Nullable AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initViews(context);
    }

    public void updateRealtime(RealtimeLongHS data) {
        // Orders and queue data are applied independently, so a snapshot carrying only one of them
        // leaves the other part of the display unchanged.
        if (data != null && data.mOrders != null) {
            updateOrders(data.mOrders);
        }

        if (data != null && data.mHandicapQueueData != null) {
            updateQueue(data.mHandicapQueueData, data.cqYesterday);
        }
    }

    public void setCallback(NestedModeCallback callback) {
        if(this.buyListView != null) {
            this.buyListView.setNestedModeCallback(callback);
        }

        if(this.sellListView != null) {
            this.sellListView.setNestedModeCallback(callback);
        }
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true makes this LinearLayout the parent, so the lookups
        // below search the inflated children.
        LayoutInflater.from(context).inflate(2130903899,this,true);
        this.context = context;

        // Both boards reuse the same child ids, so each lookup below is scoped to its own board to
        // get the right copy.
        LinearLayout bollboardArea = (LinearLayout) findViewById(R.id.buy_out_board);
        LinearLayout sellboardArea = (LinearLayout) findViewById(R.id.sell_out_board);

        this.buyIndicator = bollboardArea.findViewById(R.id.board_indicator);
        this.buyPrice = bollboardArea.findViewById(R.id.price);
        this.buyVolume = bollboardArea.findViewById(R.id.volume);
        this.buyListView= bollboardArea.findViewById(R.id.queue_list);
        this.buyAdapter = new HSLevelTwoDelegateAdapter(this.context,true);
        this.buyListView.setAdapter(buyAdapter);
        // Pull-to-refresh and load-more are switched off on both lists.
        this.buyListView.setRefreshEnable(false);
        this.buyListView.setLoadMoreEnable(false);
        this.buyListView.setDivider(null);

        this.sellIndicator = sellboardArea.findViewById(R.id.board_indicator);
        this.sellPrice = sellboardArea.findViewById(R.id.price);
        this.sellVolume = sellboardArea.findViewById(R.id.volume);
        this.sellLabel = sellboardArea.findViewById(R.id.board_label);
        this.sellListView= sellboardArea.findViewById(R.id.queue_list);
        this.sellAdapter = new HSLevelTwoDelegateAdapter(this.context,false);
        this.sellListView.setAdapter(sellAdapter);
        this.sellListView.setRefreshEnable(false);
        this.sellListView.setLoadMoreEnable(false);
        this.sellListView.setDivider(null);

        //数据为空时显示的view
        this.buyEmptyView = bollboardArea.findViewById(R.id.queue_list_empty);
        this.sellEmptyView = sellboardArea.findViewById(R.id.queue_list_empty);

        this.buyListView.setEmptyView(this.buyEmptyView);
        this.sellListView.setEmptyView(this.sellEmptyView);

        // Sizing runs only after both lists and both empty views have been found, since it resizes
        // all four; colours come last because they need the indicators and the sell label.
        this.resizeListHeight();
        this.applyColorScheme();
    }


    private void applyColorScheme() {
        // Show mode 0 gives the buy indicator the first colour resource and the sell indicator the
        // second; any other mode swaps them.
        boolean isChinaMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
        if(isChinaMode) {
            this.buyIndicator.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(2131493449)));
            this.sellIndicator.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(2131493452)));
        } else {
            this.sellIndicator.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(2131493449)));
            this.buyIndicator.setBackground(new ColorDrawable(SkinResourcesUtils.getColor(2131493452)));
        }

        this.sellLabel.setText("卖一");
    }

    private void updateOrders(Orders orders) {
        // Both adapters receive the same Orders object; they were constructed with different
        // boolean flags, true for buy and false for sell.
        if(orders != null && this.buyAdapter != null && this.sellAdapter != null) {
            this.buyAdapter.setOrders(orders);
            this.sellAdapter.setOrders(orders);
        }
    }

    private void updateQueue(HandicapQueueData queueData, TNumber cqYesterday) {
        // A null queue or null entry list leaves that board's text as it was; an empty list resets
        // it to "--" and "--手".
        if(queueData.buyHandicapQueue != null && queueData.buyHandicapQueue.getHandicapData() != null) {

            List<HandicapData> buyList = queueData.buyHandicapQueue.getHandicapData();
            if(buyList.size() > 0) {
                HandicapData handicapData = buyList.get(0);
                //买一价格
                if(this.buyPrice != null && handicapData.getQuotes() != null) {

                    // The price string is shown as received, and it is coloured only when
                    // cqYesterday is present.
                    buyPrice.setText(handicapData.getQuotes());
                    if(cqYesterday != null) {
                        buyPrice.setTextColor(priceColor(TPDouble.parseDouble(handicapData.getQuotes()), cqYesterday.doubleValue));
                    }
                }

                //买一数量
                if(this.buyVolume != null) {
                    // A null or empty count shows "--手"; otherwise the count is parsed, formatted
                    // by FormatCjlUtil and given the lot suffix.
                    if(!TextUtils.isEmpty(handicapData.getNumberBuySell())) {
                        String volumeStr = FormatCjlUtil.formatAmount(TPDouble.parseDouble(handicapData.getNumberBuySell())) + "手";
                        this.buyVolume.setText(volumeStr);
                    } else {
                        this.buyVolume.setText("--手");
                    }
                }

                // This runs after the text was set, so a zero price replaces it with "--". A null
                // price, which skipped the block above, also shows "--", and any colour set
                // earlier stays.
                if(handicapData.getQuotes() == null || TPDouble.parseDouble(handicapData.getQuotes()) == 0) {
                    this.buyPrice.setText("--");
                }
            }
            else{
                this.buyVolume.setText("--手");
                this.buyPrice.setText("--");
            }
        }
        if(queueData.sellHandicapQueue != null && queueData.sellHandicapQueue.getHandicapData() != null) {

            List<HandicapData> sellList = queueData.sellHandicapQueue.getHandicapData();
            if(sellList.size() > 0) {
                HandicapData handicapData = sellList.get(0);
                //卖一价格
                if(this.sellPrice != null && handicapData.getQuotes() != null) {

                    this.sellPrice.setText(handicapData.getQuotes());
                    if(cqYesterday != null) {
                        this.sellPrice.setTextColor(priceColor(TPDouble.parseDouble(handicapData.getQuotes()), cqYesterday.doubleValue));
                    }
                }

                //卖一数量
                if(this.sellVolume != null) {
                    if(!TextUtils.isEmpty(handicapData.getNumberBuySell())) {
                        String volumeStr = FormatCjlUtil.formatAmount(TPDouble.parseDouble(handicapData.getNumberBuySell())) + "手";
                        this.sellVolume.setText(volumeStr);
                    } else {
                        this.sellVolume.setText("--手");
                    }
                }

                // Same rule as for the buy price: a null or zero price shows "--".
                if(handicapData.getQuotes() == null || TPDouble.parseDouble(handicapData.getQuotes()) == 0) {
                    this.sellPrice.setText("--");
                }
            }
            else{
                this.sellVolume.setText("--手");
                this.sellPrice.setText("--");
            }
        }
    }

    private int priceColor(double price, double cqYesterday) {
        // Prices above cqYesterday take one colour resource and prices below take the other, with
        // the pair swapped when the show mode is not 0. A difference within 0.00001, or a price
        // within 0.00001 of zero, counts as flat. Because the strict comparison runs first,
        // 10.000001 against 10 counts as up while 9.999999 counts as flat, and a price of 0
        // against 10 is flat rather than down.
        if(price > cqYesterday) {
            if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                return SkinResourcesUtils.getColor(2131493457);
            } else {
                return SkinResourcesUtils.getColor(2131493464);
            }
        } else if(price - cqYesterday > -0.00001 && price - cqYesterday < 0.00001 || Math.abs(price) < 0.00001) {
            //平盘
            return SkinResourcesUtils.getColor(2131494212);
        } else {
            if(BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                return SkinResourcesUtils.getColor(2131493464);
            } else {
                return SkinResourcesUtils.getColor(2131493457);
            }
        }
    }

    private void resizeListHeight() {
        if(this.buyListView == null || this.sellListView == null) {
            return;
        }

        // One item row is inflated without a parent only to measure its height.
        View itemView = LayoutInflater.from(context).inflate(2130903896, null);
        if(itemView != null) {
            // AT_MOST with (1 << 30) - 1, the largest size a MeasureSpec can carry, lets the row
            // take its natural size in both directions.
            itemView.measure(View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec((1 << 30) - 1,View.MeasureSpec.AT_MOST));

            // Four rows tall: a 90 px row, for example, gives 360 px for each list and empty view.
            int itemViewHeight = itemView.getMeasuredHeight() * 4;

            // One LayoutParams instance is shared by all four views, so a change made to it
            // through one view changes the others.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, itemViewHeight);
            this.buyListView.setLayoutParams(layoutParams);
            this.sellListView.setLayoutParams(layoutParams);

            if(this.buyEmptyView != null && this.sellEmptyView != null) {
                this.buyEmptyView.setLayoutParams(layoutParams);
                this.sellEmptyView.setLayoutParams(layoutParams);
            }
        }
    }

}
