/*
 * Adapts a portfolio group's stock list to a list view. Each stock gets one horizontally
 * scrollable row, and one extra trailing cell holds a tip about a market-type-2 quote restriction.
 * getView recycles rows by view type, then bindStockItem formats each quote field and colours it
 * with the shared colour helpers. Every stock holder is kept in a list, and on its first layout
 * the holder's horizontal scroller is moved to the offset of the shared scroll view. Nothing is
 * shown until setEnabled(true) is called, and setGroupData swaps the data and triggers a redraw.
 */
package com.tencent.portfolio.groups;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.utils.GetStringCountUtil;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.graphics.data.GraphDataConverter;
import com.tencent.portfolio.groups.util.MyGroupDataUtil;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.exchange.ExchangeRateDataCenter;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.utils.PriceUtil;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends BaseAdapter but reuses RecyclerView.ViewHolder objects as view tags, so getView can
 * create and bind rows the way a recycler adapter would.
 */
class GroupPagerHorizontalAdapter extends BaseAdapter {

    /**
     * Set once in the constructor and used for dimension lookups and dp conversion in
     * adjustTopSpacer.
     */
    private Context context = null;
    /**
     * Starts false, so getCount reports zero rows until setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * The four colours are resolved once, when the adapter is constructed. The grey one comes from
     * the skin resources and the others from the design-spec palette.
     */
    private int grayColor = SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray);
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    private LayoutInflater inflater = null;
    private PortfolioGroupData groupData = null;
    /**
     * Pixel widths read from dimension resources in the constructor. nameWidth caps the stock name
     * label in setShrinkText.
     */
    private float priceWidth = 0;
    private float remainWidth = 0;
    private float nameWidth = 0;
    /**
     * Every stock holder created by createStockView is appended here and exposed through
     * getHolders. Holders are never removed.
     */
    private List<StockViewHolder> holders = new ArrayList<>();
    private CustomHorizontalScrollView scrollView;
    private ViewGroup parentView;
    /**
     * One shared instance of the tip cell. Every type-1 holder wraps this same view.
     */
    private LinearLayout addTipsCell;
    /**
     * Supplies the query parameters that isHkExchangeShown checks.
     */
    private GroupPagerHorizontalImpl impl;


    GroupPagerHorizontalAdapter(Context context, PortfolioGroupData groupData, GroupPagerHorizontalImpl impl, CustomHorizontalScrollView scrollView, ViewGroup parentView) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.scrollView = scrollView;
        this.parentView = parentView;
        this.groupData = groupData;
        this.impl = impl;
        this.nameWidth = context.getResources().getDimension(R.dimen.mygroups_stock_item_stock_name_width);
        this.priceWidth = context.getResources().getDimension(R.dimen.my_groups_stock_item_price_width);
        float leftMargin = context.getResources().getDimension(R.dimen.my_groups_stock_item_stock_other_left_margin);
        float rightMargin = context.getResources().getDimension(R.dimen.my_groups_stock_item_stock_other_right_margin);
        // A fixed fraction of the screen width, minus both side margins.
        this.remainWidth = JarEnv.sScreenWidth * 0.3425926F - leftMargin - rightMargin;

        // Inflated against parentView without attaching, so its layout params come from the parent
        // while ListView still controls placement.
        this.addTipsCell = (LinearLayout) this.inflater.inflate(R.layout.my_groups_group_horizontal_add_tips_cell, parentView, false);
        // Setting a listener also makes the cell clickable, so taps on the tip cell reach this
        // empty handler.
        addTipsCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Rounds d to i places with BigDecimal rounding mode 4 (ROUND_HALF_UP), then prints exactly i
     * decimals for i from 1 to 4. Example: (12345.678, 2) rounds to 12345.68 and returns
     * "12345.68". Any other i returns Double.toString of the rounded value, so (12345.678, 0)
     * gives "12346.0".
     */
    public static String formatDecimal(double d, int i) {
        try {
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity, which sends
            // control to the catch block.
            Double d2 = new BigDecimal(d).setScale(i, 4).doubleValue();
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return d2.toString();
                        }
                        return String.format(Locale.US, "%.4f", d2);
                    }
                    return String.format(Locale.US, "%.3f", d2);
                }
                return String.format(Locale.US, "%.2f", d2);
            }
            return String.format(Locale.US, "%.1f", d2);
        } catch (Exception unused) {
            // Fallback path: applies the same per-scale formats to the raw, unrounded value.
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            return "" + d;
                        }
                        return String.format(Locale.US, "%.4f", d);
                    }
                    return String.format(Locale.US, "%.3f", d);
                }
                return String.format(Locale.US, "%.2f", d);
            }
            return String.format(Locale.US, "%.1f", d);
        }
    }

    // 设置数据源
    void setGroupData(PortfolioGroupData groupData) {
        // A null group is ignored, so the previous data stays on screen.
        if (groupData == null) return;
        this.groupData = groupData;

        notifyDataSetChanged();
    }

    /**
     * 计算自选列表的项目数量（自选中的数量要多加一项用于显示添加提示）
     */
    public int computeCount() {
        // The +1 below adds the trailing tip cell. An empty or missing item list yields 0, so the
        // tip cell never appears on its own. Example: 5 stocks give 6 rows.
        if (enabled == false) {
            return 0;
        }
        int retValue = 0;
        if (this.groupData != null && this.groupData.mGroupItems != null && this.groupData.mGroupItems.size() > 0) {
            retValue = this.groupData.mGroupItems.size() + 1;
        }

        return retValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<StockViewHolder> getHolders() {
        return holders;
    }

    /**
     * Despite its name, the second argument is the view type from getItemViewType: 0 builds a new
     * stock row, 1 wraps the single shared tip cell.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position) {
        switch (position) {
            case 0: {
                return createStockView(parent);
            }
            case 1: {
                return new ViewHolder(addTipsCell);
            }
            default: {
                break;
            }
        }

        return null;
    }

    /**
     * Stock holders are bound to their item and remember the position. Any other holder must be
     * the tip cell, whose text and spacer are refreshed instead.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StockViewHolder) {
            StockViewHolder stockViewHolder = (StockViewHolder) holder;
            bindStockItem(position, stockViewHolder);
            // Stored after binding, so the holder reflects the row it currently shows.
            stockViewHolder.position = position;
        } else {
            updateAddTips();
        }
    }

    /**
     * Chooses the tip text from the market-type-2 stock count. It hides the tip when HKPayManager
     * reports a valid state or the group has no such item, and resizes the top spacer for the
     * chosen tip height.
     */
    private void updateAddTips() {
        TextView tip = addTipsCell.findViewById(R.id.my_groups_group_adapter_addition_tips);
        boolean hkGroup = false;

        //判断自选组合里是否有港股
        if (this.groupData != null && this.groupData.mGroupItems != null) {
            for (PortfolioGroupItem item : this.groupData.mGroupItems) {
                // An item counts only if its code's market type is 2 and its stock type does not
                // start with "ZS". Each item and its stock data are dereferenced without null
                // checks.
                if (item.mStock.mStockCode.getMarketType() == 2 && !item.mStock.mStockType.startsWith("ZS")) {
                    hkGroup = true;
                    break;
                }
            }
        }

        tip.setGravity(Gravity.CENTER);
        if (HKPayManager.getInstance().isHkValid()) {
            tip.setVisibility(View.GONE);
            adjustTopSpacer(false);
        } else if (hkGroup) {
            int hkStockCount = MyGroupDataUtil.INSTANCE.getHKStockCnt(groupData);
            // More than 20 such stocks shows one message, 1 to 20 shows another, and a count of 0
            // from MyGroupDataUtil hides the tip. The spacer is still sized for the taller tip in
            // all three cases.
            if (hkStockCount > 20) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.portfolio_alert_group_by_hk_exceed_twenty);
            } else if (hkStockCount > 0) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(R.string.portfolio_alert_group_by_hk_less_twenty);
            } else {
                tip.setVisibility(View.GONE);
            }

            adjustTopSpacer(true);
        } else {
            tip.setVisibility(View.GONE);
            adjustTopSpacer(false);
        }
    }

    /**
     * Sizes the spacer at the top of the tip cell so that the tip sits near the bottom of the
     * visible area when the stock rows don't fill it. The argument picks a reserved tip height of
     * 90dp or 58dp.
     */
    public void adjustTopSpacer(boolean rich) {
        /*----------------调整自选组"添加自选"提示的位置----------------*/

        if (groupData == null) return;
        if (this.groupData.mGroupItems == null) return;
        if (this.groupData.mGroupItems.size() <= 0) return;

        // Before the parent is laid out its height is 0, so the method returns and leaves the
        // spacer unchanged until a later bind.
        int parentHeight = this.parentView.getHeight();
        if (parentHeight <= 0) return;

        int height = (int) context.getResources().getDimension(R.dimen.my_groups_stock_item_total_height);
        int listHeight = height * this.groupData.mGroupItems.size();

        // Example: parent 1800px, row height 150px, 8 rows give 1200px, leaving 600px. Reserving
        // 58dp at density 3 (174px) gives a 426px spacer. When the rows already overflow, the
        // result is clamped to 0.
        int addTipHeight = parentHeight - listHeight;
        int targetHeight = (int) Util.dp2px(context, rich ? 90 : 58);
        if (addTipHeight > targetHeight) {
            addTipHeight = addTipHeight - targetHeight;
        } else {
            addTipHeight = 0;
        }

        View spaceHolder = addTipsCell.findViewById(R.id.auto_adjust_top_view);
        // Requests layout only when the height actually changes, so repeated binds don't queue
        // redundant layout passes.
        if (spaceHolder.getHeight() != addTipHeight) {
            spaceHolder.getLayoutParams().height = addTipHeight;
            spaceHolder.requestLayout();
        }
    }

    @Override
    public int getCount() {
        return computeCount();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RecyclerView.ViewHolder holder;
        if (view == null) {
            // Passing the view type, not the position, is what makes createViewHolder's switch
            // choose the right layout.
            holder = createViewHolder(parent, getItemViewType(position));
            view = holder.itemView;
            view.setTag(holder);
        } else {
            holder = (RecyclerView.ViewHolder) view.getTag();
        }
        bindViewHolder(holder, position);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (groupData != null && groupData.mGroupItems != null && groupData.mGroupItems.size() > 0) {
            if (position >= 0 && position < groupData.mGroupItems.size()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }
    }

    private StockViewHolder createStockView(ViewGroup viewGroup) {
        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.my_group_stock_info_horizontal_list_item, viewGroup, false);
        StockViewHolder holder = new StockViewHolder(itemView);
        // getView also sets this tag. Setting it here as well means the holder can be reached from
        // any itemView it creates.
        itemView.setTag(holder);
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
        return holder;
    }

    /**
     * Binds one stock: row background, name area, price, change values, volume, ratios and market
     * value. It then queues a one-time scroll sync. Out-of-range positions, null data or a null
     * holder leave the row untouched.
     */
    private void bindStockItem(int position, final StockViewHolder mHolder) {
        if (this.groupData == null || this.groupData.mGroupItems == null || mHolder == null) return;
        int size = this.groupData.mGroupItems.size();
        if (position < 0 || position >= size) return;

        PortfolioGroupItem groupItem = this.groupData.mGroupItems.get(position);
        PortfolioStockData stock = groupItem.mStock;

        // Starred items get the top-pinned background selector. This runs before the null-stock
        // check, so even an item without stock data gets the right background.
        if (groupItem.mIsStar) {
            mHolder.itemLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.mygroups_item_top_bg_color_selector));
        } else {
            mHolder.itemLayout.setBackground(SkinResourcesUtils.getDrawable(R.drawable.mygroups_item_bg_color_selector));
        }

        if (stock == null) return;

        /*-----------------bind name views-------------------*/
        Drawable icon = stock.getMarketDrawable();
        if (icon != null) {
            mHolder.marketIcon.setVisibility(View.VISIBLE);
            mHolder.marketIcon.setImageDrawable(icon);
        } else {
            // INVISIBLE keeps the icon's space, so names stay aligned whether or not a market icon
            // exists.
            mHolder.marketIcon.setVisibility(View.INVISIBLE);
            mHolder.marketIcon.setImageResource(0);
        }
        setShrinkText(mHolder.nameLabel, stock.mStockName, this.nameWidth);
        mHolder.codeLabel.setText(stock.mStockCode.toString(11));
        if (stock.mIsDelay) {
            mHolder.delayIcon.setVisibility(View.VISIBLE);
        } else {
            mHolder.delayIcon.setVisibility(View.INVISIBLE);
        }

        // Shows "--" for status 'D', or for U/N/I when the price is exactly 0 or the stock is an
        // off-site fund. Otherwise the price is greyed for any of the six statuses in
        // isSuspendedStatus.
        if ((stock.mStockStatus == 'D') || ((stock.mStockStatus == 'U' || stock.mStockStatus == 'N' || stock.mStockStatus == 'I') && (stock.mStockPrice.doubleValue == 0 || stock.isOffsiteFund()))) {
            setTextWithColor(mHolder.latestPriceView, "--", true);
        } else {
            setTextWithColor(mHolder.latestPriceView, stock.mStockPrice.toString(), isSuspendedStatus(stock));
        }

        // bindStatusValue is called with three type codes: 1 is change percent, 3 is change
        // amount, 2 is total market value.
        bindStatusValue(mHolder.changeView, stock, 1);//涨跌幅
        bindStatusValue(mHolder.changeAmountView, stock, 3);// 涨跌额
        bindChangePercent(mHolder.changePercentView, stock);
        setTextWithColor(mHolder.volumeView, formatBargainCount(stock), isSuspendedStatus(stock));
        bindTurnoverRate(mHolder.changedRateView, stock);//换手率
        bindMarketRate(mHolder.marketRateView, stock);//市盈率
        bindJingRate(mHolder.jingRateView, stock);
        bindRoe(mHolder.roeView, stock);//roe
        bindRoa(mHolder.roaView, stock);//roa
        bindStatusValue(mHolder.totalMcView, stock, 2);//总市值

        // Each bind adds a listener that removes itself on its first layout callback. It moves the
        // row's scroller to the shared scroll view's current X only if this holder has never been
        // synced; after setScrolled(true), later binds of the same holder skip the scroll.
        mHolder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHolder.scrollContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!mHolder.isScrolled()) {
                    mHolder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                    mHolder.setScrolled(true);
                }
            }
        });
    }

    /**
     * Ping colour marks placeholder or non-trading values, and heavy grey is used for normal
     * neutral figures.
     */
    private void setTextWithColor(TextView textView, String text, boolean isPing) {
        if (isPing) {
            textView.setTextColor(pingColor);
        } else {
            textView.setTextColor(grayColor);
        }
        textView.setText(text);
    }

    private void setSpannableWithColor(TextView textView, SpannableString spannable, boolean isPing) {
        if (isPing) {
            textView.setTextColor(pingColor);
        } else {
            textView.setTextColor(grayColor);
        }
        textView.setText(spannable);
    }

    /**
     * 设置股票涨跌颜色
     */
    private void setChangeColor(TextView textView, String text, int polar, boolean isPing) {
        if (polar == 0 || isPing) {
            textView.setTextColor(pingColor);
        } else if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0 ^ (polar > 0)) {
            textView.setTextColor(greenColor);
        } else {
            textView.setTextColor(redColor);
        }
        textView.setText(text);
    }

    /**
     * Removes one trailing character at a time until GetStringCountUtil's count is at most 8. It
     * then lets TextViewUtil fit the text into the label width minus 10px, passing 16 and 10 as
     * its size arguments. A null name leaves the label unchanged.
     */
    private void setShrinkText(TextView label, String text, float width) {
        if (text == null) return;

        int wordCount = GetStringCountUtil.getWordCount(text);
        int maxTextLength = 8;
        int textLength = text.length();
        while (wordCount > maxTextLength) {
            textLength = textLength - 1;
            text = text.substring(0, textLength);
            textLength = text.length();
            wordCount = GetStringCountUtil.getWordCount(text);
        }
        TextViewUtil.setAndShrinkTextSize(label, (int) (width - 10.0f), text, 16, 10);
    }

    /**
     * True only for a multi-market group queried with market 3 and a non-zero flag once the
     * exchange rates are loaded. Market value then gets a "$" suffix.
     */
    private boolean isHkExchangeShown() {
        boolean isHkShown = false;
        if (groupData != null && impl.getQueryParam() != null) {
            boolean isMultiMarketGroup = groupData.isMultiMarketGroup();
            boolean is2377ExchangeOpen = impl.getQueryParam().queryMarket == 3 && impl.getQueryParam().queryFlag != 0;
            boolean isHkExchange = ExchangeRateDataCenter.getInstance().isLoaded();
            if (isMultiMarketGroup && is2377ExchangeOpen && isHkExchange) {
                isHkShown = true;
            }
        }
        return isHkShown;
    }

    /**
     * Appends a unit chosen by GraphDataConverter's chart type: 2 adds 股, 3 adds 手, and 4 or any
     * other type adds nothing. A "--" placeholder is returned without a unit.
     */
    private String formatBargainCount(PortfolioStockData stockData) {
        String bargainCount = formatLargeNumber(stockData.mBarginCount);
        String unit = "";
        if (!bargainCount.equals("--")) {
            int gpTypeId = GraphDataConverter.getChartType(stockData);
            switch (gpTypeId) {
                case 2:
                    unit = "股";
                    break;
                case 3:
                    unit = "手";
                    break;
                case 4:
                    unit = "";
                    break;
            }
            bargainCount = bargainCount + unit;
        }
        return bargainCount;
    }

    /**
     * Scales to 亿 (1e8) or 万 (1e4) with two decimals, else uses the number's own text. Example:
     * 123456789 becomes "1.23亿" and 56789 becomes "5.68万". Negative values fail both tests and
     * fall through to toString.
     */
    private String formatLargeNumber(TNumber number) {
        if (!number.isNormal) return "--";
        String retValue = "--";
        try {
            Double value = new Double(number.doubleValue);
            if ((value / 100000000) >= 1.0d) {
                retValue = formatDecimal(value / 100000000, 2) + "亿";
            } else if ((value / 10000) >= 1.0d) {
                retValue = formatDecimal(value / 10000, 2) + "万";
            } else {
                retValue = number.toString();
            }
        } catch (NumberFormatException ignored) {
        }
        return retValue;
    }

    /**
     * The ROE, ROA and turnover binders share one pattern: toStringP when the number is normal,
     * otherwise "--". Ping colour is used when the value is "--" or the stock is in a non-trading
     * status.
     */
    private void bindRoe(TextView textView, PortfolioStockData stockData) {
        String roeValue = "--";
        if (stockData.roe.isNormal) {
            roeValue = stockData.roe.toStringP();
        }
        setTextWithColor(textView, roeValue, roeValue.equals("--") || isSuspendedStatus(stockData));
    }

    private void bindRoa(TextView textView, PortfolioStockData stockData) {
        String roaValue = "--";
        if (stockData.roa.isNormal) {
            roaValue = stockData.roa.toStringP();
        }
        setTextWithColor(textView, roaValue, roaValue.equals("--") || isSuspendedStatus(stockData));
    }

    private void bindTurnoverRate(TextView textView, PortfolioStockData stockData) {
        String turnoverRateString = "--";
        if (stockData.mStockHSL.isNormal) {
            turnoverRateString = stockData.mStockHSL.toStringP();
        }
        setTextWithColor(textView, turnoverRateString, turnoverRateString.equals("--") || isSuspendedStatus(stockData));
    }

    /**
     * A normal value within 1e-8 of zero prints as is, a clearly negative value shows 亏损, and a
     * positive value prints as is. bindJingRate below applies the same rule to jingRate.
     */
    private void bindMarketRate(TextView textView, PortfolioStockData stockData) {
        String marketRateString = "--";
        if (stockData.marketRate.isNormal) {
            if (Math.abs(stockData.marketRate.doubleValue) < 0.00000001d) {
                marketRateString = stockData.marketRate.toString();
            } else if (stockData.marketRate.doubleValue < 0.00000001d) {
                marketRateString = "亏损";
            } else {
                marketRateString = stockData.marketRate.toString();
            }
        }
        setTextWithColor(textView, marketRateString, marketRateString.equals("--") || isSuspendedStatus(stockData));
    }

    private void bindJingRate(TextView textView, PortfolioStockData stockData) {
        String jingRateString = "--";
        if (stockData.jingRate.isNormal) {
            if (Math.abs(stockData.jingRate.doubleValue) < 0.00000001d) {
                jingRateString = stockData.jingRate.toString();
            } else if (stockData.jingRate.doubleValue < 0.00000001d) {
                jingRateString = "亏损";
            } else {
                jingRateString = stockData.jingRate.toString();
            }
        }
        setTextWithColor(textView, jingRateString, jingRateString.equals("--") || isSuspendedStatus(stockData));
    }

    /**
     * Adds an explicit sign when the value is beyond ±1e-6 and the formatted text lacks one.
     * Polarity is forced to 0 for "--", so a missing value is never coloured as a rise or fall.
     */
    private void bindChangePercent(TextView textView, PortfolioStockData stockData) {
        String changePercentString = "--";
        int polar = 0;
        if (stockData.stockZDFY.isNormal) {
            try {
                double doubleValue = stockData.stockZDFY.doubleValue;
                changePercentString = stockData.stockZDFY.toPStringP();
                if (doubleValue > 0.000001) {
                    if (!changePercentString.startsWith("+")) {
                        changePercentString = "+" + changePercentString;
                    }
                } else if (doubleValue < -0.000001 && !changePercentString.startsWith("-")) {
                    changePercentString = "-" + changePercentString;
                }
            } catch (Exception ignored) {
            }
        }
        polar = stockData.stockZDFY.getPolar();
        setChangeColor(textView, changePercentString, changePercentString.equals("--") ? 0 : polar, isSuspendedStatus(stockData));
    }

    /**
     * Type 1 and type 3 first replace the value with a status label for U, S, D or Z, or for an
     * off-site fund in U/N/I. Type 2 skips those labels and always tries to show market value.
     * Exceptions during formatting leave typeString as "--".
     */
    private void bindStatusValue(TextView textView, PortfolioStockData stockData, int type) {
        String typeString = "--";
        int polar = 0;
        try {
            if (stockData.mStockStatus == 'U' && !stockData.isOffsiteFund() && type != 2) {
                typeString = "未上市";
            } else if ((stockData.mStockStatus == 'U' || stockData.mStockStatus == 'N' || stockData.mStockStatus == 'I') && stockData.isOffsiteFund() && type != 2) {
                typeString = "未成立";
            } else if (stockData.mStockStatus == 'S' && type != 2) {
                typeString = "停牌";
            } else if (stockData.mStockStatus == 'D' && type != 2) {
                if (stockData.isOffsiteFund()) {
                    typeString = "已终止";
                } else {
                    typeString = "退市";
                }
            } else if (stockData.mStockStatus == 'Z' && type != 2) {
                typeString = "暂停上市";
            } else {
                if (type == 3) {
                    // Change amount is shown only when the stock isn't an HBJJ type and the wave
                    // value is normal. Its colour comes from PriceUtil comparing percent and
                    // value.
                    if (!stockData.isHBJJ() && stockData.mStockWaveValue.isNormal) {
                        typeString = stockData.mStockWaveValue.toPString();
                        polar = PriceUtil.compareTrend(stockData.mStockWavePercent, stockData.mStockWaveValue);
                    }
                } else if (type == 1) {
                    // Change percent is guarded by the wave value's normal flag but displays the
                    // wave percent. It gets the same sign-prefix handling as bindChangePercent.
                    if (!stockData.isHBJJ() && stockData.mStockWaveValue.isNormal) {
                        double doubleValue = stockData.mStockWavePercent.doubleValue;
                        typeString = stockData.mStockWavePercent.toPStringP();
                        if (doubleValue > 0.000001) {
                            if (!typeString.startsWith("+")) {
                                typeString = "+" + typeString;
                            }
                        } else if (doubleValue < -0.000001 && !typeString.startsWith("-")) {
                            typeString = "-" + typeString;
                        }
                        polar = PriceUtil.compareTrend(stockData.mStockWavePercent, stockData.mStockWaveValue);
                    }
                } else if (type == 2) {
                    // Skipped for JJ stocks, abnormal values and values within 1e-8 of zero, so
                    // those cases keep "--".
                    if (!stockData.isJJ() && stockData.mStockMarketValue.isNormal && !(Math.abs(stockData.mStockMarketValue.doubleValue) < 0.00000001)) {
                        boolean isHkMarket = false;
                        if (stockData.isUKGP() && "GBX".equalsIgnoreCase(stockData.unit) && !isHkExchangeShown()) {
                            isHkMarket = true;
                        }

                        // The stored value is multiplied by 1e8, or by 1e6 for a GBX-quoted UK
                        // stock when the exchange view is off, before formatYiAmount turns it back
                        // into a display amount. The GBX case gets a "£" suffix.
                        typeString = StockQuoteZoneTextUtil.getInstance().formatYiAmount(String.valueOf(stockData.mStockMarketValue.doubleValue * (isHkMarket ? 1000000 : 100000000)));

                        if (isHkMarket) {
                            typeString += "£";
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Market value is never rise/fall coloured: it is ping for "--" or a non-trading status,
        // and grey otherwise.
        if (type == 2) {
            boolean isPing = typeString.equals("--") || isSuspendedStatus(stockData);
            if (isHkExchangeShown() && !typeString.equals("--")) {
                // Example: "123.45亿" has length 7, so "$" sits at index 7 and the span covering 7
                // to 8 draws it at 60% size.
                int totalLength = typeString.length();
                int dollarLength = 1;
                String totalString = typeString + "$";

                SpannableString totalSpan = new SpannableString(totalString);
                totalSpan.setSpan(new RelativeSizeSpan(0.6f), totalLength, totalLength + dollarLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                setSpannableWithColor(textView, totalSpan, isPing);
            } else {
                setTextWithColor(textView, typeString, isPing);
            }
        } else {
            setChangeColor(textView, typeString, polar, isSuspendedStatus(stockData));
        }
    }

    /**
     * The six status codes treated as non-trading. It drives grey-versus-ping colouring throughout
     * the binders.
     */
    private boolean isSuspendedStatus(PortfolioStockData stockData) {
        return stockData.mStockStatus == 'U' || stockData.mStockStatus == 'N' || stockData.mStockStatus == 'I' || stockData.mStockStatus == 'S' || stockData.mStockStatus == 'D' || stockData.mStockStatus == 'Z';
    }

    /**
     * Caches every sub-view of a stock row once per inflation, so binding avoids repeated
     * findViewById calls.
     */
    public static class StockViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by bindViewHolder after each bind, and not read anywhere else in the adapter.
         */
        int position;
        /**
         * Starts false and is set true by the layout listener once the row's scroller has been
         * aligned with the shared scroll view.
         */
        boolean scrolled;
        CustomHorizontalScrollView scrollContainer;

        LinearLayout itemLayout;
        ImageView marketIcon = null;
        TextView nameLabel = null;
        TextView codeLabel = null;
        ImageView delayIcon = null;
        TextView latestPriceView;//最新价
        TextView changeView;//涨跌幅
        TextView changeAmountView;//涨跌额
        TextView changePercentView;
        TextView volumeView;//成交量
        TextView fiveDayChangeView;//5日涨跌幅
        TextView changedRateView;//换手率
        TextView marketRateView;// 市盈率
        TextView jingRateView;
        TextView totalMcView;// 总市值
        TextView roeView;// roe
        TextView roaView;// roa

        public StockViewHolder(View itemView) {
            super(itemView);

            this.itemLayout = itemView.findViewById(R.id.group_list_view_item_layout);
            marketIcon = itemView.findViewById(R.id.my_groups_list_item_stock_info_icon);
            nameLabel = itemView.findViewById(R.id.my_groups_list_item_stock_name_label);
            codeLabel = itemView.findViewById(R.id.my_stocks_list_item_stock_code_label);
            delayIcon = itemView.findViewById(R.id.my_groups_list_item_stock_info_delay);
            this.latestPriceView = itemView.findViewById(R.id.tv_zxj);//最新价
            this.changeView = itemView.findViewById(R.id.tv_zdf);//涨跌幅
            this.changeAmountView = itemView.findViewById(R.id.tv_zde);//涨跌额
            this.changePercentView = itemView.findViewById(R.id.tv_zdf_y);
            this.volumeView = itemView.findViewById(R.id.tv_cjl);//成交量
            this.fiveDayChangeView = itemView.findViewById(R.id.tv_zdf_d5);//5日涨跌
            this.changedRateView = itemView.findViewById(R.id.tv_changed_rate);//换手率
            this.marketRateView = itemView.findViewById(R.id.tv_market_rate);// 市盈率
            this.jingRateView = itemView.findViewById(R.id.tv_jing_rate);
            this.totalMcView = itemView.findViewById(R.id.tv_total_mc);//总市值
            this.roeView = itemView.findViewById(R.id.tv_roe);// roe
            this.roaView = itemView.findViewById(R.id.tv_roa);// roa
            // The per-row horizontal scroller that bindStockItem aligns to the shared scroll view.
            this.scrollContainer = itemView.findViewById(R.id.item_scroll_container_scrollView2);
        }

        public boolean isScrolled() {
            return scrolled;
        }

        public void setScrolled(boolean scrolled) {
            this.scrolled = scrolled;
        }
    }

    /**
     * Plain holder that only wraps the shared tip cell. bindViewHolder tells it apart from stock
     * rows by type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
