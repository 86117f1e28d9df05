/*
 * Provides the rows of on-site related funds. setData replaces the item list with the JSON's inner
 * rank list and notifies observers. getView reuses a row holder through the view tag or creates a
 * new one. bindItem fills every column: it first replaces null numeric fields with empty TNumber
 * values through fillDefaults, then colors the change columns by sign. Every created holder is
 * also kept in holders, so the owning section can scroll all rows together. Each binding also
 * aligns its row once with the header scroll view after layout.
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
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.util.FundUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankJson;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OnSiteListAdapter extends BaseAdapter {
    private RelatedFundRankJson rankJson;
    private Context context;
    private CustomHorizontalScrollView scrollView;
    private ArrayList<OnSiteFundInfoDetail> items = new ArrayList<>();
    /**
     * The three colors are read once, when the adapter is constructed.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    /**
     * This list gains one entry per created row. Nothing in this class removes entries from it.
     */
    private List<BaseViewHolder> holders = new ArrayList<>();
    private boolean showXgd;

    @Override
    public Object getItem(int arg0) {
        // An out-of-range position returns null instead of throwing.
        return getDetail(arg0);
    }

    public OnSiteListAdapter(Context context, CustomHorizontalScrollView scrollView, boolean xgd) {
        this.context = context;
        this.scrollView = scrollView;
        showXgd = xgd;
    }

    /**
     * The detail is changed in place. After this call, bindItem can read every numeric field below
     * without null checks. zxj and the text fields are not touched.
     */
    public static void fillDefaults(OnSiteFundInfoDetail detail) {
        if (detail.zdf == null) {
            detail.zdf = new TNumber(false);
        }
        if (detail.fund_value == null) {
            detail.fund_value = new TNumber(false);
        }
        if (detail.premium == null) {
            detail.premium = new TNumber(false);
        }
        if (detail.volume == null) {
            detail.volume = new TNumber(false);
        }
        if (detail.turnover == null) {
            detail.turnover = new TNumber(false);
        }
        if (detail.zdf_d5 == null) {
            detail.zdf_d5 = new TNumber(false);
        }
        if (detail.zdf_d20 == null) {
            detail.zdf_d20 = new TNumber(false);
        }
        if (detail.zdf_y == null) {
            detail.zdf_y = new TNumber(false);
        }
        if (detail.xgd == null) {
            detail.xgd = new TNumber(false);
        }
        if (detail.gm == null) {
            detail.gm = new TNumber(false);
        }
    }

    public List<OnSiteFundInfoDetail> getItems() {
        return items;
    }

    /**
     * A null json leaves the current rows unchanged. A json whose inner_rank_list is null clears
     * the rows, and the section then reports a count of 0.
     */
    public void setData(RelatedFundRankJson json) {
        if (json == null) {
            return;
        }
        this.rankJson = json;
        items.clear();
        if (rankJson.inner_rank_list != null) {
            items.addAll(rankJson.inner_rank_list);
        }
        notifyDataSetChanged();
    }

    public List<BaseViewHolder> getHolders() {
        return holders;
    }

    /**
     * viewType is ignored. The row is inflated against the parent without attaching it, and the
     * new holder is recorded in holders.
     */
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.related_fund_secondary_onsite_item, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        holders.add(holder);
        return holder;
    }

    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    // Flat values use the neutral color; rise/fall colors depend on the configured color mode
    private void setColoredText(TextView tv, String content, int polar) {
        // The color choice is an XOR of the show mode and the sign. With show mode 0, a positive
        // value gives true^true=false, which is red, and a negative value gives true^false, which
        // is green. With any other mode the mapping is reversed. A polar of 0 always uses the
        // neutral color.
        if (polar == 0) {
            tv.setTextColor(pingColor);
        } else if ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ^ (polar > 0)) {
            tv.setTextColor(greenColor);
        } else {
            tv.setTextColor(redColor);
        }
        tv.setText(content);
    }

    private void bindItem(BaseViewHolder holder, int position) {
        // An out-of-range position returns early, so the holder keeps whatever it showed before.
        if (items.isEmpty() || position >= items.size()) {
            return;
        }
        // Only the last row shows the bottom padding. Both branches set visibility because holders
        // are recycled.
        if (position == items.size() - 1) {
            holder.bottomPadding.setVisibility(View.VISIBLE);
        } else {
            holder.bottomPadding.setVisibility(View.GONE);
        }
        OnSiteFundInfoDetail detail = items.get(position);
        if (!TextUtils.isEmpty(detail.name)) {
            String shortName = detail.name;
            // Names are cut to 10 characters, and longer text gets a smaller font. A 12-character
            // name shows its first 10 characters at size 14. A 9-character name uses size 15, and
            // a 5-character name uses size 16.
            if (shortName.length() > 10) {
                shortName = shortName.substring(0, 10);
            }
            holder.nameText.setText(shortName);
            if (shortName.length() == 10) {
                holder.nameText.setTextSize(14);
            } else if (shortName.length() == 9) {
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
        // The icon is hidden when there is no stock data, so a recycled row does not keep an
        // earlier icon.
        if (holder.marketIcon != null && detail.mStockData != null) {
            holder.marketIcon.setVisibility(View.VISIBLE);
            Drawable marketDrawable = detail.mStockData.getMarketDrawable();
            if (marketDrawable == null) {
                marketDrawable = SkinResourcesUtils.getDrawable(R.drawable.common_market_type_onsite_fund);
            }
            holder.marketIcon.setImageDrawable(marketDrawable);
        } else if (holder.marketIcon != null) {
            holder.marketIcon.setVisibility(View.GONE);
        }
        // This must run before the TNumber reads below. It writes the defaults into the shared
        // item, not into a copy.
        fillDefaults(detail);
        // zxj is not covered by fillDefaults and is passed to setText as it is.
        holder.priceText.setText(detail.zxj);
        // A premium that is not marked normal is shown as "--".
        if (detail.premium.isNormal) {
            holder.premiumText.setText(detail.premium.toStringP());
        } else {
            holder.premiumText.setText("--");
        }
        // Visibility is set in both branches because a recycled row may have had the other state.
        if (showXgd) {
            holder.xgdText.setVisibility(View.VISIBLE);
            holder.xgdText.setText(detail.xgd.toStringP());
        } else {
            holder.xgdText.setVisibility(View.GONE);
        }
        holder.volumeText.setText(FundUtils.formatAmount(detail.volume.doubleValue));
        holder.turnoverText.setText(FundUtils.formatAmount(detail.turnover.doubleValue));
        setColoredText(holder.zdfText, detail.zdf.toPStringP(), detail.zdf.getPolar());
        setColoredText(holder.zdfD5Text, detail.zdf_d5.toPStringP(), detail.zdf_d5.getPolar());
        setColoredText(holder.zdfD20Text, detail.zdf_d20.toPStringP(), detail.zdf_d20.getPolar());
        setColoredText(holder.zdfYText, detail.zdf_y.toPStringP(), detail.zdf_y.getPolar());
        holder.gmText.setText(FundUtils.formatAmount(detail.gm.doubleValue));
        // Align a newly laid out row with the header's current horizontal scroll
        holder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (!holder.isScrolled()) {
                    holder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                    holder.setScrolled(true);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return getDataCount();
    }

    public OnSiteFundInfoDetail getDetail(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = null;
        // A new holder is stored as the view's tag, so any convertView passed back in must come
        // from this adapter.
        if (convertView == null) {
            holder = onCreateViewHolder(parent, 0);
            holder.itemView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    static class BaseViewHolder {
        View itemView;
        HorizontalScrollView scrollContainer;
        ImageView marketIcon;
        TextView nameText;
        TextView codeText;
        TextView priceText;
        TextView zdfText;
        TextView premiumText;
        TextView volumeText;
        TextView turnoverText;
        TextView zdfD5Text;
        TextView zdfD20Text;
        TextView zdfYText;
        TextView gmText;
        TextView xgdText;
        View bottomPadding;
        /**
         * True once the row has been aligned with the header after its first layout.
         */
        boolean scrolled;

        public BaseViewHolder(View v) {
            itemView = v;
            scrollContainer = (HorizontalScrollView) itemView.findViewById(R.id.item_scroll_container_scrollView2);
            marketIcon = (ImageView) itemView.findViewById(R.id.iv_profitloss_market);
            nameText = (TextView) itemView.findViewById(R.id.stock_name_txt);
            codeText = (TextView) itemView.findViewById(R.id.stock_code_txt);
            priceText = (TextView) itemView.findViewById(R.id.tv_zxj);
            zdfText = (TextView) itemView.findViewById(R.id.tv_zdf);
            premiumText = (TextView) itemView.findViewById(R.id.tv_premium);
            volumeText = (TextView) itemView.findViewById(R.id.tv_volume);
            turnoverText = (TextView) itemView.findViewById(R.id.tv_turnover);
            zdfD5Text = (TextView) itemView.findViewById(R.id.tv_zdf_d5);
            zdfD20Text = (TextView) itemView.findViewById(R.id.tv_zdf_d20);
            zdfYText = (TextView) itemView.findViewById(R.id.tv_zdf_y);
            gmText = (TextView) itemView.findViewById(R.id.tv_gm);
            xgdText = (TextView) itemView.findViewById(R.id.tv_xgd);
            bottomPadding = itemView.findViewById(R.id.bottom_padding);
        }

        public boolean isScrolled() {
            return scrolled;
        }

        public void setScrolled(boolean scrolled) {
            this.scrolled = scrolled;
        }
    }
}
