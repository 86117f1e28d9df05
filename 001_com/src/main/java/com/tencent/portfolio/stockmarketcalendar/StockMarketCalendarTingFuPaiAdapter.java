/*
 * An adapter for the suspension/resumption list. Position 0 inflates a fixed header, and each
 * later position binds the TingFuPai DataBean at dataList[position-1]. A bound row shows the name,
 * code, suspension and resumption dates and the reason, and it sizes the reason text to fit a
 * column. A market badge is chosen from the symbol prefix. getStockData turns the same element
 * into a BaseStockData for the details screen.
 */
package com.tencent.portfolio.stockmarketcalendar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.adapter.CommonViewHolder;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.market.data.StockMarketCalendarTingFuPaiModel;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.List;

/**
 * 财经日历：停牌复牌 列表适配器
 */
public class StockMarketCalendarTingFuPaiAdapter
        extends StockMarketCalendarBaseListAdapter {
    public StockMarketCalendarTingFuPaiAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public BaseStockData
    getStockData(int position) {
        // Data rows are positions 1 to size, hence the check position <= size and the use of
        // position-1. For example, with size 3, position 3 reads index 2. The click handler never
        // passes position 0.
        if (dataList != null && position <= dataList.size() && dataList.size() != 0) {
            StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean raw = (StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean) dataList.get(position - 1);
            // The cast above has already run, so this test only filters out a null element.
            if (raw instanceof StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean) {
                BaseStockData stockData = new BaseStockData(raw.stockName, raw.symbol, null);
                return stockData;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == 0 ? getHeaderView(position,convertView,parent) : getItemView(position,convertView,parent);
    }


    /**
     * The header has no bound data, so a recycled view is returned as it is.
     */
    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stock_market_calendar_tingfupai_header, null);
        }
        return convertView;
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.stock_market_calendar_tingfupai_item, null);
        }
        // Binds only when position-1 is a valid index into the list.
        if (dataList != null && dataList.size() > position - 1) {
            StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean raw = (StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean) dataList.get(position - 1);
            bindItemView(convertView, raw);
        }
        return convertView;
    }

    protected void bindItemView(View convertView, Object item) {
        StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean raw = (StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean) item;
        if (raw instanceof StockMarketCalendarTingFuPaiModel.DataBeanX.DataBean) {
            TextView tv = (TextView) CommonViewHolder.get(convertView, R.id.stock_name);
            tv.setText(raw.stockName);

            tv = (TextView) CommonViewHolder.get(convertView, R.id.stock_code);
            tv.setText(formatStockCode(raw.symbol));

            tv = (TextView) CommonViewHolder.get(convertView, R.id.stock_tingpai_date);
            tv.setText(raw.tpdate);

            tv = (TextView) CommonViewHolder.get(convertView, R.id.stock_fupai_date);
            tv.setText(raw.fpdate);

            tv = (TextView) CommonViewHolder.get(convertView, R.id.stock_tingpai_reason);
            tv.setText(raw.tpreason);

            // Asks TextViewUtil for a font size, given the reason and an available width of a
            // quarter of the screen width minus 10. For example, a screen 1080 wide gives 260. A
            // result below 12 switches to size 12 over two lines; otherwise the text uses size 15
            // on one line.
            float fontSize = TextViewUtil.getShowAllTextFontSize(tv, raw.tpreason, JarEnv.sScreenWidth / 4f - 10);

            if (fontSize < 12f) {
                tv.setTextSize(12f);
                tv.setLines(2);
            } else {
                tv.setTextSize(15);
                tv.setLines(1);
            }

            // Every branch sets visibility explicitly because views are recycled and may still
            // show another row's badge. An "sh" symbol needs a database lookup to decide between
            // the KCB and Shanghai badges. The "sz", "hk" and "us" prefixes map straight to their
            // badges, and any other or empty symbol hides the icon.
            ImageView imageView = (ImageView) CommonViewHolder.get(convertView, R.id.imageV_listitem_icon);
            if (!TextUtils.isEmpty(raw.symbol)) {
                if (raw.symbol.startsWith("sh")) {
                    imageView.setVisibility(View.VISIBLE);
                    BaseStockData stockData = new BaseStockData(raw.stockName, raw.symbol, "");
                    // Queries the local database with this stock before isHSGP_A_KCB is checked.
                    SmartDBDataModel.shared().queryStockTypeInDB(stockData);
                    if (stockData.isHSGP_A_KCB()) {
                        imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                } else if (raw.symbol.startsWith("sz")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else if (raw.symbol.startsWith("hk")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (raw.symbol.startsWith("us")) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    // INVISIBLE rather than GONE keeps the icon's space in the row.
                    imageView.setVisibility(View.INVISIBLE);
                }
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }


}
