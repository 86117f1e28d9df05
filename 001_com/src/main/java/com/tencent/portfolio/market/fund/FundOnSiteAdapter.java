/*
 * Feeds a list widget with on-site fund rows: name, code, market icon, zxj text, premium, volume,
 * turnover, optional gm and xgd columns, and four change columns coloured by sign. The rows are
 * followed by a footer row or, with no data, replaced by a single empty-state row. The constructor
 * flags fix the layout: showTips toggles the footer's tips view and, together with showGmFields,
 * the xgd column. getView maps a position to a view type, builds a holder through createViewHolder
 * when nothing is recycled, keeps it in the view's tag and fills it in bindViewHolder. Bound data
 * rows join viewHolders and align their horizontal container to the shared scrollView once, on
 * first layout.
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
import com.tencent.portfolio.market.data.json.OnSiteFundInfoDetail;
import com.tencent.portfolio.market.fund.util.FundUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class FundOnSiteAdapter
        extends BaseAdapter
{
    /**
     * Text for the empty-state row; getEmptyText uses a fixed default when this is null or empty.
     */
    public String emptyMessage;
    /**
     * Colour for values with zero polarity; setPriceColor chooses between the green and red fields
     * for all other values.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private Context context;
    /**
     * Shared horizontal scroll view; each new row copies its getScrollX on first layout.
     */
    private CustomHorizontalScrollView scrollView;
    /**
     * Rows owned by the adapter; setDetails replaces their contents instead of keeping the
     * caller's list.
     */
    private ArrayList<OnSiteFundInfoDetail> details = new ArrayList<>();
    /**
     * Every data-row holder bound so far, each at most once; nothing here removes entries.
     */
    private List<BaseViewHolder> viewHolders = new ArrayList<>();
    /**
     * Shows the footer's tips view and, when showGmFields is also true, the xgd column.
     */
    private boolean showTips;
    /**
     * Shows the gm column; the xgd column also needs this flag.
     */
    private boolean showGmFields;
    /**
     * Affects only the empty-state text, and setDetails resets it to false.
     */
    private boolean networkError;
    /**
     * With no rows, makes computeItemCount return 0 so the empty-state row disappears.
     */
    private boolean emptyHidden;
    /**
     * Last footer view inflated by createViewHolder; null before the first one.
     */
    private View footerView;

    /**
     * Both flags are fixed for the adapter's lifetime, since nothing else here assigns them.
     */
    public FundOnSiteAdapter(Context context,CustomHorizontalScrollView scrollView,boolean showTips,boolean showGmFields)
    {
        this.context = context;
        this.scrollView = scrollView;
        this.showTips = showTips;
        this.showGmFields = showGmFields;
    }

    /**
     * Holds the looked-up views of one data row so that rebinding a reused row skips findViewById.
     */
    static class BaseViewHolder
            extends RecyclerView.ViewHolder
    {
        /**
         * Marks a row already aligned to the shared scroll offset; only ever set to true in this
         * adapter.
         */
        boolean scrollSynced;
        HorizontalScrollView scrollContainer;
        ImageView marketIcon;
        TextView  nameText;
        TextView  codeText;
        TextView  zxjText;
        TextView  zdfText;
        TextView  premiumText;
        TextView  volumeText;
        TextView  turnoverText;
        TextView  zdfD5Text;
        TextView  zdfD20Text;
        TextView  zdfYText;
        TextView  gmText;
        TextView  xgdText;

        public BaseViewHolder(View itemView)
        {
            super(itemView);
            this.scrollContainer = (HorizontalScrollView) itemView.findViewById(R.id.item_scroll_container_scrollView2);
            this.marketIcon = (ImageView) itemView.findViewById(R.id.iv_profitloss_market);
            this.nameText = (TextView) itemView.findViewById(R.id.stock_name_txt);
            this.codeText = (TextView) itemView.findViewById(R.id.stock_code_txt);
            this.zxjText = (TextView) itemView.findViewById(R.id.tv_zxj);
            this.zdfText = (TextView) itemView.findViewById(R.id.tv_zdf);
            this.premiumText = (TextView) itemView.findViewById(R.id.tv_premium);
            this.volumeText = (TextView) itemView.findViewById(R.id.tv_volume);
            this.turnoverText = (TextView) itemView.findViewById(R.id.tv_turnover);
            this.zdfD5Text = (TextView) itemView.findViewById(R.id.tv_zdf_d5);
            this.zdfD20Text = (TextView) itemView.findViewById(R.id.tv_zdf_d20);
            this.zdfYText = (TextView) itemView.findViewById(R.id.tv_zdf_y);
            this.gmText = (TextView) itemView.findViewById(R.id.tv_gm);
            this.xgdText = (TextView) itemView.findViewById(R.id.tv_xgd);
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
     * Swaps each null TNumber field of the detail for new TNumber(false), mutating the detail in
     * place and leaving non-null fields alone. Later calls such as toStringP, getPolar,
     * doubleValue and isNormal then need no null checks.
     */
    public static void ensureNumbers(OnSiteFundInfoDetail detail)
    {
        if (null == detail.zdf)
            detail.zdf = new TNumber(false);
        if (null == detail.fund_value)
            detail.fund_value = new TNumber(false);
        if (null == detail.premium)
            detail.premium = new TNumber(false);
        if (null == detail.volume)
            detail.volume = new TNumber(false);
        if (null == detail.turnover)
            detail.turnover = new TNumber(false);
        if (null == detail.zdf_d5)
            detail.zdf_d5 = new TNumber(false);
        if (null == detail.zdf_d20)
            detail.zdf_d20 = new TNumber(false);
        if (null == detail.zdf_y)
            detail.zdf_y = new TNumber(false);
        if (null == detail.xgd)
            detail.xgd = new TNumber(false);
        if (null == detail.gm)
            detail.gm = new TNumber(false);
    }

    /**
     * Hands out the internal list itself; editing it directly does not redraw the list.
     */
    public List<OnSiteFundInfoDetail> getDetails()
    {
        return details;
    }

    /**
     * Refills the owned list from the argument, clears the network-error flag and redraws. Passing
     * null fails inside addAll.
     */
    public void setDetails(ArrayList<OnSiteFundInfoDetail> details)
    {
        this.details.clear();
        this.details.addAll(details);
        networkError = false;
        notifyDataSetChanged();
    }

    /**
     * Visible only while there are no rows, since only the empty-state row reads the flag.
     */
    public void showNetworkError()
    {
        this.networkError = true;
        notifyDataSetChanged();
    }

    /**
     * Returns the live holder list rather than a snapshot.
     */
    public List<BaseViewHolder> getViewHolders()
    {
        return viewHolders;
    }

    /**
     * Null until a footer row has been inflated; afterwards it is the latest one.
     */
    public View getFooterView()
    {
        return footerView;
    }

    /**
     * View type 1 builds the footer, 2 the empty-state row, and any other value a data row. Each
     * layout is inflated with attachToRoot false, leaving the list widget to attach it.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType)
    {

        if (viewType == 1)
        {
            footerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_market_fragment_fund_secondary_footer, parent, false);

            // Decided once, when the footer is inflated; a recycled footer keeps whatever
            // visibility it was given here.
            if(showTips)
            {
                footerView.findViewById(R.id.tips).setVisibility(View.VISIBLE);
            }
            else
            {
                footerView.findViewById(R.id.tips).setVisibility(View.GONE);
            }
            return new ViewHolder(footerView);
        }

        // The empty-state row needs no fields, so the plain ViewHolder is enough.
        if(viewType ==2)
        {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.new_market_fragment_fund_secondary_empty_view, parent, false);
            return new ViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_market_fund_secondary_onsite_item, parent, false);
        return new BaseViewHolder(itemView);
    }

    /**
     * Prefers emptyMessage and falls back to the default text when it is null or empty.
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
     * Binds by position. With no rows only the tip text of the empty-state row is set. A data
     * position fills every column, and the footer position, equal to details.size(), is left as
     * built. The cast to BaseViewHolder assumes the holder matches the position's type.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

        // Tested first because an empty list shows only the empty-state row at position 0.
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
            OnSiteFundInfoDetail detail = details.get(position);
            if (!TextUtils.isEmpty(detail.name))
            {
                String name = detail.name;
                // A longer name is cut to 10 characters and given size 14, a 9-character name size
                // 15, and anything shorter size 16. For example, an 11-character name shows its
                // first 10 characters at size 14.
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
                // The size is reset too, so a reused row does not keep the smaller size set for a
                // long name.
                viewHolder.nameText.setTextSize(16);
                viewHolder.nameText.setText("--");
            }

            // Without a code the row shows a dash; otherwise the code goes through StockCode and
            // toString(11).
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
                    marketDrawable = SkinResourcesUtils.getDrawable(com.tencent.portfolio.func_StockDataModule.R.drawable.common_market_type_onsite_fund);
                }
                viewHolder.marketIcon.setImageDrawable(marketDrawable);
            } else if (viewHolder.marketIcon != null) {
                viewHolder.marketIcon.setVisibility(View.GONE);
            }

            // Has to come before the reads of premium, gm, xgd, volume, turnover and the change
            // fields below.
            FundOnSiteAdapter.ensureNumbers(detail);

            // zxj is shown as given, without a TNumber or colouring.
            viewHolder.zxjText.setText(detail.zxj);

            // A premium that is not isNormal shows a dash instead of its formatted text.
            if (detail.premium.isNormal)
            {
                viewHolder.premiumText.setText(detail.premium.toStringP());
            }
            else
            {
                viewHolder.premiumText.setText("--");
            }
            // gm and xgd visibility is set on every bind, so a reused row never keeps a state from
            // an earlier bind. xgd appears only when showGmFields and showTips are both true.
            if(showGmFields)
            {
                viewHolder.gmText.setVisibility(View.VISIBLE);
                viewHolder.gmText.setText(FundUtils.formatAmount(detail.gm.doubleValue));

                if(showTips)
                {
                    viewHolder.xgdText.setVisibility(View.VISIBLE);
                    viewHolder.xgdText.setText(detail.xgd.toStringP());
                }
                else
                {
                    viewHolder.xgdText.setVisibility(View.GONE);
                }
            }
            else
            {
                viewHolder.gmText.setVisibility(View.GONE);
                viewHolder.xgdText.setVisibility(View.GONE);
            }



            // Volume and turnover go through FundUtils.formatAmount on their double values,
            // uncoloured.
            viewHolder.volumeText.setText(FundUtils.formatAmount(detail.volume.doubleValue));
            viewHolder.turnoverText.setText(FundUtils.formatAmount(detail.turnover.doubleValue));

            // The four change columns are coloured by their own polarity through setPriceColor.
            setPriceColor(viewHolder.zdfText, detail.zdf.toPStringP(), detail.zdf.getPolar());
            setPriceColor(viewHolder.zdfD5Text, detail.zdf_d5.toPStringP(), detail.zdf_d5.getPolar());
            setPriceColor(viewHolder.zdfD20Text, detail.zdf_d20.toPStringP(), detail.zdf_d20.getPolar());
            setPriceColor(viewHolder.zdfYText, detail.zdf_y.toPStringP(), detail.zdf_y.getPolar());

            // Added once, so getViewHolders lists each row holder a single time; contains scans
            // the whole list.
            if (!viewHolders.contains(viewHolder))
                viewHolders.add(viewHolder);
            // A listener is added on every bind and removes itself after one layout. After the
            // first layout sets scrollSynced, each one does nothing, so the row is aligned to the
            // shared scroll position only once.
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
     * Polarity 0 uses the ping colour; otherwise the XOR of show mode 0 and a positive polarity
     * picks green. For example, show mode 0 with polarity 1 gives true XOR true = false, so red,
     * and the same value in any other show mode gives green.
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
    public int getCount()
    {
        // Delegates to computeItemCount so the count rules live in one place.
        return this.computeItemCount();
    }

    @Override
    public Object getItem(int position)
    {
        // Footer and empty-state positions return null because no detail backs them.
        if (position >= 0 && position < details.size())
            return details.get(position);
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The type picks both which holder is created and which branch bindViewHolder takes.
        int viewType = getItemViewType(position);

        RecyclerView.ViewHolder viewHolder;

        // A new view is inflated only when nothing is recycled; its holder rides in the tag for
        // later reuse.
        if(convertView ==null)
        {
            viewHolder = createViewHolder(parent, viewType);
            viewHolder.itemView.setTag(viewHolder);
        }
        else {
            // Assumes every recycled view came from this method and carries a holder in its tag.
            viewHolder = (RecyclerView.ViewHolder) convertView.getTag();
        }

        bindViewHolder(viewHolder, position);

        return viewHolder.itemView;
    }

    @Override
    public int getItemViewType(int position)
    {
        if(details.isEmpty())
        {
            return 2;
        }
        // For example, with 4 rows, positions 0 to 3 are data and position 4 is the footer slot
        // added by computeItemCount.
        return position == details.size() ? 1 : 0;
    }

    /**
     * Data rows only; the footer and empty-state slots are not counted.
     */
    public int getDataCount()
    {
        return details.size();
    }

    /**
     * Redraws because with no rows the count switches between 0 and 1.
     */
    public void setEmptyHidden(boolean emptyHidden)
    {
        this.emptyHidden = emptyHidden;
        notifyDataSetChanged();
    }

    /**
     * Rows plus one footer slot, or one empty-state slot when there are no rows, unless
     * emptyHidden drops the count to 0. For example, 0 rows give 1, or 0 when hidden, and 7 rows
     * give 8.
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

    @Override
    public long getItemId(int position)
    {
        // The same id, 0, is reported for every position.
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // Data, footer and empty-state rows; getItemViewType returns only 0, 1 or 2.
        return 3;
    }

    /**
     * Plain holder for the footer and empty-state rows; FundOffSiteCurrencyAndFinanceAdapter also
     * uses it for its empty-state row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
