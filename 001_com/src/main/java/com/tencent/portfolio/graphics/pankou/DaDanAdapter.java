/*
 * Feeds a list of big deals for one stock, reading them from the shared PankouDataModel under the
 * stock's code string instead of holding a copy. updateStock must run first: it sets that code and
 * calls PankouDataModel.create for it, and every later count and row lookup goes through getData
 * with the same key. When the header is enabled, position 0 is a header row and deal rows are
 * shifted by one. Rows are capped at maxCount, and each row shows time, price, formatted volume
 * and a B/S/M direction coloured by rise, fall or neutral.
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

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.pankou.util.FormatCjlUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class DaDanAdapter extends BaseAdapter {
    /**
     * Cap on deal rows shown, excluding the header; the default Integer.MAX_VALUE means no cap.
     */
    protected int maxCount = Integer.MAX_VALUE;
    protected String stockCode;
    protected BaseStockData stockData;
    /**
     * Starts true and nothing in this class changes it, so position 0 is the header row in this
     * class.
     */
    private boolean headerEnabled = true;
    protected Context context;

    public DaDanAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns false, and changes nothing, for a null stock, a stock without a code, or one equal
     * to the current stock; the caller can use the result to decide whether to reload.
     */
    public boolean updateStock(BaseStockData stockData) {
        if (stockData == null
                || stockData.mStockCode == null
                || stockData.equals(this.stockData)) {
            return false;
        }

        this.stockData = stockData;
        // The 12-argument toString format gives the key used for every PankouDataModel lookup in
        // this adapter; other code reading the same data has to build the key the same way.
        stockCode = stockData.mStockCode.toString(12);

        PankouDataModel.create(stockCode);
        return true;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public BaseStockData getStockData() {
        return stockData;
    }

    /**
     * With the header on, a count of 1 means only the header row exists, so there are no deals.
     */
    public boolean hasNoDeals() {
        int dealCount = getCount();
        if (isHeaderEnabled()) {
            return dealCount == 1;
        }
        return dealCount == 0;
    }

    @Override
    public int getCount() {
        int originCount = 0;
        PankouData pankouData = PankouDataModel.getData(stockCode);
        if (pankouData != null && pankouData.bigDeal != null && pankouData.bigDeal.deals != null) {
            originCount = pankouData.bigDeal.deals.size();
        }

        int dealCount = originCount > maxCount ? maxCount : originCount;
        return dealCount + (isHeaderEnabled() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return isHeaderEnabled() ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && isHeaderEnabled()) {
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            convertView = getHeaderView(convertView, parent);
        } else if (1 == getItemViewType(position)) {
            if (convertView == null) {
                convertView = createDealView(parent);
            }
            // The tag check skips binding if the recycled view does not carry a ViewHolder.
            Object currentHolder = convertView.getTag();
            int indexPosition = position;
            if (currentHolder instanceof ViewHolder) {
                bindDealRow(indexPosition, (ViewHolder) currentHolder);
            }
        }
        return convertView;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * Reuses convertView only when its tag is a HeaderHolder; otherwise it inflates a new header
     * and attaches a holder. The volume caption is set on every call, because the stock, and with
     * it the unit, can change after the header was built.
     */
    private View getHeaderView(View convertView, ViewGroup parent) {
        View headerView = null;
        HeaderHolder headerHolder = null;
        if (convertView != null) {
            if (convertView.getTag() instanceof HeaderHolder) {
                headerView = (LinearLayout) convertView;
                headerHolder = (HeaderHolder) convertView.getTag();
            }
        }

        if (headerView == null) {
            headerView = LayoutInflater.from(context).inflate(getHeaderLayoutRes(), parent, false);
            headerHolder = new HeaderHolder();
            headerHolder.timeView = (TextView) headerView.findViewById(R.id.time_tv);
            headerHolder.priceView = (TextView) headerView.findViewById(R.id.price_tv);
            headerHolder.volumeView = (TextView) headerView.findViewById(R.id.volume_tv);
            headerView.setTag(headerHolder);
        }

        // A-share and KCB stocks show volume in shares (股); all other stocks use lots (手).
        if (isAShareOrKcb()) {
            headerHolder.volumeView.setText("成交量(股)");
        } else {
            headerHolder.volumeView.setText("成交量(手)");
        }

        return headerView;
    }

    /**
     * Looks up the four columns once and keeps them in a tagged ViewHolder, so binding a recycled
     * row needs no findViewById.
     */
    private View createDealView(ViewGroup parent) {
        View dealView = LayoutInflater.from(context).inflate(getDealLayoutRes(), parent, false);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.col1View = (AutofitTextView) dealView.findViewById(R.id.deal_col_1);
        viewHolder.col2View = (AutofitTextView) dealView.findViewById(R.id.deal_col_2);
        viewHolder.col3View = (AutofitTextView) dealView.findViewById(R.id.deal_col_3);
        viewHolder.directionView = (TextView) dealView.findViewById(R.id.deal_col_4);

        dealView.setTag(viewHolder);

        return dealView;
    }

    /**
     * Overridable so a subclass can supply its own row and header layouts; both must contain the
     * view ids looked up here.
     */
    protected int getDealLayoutRes() {
        return R.layout.dadan_detail_list_item;
    }

    protected int getHeaderLayoutRes() {
        return R.layout.dadan_detail_list_header;
    }

    private boolean isAShareOrKcb() {
        return stockData != null && stockData.isHSGP_A_KCB();
    }

    /**
     * 数据绑定
     */
    private void bindDealRow(int position, ViewHolder viewHolder) {
        EachDeal deal = getDealAt(position);
        if (deal == null) return;

        String dateText = deal.time;
        viewHolder.col1View.setText(dateText);
        viewHolder.col2View.setText(deal.price);
        viewHolder.col3View.setText(FormatCjlUtil.formatAmount(deal.volume));

        // Lowercase and uppercase codes both show as an uppercase letter; any other value,
        // including null, shows "--".
        if ("B".equals(deal.direction) || "b".equals(deal.direction)) {
            viewHolder.directionView.setText("B");
        } else if ("S".equals(deal.direction) || "s".equals(deal.direction)) {
            viewHolder.directionView.setText("S");
        } else if ("M".equals(deal.direction) || "m".equals(deal.direction)) {
            viewHolder.directionView.setText("M");
        } else {
            viewHolder.directionView.setText("--");
        }

        // A null or empty direction maps to a blank char, which takes the neutral colour.
        viewHolder.directionView.setTextColor(getDealColor(
                TextUtils.isEmpty(deal.direction) ? ' ' : deal.direction.charAt(0)));
    }

    /**
     * b/B maps to the rise colour and s/S to the fall colour; m/M and every other char, including
     * the blank used for a missing direction, get the neutral price colour.
     */
    private int getDealColor(char directionChar) {
        switch (directionChar) {
            case 'b':
            case 'B':
                return ColorFontStyle.riseColor;

            case 's':
            case 'S':
                return ColorFontStyle.fallColor;

            case 'm':
            case 'M':
            default:
                return SkinResourcesUtils.getColor(R.color.stock_graph_wudang_price_com_color);
        }
    }

    /**
     * Subtracts one for the header, so list position 1 maps to deals[0]. A missing holder, missing
     * data or an out-of-range index all throw inside the try; the catch logs it and returns null.
     */
    protected EachDeal getDealAt(int position) {
        try {
            PankouData pankouData = PankouDataModel.getData(stockCode);
            return pankouData.bigDeal.deals.get(isHeaderEnabled() ? position - 1 : position);
        } catch (Exception e) {
            QLog.e("DaDanAdapter", "getMxDataByIndex:index--" + position + ",cause exception!!!");
            return null;
        }
    }

    private static class ViewHolder {
        AutofitTextView col1View;
        AutofitTextView col2View;
        AutofitTextView col3View;
        TextView directionView;
    }

    private static class HeaderHolder {
        TextView timeView;
        TextView priceView;
        TextView volumeView;
    }
}
