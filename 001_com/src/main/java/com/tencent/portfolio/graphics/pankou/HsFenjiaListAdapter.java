/*
 * Shows a stock's volume-by-price breakdown as list rows. requestFenJiaData cancels any earlier
 * request and asks PankouCallCenter for data by stock code, so setStockData must be called first
 * or nothing is requested. An accepted response goes through setFenJiaData, which sorts the rows,
 * computes the bar scale and the widest volume text, then redraws the list. bindItemView fills
 * each row with the price, volume, proportion and a bar chart drawn against that shared scale.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.request.PankouCallCenter;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.stockdetails.utils.BarChart;

import java.util.Arrays;
import java.util.Collections;

public class HsFenjiaListAdapter extends BaseAdapter {

    private LayoutInflater inflater                         = null;
    private BaseStockData stockData                         = null;
    private FenJiaDetailData fenJiaData                   = null;
    /**
     * Id of the in-flight PankouCallCenter request, -1 before the first one. It is cancelled
     * before each new request is made.
     */
    private int requestId                                   = -1;

    /**
     * Longest formatted volume found by computeMaxVolume. Every row writes it into its padding
     * view so all rows reserve the same width for the volume column.
     */
    private String maxVolumeText;
    /**
     * Largest parsed volume among the first 16 sorted rows. It is passed to each row's chart as
     * its scale.
     */
    private double maxVolume;

    private static class FenJiaItemDetailViewHolder {
        TextView priceView;
        TextView volumeView;
        TextView volumePaddingView;
        TextView proportionView;
        BarChart chartView;
    }

    public HsFenjiaListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    @Override
    public int getCount() {
        if (fenJiaData != null && fenJiaData.fenJiaDetailList != null) {
            int count = fenJiaData.fenJiaDetailList.size();
            QLog.de("lx","count::::::::::::::::::::"+count);
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // fenJiaData is not null-checked here: the list only asks for views when getCount is above
        // zero, which needs fenJiaData to be set.
        if (fenJiaData.fenJiaDetailList != null) {
            return bindItemView(convertView, parent, fenJiaData.fenJiaDetailList.get(position));
        }
        return null;
    }

    public void setFenJiaData(FenJiaDetailData data) {
        if (data != null) {
            fenJiaData = data;

            // Sorts in the rows' own compareTo order before computeMaxVolume, so its 16-row limit
            // counts rows in display order.
            Collections.sort(fenJiaData.fenJiaDetailList);

            computeMaxVolume();
        }
        // Runs even when data is null, so the list is redrawn with whatever data it already holds.
        notifyDataSetChanged();
    }

    protected View bindItemView(View convertView, ViewGroup parent, FenJiaDetailData.FenJiaDetailItemData data) {
        LinearLayout view = null;
        FenJiaItemDetailViewHolder holder = null;
        // Reuses convertView only when its tag is this adapter's holder; any other recycled view
        // is ignored and a new row is inflated.
        if (convertView != null && convertView.getTag() instanceof FenJiaItemDetailViewHolder) {
            view = (LinearLayout)convertView;
            holder = (FenJiaItemDetailViewHolder)convertView.getTag();
        }
        // With no reusable view and no inflater, holder stays null and the method returns null.
        if (view == null && inflater != null) {
            view = (LinearLayout)inflater.inflate(R.layout.hs_fenjia_list_item, parent, false);
            holder = new FenJiaItemDetailViewHolder();
            holder.priceView = (TextView) view.findViewById(R.id.pankou_fenjia_detail_item_price);
            holder.volumeView = (TextView) view.findViewById(R.id.pankou_fenjia_detail_item_volume);
            holder.volumePaddingView = (TextView) view.findViewById(R.id.pankou_fenjia_detail_item_volume_padding);
            holder.proportionView = (TextView) view.findViewById(R.id.pankou_fenjia_detail_item_proportion);
            holder.chartView = (BarChart) view.findViewById(R.id.pankou_fenjia_detail_item_chart);
            view.setTag(holder);
        }
        if (holder != null) {
            holder.priceView.setText(data.bargainPrice.toString());
            holder.volumePaddingView.setText(maxVolumeText);
            holder.volumeView.setText(formatVolume(data.volume, 1));
            holder.proportionView.setText(String.format("%s%%", data.proportion));
            // The chart takes the shared maxVolume first, then this row's buy, sell and mid
            // volumes, in that order.
            holder.chartView.setData(Arrays.asList(
                    new Double[]{maxVolume, data.buyVolume, data.sellVolume, data.midVolume})
            );
        }
        return view;
    }

    public void requestFenJiaData() {
        if (stockData == null) {
            return;
        }
        PankouCallCenter.getInstance().cancelRequest(requestId);

        String code = stockData.mStockCode.toString(12);

        requestId = PankouCallCenter.getInstance().requestFenJia(code, new PankouCallCenter.GetFenJiaCallback() {
            @Override
            public void onFenJiaLoaded(FenJiaDetailData data) {
                // Only a non-empty list with an empty status is accepted. Empty or flagged
                // responses, and failures, leave the current rows as they are.
                if (data != null && data.fenJiaDetailList != null
                        && data.fenJiaDetailList.size() != 0 && TextUtils.isEmpty(data.status)) {
                    fenJiaData = data;
                    setFenJiaData(data);
                }
            }

            @Override
            public void onFenJiaFailed(int errorCode) {

            }
        });

    }

    private String formatVolume(String vstr, int priceDigit) {
        // 只处理量，priceDigit 未使用
        return FormatCjlUtil.formatAmount(vstr);
    }

    private void computeMaxVolume() {
        maxVolume = 0;
        int calTimes = 0;
        for (final FenJiaDetailData.FenJiaDetailItemData detail: fenJiaData.fenJiaDetailList) {
            // The check runs before the increment, so items are processed while calTimes is 0
            // through 15, which is 16 items, and the loop stops on the 17th.
            if (calTimes > 15) {
                break;
            }
            calTimes++;
            double thisVolume = TPDouble.parseDouble(detail.volume);
            if (thisVolume > maxVolume) {
                maxVolume = thisVolume;
            }

            // volume编辑padding长度
            String currentFormattedVolume = formatVolume(detail.volume, 1);
            // Keeps the longer string. For example, with stored text of length 4 and a current
            // text of length 6, the 6-character text replaces it. maxVolumeText is never reset
            // here, so it carries over from earlier data.
            if (maxVolumeText == null || maxVolumeText.length() < currentFormattedVolume.length()) {
                maxVolumeText = currentFormattedVolume;
            }
        }
    }

}
