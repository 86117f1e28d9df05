/*
 * Lists stocks from past holdings with their total profit/loss amount and rate, sorted by a
 * comparator that the SortView header selects. setData copies the incoming list into the adapter's
 * own list and sorts it; column clicks swap the comparator and re-sort that same list. An empty
 * list is shown as one placeholder row with its own view type. Each bound row records its summary
 * and position in the holder, so the click listener can report them along with the full list.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ProfitLossHistorySummaryAdapter extends RecyclerView.Adapter implements SortView.OnTitleItemClickListener {
    /**
     * View types: 0 for stock rows, 1 for the single placeholder row shown when the list is empty.
     */
    private final int itemViewType = 0;
    private final int emptyViewType = 1;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<StockSummary> summaries = new ArrayList<>();
    private Comparator rateComparator;
    private Comparator amountComparator;
    /**
     * The comparator sortData uses; it starts as amountComparator and is replaced on column
     * clicks.
     */
    private Comparator currentComparator;
    private int neutralColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int upColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int downColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private ProfitLossTodaySummaryAdapter.OnItemClickListener itemClickListener;

    public ProfitLossHistorySummaryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        rateComparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareRate((StockSummary) o1, (StockSummary) o2);
            }

            // Orders by total rate, larger values first: 0.12 against -0.05 returns -1, so the
            // 0.12 row comes first.
            public int compareRate(StockSummary profitLossSummary1, StockSummary profitLossSummary2) {
                if (profitLossSummary1.mTotalProfitLossRate.doubleValue == profitLossSummary2.mTotalProfitLossRate.doubleValue)
                    return 0;
                else if (profitLossSummary1.mTotalProfitLossRate.doubleValue > profitLossSummary2.mTotalProfitLossRate.doubleValue)
                    return -1;
                else
                    return 1;
            }
        };

        amountComparator = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareAmount((StockSummary) o1, (StockSummary) o2);
            }

            // Same ordering on the total amount: 50 against -20 returns -1, which puts 50 first.
            // Equal values return 0, and the stable Collections.sort keeps their existing order.
            public int compareAmount(StockSummary portfolioStockData1, StockSummary profitLossSummary2) {
                if (portfolioStockData1.mTotalProfitLoss.doubleValue == profitLossSummary2.mTotalProfitLoss.doubleValue)
                    return 0;
                else if (portfolioStockData1.mTotalProfitLoss.doubleValue > profitLossSummary2.mTotalProfitLoss.doubleValue)
                    return -1;
                else
                    return 1;
            }
        };
        currentComparator = amountComparator;
    }

    /**
     * The caller's list is copied, so later changes to it do not show until setData is called
     * again.
     */
    public void setData(ArrayList<StockSummary> stockSummaries) {
        summaries.clear();
        summaries.addAll(stockSummaries);
        sortData();
        notifyDataSetChanged();
    }

    private void sortData() {
        Collections.sort(summaries, currentComparator);
    }

    @Override
    public void onTitleItemClick(SortView layout, int index, boolean isDesc) {
        switch (index) {
            case 0:
                currentComparator = amountComparator;
                break;
            case 1:
                currentComparator = rateComparator;
                break;
        }
        if (isDesc) {
            currentComparator = Collections.reverseOrder(currentComparator);
        }
        sortData();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ProfitLossTodaySummaryAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == itemViewType) {
            View view = inflater.inflate(R.layout.profitloss_history_summary_item, parent, false);
            final BaseViewHolder holder = new BaseViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && holder.summary != null) {
                        itemClickListener.onItemClick(holder.summary, summaries, holder.position);
                    }
                }
            });
            return holder;
        } else {
            // Any other view type gets the empty layout with a fixed message.
            View view = inflater.inflate(R.layout.profitloss_module_empty_view, parent, false);
            TextView emptyView = (TextView) view.findViewById(R.id.empty_view);
            emptyView.setText("暂无历史持仓股票");
            return new CommonViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With an empty list the only row is the placeholder, which has nothing to bind; this
        // check also keeps that holder from being cast to BaseViewHolder.
        if (!summaries.isEmpty()) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
            StockSummary summary = summaries.get(position);
            baseViewHolder.summary = summary;
            baseViewHolder.position = position;
            if (summary.mStockData != null) {
                if (summary.mStockData.getMarketDrawable() != null) {
                    baseViewHolder.marketImageView.setVisibility(View.VISIBLE);
                    baseViewHolder.marketImageView.setImageDrawable(summary.mStockData.getMarketDrawable());
                } else {
                    // INVISIBLE keeps the icon's space in the row.
                    baseViewHolder.marketImageView.setVisibility(View.INVISIBLE);
                }
                baseViewHolder.stockNameView.setText(summary.mStockData.mStockName);
                baseViewHolder.stockCodeView.setText(summary.mStockData.mStockCode.toString(6));
            } else {
                baseViewHolder.stockNameView.setText("--");
                baseViewHolder.stockCodeView.setText("--");
            }


            // The amount is masked under privacy; the rate is always shown.
            setProfitLossText(baseViewHolder.totalProfitLossView, summary.mTotalProfitLoss.toPString(), summary.mTotalProfitLoss.getPolar(), true);
            setProfitLossText(baseViewHolder.totalProfitLossRateView, summary.mTotalProfitLossRate.toPercentS(), summary.mTotalProfitLossRate.getPolar(), false);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be displayed.
        return summaries.isEmpty() ? 1 : summaries.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (summaries.isEmpty()) {
            return emptyViewType;
        } else {
            return itemViewType;
        }
    }

    /**
     * Reads the global AppRunningStatus.bProfitLossDataPrivacy flag: masked amounts become "***"
     * in the private colour, and polar 0 takes the neutral colour. In show mode 0 a gain takes
     * downColor (TPColor.Red) and a loss takes upColor (TPColor.Green); other modes swap them.
     */
    private void setProfitLossText(TextView view, String content, int polar, boolean needHide) {
        if (AppRunningStatus.bProfitLossDataPrivacy && needHide) {
            view.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
            content = "***";
        } else {
            if (polar == 0) {
                view.setTextColor(neutralColor);
            } else {
                boolean isUp = (polar > 0);
                if ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ^ isUp) {
                    view.setTextColor(upColor);
                } else {
                    view.setTextColor(downColor);
                }
            }
        }

        view.setText(content);
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView marketImageView;
        TextView stockNameView;
        TextView stockCodeView;
        TextView totalProfitLossView;

        /**
         * Set at bind time and read by the click listener.
         */
        StockSummary summary;
        int position;

        TextView totalProfitLossRateView;

        public BaseViewHolder(View view) {
            super(view);
            marketImageView = (ImageView) itemView.findViewById(R.id.iv_profitloss_market);
            stockNameView = (TextView) itemView.findViewById(R.id.stock_name_txt);
            stockCodeView = (TextView) itemView.findViewById(R.id.stock_code_txt);
            totalProfitLossView = (TextView) itemView.findViewById(R.id.total_profitlosss_value);
            totalProfitLossRateView = (TextView) itemView.findViewById(R.id.total_profitlosss_percent);
        }

    }

    static class CommonViewHolder extends RecyclerView.ViewHolder {
        public CommonViewHolder(View view) {
            super(view);
        }
    }

}
