/*
 * Supplies the rows of the off-site fund table. setRankJson copies either the tradable list or the
 * full list into details, depending on tradeOnly, and getView binds one detail per row. Every
 * holder is kept in viewHolders so the section view can scroll them together, and a freshly bound
 * row copies the header scroller's x once after layout. Numbers are colored by sign, and missing
 * number fields are filled with empty values before binding.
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

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.util.FundUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankJson;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OffSiteListAdapter extends BaseAdapter {

    private Context context;
    private CustomHorizontalScrollView scrollView;
    /**
     * Shows the relevance column in each row; set only by the constructor.
     */
    private boolean showXgdColumn;

    /**
     * Chooses which list setRankJson copies into details.
     */
    private boolean tradeOnly;

    /**
     * Last non-null rank data, kept so a filter change can rebuild details.
     */
    private RelatedFundRankJson rankJson;
    /**
     * Rows now shown; setRankJson replaces its contents, and the reference is never null.
     */
    private ArrayList<OffSiteFundInfoDetail> details = new ArrayList<>();

    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Every holder created or bound. Nothing here removes entries, and the section's scroll
     * listener walks this list.
     */
    private List<BaseViewHolder> viewHolders = new ArrayList<>();

    /**
     * Replaces each null number field with new TNumber(false), in place on the detail object, so
     * fillItem can call methods on them without null checks.
     */
    public static void initNumbers(OffSiteFundInfoDetail detail) {
        if (detail.yield_d7 == null) {
            detail.yield_d7 = new TNumber(false);
        }

        if (detail.zdf == null) {
            detail.zdf = new TNumber(false);
        }

        if (detail.zdf_w1 == null) {
            detail.zdf_w1 = new TNumber(false);
        }

        if (detail.zdf_m1 == null) {
            detail.zdf_m1 = new TNumber(false);
        }

        if (detail.zdf_m3 == null) {
            detail.zdf_m3 = new TNumber(false);
        }

        if (detail.zdf_m6 == null) {
            detail.zdf_m6 = new TNumber(false);
        }

        if (detail.zdf_y1 == null) {
            detail.zdf_y1 = new TNumber(false);
        }

        if (detail.zdf_y == null) {
            detail.zdf_y = new TNumber(false);
        }

        if (detail.zdf_all == null) {
            detail.zdf_all = new TNumber(false);
        }

        if (detail.gm == null) {
            detail.gm = new TNumber(false);
        }

        if (detail.xgd == null) {
            detail.xgd = new TNumber(false);
        }
    }

    public List<OffSiteFundInfoDetail> getDetails() {
        return details;
    }

    /**
     * Caches one row's views. scrollSynced records whether the row has already taken the header's
     * scroll position.
     */
    static class BaseViewHolder {

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            scrollContainer = (HorizontalScrollView) this.itemView.findViewById(R.id.item_scroll_container_scrollView2);
            marketIcon = (ImageView) this.itemView.findViewById(R.id.iv_profitloss_market);
            nameText = (TextView) this.itemView.findViewById(R.id.stock_name_txt);
            codeText = (TextView) this.itemView.findViewById(R.id.stock_code_txt);
            fundValueText = (TextView) this.itemView.findViewById(R.id.tv_fund_value_earnings);
            yieldD7Text = (TextView) this.itemView.findViewById(R.id.tv_zdf_yield_d7);
            zdfW1Text = (TextView) this.itemView.findViewById(R.id.tv_zdf_w1);
            zdfM1Text = (TextView) this.itemView.findViewById(R.id.tv_zdf_m1);
            zdfM3Text = (TextView) this.itemView.findViewById(R.id.tv_zdf_m3);
            zdfM6Text = (TextView) this.itemView.findViewById(R.id.tv_zdf_m6);
            zdfY1Text = (TextView) this.itemView.findViewById(R.id.tv_zdf_y1);
            zdfYText = (TextView) this.itemView.findViewById(R.id.tv_zdf_y);
            zdfAllText = (TextView) this.itemView.findViewById(R.id.tv_zdf_all);
            gmText = (TextView) this.itemView.findViewById(R.id.tv_gm);
            xgdText = (TextView) this.itemView.findViewById(R.id.tv_xgd);

            bottomPadding = this.itemView.findViewById(R.id.bottom_padding);
        }

        View itemView;

        HorizontalScrollView scrollContainer;

        ImageView marketIcon;
        TextView nameText;
        TextView codeText;

        TextView fundValueText;
        TextView yieldD7Text;
        TextView zdfW1Text;
        TextView zdfM1Text;
        TextView zdfM3Text;
        TextView zdfM6Text;
        TextView zdfY1Text;
        TextView zdfYText;
        TextView zdfAllText;
        TextView gmText;
        TextView xgdText;

        View bottomPadding;

        boolean scrollSynced;
        public boolean isScrollSynced() {
            return scrollSynced;
        }
        public void setScrollSynced(boolean synced) {
            scrollSynced = synced;
        }
    }

    public OffSiteListAdapter(Context context, CustomHorizontalScrollView scrollView, boolean showXgdColumn) {
        this.context = context;
        this.scrollView = scrollView;
        this.showXgdColumn = showXgdColumn;
    }

    public boolean isTradeOnly() {
        return tradeOnly;
    }

    /**
     * Reapplies the stored rank data so details matches the new filter. Before any data arrives,
     * setRankJson gets null and returns, so only the flag changes.
     */
    public void setTradeOnly(boolean tradeOnly) {
        this.tradeOnly = tradeOnly;
        setRankJson(rankJson);
    }

    /**
     * A null argument is ignored and the old rows stay. Otherwise details is cleared and refilled
     * from one list, and a null list leaves it empty. Example: tradeOnly true with a null trade
     * list gives zero rows even when the full list has entries.
     */
    public void setRankJson(RelatedFundRankJson rankJson) {
        if (rankJson == null) {
            return;
        }

        this.rankJson = rankJson;
        details.clear();
        if (tradeOnly) {
            if (this.rankJson.outer_rank_list_trade != null) {
                details.addAll(this.rankJson.outer_rank_list_trade);
            }
        } else {
            if (this.rankJson.outer_rank_list != null) {
                details.addAll(this.rankJson.outer_rank_list);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Both counts come from the rank data rather than details, so they ignore the current filter.
     */
    public int getOuterRankCount() {
        return rankJson == null || rankJson.outer_rank_list == null ? 0 : rankJson.outer_rank_list.size();
    }

    public int getTradeRankCount() {
        return rankJson == null || rankJson.outer_rank_list_trade == null ? 0 : rankJson.outer_rank_list_trade.size();
    }

    public List<BaseViewHolder> getViewHolders() {
        return viewHolders;
    }

    /**
     * Registering the holder here lets the section scroll the row even before it is first bound.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.related_fund_secondary_offsite_item, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        viewHolders.add(holder);
        return holder;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        fillItem(holder, position);
    }

    public int getDetailCount() {
        return details != null ? details.size() : 0;
    }

    /**
     * Polar 0 uses the flat color. Otherwise the sign is XORed with show mode 0: polar 1 with mode
     * 0 gives true ^ true = false, so red; polar 1 with another mode gives green; polar -1 with
     * mode 0 gives green. The up and down colors swap between show modes.
     */
    private void setColoredText(TextView textView, String text, int polar) {
        if (polar == 0) {
            textView.setTextColor(pingColor);
        } else if (polar > 0 ^ BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
            textView.setTextColor(greenColor);
        } else {
            textView.setTextColor(redColor);
        }
        textView.setText(text);
    }

    /**
     * An index outside details leaves the holder unchanged.
     */
    private void fillItem(final BaseViewHolder holder, int index) {
        if (details.isEmpty() || index >= details.size()) {
            return;
        }

        // Only the last row shows the bottom padding view.
        if (index == details.size() - 1) {
            holder.bottomPadding.setVisibility(View.VISIBLE);
        } else {
            holder.bottomPadding.setVisibility(View.GONE);
        }

        OffSiteFundInfoDetail detail = details.get(index);

        // Names are cut to 10 characters, and the text size depends on the length. A 12-character
        // name becomes 10 characters at size 14, a 9-character name is size 15, and shorter names
        // are size 16.
        if (!TextUtils.isEmpty(detail.name)) {
            String text = detail.name;
            if (text.length() > 10) {
                text = text.substring(0, 10);
            }
            holder.nameText.setText(text);

            if (text.length() == 10) {
                holder.nameText.setTextSize(14);
            } else if (text.length() == 9) {
                holder.nameText.setTextSize(15);
            } else {
                holder.nameText.setTextSize(16);
            }

        } else {
            holder.nameText.setTextSize(16);
            holder.nameText.setText("--");
        }

        if (!TextUtils.isEmpty(detail.code)) {
            StockCode code = new StockCode(detail.code);
            holder.codeText.setText(code.toString(11));
        } else {
            holder.codeText.setText("--");
        }

        // The market icon is optional in the layout. When present, it shows the stock's market
        // drawable or a fixed off-site fund icon as fallback, and it hides when there is no stock
        // data.
        if (holder.marketIcon != null && detail.mStockData != null) {
            holder.marketIcon.setVisibility(View.VISIBLE);
            Drawable drawable = detail.mStockData.getMarketDrawable();
            if (drawable == null) {
                drawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_offsite_fund);
            }
            holder.marketIcon.setImageDrawable(drawable);
        } else if (holder.marketIcon != null) {
            holder.marketIcon.setVisibility(View.GONE);
        }

        // Must run before the reads below, which call methods on each number field.
        initNumbers(detail);
        if (showXgdColumn) {
            holder.xgdText.setVisibility(View.VISIBLE);
            holder.xgdText.setText(detail.xgd.toStringP());
        } else {
            holder.xgdText.setVisibility(View.GONE);
        }
        holder.fundValueText.setText(detail.fund_value);
        setColoredText(holder.yieldD7Text, detail.zdf.toPStringP(), detail.zdf.getPolar());
        setColoredText(holder.zdfW1Text, detail.zdf_w1.toPStringP(), detail.zdf_w1.getPolar());
        setColoredText(holder.zdfM1Text, detail.zdf_m1.toPStringP(), detail.zdf_m1.getPolar());
        setColoredText(holder.zdfM3Text, detail.zdf_m3.toPStringP(), detail.zdf_m3.getPolar());
        setColoredText(holder.zdfM6Text, detail.zdf_m6.toPStringP(), detail.zdf_m6.getPolar());
        setColoredText(holder.zdfY1Text, detail.zdf_y1.toPStringP(), detail.zdf_y1.getPolar());
        setColoredText(holder.zdfYText, detail.zdf_y.toPStringP(), detail.zdf_y.getPolar());
        setColoredText(holder.zdfAllText, detail.zdf_all.toPStringP(), detail.zdf_all.getPolar());
        holder.gmText.setText(FundUtils.formatAmount(detail.gm.doubleValue));

        // Holders made by createViewHolder are already listed. This covers any holder bound
        // another way without adding duplicates.
        if (!viewHolders.contains(holder)) {
            viewHolders.add(holder);
        }

        // A new listener is added on every bind and removes itself after its first layout; the
        // synced flag limits the scroll to the first layout.
        holder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // scrollSynced is never reset, so a reused holder skips this scroll on later
                // binds. It keeps the offset set by the section's scroll listener.
                if (!holder.isScrollSynced()) {
                    holder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                    holder.setScrollSynced(true);
                }
            }
        });

    }

    /**
     * The row count follows the current filter.
     */
    @Override
    public int getCount() {
        return getDetailCount();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public OffSiteFundInfoDetail getDetail(int position) {
        return position >= 0 && position < details.size() ? (OffSiteFundInfoDetail) details.get(position) : null;
    }

    /**
     * Every row reports id 0, so ids don't tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses a convertView by reading the holder stored in its tag. New views get a holder that is
     * tagged and registered in viewHolders.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return holder.itemView;
    }
}
