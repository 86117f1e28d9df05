/*
 * Fills a RecyclerView with ranked popular-topic cards. setTopics stores a non-empty list and
 * refreshes, and onCreateViewHolder caches each card's views in a ViewHolder. onBindViewHolder
 * writes the rank, concept, formatted time and reason, then decides which stock lines from
 * relateStocks to show. It also attaches a click handler that opens the topic's detail page in
 * CustomBrowserActivity. bindPercentText and bindPercentColor share one threshold of 1e-6 around
 * zero, so a change percent is formatted and colored consistently.
 */
package com.tencent.portfolio.find;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.find.data.PopularTopicsData;
import com.tencent.portfolio.find.data.PopularTopicsStockData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class PopularTopicsAdapter extends RecyclerView.Adapter<PopularTopicsAdapter.ViewHolder> {

    /**
     * Null until setTopics receives a non-empty list. While it is null, getItemCount reports zero
     * rows.
     */
    private ArrayList<PopularTopicsData> topics;
    Context context;

    public PopularTopicsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, so the topics already shown stay on screen rather than
     * being cleared.
     */
    public void setTopics(ArrayList<PopularTopicsData> topics) {
        if (topics != null && topics.size() != 0) {
            this.topics = topics;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same large card layout; viewType is not consulted.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.find_list_card_large, parent, false);
        ViewHolder vh = new ViewHolder(root);
        vh.container = root.findViewById(R.id.find_card_large_container);
        vh.rankText = (TextView) root.findViewById(R.id.rank_text);
        vh.titleText = (TextView) root.findViewById(R.id.title_text);
        vh.descText = (TextView) root.findViewById(R.id.describe_text);
        vh.tagText = (TextView) root.findViewById(R.id.tag_text);
        vh.stockName = (TextView) root.findViewById(R.id.stock_name_text);
        vh.stockChange = (TextView) root.findViewById(R.id.stock_change_text);
        vh.stockName2 = (TextView) root.findViewById(R.id.stock_name_text2);
        vh.stockChange2 = (TextView) root.findViewById(R.id.stock_change_text2);
        vh.stockLabel = (TextView) root.findViewById(R.id.stock_label_text);
        vh.stockExtra = (TextView) root.findViewById(R.id.extra_text);
        vh.divider = root.findViewById(R.id.divider_bar);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null) {
            if (position >= 0 && position < topics.size()) {
                final PopularTopicsData data = topics.get(position);
                if (data != null) {
                    // The rank is one-based: position 0 shows 1, position 4 shows 5.
                    holder.rankText.setText(position + 1 + "");
                    holder.titleText.setText(data.concept);
                    holder.descText.setText(data.formatTime());
                    holder.tagText.setText(data.reason);
                    // Hide all optional stock lines first, because a recycled holder may still
                    // show them from its previous topic. The branches below turn on only what this
                    // topic needs.
                    holder.stockName2.setVisibility(View.GONE);
                    holder.stockChange2.setVisibility(View.GONE);
                    holder.stockLabel.setVisibility(View.GONE);
                    holder.stockExtra.setVisibility(View.GONE);
                    // An empty relateStocks list is treated like a missing one.
                    if (data.relateStocks != null && !data.relateStocks.isEmpty() && data.relateStocks.get(0) != null) {
                        PopularTopicsStockData stockData1 = data.relateStocks.get(0);
                        holder.stockName.setText(stockData1.name);
                        bindPercentText(holder.stockChange, stockData1.changePercent);
                        bindPercentColor(holder.stockChange, stockData1.changePercent);
                        // Show the label of the first stock if it fits, otherwise try to show a second stock
                        if (TextUtils.isEmpty(stockData1.rate) || TextUtils.isEmpty(stockData1.name) || stockData1.name.length() > 7) {
                            // This branch runs when the first stock has no rate, has no name, or
                            // has a name longer than 7 characters. A second stock appears only if
                            // both names are non-empty and at most 7 characters. So a long first
                            // name never gets a second stock: names of 5 and 6 characters show
                            // both, while names of 8 and 3 show only the first.
                            if (data.relateStocks.size() > 1 && data.relateStocks.get(1) != null) {
                                PopularTopicsStockData stockData2 = data.relateStocks.get(1);
                                if (!TextUtils.isEmpty(stockData1.name) && stockData1.name.length() <= 7 && !TextUtils.isEmpty(stockData2.name) && stockData2.name.length() <= 7) {
                                    holder.stockName2.setVisibility(View.VISIBLE);
                                    holder.stockChange2.setVisibility(View.VISIBLE);
                                    holder.stockName2.setText(stockData2.name);
                                    bindPercentText(holder.stockChange2, stockData2.changePercent);
                                    bindPercentColor(holder.stockChange2, stockData2.changePercent);
                                }
                            }
                        } else {
                            // Here the first name fits and the first stock has a rate, so the
                            // label and the rate are shown instead of a second stock.
                            holder.stockLabel.setVisibility(View.VISIBLE);
                            holder.stockExtra.setVisibility(View.VISIBLE);
                            holder.stockExtra.setText(stockData1.rate);
                        }
                    } else {
                        // No usable first stock: blank the text fields so a recycled card does not
                        // keep old stock values. The extra line is already hidden above.
                        holder.stockName.setText("");
                        holder.stockChange.setText("");
                        holder.stockExtra.setText("");
                    }
                    // The listener captures this row's data, so it is created again on every bind
                    // to match the topic now at this position.
                    holder.container.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Nothing opens without both date and id, because together they
                            // form the detail fragment, for example "...#/Detail/" + date + "_" +
                            // id.
                            if (data != null && !TextUtils.isEmpty(data.date) && !TextUtils.isEmpty(data.id)) {
                                String url;
                                // The show mode is read when the click happens and passed as the
                                // color query parameter.
                                int mode = BaseUtilsRunningStatus.getInstance().getShowMode();
                                // The configuration flag chooses between the release page and the
                                // test page. Both then receive the same detail fragment.
                                if (PConfiguration.__env_use_release_server_urls) {
                                    url = "http://finance.example/products/find/invest_opportunity.htm?color=" + mode + "#/Detail/";
                                } else {
                                    url = "http://finance.example/products/find/invest_opportunity_test.html?color=" + mode + "#/Detail/";
                                }
                                url = url + data.date + "_" + data.id;
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                bundle.putString("title", data.concept);
                                bundle.putInt("webview_background", -16777216);
                                bundle.putBoolean("refresh_shown", false);
                                TPActivityHelper.showActivity((Activity) PopularTopicsAdapter.this.context, CustomBrowserActivity.class, bundle, 102, 110);
                            }
                        }
                    });
                    // The last card hides its divider and every other card shows it. Setting both
                    // cases also resets recycled holders.
                    if (position == this.topics.size() - 1) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.topics != null ? this.topics.size() : 0;
    }

    /**
     * Builds the text from NumberUtil.getScaleNumber with scale 2. Values above 1e-6 get a leading
     * plus sign and a percent sign; anything else gets only the percent sign. For example,
     * 0.0000005 counts as zero and gets no plus.
     */
    private void bindPercentText(TextView textView, float percent) {
        if (textView != null) {
            String percentStr = NumberUtil.getScaleNumber(percent, 2);
            if (percent > 1.0E-6) {
                percentStr = "+" + percentStr + "%";
            } else if (percent < -1.0E-6) {
                percentStr = percentStr + "%";
            } else {
                percentStr = percentStr + "%";
            }
            textView.setText(percentStr);
        }
    }

    /**
     * Uses the same 1e-6 threshold as bindPercentText, so the color agrees with the sign shown.
     * One color is used above the threshold and another below its negative. A third color covers
     * values in between, and it is set only when context is non-null.
     */
    private void bindPercentColor(TextView textView, float percent) {
        if (textView != null) {
            if (percent > 1.0E-6) {
                textView.setTextColor(-182252);
            } else if (percent < -1.0E-6) {
                textView.setTextColor(-16711936);
            } else if (this.context != null) {
                textView.setTextColor(-8617078);
            }
        }
    }

    /**
     * Holds the card's views, looked up once in onCreateViewHolder so that binds avoid repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView rankText;
        View container;
        TextView titleText;
        View divider;
        TextView descText;
        TextView tagText;
        TextView stockName;
        TextView stockChange;
        TextView stockName2;
        TextView stockChange2;
        TextView stockLabel;
        TextView stockExtra;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
