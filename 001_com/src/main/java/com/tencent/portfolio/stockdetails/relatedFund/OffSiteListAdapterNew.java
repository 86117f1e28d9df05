/*
 * Adapts the off-site fund lists of a RelatedFundRankJson to an Android list, with one row per
 * fund showing name, code, market icon, daily change, constituent share and net value. setRankData
 * caches the response and copies either the trade list or the normal list into fundList, depending
 * on showTrade, then refreshes the list. getView reuses or inflates rows and calls bindItem, which
 * fills missing numbers, colours the daily change and registers each holder in viewHolders. Each
 * row's horizontal scroller is aligned once, after layout, to the shared scrollView's current
 * offset, and callers can reach every registered holder through getViewHolders.
 */
package com.tencent.portfolio.stockdetails.relatedFund;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankJson;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OffSiteListAdapterNew extends BaseAdapter {
    private Context context;
    private ArrayList<OffSiteFundInfoDetail> fundList = new ArrayList<>();
    /**
     * Colours are looked up once, when the adapter is built, and reused for every row.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private RelatedFundRankJson rankData;//接口返回数据
    /**
     * Every holder this adapter creates or binds ends up here, without duplicates, so outside code
     * can reach each row's scroller.
     */
    private List<BaseViewHolder> viewHolders = new ArrayList<>();
    /**
     * Supplies the horizontal offset that each newly laid-out row copies.
     */
    private CustomHorizontalScrollView scrollView;

    private boolean showTrade;//是否展示场内数据

    public OffSiteListAdapterNew(Context context, CustomHorizontalScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
    }

    /**
     * Fills each missing numeric field with TNumber(false) in place, so binding can dereference
     * them.
     */
    public static void ensureNumbers(OffSiteFundInfoDetail fund) {
        if (fund.yield_d7 == null) {
            fund.yield_d7 = new TNumber(false);
        }
        if (fund.zdf == null) {
            fund.zdf = new TNumber(false);
        }
        if (fund.zdf_w1 == null) {
            fund.zdf_w1 = new TNumber(false);
        }
        if (fund.zdf_m1 == null) {
            fund.zdf_m1 = new TNumber(false);
        }
        if (fund.zdf_m3 == null) {
            fund.zdf_m3 = new TNumber(false);
        }
        if (fund.zdf_m6 == null) {
            fund.zdf_m6 = new TNumber(false);
        }
        if (fund.zdf_y1 == null) {
            fund.zdf_y1 = new TNumber(false);
        }
        if (fund.zdf_y == null) {
            fund.zdf_y = new TNumber(false);
        }
        if (fund.zdf_all == null) {
            fund.zdf_all = new TNumber(false);
        }
        if (fund.gm == null) {
            fund.gm = new TNumber(false);
        }
        if (fund.xgd == null) {
            fund.xgd = new TNumber(false);
        }
        if (fund.cfgzb == null) {
            fund.cfgzb = new TNumber(false);
        }
    }

    /**
     * Returns the live list itself, so changes made by a caller reach the adapter without
     * notifyDataSetChanged.
     */
    public List<OffSiteFundInfoDetail> getFundList() {
        return fundList;
    }

    public boolean isShowTrade() {
        return showTrade;
    }

    public void setShowTrade(boolean showTrade) {
        this.showTrade = showTrade;
        // Rebuilds fundList from the cached response so the switch takes effect at once; before
        // any data has arrived, setRankData returns early and nothing changes.
        setRankData(rankData);
    }

    public void setRankData(RelatedFundRankJson json) {
        // A null response keeps the current list and cache untouched.
        if (json == null) {
            return;
        }
        this.rankData = json;//缓存json数据
        // The list is cleared before the chosen source is copied in, so a missing source list
        // leaves the adapter empty rather than stale.
        fundList.clear();
        if (showTrade) {
            if (this.rankData.outer_rank_list_trade != null) {
                fundList.addAll(this.rankData.outer_rank_list_trade);
            }
        } else {
            if (this.rankData.outer_rank_list != null) {
                fundList.addAll(this.rankData.outer_rank_list);
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Counts the cached normal list whatever showTrade is, and returns 0 when nothing is cached,
     * so both counts can be read without switching modes.
     */
    public int getNormalCount() {//返回场外基金数量
        if (rankData == null || rankData.outer_rank_list == null) {
            return 0;
        }
        return rankData.outer_rank_list.size();
    }

    public int getTradeCount() {//返回场内基金数量
        if (rankData == null || rankData.outer_rank_list_trade == null) {
            return 0;
        }
        return rankData.outer_rank_list_trade.size();
    }

    public List<BaseViewHolder> getViewHolders() {
        return viewHolders;
    }

    /**
     * The position argument is not used; every row uses the same layout.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.related_fund_offsite_item_new, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        // Registering here and again in bindItem is harmless, because bindItem checks for the
        // holder before adding it.
        viewHolders.add(holder);
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getCount() {
        return getFundCount();
    }

    public int getFundCount() {
        return fundList != null ? fundList.size() : 0;
    }

    public OffSiteFundInfoDetail getFund(int pos) {
        // Out-of-range positions, negative ones included, give null rather than throwing.
        if (pos >= 0 && pos < fundList.size()) {
            return fundList.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        return getFund(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag so a recycled convertView can hand it back.
            holder = createViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            Object object = convertView.getTag();
            if (object instanceof BaseViewHolder) {
                holder = (BaseViewHolder) object;
            } else {
                // A recycled view whose tag is not a holder is returned as it came, without
                // binding.
                holder = null;
            }
        }

        if (holder != null) {
            bindViewHolder(holder, position);
            return holder.itemView;
        }

        return convertView;
    }

    static class BaseViewHolder {
        View itemView;
        HorizontalScrollView scrollContainer;
        ImageView marketIcon;
        TextView nameText;
        TextView codeText;
        TextView zdfText;//日涨跌幅
        TextView fundValueZbText;//成份股占比
        TextView fundValueEarningsText;//净值
        View bottomPadding;
        boolean scrolled;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;

            scrollContainer = (HorizontalScrollView) this.itemView.findViewById(R.id.item_scroll_container_scrollView2);
            marketIcon = (ImageView) this.itemView.findViewById(R.id.iv_profitloss_market);
            nameText = (TextView) this.itemView.findViewById(R.id.stock_name_txt);
            codeText = (TextView) this.itemView.findViewById(R.id.stock_code_txt);

            fundValueZbText = (TextView) this.itemView.findViewById(R.id.tv_fund_value_zb);//成份股占比
            fundValueEarningsText = (TextView) this.itemView.findViewById(R.id.tv_fund_value_earnings);//净值
            zdfText = (TextView) this.itemView.findViewById(R.id.tv_zdf);//日涨跌幅

            bottomPadding = this.itemView.findViewById(R.id.bottom_padding);

        }

        public boolean isScrolled() {
            return scrolled;
        }

        public void setScrolled(boolean scrolled) {
            this.scrolled = scrolled;
        }
    }

    /**
     * Chooses the colour from the sign of value. For example, with show mode 0 and value 1, (1 >
     * 0) ^ true is false, so the text turns red, while value -1 turns green; in any other mode,
     * positive is green and negative is red. Zero always uses the neutral colour.
     */
    private void setColoredText(TextView tv, String text, int value) {
        if (value == 0) {
            tv.setTextColor(pingColor);
        } else {
            boolean isRangeMode = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
            // The comparison binds tighter than ^, so this XORs the sign test with the mode flag.
            if (value > 0 ^ isRangeMode) {
                tv.setTextColor(greenColor);
            } else {
                tv.setTextColor(redColor);
            }
        }
        tv.setText(text);
    }

    private void bindItem(final BaseViewHolder holder, int position) {
        // Positions past the end leave the row showing whatever it was last bound with.
        if (fundList.isEmpty() || position >= fundList.size()) {
            return;
        }

        // Only the last row shows the extra bottom padding; the others hide it, because recycled
        // rows may still carry it.
        if (position == fundList.size() - 1) {
            holder.bottomPadding.setVisibility(View.VISIBLE);
        } else {
            holder.bottomPadding.setVisibility(View.GONE);
        }

        OffSiteFundInfoDetail fund = fundList.get(position);

        //基金名称
        if (!TextUtils.isEmpty(fund.name)) {
            String name = fund.name;
            holder.nameText.setText(name);
        } else {
            holder.nameText.setText("--");
        }

        //基金代码
        if (!TextUtils.isEmpty(fund.code)) {
            StockCode code = new StockCode(fund.code);
            // StockCode reformats the raw code before display; an empty or null code shows "--"
            // instead.
            holder.codeText.setText(code.toString(11));
        } else {
            holder.codeText.setText("--");
        }

        // The icon is set only when stock data exists, with the off-site fund icon as the
        // fallback. Without stock data it is hidden.
        if (holder.marketIcon != null && fund.mStockData != null) {//市场标识
            holder.marketIcon.setVisibility(View.VISIBLE);

            Drawable icon = StockMarketIconUtil.getMarketIcon(fund.mStockData);
            // Falls back to the generic off-site fund drawable when no market icon matches the
            // stock data.
            if (icon == null)
                icon = SkinResourcesUtils.getDrawable(com.tencent.portfolio.base_StockDataModule.R.drawable.common_market_type_offsite_fund);
            holder.marketIcon.setImageDrawable(icon);
        } else if (holder.marketIcon != null) {
            holder.marketIcon.setVisibility(View.GONE);
        }
        //数据确保非空
        ensureNumbers(fund);


        // 日涨跌幅
        setColoredText(holder.zdfText, fund.zdf.toPStringP(), fund.zdf.getPolar());
        // 成分股占比
        holder.fundValueZbText.setText(fund.cfgzb.toStringP());
        // 净值
        holder.fundValueEarningsText.setText(fund.fund_value);

        // Covers holders that reach binding without passing through createViewHolder.
        if (!viewHolders.contains(holder)) {
            viewHolders.add(holder);
        }

        //布局完成后与外部横向滚动位置对齐
        holder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so it runs only once for each
                // bind.
                holder.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The scrolled flag is set after the first alignment and this adapter never clears
                // it, so later binds of the same holder skip the alignment while it stays true.
                if (!holder.isScrolled()) {
                    holder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                    holder.setScrolled(true);
                }
            }
        });
    }
}
