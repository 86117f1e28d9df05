/*
 * Feeds the price-level rows of a level-two breakdown into list item views, each showing price,
 * formatted volume, share percentage and a bar chart. setDetailData stores the data and first
 * scans every row for the largest volume and the longest formatted volume text. bindItemView then
 * gives each row those two shared values, so bars are scaled against the same maximum and the
 * volume column is padded to the same width. setStockData should come before setDetailData,
 * because the stock data feeds the number formatting in both the scan and the binding.
 */
package com.tencent.portfolio.graphics.pankou;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.stockquotezone.CJLNumTextUtil;
import com.tencent.portfolio.stockdetails.utils.BarChart;

import java.util.Arrays;

public class FenJiaListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Level2FenJiaDetailData detailData = null;

    private BaseStockData stockData;
    /**
     * Largest row volume in the current data, passed first to each bar chart as its common scale.
     */
    private double maxVolume;
    /**
     * Longest formatted volume text, set into each row's padding view so every row reserves the
     * same width.
     */
    private String longestVolumeText;

    private static class FenJiaItemDetailViewHolder {
        TextView priceView;
        TextView volumeView;
        TextView volumePaddingView;
        TextView proportionView;
        BarChart chartView;
    }

    /*
    * 初始化inflater
    * */
    public FenJiaListAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    /*
     * 股票数据指定
     * */
    public void setStockData(BaseStockData stockData) {
        this.stockData = stockData;
    }

    /*
     * 获取列表行数
     * */
    @Override
    public int getCount() {
        if (detailData != null && detailData.list != null) {
            int size = detailData.list.size();
            QLog.de("lx", "count::::::::::::::::::::" + size);
            return size;
        }
        return 0;
    }

    /*
     * 获取指定位置的数据对象
     * */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row object.
        return position;
    }

    /*
     * 取得某个位置的itemId
     * */
    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    /*
     * 获取某一位置的view
     * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return detailData.list != null ? bindItemView(convertView, parent, detailData.list.get(position)) : null;
    }

     /**
     * 设置分价数据
     */
    public void setDetailData(Level2FenJiaDetailData detailData){
        // A null argument keeps the previous data and maxima but still triggers a redraw.
        if (detailData != null) {
            this.detailData = detailData;

            refreshMaxValues();
        }

        notifyDataSetChanged();
    }

    /*
     * 绑定数据
     * */
    protected View bindItemView(View itemView, ViewGroup parent, Level2FenJiaDetailData.FenJiaDetailItemData itemData) {

        LinearLayout mainView  = null;
        FenJiaItemDetailViewHolder holder = null;

        // 判断缓存中是否可以利用
        if (itemView != null && itemView.getTag() instanceof FenJiaItemDetailViewHolder) {
            mainView  = (LinearLayout) itemView;
            holder    = (FenJiaItemDetailViewHolder) itemView.getTag();
        }

        // 缓存不存在或不能利用时需生成view
        if (mainView == null && inflater != null) {
            mainView = (LinearLayout) inflater.inflate(R.layout.fenjia_list_item, parent, false);
            holder = new FenJiaItemDetailViewHolder();
            holder.priceView = (TextView) mainView.findViewById(R.id.pankou_fenjia_detail_item_price);
            holder.volumeView = (TextView) mainView.findViewById(R.id.pankou_fenjia_detail_item_volume);
            holder.volumePaddingView = (TextView) mainView.findViewById(R.id.pankou_fenjia_detail_item_volume_padding);
            holder.proportionView = (TextView) mainView.findViewById(R.id.pankou_fenjia_detail_item_proportion);
            holder.chartView = (BarChart) mainView.findViewById(R.id.pankou_fenjia_detail_item_chart);

            // 缓存viewholder
            mainView.setTag(holder);
        }

        if (holder != null) {

            // 绑定数据
            holder.priceView.setText(itemData.bargainPrice.toString());
            holder.volumePaddingView.setText(longestVolumeText);
            holder.volumeView.setText(CJLNumTextUtil.getInstance().formatStockNumber(stockData, itemData.volume, 1));
            holder.proportionView.setText(itemData.proportion + "%");
            // The chart gets a list in fixed order: the shared maximum, then this row's buy, sell
            // and mid volumes.
            holder.chartView.setData(Arrays.asList(new Double[]{maxVolume, itemData.buyVolume, itemData.sellVolume, itemData.midVolume}));
        }

        return mainView;
    }

    /*
     *     计算委托量最大值,否则无法对比
     */
    private void refreshMaxValues(){
        // With an empty list maxVolume stays 0 and longestVolumeText stays null.
        maxVolume = 0;
        longestVolumeText = null;
        for (Level2FenJiaDetailData.FenJiaDetailItemData data : detailData.list) {
            if (data.volume> maxVolume){
                maxVolume = data.volume;
            }

            //逐个计算长度找到字符串长度最长格式化后数据
            String volumeText = CJLNumTextUtil.getInstance().formatStockNumber(stockData, data.volume, 1);
            // longestVolumeText is reset on each refresh, so it reflects only the current data set.
            if (longestVolumeText == null || longestVolumeText.length() < volumeText.length()){
                longestVolumeText = volumeText;
            }
        }
    }
}
