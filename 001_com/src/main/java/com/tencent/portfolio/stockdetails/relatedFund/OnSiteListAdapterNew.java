/*
 * Shows the funds of a RelatedFundRankJson's inner_rank_list as list rows with name, code, first
 * label, market icon, change, valuation and turnover. setData copies the list, getView inflates or
 * reuses a BaseViewHolder, and bindDetail fills it from the fund at that position. Each row has
 * its own horizontal scroll container. After the row's first layout, the container is moved to the
 * current offset of the CustomHorizontalScrollView given to the constructor, so a new row starts
 * at the same offset as that view. Every holder the adapter inflates is also kept in a list that
 * callers can read.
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
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.util.FundUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.relatedFund.data.RelatedFundRankJson;
import com.tencent.portfolio.utils.ResourceUtil;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OnSiteListAdapterNew extends BaseAdapter
{
    /**
     * Holds every holder made by createViewHolder, in creation order, so callers can reach each
     * inflated row through getViewHolders.
     */
    private List<BaseViewHolder> viewHolders;
    private Context context;
    /**
     * Shared scroll view whose getScrollX is read when a new row is laid out, so the row can match
     * its horizontal offset.
     */
    private CustomHorizontalScrollView scrollView;
    /**
     * The adapter's own copy of the rows, filled by setData; it starts empty and is never
     * replaced, and getDetails returns this live list.
     */
    private ArrayList<OnSiteFundInfoDetail> fundDetails = new ArrayList<OnSiteFundInfoDetail>();
    private RelatedFundRankJson rankData;

    /**
     * The three change colours are resolved once, when the adapter is built, and are not looked up
     * again on each bind.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Puts an empty TNumber(false) into each numeric field that is still null, so later reads such
     * as zdf.toPStringP() or turnover.doubleValue find an object. It changes the fund object
     * itself, which is shared with the caller's list.
     */
    public static void fillDefaults(OnSiteFundInfoDetail fund) {
        if (fund.zdf == null) {
            fund.zdf = new TNumber(false);
        }
        if (fund.fund_value == null) {
            fund.fund_value = new TNumber(false);
        }
        if (fund.premium == null) {
            fund.premium = new TNumber(false);
        }
        if (fund.volume == null) {
            fund.volume = new TNumber(false);
        }
        if (fund.turnover == null) {
            fund.turnover = new TNumber(false);
        }
        if (fund.zdf_d5 == null) {
            fund.zdf_d5 = new TNumber(false);
        }
        if (fund.zdf_d20 == null) {
            fund.zdf_d20 = new TNumber(false);
        }
        if (fund.zdf_y == null) {
            fund.zdf_y = new TNumber(false);
        }
        if (fund.cfgzb == null) {
            fund.cfgzb = new TNumber(false);
        }
        if (fund.gm == null) {
            fund.gm = new TNumber(false);
        }
    }

    public OnSiteListAdapterNew(Context context, CustomHorizontalScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
        viewHolders = new ArrayList<>();
    }

    public List<OnSiteFundInfoDetail> getDetails() {
        return fundDetails;
    }

    /**
     * A null argument is ignored and the previous rows stay shown; otherwise the rows are cleared
     * and refilled from inner_rank_list, which may be null and then leaves the list empty.
     */
    public void setData(RelatedFundRankJson data) {
        if (data == null) return;

        this.rankData = data;
        fundDetails.clear();
        if (rankData.inner_rank_list != null) {
            fundDetails.addAll(rankData.inner_rank_list);
        }
        notifyDataSetChanged();
    }

    public List<BaseViewHolder> getViewHolders() {
        return viewHolders;
    }

    /**
     * The tag background is built here once per inflated row rather than on each bind. The holder
     * is recorded in viewHolders before it is returned; viewType is not used.
     */
    public BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.related_fund_onsite_item_new, parent, false);
        BaseViewHolder base = new BaseViewHolder(view);
        // 初始化背景
        base.tagText.setBackground(ResourceUtil.createRoundedDrawable(JarEnv.dip2px(context, 2.0F), SkinResourcesUtils.getColor(R.color.t0_tag_border_color), false, 1));
        viewHolders.add(base);

        return base;
    }

    public void bindViewHolder(BaseViewHolder base, int position) {
        bindDetail(base, position);
    }

    public int getDataCount() {
        return fundDetails != null ? fundDetails.size() : 0;
    }

    /**
     * Chooses the text colour from the sign of polar and the running show mode. Zero always gets
     * the neutral colour.
     */
    private void setColoredText(TextView textView, String value, int polar) {
        if (polar == 0) {
            textView.setTextColor(pingColor);
        } else if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ^ polar > 0) {
            textView.setTextColor(greenColor);
        } else {
            textView.setTextColor(redColor);
        }
        textView.setText(value);
    }

    @Override
    public int getCount()
    {
        return getDataCount();
    }

    @Override
    public Object getItem(int i)
    {
        return getDetail(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    /**
     * Returns null for any index outside 0..size-1 instead of throwing.
     */
    public OnSiteFundInfoDetail getDetail(int i) {
        if(i >= 0 && i < fundDetails.size()) {
            return fundDetails.get(i);
        }
        return null;
    }

    private void bindDetail(final BaseViewHolder base, int position)
    {
        // A position past the end leaves the row's views as they were, which may be data from an
        // earlier bind.
        if(fundDetails.isEmpty() || position >= fundDetails.size()) {
            return;
        }

        // 最后一个item增加底部padding
        if (position == fundDetails.size() - 1) {
            // Both branches are needed because rows are reused. Without the GONE branch, a row
            // that was once last would keep its padding at another position.
            base.bottomPadding.setVisibility(View.VISIBLE);
        } else {
            base.bottomPadding.setVisibility(View.GONE);
        }

        // The same object held in fundDetails; the later fillDefaults call writes defaults into it
        // for good.
        OnSiteFundInfoDetail detail = fundDetails.get(position);

        // 标题
        if (!TextUtils.isEmpty(detail.name))
        {
            String name = detail.name;

            base.nameText.setText(name);
        }
        else
        {
            base.nameText.setText("--");
        }

        // 代码
        if (!TextUtils.isEmpty(detail.code))
        {
            StockCode code = new StockCode(detail.code);
            // With no code, the text falls back to "--", as the name does.
            base.codeText.setText(code.toString(11));
        }
        else
        {
            base.codeText.setText("--");
        }

        // t0标签
        if (base.tagText != null) {
            // Only the first label is shown, and only if it exists and has a non-empty name;
            // otherwise the tag is hidden.
            if (detail.mLabels != null && !detail.mLabels.isEmpty() && detail.mLabels.get(0) != null && !TextUtils.isEmpty(detail.mLabels.get(0).getName())) {
                base.tagText.setVisibility(View.VISIBLE);
                base.tagText.setText(detail.mLabels.get(0).getName());
            } else {
                base.tagText.setVisibility(View.GONE);
            }
        }

        // 市场标识
        if (base.marketIcon != null && detail.mStockData != null) {
            base.marketIcon.setVisibility(View.VISIBLE);
            Drawable drawable = StockMarketIconUtil.getMarketIcon(detail.mStockData);
            // When StockMarketIconUtil finds no icon for the stock, the common on-site fund icon
            // is used. The icon is hidden when the fund has no mStockData.
            drawable = drawable == null ? SkinResourcesUtils.getDrawable(com.tencent.portfolio.base_StockDataModule.R.drawable.common_market_type_onsite_fund) : drawable;
            base.marketIcon.setImageDrawable(drawable);
        } else if (base.marketIcon != null) {
            base.marketIcon.setVisibility(View.GONE);
        }

        // 填充默认值
        fillDefaults(detail);

        // 涨跌幅
        setColoredText(base.zdfText, detail.zdf.toPStringP(), detail.zdf.getPolar());

        // 参考估值
        base.fundValueText.setText(detail.cfgzb.toStringP());

        // 成交额
        base.turnoverText.setText(FundUtils.formatAmount(detail.turnover.doubleValue));

        // 布局完成后同步到当前的横向滚动位置
        base.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so each bind causes at most one
                // sync; without this it would run on every later layout pass.
                base.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Once a holder has been synced, later binds of that reused holder skip the
                // scroll, unless something resets the flag through setScrollRestored.
                if (!base.isScrollRestored()) {
                    base.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                    base.setScrollRestored(true);
                }
            }
        });
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup viewGroup)
    {
        BaseViewHolder base = null;
        // A new row is tagged with its holder, so a recycled view can be matched to it on the next
        // call.
        if (contentView == null) {
            base = createViewHolder(viewGroup, 0);
            base.itemView.setTag(base);
        } else {
            Object tag = contentView.getTag();
            if (tag instanceof BaseViewHolder) {
                base = (BaseViewHolder) tag;
            }
        }

        // A recycled view without a BaseViewHolder tag is returned as it is, without binding.
        if (base == null) {
            return contentView;
        }

        bindViewHolder(base, position);

        return base.itemView;
    }

    static class BaseViewHolder {
        View itemView;

        // for item scroll state
        HorizontalScrollView scrollContainer;
        /**
         * Set true after this row's container has been moved to the shared scroll offset.
         */
        boolean scrollRestored;

        // 市场标识和基金名称
        ImageView marketIcon;
        TextView nameText;
        TextView codeText;
        // t0
        TextView tagText;
        // 日涨跌幅数据
        TextView zdfText;
        // 参考估值
        TextView fundValueText;
        // 成交额
        TextView turnoverText;

        View bottomPadding;

        public boolean isScrollRestored() {
            return scrollRestored;
        }

        public void setScrollRestored(boolean scrollRestored) {
            this.scrollRestored = scrollRestored;
        }

        /**
         * Looks up every child view once by fixed id. marketIcon and tagText are null-checked when
         * the row is bound.
         */
        public BaseViewHolder(View itemView) {
            this.itemView = itemView;

            this.scrollContainer = (HorizontalScrollView) this.itemView.findViewById(R.id.item_scroll_container_scrollView2);

            this.marketIcon = (ImageView) this.itemView.findViewById(R.id.iv_profitloss_market);
            this.nameText = (TextView) this.itemView.findViewById(R.id.stock_name_txt);
            this.codeText = (TextView) this.itemView.findViewById(R.id.stock_code_txt);
            this.tagText = (TextView) this.itemView.findViewById(R.id.t0_tag);

            this.zdfText = (TextView) this.itemView.findViewById(R.id.tv_zdf);

            this.fundValueText = (TextView) this.itemView.findViewById(R.id.tv_fund_value_zb);

            this.turnoverText = (TextView) this.itemView.findViewById(R.id.tv_turnover);

            this.bottomPadding = this.itemView.findViewById(R.id.bottom_padding);
        }
    }

}
