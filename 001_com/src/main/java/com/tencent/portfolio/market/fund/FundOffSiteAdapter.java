/*
 * Feeds the off-exchange fund list to a ListView-style host while reusing RecyclerView.ViewHolder
 * objects: getView creates a holder through createViewHolder on first use, keeps it in the view's
 * tag and binds it with bindViewHolder. Positions map to three view types: fund rows, one trailing
 * footer, and a single empty or network-error view. computeCount hides everything while a load
 * runs with no data yet. Each row's horizontal scroller is moved once to the header scroller's
 * offset, and bound rows are kept in a list the host reads through getBoundHolders. Changes are
 * coloured by sign and by the display mode.
 */
package com.tencent.portfolio.market.fund;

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

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.util.FundUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场外基金列表的Adapter
 */
public class FundOffSiteAdapter extends BaseAdapter {

    private Context context;

    /**
     * New rows copy this header scroller's current offset when they are first laid out.
     */
    private CustomHorizontalScrollView scrollView;

    private ArrayList<OffSiteFundInfoDetail> fundDetails = new ArrayList<>();

    /**
     * Holds every fund-row holder bound so far, each added once; entries are never removed in this
     * class.
     */
    private List<BaseViewHolder> boundHolders = new ArrayList<>();
    /**
     * These colours are resolved once in the constructor, so rows use these values for the
     * adapter's lifetime.
     */
    private int pingColor, greenColor, redColor;
    /**
     * Set by showNetworkError and cleared by updateFundDetails; it only changes the text of the
     * empty view.
     */
    private boolean networkError;
    /**
     * With no data, a true value makes computeCount return 0, so neither the empty view nor the
     * footer shows while loading.
     */
    private boolean loading;
    /**
     * Holds the most recently inflated footer; it is null until a footer position has been
     * created.
     */
    private View footerView;

    /**
     * Custom message for the empty view; null or empty falls back to the default text.
     */
    public String emptyText;

    /**
     * showTips controls the footer tips and, together with showGm, the xgd column; showGm alone
     * controls the gm column.
     */
    private boolean showTips;
    private boolean showGm;

    public FundOffSiteAdapter(Context context, CustomHorizontalScrollView scrollView, boolean showTips, boolean showGm) {
        pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
        greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
        redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

        this.context = context;
        this.scrollView = scrollView;
        this.showTips = showTips;
        this.showGm = showGm;
    }

    /**
     * Fills each null TNumber field with new TNumber(false) in place, so binding can call
     * doubleValue, toStringP or toPStringP without null checks; the change stays on the passed
     * object.
     */
    public static void ensureNonNullNumbers(OffSiteFundInfoDetail info) {
        if (info.yield_d7 == null) {
            info.yield_d7 = new TNumber(false);
        }

        if (info.zdf == null) {
            info.zdf = new TNumber(false);
        }

        if (info.zdf_w1 == null) {
            info.zdf_w1 = new TNumber(false);
        }

        if (info.zdf_m1 == null) {
            info.zdf_m1 = new TNumber(false);
        }

        if (info.zdf_m3 == null) {
            info.zdf_m3 = new TNumber(false);
        }

        if (info.zdf_m6 == null) {
            info.zdf_m6 = new TNumber(false);
        }

        if (info.zdf_y1 == null) {
            info.zdf_y1 = new TNumber(false);
        }

        if (info.zdf_y == null) {
            info.zdf_y = new TNumber(false);
        }

        if (info.zdf_all == null) {
            info.zdf_all = new TNumber(false);
        }

        if (info.gm == null) {
            info.gm = new TNumber(false);
        }

        if (info.xgd == null) {
            info.xgd = new TNumber(false);
        }
    }

    public List<OffSiteFundInfoDetail> getFundDetails() {
        return fundDetails;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument are not
     * seen; the argument must not be null. Clearing networkError means fresh data, even an empty
     * list, shows the plain empty text.
     */
    public void updateFundDetails(ArrayList<OffSiteFundInfoDetail> fundDetails) {
        this.fundDetails.clear();
        this.fundDetails.addAll(fundDetails);
        networkError = false;
        notifyDataSetChanged();
    }

    /**
     * Existing rows keep showing; the error text appears only when the list is empty.
     */
    public void showNetworkError() {
        networkError = true;
        notifyDataSetChanged();
    }

    public List<BaseViewHolder> getBoundHolders() {
        return boundHolders;
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Type 1 is the footer, whose tips view is shown or hidden once at creation; type 2 is the
     * empty view; any other type is a fund row.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fragment_fund_secondary_footer, parent, false);
            if (showTips) {
                footerView.findViewById(R.id.tips).setVisibility(View.VISIBLE);
            } else {
                footerView.findViewById(R.id.tips).setVisibility(View.GONE);
            }
            return new FooterViewHolder(footerView);
        } else if (viewType == 2) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fragment_fund_secondary_empty_view, parent, false);
            return new FundOnSiteAdapter.ViewHolder(emptyView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fund_secondary_offsite_item, parent, false);
            return new BaseViewHolder(view);
        }
    }

    private String getEmptyTipText() {
        if (!TextUtils.isEmpty(emptyText))
            return emptyText;
        return "暂无此类基金";
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no data, the only position is the empty view, and its text depends on networkError.
        if (fundDetails.isEmpty()) {
            if (networkError) {
                ((TextView) holder.itemView.findViewById(R.id.empty_tips)).setText("网络异常,请检查网络设置");
            } else {
                ((TextView) holder.itemView.findViewById(R.id.empty_tips)).setText(getEmptyTipText());
            }
        } else if (position < fundDetails.size()) {
            // The footer position, equal to the list size, gets no binding; the footer needs none
            // after creation.
            final BaseViewHolder viewHolder = (BaseViewHolder) holder;
            OffSiteFundInfoDetail info = fundDetails.get(position);
            if (!TextUtils.isEmpty(info.name)) {
                String name = info.name;
                // Names are cut to 10 characters, and the font shrinks for long names: 10
                // characters use 14, 9 use 15, and shorter ones use 16. Example: a 12-character
                // name becomes its first 10 characters at size 14. Sizes are set on every bind
                // because holders are reused across rows.
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                }
                viewHolder.nameText.setText(name);
                if (name.length() == 10){
                    viewHolder.nameText.setTextSize(14);
                }else if (name.length() == 9){
                    viewHolder.nameText.setTextSize(15);
                }else {
                    viewHolder.nameText.setTextSize(16);
                }
            } else {
                viewHolder.nameText.setTextSize(16);
                viewHolder.nameText.setText("--");
            }
            if (!TextUtils.isEmpty(info.code)) {
                StockCode code = new StockCode(info.code);
                viewHolder.codeText.setText(code.toString(11));
            } else {
                viewHolder.codeText.setText("--");
            }
            // The icon view may be absent from the layout. When stock data exists, its market
            // drawable is used, or the off-site fund drawable if it has none.
            if (viewHolder.marketIcon != null && info.mStockData != null) {
                viewHolder.marketIcon.setVisibility(View.VISIBLE);
                Drawable drawable = info.mStockData.getMarketDrawable();
                if (drawable == null) {
                    drawable = SkinResourcesUtils.getDrawable(com.tencent.portfolio.func_StockDataModule.R.drawable.common_market_type_offsite_fund);
                }
                viewHolder.marketIcon.setImageDrawable(drawable);
            } else if (viewHolder.marketIcon != null) {
                viewHolder.marketIcon.setVisibility(View.GONE);
            }
            // This must run before the number reads below, which dereference these fields
            // directly.
            ensureNonNullNumbers(info);
            // The xgd column shows only when both showGm and showTips are set; gm needs only
            // showGm.
            if (showGm) {
                viewHolder.gmText.setVisibility(View.VISIBLE);
                viewHolder.gmText.setText(FundUtils.formatAmount(info.gm.doubleValue));
                if (showTips) {
                    viewHolder.xgdText.setVisibility(View.VISIBLE);
                    viewHolder.xgdText.setText(info.xgd.toStringP());
                } else
                    viewHolder.xgdText.setVisibility(View.GONE);
            } else {
                viewHolder.gmText.setVisibility(View.GONE);
                viewHolder.xgdText.setVisibility(View.GONE);
            }
            viewHolder.fundValueText.setText(info.fund_value);
            // setChangeText gives each change column its signed percentage text and a colour
            // chosen from the polarity.
            setChangeText(viewHolder.yieldD7Text, info.zdf.toPStringP(), info.zdf.getPolar());
            setChangeText(viewHolder.zdfW1Text, info.zdf_w1.toPStringP(), info.zdf_w1.getPolar());
            setChangeText(viewHolder.zdfM1Text, info.zdf_m1.toPStringP(), info.zdf_m1.getPolar());
            setChangeText(viewHolder.zdfM3Text, info.zdf_m3.toPStringP(), info.zdf_m3.getPolar());
            setChangeText(viewHolder.zdfM6Text, info.zdf_m6.toPStringP(), info.zdf_m6.getPolar());
            setChangeText(viewHolder.zdfY1Text, info.zdf_y1.toPStringP(), info.zdf_y1.getPolar());
            setChangeText(viewHolder.zdfYText, info.zdf_y.toPStringP(), info.zdf_y.getPolar());
            setChangeText(viewHolder.zdfAllText, info.zdf_all.toPStringP(), info.zdf_all.getPolar());
            // The contains check keeps a reused holder in boundHolders only once; it is a linear
            // scan over all holders bound so far.
            if (!boundHolders.contains(viewHolder)) {
                boundHolders.add(viewHolder);
            }
            // A new listener is added on every bind and removes itself after its first layout. The
            // scrollSynced flag limits the scroll to one sync per holder, taken from the header's current offset.
            viewHolder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewHolder.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (!viewHolder.isScrollSynced()) {
                        viewHolder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                        viewHolder.setScrollSynced(true);
                    }
                }
            });
        }
    }

    public int getDataCount() {
        return fundDetails.size();
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Polarity 0 is neutral. Otherwise, mode 0 shows rises in red and falls in green, and any
     * other mode swaps them. Example: with mode 0 and polar 2, isRealRed and isUp are both true,
     * the XOR is false, and red is used.
     */
    private void setChangeText(TextView textView, String text, int polar) {
        if (polar == 0) {
            textView.setTextColor(pingColor);
        } else {
            boolean isRealRed = (BaseUtilsRunningStatus.getInstance().getShowMode() == 0);
            boolean isUp = polar > 0;
            if (isRealRed ^ isUp) {
                textView.setTextColor(greenColor);
            } else {
                textView.setTextColor(redColor);
            }
        }
        textView.setText(text);
    }

    /**
     * The row holder looks up every row view once and carries the per-holder scroll-sync flag.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {

        HorizontalScrollView scrollContainer;

        ImageView marketIcon;
        TextView nameText;
        TextView codeText;
        TextView fundValueText;
        TextView yieldD7Text;
        TextView zdfW1Text;// 涨跌幅：近1周
        TextView zdfM1Text;// 涨跌幅：近1月
        TextView zdfM3Text;// 涨跌幅：近3月
        TextView zdfM6Text;// 涨跌幅：近6月
        TextView zdfY1Text;// 涨跌幅：近1年
        TextView zdfYText;// 涨跌幅：今年以来
        TextView zdfAllText;// 涨跌幅：成立以来
        TextView gmText;
        TextView xgdText;

        /**
         * Once set after the first sync, the flag is never cleared, so rebinding a reused holder
         * does not snap its scroller back to the header offset.
         */
        boolean scrollSynced;

        public BaseViewHolder(View view) {
            super(view);

            scrollContainer = (HorizontalScrollView) view.findViewById(R.id.item_scroll_container_scrollView2);
            marketIcon = (ImageView) view.findViewById(R.id.iv_profitloss_market);
            nameText = (TextView) view.findViewById(R.id.stock_name_txt);
            codeText = (TextView) view.findViewById(R.id.stock_code_txt);
            fundValueText = (TextView) view.findViewById(R.id.tv_fund_value_earnings);
            yieldD7Text = (TextView) view.findViewById(R.id.tv_zdf_yield_d7);
            zdfW1Text = (TextView) view.findViewById(R.id.tv_zdf_w1);
            zdfM1Text = (TextView) view.findViewById(R.id.tv_zdf_m1);
            zdfM3Text = (TextView) view.findViewById(R.id.tv_zdf_m3);
            zdfM6Text = (TextView) view.findViewById(R.id.tv_zdf_m6);
            zdfY1Text = (TextView) view.findViewById(R.id.tv_zdf_y1);
            zdfYText = (TextView) view.findViewById(R.id.tv_zdf_y);
            zdfAllText = (TextView) view.findViewById(R.id.tv_zdf_all);
            gmText = (TextView) view.findViewById(R.id.tv_gm);
            xgdText = (TextView) view.findViewById(R.id.tv_xgd);
        }

        public boolean isScrollSynced() {
            return scrollSynced;
        }

        public void setScrollSynced(boolean scrollSynced) {
            this.scrollSynced = scrollSynced;
        }
    }

    @Override
    public int getCount() {
        return computeCount();
    }

    @Override
    public Object getItem(int position) {
        // The footer and empty positions hold no fund and return null.
        if (position >= 0 && position < fundDetails.size()) {
            return fundDetails.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only for the same type, so its tag holds a holder created for
        // this type.
        int viewType = getItemViewType(position);
        RecyclerView.ViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent, viewType);
            holder.itemView.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public int getItemViewType(int position) {
        if (fundDetails.isEmpty())
            return 2;
        if (position == fundDetails.size()) {
            return 1;
        }
        return 0;
    }

    /**
     * While this is true and the list is empty, the adapter shows nothing; once it is false, an
     * empty list shows the empty view.
     */
    public void setLoading(boolean isLoading) {
        this.loading = isLoading;
        notifyDataSetChanged();
    }

    /**
     * Example: 5 funds give 6 positions, 0 to 4 as rows and 5 as the footer; no funds and not
     * loading give 1, the empty view. Loading hides content only while the list is empty.
     */
    public int computeCount() {
        if (loading && fundDetails.isEmpty()) {
            return 0;
        }
        return fundDetails.size() + 1;
    }
}
