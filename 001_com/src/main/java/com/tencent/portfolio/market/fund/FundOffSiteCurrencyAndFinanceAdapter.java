/*
 * Feeds a list widget with off-site fund rows, each showing a name, code, market icon, earnings
 * text and percentage columns coloured by sign. The rows are followed by one footer row, or
 * replaced by a single empty-state row when there is no data. Data enters through setDetails,
 * which replaces the contents of the owned list. getView asks getItemViewType for the row kind,
 * builds a holder through createViewHolder when no view is recycled, keeps it in the view's tag
 * and fills it in bindViewHolder. Each bound data row joins viewHolders and, on its first layout,
 * scrolls its horizontal container to the shared scrollView's offset so its columns line up with
 * it.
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
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class FundOffSiteCurrencyAndFinanceAdapter
        extends BaseAdapter
{
    /**
     * Text for the empty-state row; when it is null or empty, getEmptyText falls back to a fixed
     * default.
     */
    public String emptyMessage;
    /**
     * Colour for unchanged values; setPriceColor picks green or red for the others. All three
     * colours are read once, when the adapter is built.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private Context context;
    /**
     * Shared horizontal scroll view whose current getScrollX is copied into each newly laid-out
     * row.
     */
    private CustomHorizontalScrollView scrollView;
    /**
     * Owned list of rows; setDetails clears and refills it rather than keeping the caller's list.
     */
    private ArrayList<OffSiteFundInfoDetail> details = new ArrayList<>();
    /**
     * Each data-row holder bound so far, added at most once; this adapter only ever adds to it.
     */
    private List<BaseViewHolder> viewHolders = new ArrayList<>();
    /**
     * Chooses the empty-state text. It is read only when details is empty and is cleared by every
     * setDetails call.
     */
    private boolean networkError;
    /**
     * When true and details is empty, computeItemCount returns 0, so not even the empty-state row
     * is shown.
     */
    private boolean emptyHidden;
    /**
     * Most recently inflated footer view; null until a footer row has been created.
     */
    private View footerView;

    /**
     * Plain holder for the footer row, which has nothing to bind.
     */
    static class FooterViewHolder
            extends RecyclerView.ViewHolder
    {
        public FooterViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public FundOffSiteCurrencyAndFinanceAdapter(Context context,CustomHorizontalScrollView scrollView)
    {
        this.context = context;
        this.scrollView = scrollView;
    }

    /**
     * Caches the views of one data row so a reused row view is rebound without looking them up
     * again.
     */
    static class BaseViewHolder
            extends RecyclerView.ViewHolder
    {
        /**
         * Set after the row's first alignment to the shared scroll offset; this adapter only ever
         * sets it to true.
         */
        boolean scrollSynced;
        HorizontalScrollView scrollContainer;
        ImageView marketIcon;
        TextView  nameText;
        TextView  codeText;
        TextView  earningsText;
        TextView  yieldD7Text;
        TextView  zdfW1Text;
        TextView  zdfM1Text;
        TextView  zdfM3Text;
        TextView  zdfM6Text;
        TextView  zdfY1Text;
        TextView  zdfYText;
        TextView  zdfAllText;
        TextView  gmText;


        public BaseViewHolder(View itemView)
        {
            super(itemView);

            this.scrollContainer = (HorizontalScrollView) itemView.findViewById(R.id.item_scroll_container_scrollView2);
            this.marketIcon = (ImageView) itemView.findViewById(R.id.iv_profitloss_market);
            this.nameText = (TextView) itemView.findViewById(R.id.stock_name_txt);
            this.codeText = (TextView) itemView.findViewById(R.id.stock_code_txt);
            this.earningsText = (TextView) itemView.findViewById(R.id.tv_fund_value_earnings);
            this.yieldD7Text = (TextView) itemView.findViewById(R.id.tv_zdf_yield_d7);
            this.zdfW1Text = (TextView) itemView.findViewById(R.id.tv_zdf_w1);
            this.zdfM1Text = (TextView) itemView.findViewById(R.id.tv_zdf_m1);
            this.zdfM3Text = (TextView) itemView.findViewById(R.id.tv_zdf_m3);
            this.zdfM6Text = (TextView) itemView.findViewById(R.id.tv_zdf_m6);
            this.zdfY1Text = (TextView) itemView.findViewById(R.id.tv_zdf_y1);
            this.zdfYText = (TextView) itemView.findViewById(R.id.tv_zdf_y);
            this.zdfAllText = (TextView) itemView.findViewById(R.id.tv_zdf_all);
            this.gmText = (TextView) itemView.findViewById(R.id.tv_gm);
        }

        public boolean isScrollSynced()
        {
            return scrollSynced;
        }

        public void setScrollSynced(boolean scrollSynced)
        {
            this.scrollSynced = scrollSynced;
        }
    }

    /**
     * Replaces each null TNumber field of the detail, in place, with new TNumber(false) and leaves
     * fields that are already set alone. This lets bindViewHolder call toStringP, toPStringP and
     * getPolar without null checks.
     */
    public static void ensureNumbers(OffSiteFundInfoDetail detail)
    {
        if (null == detail.yield_d7)
            detail.yield_d7 = new TNumber(false);
        if (null == detail.zdf)
            detail.zdf = new TNumber(false);
        if (null == detail.zdf_w1)
            detail.zdf_w1 = new TNumber(false);
        if (null == detail.zdf_m1)
            detail.zdf_m1 = new TNumber(false);
        if (null == detail.zdf_m3)
            detail.zdf_m3 = new TNumber(false);
        if (null == detail.zdf_m6)
            detail.zdf_m6 = new TNumber(false);
        if (null == detail.zdf_y1)
            detail.zdf_y1 = new TNumber(false);
        if (null == detail.zdf_y)
            detail.zdf_y = new TNumber(false);
        if (null == detail.zdf_all)
            detail.zdf_all = new TNumber(false);
        if (null == detail.gm)
            detail.gm = new TNumber(false);
        if (null == detail.xgd)
            detail.xgd = new TNumber(false);
    }

    /**
     * Returns the live internal list, not a copy; changing it directly does not call
     * notifyDataSetChanged.
     */
    public List<OffSiteFundInfoDetail> getDetails()
    {
        return details;
    }

    /**
     * Copies the given rows into the owned list, clears the network-error state and asks the list
     * to redraw. A null argument fails in addAll.
     */
    public void setDetails(ArrayList<OffSiteFundInfoDetail> details)
    {
        this.details.clear();
        this.details.addAll(details);
        networkError = false;
        notifyDataSetChanged();
    }

    /**
     * Only changes what the empty-state row says; while rows are present the flag has no visible
     * effect.
     */
    public void showNetworkError()
    {
        this.networkError = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the holder list itself, so callers also see rows added by later binds.
     */
    public List<BaseViewHolder> getViewHolders()
    {
        return viewHolders;
    }

    /**
     * Builds the holder for a view type from getItemViewType: 1 is the footer, 2 the empty-state
     * row, and anything else a data row. Views are inflated with attachToRoot false because the
     * list widget attaches them itself.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 1)
        {
            // Kept in a field so getFooterView can hand out the footer.
            footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_market_fragment_fund_secondary_footer, parent, false);
            return new FooterViewHolder(footerView);
        }

        if(viewType==2)
        {
            View emptyView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_market_fragment_fund_secondary_empty_view, parent, false);
            // The empty-state row reuses FundOnSiteAdapter's plain holder, since only its itemView
            // is needed.
            return new FundOnSiteAdapter.ViewHolder(emptyView);
        }


        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_market_fund_secondary_offsite_item, parent, false);
        return new BaseViewHolder(itemView);
    }

    public View getFooterView()
    {
        return footerView;
    }

    /**
     * Uses emptyMessage unless it is null or empty; otherwise it uses the built-in default text.
     */
    private String getEmptyText()
    {
        if (!TextUtils.isEmpty(emptyMessage))
        {
            return emptyMessage;
        }
        return "暂无此类基金";
    }

    /**
     * Fills the row for a position. The empty-state row gets only its tip text and data rows get
     * every column. The footer position, equal to details.size(), falls through untouched. The
     * cast below assumes the holder was built for that position's type.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        // Checked before the position, because with no rows the only visible position is the
        // empty-state row.
        if(details.isEmpty())
        {
            if(networkError)
                ((TextView)holder.itemView.findViewById(R.id.empty_tips)).setText("网络异常,请检查网络设置");
            else
                ((TextView)holder.itemView.findViewById(R.id.empty_tips)).setText(getEmptyText());
            return;
        }

        if (position < details.size())
        {
            final BaseViewHolder viewHolder = (BaseViewHolder) holder;
            OffSiteFundInfoDetail detail = details.get(position);
            if (!TextUtils.isEmpty(detail.name))
            {
                String name = detail.name;
                // Names longer than 10 characters are cut to 10 and drawn smaller. For example, a
                // 12-character name becomes 10 characters at size 14, a 9-character name uses 15,
                // and 8 or fewer characters use 16.
                if (name.length() > 10)
                    name = name.substring(0, 10);
                viewHolder.nameText.setText(name);
                if(name.length() ==10)
                {
                    viewHolder.nameText.setTextSize(14);
                }
                else if(name.length()==9)
                {
                    viewHolder.nameText.setTextSize(15);
                }
                else
                {
                    viewHolder.nameText.setTextSize(16);
                }
            } else
            {
                // The size is reset as well, so a reused row does not keep the smaller size left
                // by a longer name.
                viewHolder.nameText.setTextSize(16);
                viewHolder.nameText.setText("--");
            }
            // A null or empty code shows a dash; otherwise the code is parsed into StockCode and
            // printed with toString(11).
            if (!TextUtils.isEmpty(detail.code))
            {
                StockCode code = new StockCode(detail.code);
                viewHolder.codeText.setText(code.toString(11));
            } else
            {
                viewHolder.codeText.setText("--");
            }

            // Hidden when mStockData is null, so a recycled row does not keep its earlier icon.
            if (viewHolder.marketIcon != null && detail.mStockData != null) {
                viewHolder.marketIcon.setVisibility(View.VISIBLE);
                Drawable marketDrawable = detail.mStockData.getMarketDrawable();
                if (marketDrawable == null) {
                    marketDrawable = SkinResourcesUtils.getDrawable(com.tencent.portfolio.func_StockDataModule.R.drawable.common_market_type_offsite_fund);
                }
                viewHolder.marketIcon.setImageDrawable(marketDrawable);
            } else if (viewHolder.marketIcon != null) {
                viewHolder.marketIcon.setVisibility(View.GONE);
            }

            // Must run before the setPriceColor calls below, which dereference these fields.
            FundOffSiteCurrencyAndFinanceAdapter.ensureNumbers(detail);
            viewHolder.earningsText.setText(detail.earnings);
            // This adapter always hides the gm column.
            viewHolder.gmText.setVisibility(View.GONE);

            // The seven-day yield is formatted with toStringP and the other columns with
            // toPStringP; each text is coloured by its own polarity.
            setPriceColor(viewHolder.yieldD7Text, detail.yield_d7.toStringP(), detail.yield_d7.getPolar());
            setPriceColor(viewHolder.zdfW1Text, detail.zdf_w1.toPStringP(), detail.zdf_w1.getPolar());
            setPriceColor(viewHolder.zdfM1Text, detail.zdf_m1.toPStringP(), detail.zdf_m1.getPolar());
            setPriceColor(viewHolder.zdfM3Text, detail.zdf_m3.toPStringP(), detail.zdf_m3.getPolar());
            setPriceColor(viewHolder.zdfM6Text, detail.zdf_m6.toPStringP(), detail.zdf_m6.getPolar());
            setPriceColor(viewHolder.zdfY1Text, detail.zdf_y1.toPStringP(), detail.zdf_y1.getPolar());
            setPriceColor(viewHolder.zdfYText, detail.zdf_y.toPStringP(), detail.zdf_y.getPolar());
            setPriceColor(viewHolder.zdfAllText, detail.zdf_all.toPStringP(), detail.zdf_all.getPolar());

            // Registers the holder once so callers of getViewHolders can reach it; contains is a
            // linear scan of that list.
            if (!viewHolders.contains(viewHolder))
                viewHolders.add(viewHolder);
            // A new listener is added every time the row is bound and removes itself on its first
            // layout. Each one stops acting once scrollSynced is true, so only the first layout
            // after inflation aligns the row to the shared scroll offset.
            viewHolder
                    .scrollContainer
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener()
                            {
                                public void onGlobalLayout()
                                {
                                    viewHolder.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    if (!viewHolder.isScrollSynced())
                                    {
                                        viewHolder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                                        viewHolder.setScrollSynced(true);
                                    }
                                }
                            }
                    );
        }
    }

    /**
     * Colours a value by its polarity. Polarity 0 gets the ping colour; otherwise the XOR picks
     * the colour. In show mode 0, polarity 1 gives true XOR true = false, which is red, and
     * polarity -1 gives green. Any other show mode swaps the two.
     */
    private void setPriceColor(TextView textView, String text, int polar)
    {
        if (polar == 0)
        {
            textView.setTextColor(this.pingColor);
        } else
        {
            // The show mode decides whether a rise is shown red or green
            if ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ^ (polar > 0))
            {
                textView.setTextColor(this.greenColor);
            } else
            {
                textView.setTextColor(this.redColor);
            }
        }
        textView.setText(text);
    }

    @Override
    public int getViewTypeCount()
    {
        // Three kinds of row: 0 data, 1 footer and 2 empty state; getItemViewType must stay within
        // 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        if(details.isEmpty())
            return 2;
        // For example, with 3 rows, positions 0 to 2 are type 0, and position 3, the extra slot
        // from computeItemCount, is the footer.
        return position == details.size() ? 1 : 0;
    }

    /**
     * Counts only the data rows, without the footer or the empty-state slot.
     */
    public int getDataCount()
    {
        return details.size();
    }

    @Override
    public int getCount()
    {
        return this.computeItemCount();
    }

    @Override
    public Object getItem(int position)
    {
        // Footer and empty-state positions have no backing detail and return null.
        if (position >= 0 && position < details.size())
            return details.get(position);
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int viewType = getItemViewType(position);

        RecyclerView.ViewHolder viewHolder;

        // A null convertView means a fresh view is needed. The holder is kept in its tag, so a
        // recycled view of the same type is rebound without inflating again.
        if(convertView ==null)
        {
            viewHolder = createViewHolder(parent, viewType);
            viewHolder.itemView.setTag(viewHolder);
        }
        else {
            // Relies on the list widget passing back only views made above, whose tag is a holder.
            viewHolder = (RecyclerView.ViewHolder) convertView.getTag();
        }

        bindViewHolder(viewHolder, position);

        return viewHolder.itemView;
    }

    /**
     * Redraws because, with no rows, this flag moves the count between 0 and 1.
     */
    public void setEmptyHidden(boolean emptyHidden)
    {
        this.emptyHidden = emptyHidden;
        notifyDataSetChanged();
    }

    /**
     * Returns the rows plus one footer, or 1 for the empty-state row when there are no rows; it
     * returns 0 only when there are no rows and emptyHidden is set. For example, 5 rows give a
     * count of 6.
     */
    public int computeItemCount()
    {
        if (emptyHidden)
        {
            if (details.isEmpty()) {
                return 0;
            }
        }
        return details.size() + 1;

    }
}
