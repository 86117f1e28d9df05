/*
 * BaseAdapter for off-site fund rows that reuses RecyclerView.ViewHolder classes: getView creates
 * or reuses a holder through createViewHolder, then fills it in bindViewHolder. The count is the
 * number of funds plus one trailing slot, which shows an empty-state tip when there are no funds
 * and a load-more footer otherwise. While loading with no funds, the count drops to zero.
 * updateData replaces the list, while showNetworkError and setLoadingState only flip flags, and
 * all three refresh through notifyDataSetChanged. Each bound row is recorded in boundHolders and,
 * once per holder, scrolled to the header scroll view's horizontal offset.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.func_GraphicModule.R;
import com.tencent.portfolio.market.data.json.OffSiteFundInfoDetail;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.StockMarketIconUtil;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class OffSiteLoadMoreAdapter extends BaseAdapter {
    /**
     * View-type IDs 0 to 2 returned by getItemViewType.
     */
    private static final int                 ITEM_VIEW_TYPE_INFO  = 0;
    private static final int                 ITEM_VIEW_TYPE_LOAD_MORE_FLAG = 1;
    private static final int                 ITEM_VIEW_TYPE_EMPTY = 2;
    private Context context;
    /**
     * Public and set directly by callers; when non-empty, it replaces the default empty-state tip.
     */
    public String      categoryName;
    /**
     * Has an effect only while fundList is empty, where it makes getDisplayCount return 0 so
     * neither the tip nor the footer shows.
     */
    private boolean loadingState;
    private boolean hasMore;
    /**
     * Chooses the network-error tip over the category text on the empty slot; updateData clears
     * it.
     */
    private boolean networkError;
    /**
     * Resolved once per adapter instance by these initializers and reused by bindZdfText for flat,
     * rising and falling values.
     */
    private int  pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    /**
     * Owned by the adapter: updateData clears and refills it instead of keeping the caller's list.
     */
    private ArrayList<OffSiteFundInfoDetail> fundList = new ArrayList<>();
    /**
     * Each info holder bound so far, stored once each; this class only adds to it, so it grows
     * with the number of distinct row views created.
     */
    private List<BaseViewHolder> boundHolders = new ArrayList<>();
    /**
     * Header scroll view whose scrollX each newly laid-out row copies.
     */
    private CustomHorizontalScrollView scrollView;
    /**
     * The most recently inflated footer, replaced each time a footer holder is created.
     */
    private View footerView;

    public OffSiteLoadMoreAdapter(Context context, CustomHorizontalScrollView scrollView) {
        this.context = context;
        this.scrollView = scrollView;
    }

    /**
     * Replaces each null TNumber field with new TNumber(false) in place, so later binding can call
     * toPStringP and getPolar without null checks; non-null fields are left untouched.
     */
    public static void fillDefaultValues(@NonNull OffSiteFundInfoDetail item) {
        if (item.yield_d7 == null) {
            item.yield_d7 = new TNumber(false);
        }

        if (item.zdf == null) {
            item.zdf = new TNumber(false);
        }

        if (item.zdf_w1 == null) {
            item.zdf_w1 = new TNumber(false);
        }

        if (item.zdf_m1 == null) {
            item.zdf_m1 = new TNumber(false);
        }

        if (item.zdf_m3 == null) {
            item.zdf_m3 = new TNumber(false);
        }

        if (item.zdf_m6 == null) {
            item.zdf_m6 = new TNumber(false);
        }

        if (item.zdf_y1 == null) {
            item.zdf_y1 = new TNumber(false);
        }

        if (item.zdf_y == null) {
            item.zdf_y = new TNumber(false);
        }

        if (item.zdf_all == null) {
            item.zdf_all = new TNumber(false);
        }

        if (item.gm == null) {
            item.gm = new TNumber(false);
        }

        if (item.xgd == null) {
            item.xgd = new TNumber(false);
        }
    }

    /**
     * Returns the live internal list, not a copy, and changes made through it don't refresh the
     * view on their own.
     */
    public List<OffSiteFundInfoDetail> getFundList() {
        return fundList;
    }

    /**
     * Copies the argument's elements, so later changes to the caller's list don't reach the
     * adapter. Clearing networkError lets a successful reload hide the error tip.
     */
    public void updateData(ArrayList<OffSiteFundInfoDetail> fundList, boolean hasMore) {
        this.fundList.clear();
        this.fundList.addAll(fundList);
        this.networkError = false;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * The error tip is visible only while the list is empty, because bindViewHolder reads
     * networkError only in that branch.
     */
    public void showNetworkError() {
        this.networkError = true;
        notifyDataSetChanged();
    }

    /**
     * Live list, shared with the caller.
     */
    public List<BaseViewHolder> getBoundHolders() {
        return boundHolders;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Inflates with attachToRoot false so the ListView attaches the row itself. The empty layout's
     * holder is used only through itemView, where bindViewHolder looks up empty_tips.
     */
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_LOAD_MORE_FLAG) {
            footerView = LayoutInflater.from(parent.getContext()).inflate( R.layout.fund_secondary_load_more_footer, parent, false);
            return new FooterViewHolder(footerView);
        } else if (viewType == ITEM_VIEW_TYPE_EMPTY) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fragment_fund_secondary_empty_view, parent, false);
            return new FundOnSiteAdapter.ViewHolder(convertView);
        } else {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_market_fund_secondary_offsite_item, parent, false);
            return new BaseViewHolder(convertView);
        }
    }

    /**
     * Falls back to a fixed no-funds text when categoryName is null or empty.
     */
    private String getEmptyText() {
        if (!TextUtils.isEmpty(this.categoryName)) {
            return this.categoryName;
        }
        return "暂无此类基金";
    }

    /**
     * Picks its branch from list state and position the same way getItemViewType does, so the
     * BaseViewHolder cast meets a holder created for type 0. For example, with 3 funds, positions
     * 0 to 2 bind rows and position 3 binds the footer.
     */
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holderView, int position) {
        if (this.fundList.isEmpty()) {
            if (this.networkError) {
                ((TextView) holderView.itemView.findViewById(R.id.empty_tips)).setText("网络异常,请检查网络设置");
            } else {
                ((TextView) holderView.itemView.findViewById(R.id.empty_tips)).setText(getEmptyText());
            }

        } else if (position < this.fundList.size()) {
            final BaseViewHolder viewHolder = (BaseViewHolder) holderView;
            OffSiteFundInfoDetail item = this.fundList.get(position);

            if (!TextUtils.isEmpty(item.name)) {
                String name = item.name;
                // Names are cut to 10 characters and the font shrinks as they get longer: 10
                // characters use 14, 9 use 15, and anything shorter uses 16. A 12-character name
                // is therefore cut to 10 and drawn at 14.
                if (name.length() > 10) {
                    name = name.substring(0, 10);
                }
                viewHolder.nameText.setText(name);
                if (name.length() == 10) {
                    viewHolder.nameText.setTextSize(14);
                } else if (name.length() == 9) {
                    viewHolder.nameText.setTextSize(15);
                } else {
                    viewHolder.nameText.setTextSize(16);
                }
            } else {
                // The size is reset because a reused holder may still carry 14 or 15 from an
                // earlier long name.
                viewHolder.nameText.setTextSize(16);
                viewHolder.nameText.setText("--");
            }

            if (!TextUtils.isEmpty(item.code)) {
                StockCode stockCode = new StockCode(item.code);
                viewHolder.codeText.setText(stockCode.toString(11));
            } else {
                viewHolder.codeText.setText("--");
            }

            // Visibility and image are set only when mStockData is present; otherwise the icon
            // keeps whatever the layout or an earlier binding left.
            if (viewHolder.profitIcon != null && item.mStockData != null) {
                viewHolder.profitIcon.setVisibility(View.VISIBLE);

                Drawable drawable = StockMarketIconUtil.getMarketIcon(item.mStockData);
                // Falls back to the generic off-site fund icon when no market icon is returned.
                if (drawable == null) {
                    drawable = SkinResourcesUtils.getDrawable(com.tencent.portfolio.base_StockDataModule.R.drawable.common_market_type_offsite_fund);
                }
                viewHolder.profitIcon.setImageDrawable(drawable);
            }

            // Must run before the bindZdfText calls below, which dereference these TNumber fields.
            fillDefaultValues(item);
            viewHolder.gmText.setVisibility(View.GONE);
            viewHolder.xgdText.setVisibility(View.GONE);

            viewHolder.fundValueText.setText(item.fund_value);
            bindZdfText(viewHolder.zdfD7Text, item.zdf.toPStringP(), item.zdf.getPolar());
            bindZdfText(viewHolder.zdfW1Text, item.zdf_w1.toPStringP(), item.zdf_w1.getPolar());
            bindZdfText(viewHolder.zdfM1Text, item.zdf_m1.toPStringP(), item.zdf_m1.getPolar());
            bindZdfText(viewHolder.zdfM3Text, item.zdf_m3.toPStringP(), item.zdf_m3.getPolar());
            bindZdfText(viewHolder.zdfM6Text, item.zdf_m6.toPStringP(), item.zdf_m6.getPolar());
            bindZdfText(viewHolder.zdfY1Text, item.zdf_y1.toPStringP(), item.zdf_y1.getPolar());
            bindZdfText(viewHolder.zdfYText, item.zdf_y.toPStringP(), item.zdf_y.getPolar());
            bindZdfText(viewHolder.zdfAllText, item.zdf_all.toPStringP(), item.zdf_all.getPolar());

            // The contains check keeps a recycled holder from being added again on every rebind;
            // the check scans the whole list.
            if (!boundHolders.contains(viewHolder)) {
                boundHolders.add(viewHolder);
            }

            // Sync the row's horizontal scroll position with the header once after layout
            viewHolder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first layout pass so it runs once per bind; otherwise
                    // each rebind of a reused row would stack another listener.
                    viewHolder.scrollContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Nothing in this class sets the flag back to false, so a recycled holder
                    // syncs only on its first bind and keeps its own offset after that.
                    if (!viewHolder.isScrollRestored()) {
                        // Takes the header's scrollX at layout time, not at bind time.
                        viewHolder.scrollContainer.scrollTo(OffSiteLoadMoreAdapter.this.scrollView.getScrollX(), 0);
                        viewHolder.setScrollRestored(true);
                    }
                }
            });


        } else {
            // The footer text reflects hasMore at the moment of binding.
            if (holderView instanceof FooterViewHolder) {
                ((FooterViewHolder) holderView).tipsText.setText(hasMore ? "上拉加载" : "没有更多数据");
            }
        }
    }

    public int getDataSize() {
        return this.fundList.size();
    }

    /**
     * Zero polarity uses the flat color. Otherwise the color comes from XOR-ing show mode and
     * sign: with show mode 0 and a positive value, true ^ true gives false and the text turns red,
     * while a negative value gives true and green. Any other show mode swaps the two.
     */
    private void bindZdfText(@NonNull TextView view, String text, int polar) {
        if (polar == 0) {
            view.setTextColor(pingColor);
        } else {
            boolean redOnTop = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
            redOnTop ^= polar > 0;

            if (redOnTop) {
                view.setTextColor(greenColor);
            } else {
                view.setTextColor(redColor);
            }
        }
        view.setText(text);
    }


    @Override
    public int getCount() {
        return getDisplayCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for the trailing empty or footer slot, since position == size lies outside
        // the list.
        if (position >= 0 && position < this.fundList.size()) {
            return this.fundList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecyclerView.ViewHolder viewHolder = null;
        int viewType = getItemViewType(position);

        // ListView hands back only convertViews of the same view type, so the holder stored in the
        // tag at creation matches the type being bound.
        if (convertView == null) {
            viewHolder = createViewHolder(parent, viewType);
            convertView = viewHolder.itemView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecyclerView.ViewHolder) convertView.getTag();
        }

        bindViewHolder(viewHolder, position);
        return viewHolder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover all three view-type IDs so recycling keeps empty, footer and info rows apart.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives the empty type at any position, and getDisplayCount then returns 1
        // or 0, so at most position 0 exists.
        if (this.fundList.isEmpty()) {
            return ITEM_VIEW_TYPE_EMPTY;
        } else if (position == this.fundList.size()) {
            return ITEM_VIEW_TYPE_LOAD_MORE_FLAG;
        } else {
            return ITEM_VIEW_TYPE_INFO;
        }
    }

    /**
     * Changes the display only while the list is empty; see getDisplayCount.
     */
    public void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
        this.notifyDataSetChanged();
    }

    /**
     * For example, 0 funds not loading gives 1 (the tip), 0 funds while loading gives 0, and 5
     * funds give 6, with the last slot being the footer whatever loadingState or hasMore say.
     */
    public int getDisplayCount() {
        if (loadingState && fundList.isEmpty()) {
            return 0;
        }

        return fundList.size() + 1;
    }

    /**
     * Views of one info row, plus a per-holder flag for the one-time scroll sync.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        HorizontalScrollView scrollContainer;

        ImageView profitIcon;
        TextView nameText;
        TextView codeText;
        TextView fundValueText;
        TextView zdfD7Text;
        TextView zdfW1Text;
        TextView zdfM1Text;
        TextView zdfM3Text;
        TextView zdfM6Text;
        TextView zdfY1Text;
        TextView zdfYText;
        TextView zdfAllText;
        TextView gmText;
        TextView xgdText;

        boolean scrollRestored;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            scrollContainer = itemView.findViewById(R.id.item_scroll_container_scrollView2);

            profitIcon = itemView.findViewById(R.id.iv_profitloss_market);
            nameText = itemView.findViewById(R.id.stock_name_txt);
            codeText = itemView.findViewById(R.id.stock_code_txt);
            fundValueText = itemView.findViewById(R.id.tv_fund_value_earnings);
            zdfD7Text = itemView.findViewById(R.id.tv_zdf_yield_d7);
            zdfW1Text = itemView.findViewById(R.id.tv_zdf_w1);
            zdfM1Text = itemView.findViewById(R.id.tv_zdf_m1);
            zdfM3Text = itemView.findViewById(R.id.tv_zdf_m3);
            zdfM6Text = itemView.findViewById(R.id.tv_zdf_m6);
            zdfY1Text = itemView.findViewById(R.id.tv_zdf_y1);
            zdfYText = itemView.findViewById(R.id.tv_zdf_y);
            zdfAllText = itemView.findViewById(R.id.tv_zdf_all);
            gmText = itemView.findViewById(R.id.tv_gm);
            xgdText = itemView.findViewById(R.id.tv_xgd);

            // These three columns are hidden once per holder at creation, so the values bound to
            // them stay off screen.
            zdfW1Text.setVisibility(View.GONE);
            zdfM1Text.setVisibility(View.GONE);
            zdfM3Text.setVisibility(View.GONE);
        }

        public boolean isScrollRestored() {
            return scrollRestored;
        }

        public void setScrollRestored(boolean scrollRestored) {
            this.scrollRestored = scrollRestored;
        }
    }

    /**
     * Holds the footer's tip text, which bindViewHolder sets from hasMore.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tipsText;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            tipsText = itemView.findViewById(R.id.tips);
        }
    }
}
