/*
 * Adapter that turns a list of HKWarrantItem into list rows, each showing the name, code and a
 * horizontally scrolling set of figures. setItems and clearItems replace the data and notify the
 * list. getView reuses rows through the ViewHolder tag, and bindItem fills every field, showing
 * "--" wherever a TNumber is null or not normal. Every created holder is kept in holders for
 * outside access, and each row aligns its scroll container once to the shared scrollView's offset
 * after its first layout. Price and change colours follow the rise/fall convention picked by the
 * global show mode.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantItem;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HKWarrantsListAdapter extends BaseAdapter {

    /**
     * Shared scroll view whose current scrollX is copied into each newly laid-out row so the row
     * lines up with it.
     */
    private CustomHorizontalScrollView scrollView;
    /**
     * Set to null by clearItems, so readers check for null, and setItems rebuilds it.
     */
    private ArrayList<HKWarrantItem> items = new ArrayList<HKWarrantItem>();
    private Context context;
    /**
     * Colours are resolved once at construction; the neutral one is used when the change is zero
     * or missing.
     */
    private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);

    /**
     * Pixel widths filled by initDimens and passed to TextViewUtil so the text shrinks to fit its
     * column.
     */
    private int nameWidth;
    private int typeWidth;
    private int amountWidth;
    /**
     * Upper and lower text size given to setAndShrinkTextSize for every shrinking field.
     */
    private int maxTextSize = 15;
    private int minTextSize = 1;

    /**
     * Every holder created through createViewHolder, in creation order; this class never removes
     * entries.
     */
    private List<ViewHolder> holders = new ArrayList<>();

    /**
     * Dimensions are read in the constructor, so the widths are ready before the first bind.
     */
    public HKWarrantsListAdapter(Context context, CustomHorizontalScrollView scrollView){
        this.context = context;
        this.scrollView = scrollView;
        initDimens();
    }

    /**
     * Rounds half up to the given number of decimal places through BigDecimal, then formats with
     * Locale.US so the separator is a dot. Example: 1.23456 with 2 gives 1.23 and "1.23", and 2.5
     * with 2 gives "2.50". A decimal outside 1 to 4 falls back to Double.toString of the rounded
     * value, so 3.4 with 0 gives "3.0".
     */
    public static String formatNumber(double number, int decimal) {
        try {
            BigDecimal b = new BigDecimal(number);
            Double f = b.setScale(decimal, BigDecimal.ROUND_HALF_UP).doubleValue();
            switch (decimal) {
                case 1:
                    return String.format(Locale.US, "%.1f", f);
                case 2:
                    return String.format(Locale.US, "%.2f", f);
                case 3:
                    return String.format(Locale.US, "%.3f", f);
                case 4:
                    return String.format(Locale.US, "%.4f", f);
            }
            return f.toString();
        } catch (Exception e) {
            switch (decimal) {
                case 1:
                    return String.format(Locale.US, "%.1f", number);
                case 2:
                    return String.format(Locale.US, "%.2f", number);
                case 3:
                    return String.format(Locale.US, "%.3f", number);
                case 4:
                    return String.format(Locale.US, "%.4f", number);
            }
            return "" + number;
        }
    }

    /**
     * Copies the given element references into the adapter's own list, so later structural changes
     * to the caller's list do not show; the argument must not be null.
     */
    public void setItems(List<HKWarrantItem> hkWarrantItems) {
        // items is null after clearItems, so it is rebuilt here before use.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(hkWarrantItems);

        notifyDataSetChanged();
    }

    /**
     * Leaves items null rather than empty; getDataCount and bindItem treat null as having no rows.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }

        items = null;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so callers also see holders added later.
     */
    public List<ViewHolder> getHolders() {
        return holders;
    }

    /**
     * viewType is ignored and every row inflates the same layout; each new holder is recorded for
     * getHolders.
     */
    public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.hkwarrants_list_item, parent, false);
        ViewHolder vh = new ViewHolder(rootView);

        if (!holders.contains(vh)) {
            holders.add(vh);
        }

        return vh;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * Null-safe count that gives 0 once items has been cleared to null.
     */
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getWarrantItem(position);
    }

    /**
     * Reads the dimensions through the application context from PConfiguration, not the adapter's
     * context.
     */
    private void initDimens(){
        Resources resources= PConfiguration.sApplicationContext.getResources();
        nameWidth = resources.getDimensionPixelOffset(R.dimen.hkturbo_item_name_width);
        typeWidth = resources.getDimensionPixelOffset(R.dimen.hkturbo_item_type_width);
        amountWidth = resources.getDimensionPixelOffset(R.dimen.hkturbo_item_type_width);
    }

    /**
     * Fills every view of the holder from items[index]; it does nothing when the list is null or
     * empty, and index must be below items.size().
     */
    private void bindItem(final ViewHolder holder, int index){
        if(items != null && items.size() > 0){
            StockCode sc = new StockCode(items.get(index).warrant_code);
            String stockName = items.get(index).warrant_name;

            holder.codeView.setText(sc.toString(11));
            TextViewUtil.setAndShrinkTextSize(holder.nameView, nameWidth, stockName, maxTextSize, minTextSize);
            String zxjStr = "";
            zxjStr = this.items.get(index).current_price;
            TextViewUtil.setAndShrinkTextSize(holder.priceView, typeWidth, zxjStr, maxTextSize, minTextSize);

            // The change text needs a present, normal zdf; otherwise "--" is shown.
            if (items.get(index).zdf != null && items.get(index).zdf.isNormal){
                TextViewUtil.setAndShrinkTextSize(holder.changeView, typeWidth, items.get(index).zdf.toPStringP(), maxTextSize, minTextSize);
            }else {
                TextViewUtil.setAndShrinkTextSize(holder.changeView, typeWidth, "--", maxTextSize, minTextSize);
            }

            // Turnover is abbreviated by formatVolume, e.g. 250000000 is shown as "2.50亿".
            String formatTurnVolumeStr = formatVolume(items.get(index).turn_volume);
            TextViewUtil.setAndShrinkTextSize(holder.amountView, amountWidth, formatTurnVolumeStr, maxTextSize, minTextSize);
            String dqrStr = items.get(index).periodEnd;
            TextViewUtil.setAndShrinkTextSize(holder.periodEndView, amountWidth, dqrStr, maxTextSize, minTextSize);

            // A missing or abnormal zdf counts as 0, so price and change both take the neutral
            // colour.
            Double zdfDoubleValue = 0.0;
            if (items.get(index).zdf != null && items.get(index).zdf.isNormal){
                zdfDoubleValue = items.get(index).zdf.doubleValue;
            }

            // Show mode 0 colours a rise red and a fall green, and any other mode swaps them; e.g.
            // a zdf of 1.5 is red in mode 0 and green in mode 1.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                if (zdfDoubleValue > 0) {
                    holder.priceView.setTextColor(redColor);
                    holder.changeView.setTextColor(redColor);
                } else if (zdfDoubleValue < 0) {
                    holder.priceView.setTextColor(greenColor);
                    holder.changeView.setTextColor(greenColor);
                } else {
                    holder.priceView.setTextColor(pingColor);
                    holder.changeView.setTextColor(pingColor);
                }
            } else {
                if (zdfDoubleValue > 0) {
                    holder.priceView.setTextColor(greenColor);
                    holder.changeView.setTextColor(greenColor);
                } else if (zdfDoubleValue < 0) {
                    holder.priceView.setTextColor(redColor);
                    holder.changeView.setTextColor(redColor);
                } else {
                    holder.priceView.setTextColor(pingColor);
                    holder.changeView.setTextColor(pingColor);
                }
            }

            //成交量
            // Trading quantity
            String volumeString = formatVolume(items.get(index).Volume);
            // The share unit is appended only to a real figure, so 35000 becomes "3.50万股" while
            // "--" stays bare.
            if (!volumeString.equals("--")) {
                volumeString = volumeString  + "股";
            }

            holder.volumeView.setText(volumeString);

            //行权价
            // Exercise price
            if (items.get(index).ExercisePrice != null && items.get(index).ExercisePrice.isNormal){
                // This and the following metric fields share one pattern: the TNumber must be
                // non-null and isNormal, otherwise "--" is shown, and the text comes from toString
                // or toStringP as each field chooses.
                holder.exercisePriceView.setText(items.get(index).ExercisePrice.toString());
            }else{
                holder.exercisePriceView.setText("--");
            }

            //街货比
            // Outstanding ratio
            if (items.get(index).StillOutRatio != null && items.get(index).StillOutRatio.isNormal){
                holder.stillOutRatioView.setText(items.get(index).StillOutRatio.toStringP());
            }else {
                holder.stillOutRatioView.setText("--");
            }

            //溢价
            // premium
            if (items.get(index).Premium != null && items.get(index).Premium.isNormal){
                holder.premiumView.setText(items.get(index).Premium.toStringP());
            }else {
                holder.premiumView.setText("--");
            }

            //内外/价
            // In/out of the money
            if (items.get(index).InExPrice != null && items.get(index).InExPrice.isNormal) {
                holder.inExPriceView.setText(items.get(index).InExPrice.toStringP());
            } else {
                holder.inExPriceView.setText("--");
            }

            //引伸波幅IV
            // Implied volatility IV
            if(items.get(index).IV != null && items.get(index).IV.isNormal){
                holder.ivView.setText(items.get(index).IV.toString());
            }else {
                holder.ivView.setText("--");
            }

            //杠杆lever
            // Leverage
            if(items.get(index).Lever != null && items.get(index).Lever.isNormal){
                holder.leverView.setText(items.get(index).Lever.toString());
            }else {
                holder.leverView.setText("--");
            }

            if(items.get(index).CallLevelPrice != null && items.get(index).CallLevelPrice.isNormal){
                holder.callLevelView.setText(items.get(index).CallLevelPrice.toString());
            }else {
                holder.callLevelView.setText("--");
            }

            // 距收回价
            // Distance callback price
            if(items.get(index).CallLevelPriceDis != null && items.get(index).CallLevelPriceDis.isNormal){
                holder.callLevelDisView.setText(items.get(index).CallLevelPriceDis.toStringP());
            }else {
                holder.callLevelDisView.setText("--");
            }

            // Leverage ratio
            if(items.get(index).LeverRatio != null && items.get(index).LeverRatio.isNormal){
                holder.leverRatioView.setText(items.get(index).LeverRatio.toString());
            } else {
                holder.leverRatioView.setText("--");
            }

            //实际杠杆
            // Actual leverage
            if(items.get(index).EntRatio != null && items.get(index).EntRatio.isNormal){
                holder.entRatioView.setText(items.get(index).EntRatio.toString());
            }else {
                holder.entRatioView.setText("--");
            }

            // A listener is registered on every bind, but each one removes itself on its first
            // layout pass. Only the holder's first such pass copies the shared scrollView's
            // scrollX into the row, since setScrolled(true) blocks later ones, and the row's
            // offset is not changed here after that.
            holder.scrollContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps the callback from running on every later
                    // layout of the row.
                    holder.scrollContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    if (!holder.isScrolled()) {
                        holder.scrollContainer.scrollTo(scrollView.getScrollX(), 0);
                        holder.setScrolled(true);
                    }
                }
            });
        }
    }

    /**
     * Abbreviates a volume in Chinese units: values of 100000000 and above are divided by
     * 100000000 and get 亿, values of 10000 and above are divided by 10000 and get 万, and smaller
     * or negative values use TNumber.toString. Example: 123456789 gives "1.23亿". A null or
     * abnormal number gives "--".
     */
    private String formatVolume(TNumber number){
        if (number == null || !number.isNormal) {
            return "--";
        }

        try {
            Double volume = new Double(number.doubleValue);
            double billion = volume / 100000000.0;
            if (billion >= 1.0) {
                return formatNumber(billion, 2) + "亿";
            }

            double thousand = volume / 10000.0;
            if (thousand >= 1.0) {
                return formatNumber(thousand, 2) + "万";
            }

            return number.toString();
        } catch (NumberFormatException e){
            return "--";
        }

    }

    /**
     * The row count equals getDataCount, so a list cleared to null shows no rows.
     */
    @Override
    public int getCount() {
        return getDataCount();
    }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    public HKWarrantItem getWarrantItem(int position){
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A fresh row stores its holder as the root view's tag, and a recycled convertView hands the
     * same holder back through getTag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(parent, 0);
            holder.rootView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return holder.rootView;
    }

    /**
     * Caches the row's views so bindItem avoids repeated findViewById; scrolled records whether
     * the row's scroll container has already been aligned to the shared scroll view.
     */
    public class ViewHolder {
        boolean scrolled;
        View rootView;
        CustomHorizontalScrollView scrollContainer;
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changeView;
        TextView periodEndView;
        TextView amountView;
        TextView volumeView;
        TextView exercisePriceView;
        TextView stillOutRatioView;
        TextView premiumView;
        TextView inExPriceView;
        TextView ivView;
        TextView leverView;
        TextView callLevelView;
        TextView callLevelDisView;
        TextView leverRatioView;
        TextView entRatioView;

        public ViewHolder(View v) {
            rootView = v;
            nameView = rootView.findViewById(R.id.hkturbine_list_name);
            codeView = rootView.findViewById(R.id.hkturbine_list_code);
            priceView = rootView.findViewById(R.id.tv_zxj);
            changeView = rootView.findViewById(R.id.tv_zdf);
            periodEndView = rootView.findViewById(R.id.tv_dqr);
            amountView = rootView.findViewById(R.id.tv_cje);
            volumeView = rootView.findViewById(R.id.tv_cjl);
            exercisePriceView = rootView.findViewById(R.id.tv_exercise_price);
            stillOutRatioView = rootView.findViewById(R.id.tv_still_out_ratio);
            premiumView = rootView.findViewById(R.id.tv_premium);
            inExPriceView = rootView.findViewById(R.id.tv_in_ex_price);
            ivView = rootView.findViewById(R.id.tv_iv);
            leverView = rootView.findViewById(R.id.tv_lever);
            callLevelView = rootView.findViewById(R.id.tv_call_level);
            callLevelDisView = rootView.findViewById(R.id.tv_call_level_dis);
            leverRatioView = rootView.findViewById(R.id.tv_lever_ratio);
            entRatioView = rootView.findViewById(R.id.tv_ent_ratio);

            scrollContainer = (CustomHorizontalScrollView) rootView.findViewById(R.id.item_scroll_container_scrollView2);

        }

        public boolean isScrolled() {
            return scrolled;
        }

        public void setScrolled(boolean scrolled) {
            this.scrolled = scrolled;
        }
    }
}
