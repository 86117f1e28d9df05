/*
 * Turns a list of calendar entries into a scrolling list with two kinds of rows: a day card
 * holding up to seven movement sections, and a placeholder for a day that has no data. The adapter
 * owns one list of FinancialStocksItem that it changes only through its mutators, each of which
 * notifies the RecyclerView. getItemViewType picks the row kind from the runtime class of each
 * item's payload, and onBindViewHolder sends each movement entry to the bind method for its type
 * code. Taps on stock cells, section titles or new-listing cells open a stock detail, IPO detail,
 * new-listing or per-category page, and most of them also send a report event. Every navigation
 * path casts the stored Context to Activity.
 */
package com.tencent.portfolio.financialcalendar.homePage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.sd.router.RouterFactory;
import com.tencent.ads.legonative.utils.Utils;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.financialcalendar.homePage.data.FinancialStocksItem;
import com.tencent.portfolio.financialcalendar.homePage.data.StockItem;
import com.tencent.portfolio.financialcalendar.homePage.data.StockMovementDateItem;
import com.tencent.portfolio.financialcalendar.homePage.data.StockMovementItem;
import com.tencent.portfolio.financialcalendar.secondary.SuspensionResumptionActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryBaseActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.fenhong.FinancialSecondaryFenHongActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.huiyi.FinancialSecondaryHuiYiActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.xianshoujiejin.FinancialSecondaryXianShouJieJinActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.yejipilu.FinancialSecondaryYeJiPiLuActivity;
import com.tencent.portfolio.financialcalendar.secondary.ui.zengfa.FinancialSecondaryZengFaActivity;
import com.tencent.portfolio.financialcalendar.widget.FinancialEmptyItem;
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.widget.calendar.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * RecyclerView adapter for the calendar list. View type 1 is a day card built from
 * financial_stocks_item, and view type 0 is an empty-day row built from
 * financial_stocks_empty_item. Binding depends on both the holder class and the payload class, so
 * the two must stay paired the way getItemViewType pairs them.
 */
public class FinancialStocksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing store for every row. It is final and is only replaced in place, so any reference
     * taken through getItems stays the same live list that the adapter renders.
     */
    private final List<FinancialStocksItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Used for inflation and for every page launch. Each open* method casts it to Activity, so
     * building the adapter with a non-Activity context makes those taps throw ClassCastException.
     */
    private Context context;

    /**
     * Caches the inflater from the given context once, so onCreateViewHolder does not look it up
     * again for each row.
     */
    public FinancialStocksAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns the backing list itself, not a copy. Changes made through it are not reported to the
     * RecyclerView until one of the notifying mutators runs.
     */
    public List<FinancialStocksItem> getItems() {
        return items;
    }

    /**
     * Replaces the whole content with the given entries and rebinds everything. A null argument
     * makes addAll throw after the old content has already been cleared.
     */
    public void setItems(List<FinancialStocksItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry that equals the given one, as found by List.indexOf, and plays
     * a single removal animation at that position. An entry that is not present is ignored
     * silently.
     */
    public void removeItem(FinancialStocksItem item) {
        int index = this.items.indexOf(item);
        if (index >= 0) {
            this.items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Adds entries at the end. It calls notifyDataSetChanged rather than a range insert, so every
     * row rebinds, including the empty-day tips line that depends on being in the last position.
     */
    public void appendItems(List<FinancialStocksItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts entries at the front with addAll(0, ...), keeping their order. The full notify moves
     * every existing row down by the number of entries inserted.
     */
    public void prependItems(List<FinancialStocksItem> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    /**
     * Maps an entry to a view type by the class of its payload. For example, a
     * StockMovementDateItem gives 1 and gets a day card, while a FinancialEmptyItem or any other
     * payload gives 0 and gets an empty-day row.
     */
    @Override
    public int getItemViewType(int position) {
        FinancialStocksItem item = this.items.get(position);
        // Only this payload class produces a day card. Any new card kind needs its own value here
        // and a matching case in onCreateViewHolder.
        if (item.data instanceof StockMovementDateItem) {
            return 1;
        } else if (item.data instanceof FinancialEmptyItem) {
            return 0;
        }

        return 0;
    }

    /**
     * Inflates the layout that matches the view type returned by getItemViewType and wraps it in
     * the matching holder. Each view is inflated into the parent with attachToRoot set to false,
     * as RecyclerView requires.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1. getItemViewType only ever returns those
        // two values.
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = inflater.inflate(R.layout.financial_stocks_empty_item, parent, false);
                holder = new EmptyHolder(itemView);
                break;
            case 1:
                itemView = inflater.inflate(R.layout.financial_stocks_item, parent, false);
                holder = new ItemHolder(itemView);
                break;
        }

        return holder;
    }

    /**
     * Fills a recycled holder for one position. A day card gets a date header, then all seven
     * sections are reset to hidden and only the sections named in the day's movement list are
     * re-shown. An empty-day row gets its date texts and shows the tips line only at the last
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FinancialStocksItem data = this.items.get(position);
        // Both the holder class and the payload class are checked, so a mismatched pair binds
        // nothing and keeps whatever the recycled view showed before.
        if (holder instanceof ItemHolder && (data.data instanceof StockMovementDateItem)) {
            ItemHolder h = (ItemHolder) holder;
            StockMovementDateItem dataItem = (StockMovementDateItem) data.data;

            // Joda's LocalDate(Object) parses the date string of the entry. A string it cannot
            // parse throws here, before any section is touched.
            LocalDate dataDate = new LocalDate(dataItem.date);
            // A date equal to today shows the literal "today" label. Any other date is formatted
            // as a month and day through the "MM月dd日" pattern.
            if (Util.isToday(dataDate)) {
                h.dateTitle.setText("今天");
            } else {
                h.dateTitle.setText(dataDate.toString("MM月dd日"));
            }
            // Holders are recycled, so every section is hidden first. Without this, a section
            // filled for an earlier day would stay visible on a day whose list does not name it.
            h.fhSection.setVisibility(View.GONE);
            h.cbfbSection.setVisibility(View.GONE);
            h.hySection.setVisibility(View.GONE);
            h.zfSection.setVisibility(View.GONE);
            h.jjSection.setVisibility(View.GONE);
            h.xgSection.setVisibility(View.GONE);
            h.tfpSection.setVisibility(View.GONE);
            // A missing movement list leaves the card with only its date header, because every
            // section was hidden just above.
            if (dataItem.list == null) {
                return;
            }

            // Each entry's type code selects the section it fills. If two entries share a type,
            // the later one rebinds the same section view and overwrites the first. A type code
            // matching no case is skipped, and a null code makes the String switch throw
            // NullPointerException.
            for (StockMovementItem item : dataItem.list) {
                switch (item.type) {
                    case "fh":
                        bindFhSection(h.fhSection, item, dataItem.date);
                        break;
                    case "cbfb":
                        bindCbfbSection(h.cbfbSection, item, dataItem.date);
                        break;
                    case "hy":
                        bindHySection(h.hySection, item, dataItem.date);
                        break;
                    case "zf":
                        bindZfSection(h.zfSection, item, dataItem.date);
                        break;
                    case "jj":
                        bindJjSection(h.jjSection, item, dataItem.date);
                        break;
                    case "xg":
                        bindXgSection(h.xgSection, item, dataItem.date);
                        break;
                    case "tfp":
                        bindTfpSection(h.tfpSection, item, dataItem.date);
                        break;
                }
            }
        } else if (holder instanceof EmptyHolder && (data.data instanceof FinancialEmptyItem)) {
            EmptyHolder h = (EmptyHolder) holder;
            FinancialEmptyItem dataItem = (FinancialEmptyItem) data.data;
            // Parsed in the same way as the day card's date, so the same string format must be
            // supplied in text.
            LocalDate dataDate = new LocalDate(dataItem.text);
            boolean isToday = Util.isToday(dataDate);
            String dateTitle = dataDate.toString("MM月dd日");

            // For today, the header shows the "today" label and the title adds the same label in
            // parentheses before the "no data yet" wording. Other days repeat the month and day in
            // both places.
            if (isToday) {
                h.dateTitle.setText("今天");
                h.titleView.setText(dateTitle + " （今天） 暂无数据");
            } else {
                h.dateTitle.setText(dateTitle);
                h.titleView.setText(dateTitle + " 暂无数据");
            }
            // The tips line shows only on the row bound at the final position. After a single
            // removal via notifyItemRemoved, no other row is rebound, so the new last row keeps
            // whatever tips state it was given before.
            if (position == getItemCount() - 1) {
                h.tipsView.setVisibility(View.VISIBLE);
            } else {
                h.tipsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the section for type "fh" (opened through openFhPage) using up to three rows of stock
     * cells. Row 1 reads items from index 0, row 2 from 2 and row 3 from 4, and each row keeps
     * taking items until it runs out of stock cells. An empty or missing item list hides the whole
     * section.
     */
    private void bindFhSection(View sectionView, StockMovementItem item, String dateStr) {
        // This check comes before any child lookup, so an empty day never touches the count, the
        // title or the rows.
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);
        // The count text is written whenever the section is shown. A present total becomes "共N只",
        // for example total "7" gives "共7只", and a null or empty total clears the text.
        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        // A new listener is attached on each bind. It captures this bind's item and date string,
        // so a recycled title always opens the day it currently shows.
        sectionView.findViewById(R.id.fhSection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFhPage(item, dateStr);
            }
        });

        // The rows are looked up inside this section view. The other sections use the same row
        // ids, which stay distinct only because each lookup starts from a different section root.
        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ViewGroup ll3 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_3);
        // All rows start hidden and are re-shown by the size checks below. For example, a list of
        // 2 items shows only row 1, while 3 or 4 items show rows 1 and 2.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);

        // Row 3 appears only when there are more than 4 items. With 5 items it binds item 4 into
        // its first stock cell, and its later stock cells fall to the INVISIBLE branch.
        if (item.data.size() > 4) {
            ll3.setVisibility(View.VISIBLE);
            // Row 3 starts reading at item 4 and moves forward once per stock cell it fills.
            int index = 4;
            for (int i = 0; i < ll3.getChildCount(); i++) {
                View childView = ll3.getChildAt(i);
                // Only children that contain a stock-code view count as stock cells. Other
                // children are skipped without advancing index, so they never consume an item.
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    // The symbol is wrapped in a StockCode. It supplies the market type used for
                    // the code text and the value stored in the tag that the click handler reads.
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    // The listener reads the StockCode back from the view tag at click time
                    // instead of capturing sc. The tag and the listener are both replaced on every
                    // bind.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    // Market type 3 shows the code through toString(6), and every other market
                    // type uses toString(8).
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    // The name view is reset to 16 before the fitting call runs. Each branch below
                    // then sets the final size, so a recycled cell never keeps an earlier stock's
                    // size.
                    nameText.setTextSize(16);
                    // The fitting call is given the name and a 51dp width converted to pixels. Its
                    // result is then clamped to the range 10 to 16, so a result of 8.5 becomes 10
                    // and 20 becomes 16.
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, Utils.dpToPx(51.0F));
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    // Type "1" picks the stock_predict_icon drawable. Any other value, including
                    // null, picks stock_implement_icon, because equals is called on the literal.
                    if ("1".equals(si.type)) {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_predict_icon));
                    } else {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_implement_icon));
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_desc)).setText(TextUtils.isEmpty(si.title) ? "" : si.title);
                } else if (index < item.data.size()) {
                    // A non-stock child stays visible while items remain for this row, so any
                    // separators between cells line up with the bound cells.
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Row 2 appears when there are more than 2 items and starts at item 2. For example, with 3
        // items it fills one stock cell, and its next stock cell becomes INVISIBLE.
        if (item.data.size() > 2) {
            ll2.setVisibility(View.VISIBLE);
            // The starting offset of this row is fixed at 2 and does not depend on how many stock
            // cells row 1 holds.
            int index = 2;
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, Utils.dpToPx(51.0F));
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    if ("1".equals(si.type)) {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_predict_icon));
                    } else {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_implement_icon));
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_desc)).setText(TextUtils.isEmpty(si.title) ? "" : si.title);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Row 1 is always shown for a non-empty list because the early return already rejected
        // size 0. It binds from item 0 until its stock cells or the items run out.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, Utils.dpToPx(51.0F));
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    if ("1".equals(si.type)) {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_predict_icon));
                    } else {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_implement_icon));
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_desc)).setText(TextUtils.isEmpty(si.title) ? "" : si.title);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Fills the section for type "cbfb" with two rows. Row 1 maps child i to item i, and row 2
     * maps child i to item i + 3. Each cell shows the stock name, the code and a per-share figure.
     * When the figure is missing, it shows a status based on the predicted date instead.
     */
    private void bindCbfbSection(View sectionView, StockMovementItem item, String dateStr) {
        //业绩披露博，只要第一组和第二组的部分
        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        // Unlike the other sections, the count text is written before this emptiness check, so it
        // is updated even when the section ends up hidden.
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);


        // The title opens the page for this category, passing the captured item and date string of
        // this bind.
        sectionView.findViewById(R.id.cbfbSection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCbfbPage(item, dateStr);
            }
        });

        // Only two rows exist here. They are reset to GONE, and the size checks below re-show
        // them.
        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);

        // "Today" is taken once per bind in the default time zone, and each cell's predicted date
        // is compared against it.
        LocalDate today = new LocalDate();
        // Row 2 is needed only when item 3 exists. With exactly 4 items, its child 0 shows item 3
        // and child 1 becomes an invisible placeholder.
        if (item.data.size() > 3) {
            ll2.setVisibility(View.VISIBLE);
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                // The item index comes from the child position plus 3. This row treats every child
                // as a stock cell and does not look for a code view.
                int index = i + 3;
                // A child beyond the last item goes to the else branch. There its tag is cleared
                // and it is hidden, so a recycled cell cannot open an old stock.
                if ((index) < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);

                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    //名称
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    // The name starts at 15, and the fitted size is clamped to the range 10 to 15
                    // against one third of the screen width.
                    nameText.setTextSize(15);
                    // One third of the screen width in pixels is used as the fitting width for
                    // both the name and the per-share line.
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    //code
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    //desc
                    String mgtbyl_mgsy = "";
                    // Market type 2 reads the mgtbyl field, and every other market type reads
                    // mgsy. The same test picks the matching label below, so the label and the
                    // value always come from the same branch.
                    if (sc.getMarketType() == 2) {
                        mgtbyl_mgsy = si.mgtbyl;
                    } else {
                        mgtbyl_mgsy = si.mgsy;
                    }
                    TextView desc_mgsy_tv = ((TextView) childView.findViewById(R.id.tv_financial_stock_desc_mgsy));
                    // The line is reset to 12 so that the later clamp and the no-figure texts
                    // start from a known size on a recycled cell.
                    desc_mgsy_tv.setTextSize(12);
                    if (!TextUtils.isEmpty(mgtbyl_mgsy)) {
                        // The label gets one trailing space before the value. For example, "每股收益 "
                        // is 5 characters, so a value "0.35" makes a 9-character string whose
                        // coloured span covers characters 5 to 9.
                        String prefix = sc.getMarketType() == 2 ? "每股摊薄盈利" : "每股收益";
                        prefix = prefix + " ";
                        String string = prefix + mgtbyl_mgsy;
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.stock_calendar_title_text_color_6));
                        SpannableString spannableStr = new SpannableString(string);
                        // Only the value part takes the skin colour
                        // stock_calendar_title_text_color_6, and the label keeps the view's own
                        // colour.
                        spannableStr.setSpan(foregroundColorSpan, prefix.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        desc_mgsy_tv.setText(spannableStr);

                        // The full label-plus-value string is measured against one third of the
                        // screen width. The result is clamped to the range 10 to 12.
                        fs = TextViewUtil.getShowAllTextFontSize(desc_mgsy_tv, string, JarEnv.sScreenWidth / 3f);
                        if (fs > 12) {
                            desc_mgsy_tv.setTextSize(12);
                        } else if (fs < 10) {
                            desc_mgsy_tv.setTextSize(10);
                        } else {
                            desc_mgsy_tv.setTextSize(fs);
                        }

                    } else {
                        //状态描述
                        if (!TextUtils.isEmpty(si.predictdate)) {
                            // The predicted date is parsed with the
                            // year-month-day-hour-minute-second style and reduced to a calendar
                            // day, so the time of day does not affect the comparison below.
                            try {
                                Date state = DateUtil.StringToDate(si.predictdate, DateStyle.YYYY_MM_DD_HH_MM_SS);
                                LocalDate stateDay = LocalDate.fromDateFields(state);
                                // A predicted day before today shows "--". Today or any later day
                                // shows "未发布", the not-yet-published text.
                                if (stateDay.isBefore(today)) {
                                    desc_mgsy_tv.setText("--");
                                } else {
                                    desc_mgsy_tv.setText("未发布");
                                }
                            } catch (Exception e) {
                                // Any parsing failure falls back to "--". This includes the
                                // IllegalArgumentException that Joda's fromDateFields throws when
                                // given a null Date.
                                desc_mgsy_tv.setText("--");
                            }

                        } else {
                            desc_mgsy_tv.setText("--");
                        }
                    }

                } else {
                    // The tag is cleared before the child is hidden. The click handler checks for
                    // a StockCode tag, so this placeholder opens nothing.
                    childView.setTag(null);
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Row 1 maps child i straight to item i, with no code-view check. Every child is therefore
        // handled as a stock cell or an invisible placeholder.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                // The child is made visible first and is hidden again in the else branch only when
                // no item i exists.
                childView.setVisibility(View.VISIBLE);
                // With 2 items, children 0 and 1 are bound and child 2, if it exists, becomes an
                // invisible placeholder with a null tag.
                if ((i) < item.data.size()) {
                    StockItem si = item.data.get(i);
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });

                    //code
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }

                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(15);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }

                    //desc
                    String mgtbyl_mgsy = "";
                    if (sc.getMarketType() == 2) {
                        mgtbyl_mgsy = si.mgtbyl;
                    } else {
                        mgtbyl_mgsy = si.mgsy;
                    }
                    TextView desc_mgsy_tv = ((TextView) childView.findViewById(R.id.tv_financial_stock_desc_mgsy));
                    desc_mgsy_tv.setTextSize(12);
                    if (!TextUtils.isEmpty(mgtbyl_mgsy)) {
                        String prefix = sc.getMarketType() == 2 ? "每股摊薄盈利" : "每股收益";
                        prefix = prefix + " ";
                        String string = prefix + mgtbyl_mgsy;
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(SkinResourcesUtils.getColor(R.color.stock_calendar_title_text_color_6));
                        SpannableString spannableStr = new SpannableString(string);
                        spannableStr.setSpan(foregroundColorSpan, prefix.length(), string.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        desc_mgsy_tv.setText(spannableStr);

                        fs = TextViewUtil.getShowAllTextFontSize(desc_mgsy_tv, string, JarEnv.sScreenWidth / 3f);
                        if (fs > 12) {
                            desc_mgsy_tv.setTextSize(12);
                        } else if (fs < 10) {
                            desc_mgsy_tv.setTextSize(10);
                        } else {
                            desc_mgsy_tv.setTextSize(fs);
                        }

                    } else {
                        //状态描述
                        if (!TextUtils.isEmpty(si.predictdate)) {
                            try {
                                Date state = DateUtil.StringToDate(si.predictdate, DateStyle.YYYY_MM_DD_HH_MM_SS);
                                LocalDate stateDay = LocalDate.fromDateFields(state);
                                if (stateDay.isBefore(today)) {
                                    desc_mgsy_tv.setText("--");
                                } else {
                                    desc_mgsy_tv.setText("未发布");
                                }
                            } catch (Exception e) {
                                desc_mgsy_tv.setText("--");
                            }

                        } else {
                            desc_mgsy_tv.setText("--");
                        }
                    }

                } else {
                    // Row 1 placeholders are hidden and untagged in the same way as row 2, so a
                    // tap on a recycled cell cannot reach a stale stock.
                    childView.setVisibility(View.INVISIBLE);
                    childView.setTag(null);
                }
            }
        }
    }

    /**
     * Fills the section for type "hy" with two rows of stock cells starting at items 0 and 3. Each
     * cell shows the code, the fitted name and the entry's meeting name. An empty or missing list
     * hides the section.
     */
    private void bindHySection(View sectionView, StockMovementItem item, String dateStr) {
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);

        // The count text follows the same rule as the other sections: "共N只" when a total is
        // present, otherwise empty.
        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        sectionView.findViewById(R.id.hySection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHyPage(item, dateStr);
            }
        });

        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);

        // Row 2 appears only when there are more than 3 items and starts reading at item 3.
        if (item.data.size() > 3) {
            ll2.setVisibility(View.VISIBLE);
            // Row 2's offset is fixed at 3, so with 4 items only its first stock cell is filled.
            int index = 3;
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                // As in the other sections, only children that contain a code view use up an item.
                // All other children follow the visible-or-placeholder rule.
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    // Names in this section are fitted to one third of the screen width and
                    // clamped to the range 10 to 15.
                    nameText.setTextSize(15);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_desc)).setText(si.meetingname);
                } else if (index < item.data.size()) {
                    // A non-stock child stays visible while items remain. Only after the last item
                    // is it untagged and set INVISIBLE.
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Row 1 is shown whenever the list is non-empty and binds from item 0.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(15);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_desc)).setText(si.meetingname);

                } else if (index < item.data.size()) {
                    // The same placeholder rule applies in row 1, so the remaining cells keep
                    // their space without showing stale content.
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Fills the section for type "zf" with two rows starting at items 0 and 3. Each stock cell
     * shows the code, the fitted name and the entry's amount string in the wave-price view.
     */
    private void bindZfSection(View sectionView, StockMovementItem item, String dateStr) {
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        // The title opens the page for this section, using this bind's item and date string.
        sectionView.findViewById(R.id.zfSection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openZfPage(item, dateStr);
            }
        });

        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);

        // Row 2 appears only when there are more than 3 items. For example, 5 items fill the first
        // two of its stock cells, and any others become placeholders.
        if (item.data.size() > 3) {
            ll2.setVisibility(View.VISIBLE);
            int index = 3;
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(15);
                    // The amount is shown as received, with no unit or fallback. A null or empty
                    // amount leaves that view showing no text.
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_wave_price)).setText(si.amount);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Row 1 binds from item 0 with the same cell rules as row 2.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(15);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_wave_price)).setText(si.amount);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Fills the section for type "jj" with two rows starting at items 0 and 3. Each cell shows the
     * amount followed by the "万股" unit and a proportion label built from the entry's percent. The
     * title opens openXsjjPage.
     */
    private void bindJjSection(View sectionView, StockMovementItem item, String dateStr) {
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        // The title tap passes the captured item and date string, as the other category sections
        // do.
        sectionView.findViewById(R.id.jjSection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openXsjjPage(item, dateStr);
            }
        });

        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);

        // Row 2 appears only when there are more than 3 items and starts reading at item 3.
        if (item.data.size() > 3) {
            ll2.setVisibility(View.VISIBLE);
            int index = 3;
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(15);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    // A missing amount becomes "--", so the cell shows "--万股" instead of a bare
                    // unit.
                    String mgwan = !TextUtils.isEmpty(si.amount) ? (si.amount) : "--";
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_wave_price)).setText(mgwan + "万股");
                    /*解禁占比*/
                    String zygubl = "占比";
                    // With no percent, the label stays as "占比" alone. Otherwise the parsed percent
                    // is appended to it.
                    if (!TextUtils.isEmpty(si.percent)) {

                        // The percent string goes through TNumber.stringToNumber, and rLength is
                        // set to 2 before toStringP formats it.
                        TNumber num = TNumber.stringToNumber(si.percent);
                        num.rLength = 2;
                        zygubl = "占比" + num.toStringP();
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_desc)).setText(zygubl);
                    // This call repeats the setVisibility made at the top of the branch and leaves
                    // the cell visible.
                    childView.setVisibility(View.VISIBLE);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Row 1 binds from item 0 in the same way as row 2, without the repeated visibility call.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(15);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 3f);
                    if (fs > 15) {
                        nameText.setTextSize(15);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    // The same "--" fallback and "万股" suffix apply to amounts in row 1.
                    String mgwan = !TextUtils.isEmpty(si.amount) ? (si.amount) : "--";
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_wave_price)).setText(mgwan + "万股");
                    /*解禁占比*/
                    String zygubl = "占比";
                    if (!TextUtils.isEmpty(si.percent)) {

                        TNumber num = TNumber.stringToNumber(si.percent);
                        num.rLength = 2;
                        zygubl = "占比" + num.toStringP();
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_desc)).setText(zygubl);

                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Fills the section for type "xg" with rows starting at items 0, 2 and 4. Each cell stores its
     * StockItem rather than a StockCode, so a tap goes through openStockItem. The title opens
     * openMarketPage for the market of the first item.
     */
    private void bindXgSection(View sectionView, StockMovementItem item, String dateStr) {
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        // The title passes only the item, so the date string of this bind is not used by the page
        // it opens.
        sectionView.findViewById(R.id.xgSection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMarketPage(item);
            }
        });

        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ViewGroup ll3 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_3);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);

        // Row 3 is used only when there are more than 4 items and starts reading at item 4.
        if (item.data.size() > 4) {
            ll3.setVisibility(View.VISIBLE);

            int index = 4;
            for (int i = 0; i < ll3.getChildCount(); i++) {
                View childView = ll3.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    StockCode sc = new StockCode(si.symbol);
                    // The whole StockItem is stored as the tag because openStockItem needs its
                    // detail and date fields, not just the symbol.
                    childView.setTag(si);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The handler acts only on a StockItem tag. Cleared placeholders carry
                            // null and do nothing.
                            if (view.getTag() != null && view.getTag() instanceof StockItem) {
                                openStockItem((StockItem) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    // Names here are fitted to a 78dp width converted through Util.dp2px and
                    // clamped to the range 10 to 16.
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, Util.dp2px(context, 78));
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    // An empty or missing price shows "发行价:--". Otherwise the raw price follows
                    // the same label.
                    if (TextUtils.isEmpty(si.price)) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_price)).setText("发行价:--");
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_price)).setText("发行价:" + si.price);
                    }
                    // Here the index advances after the cell is filled rather than right after the
                    // item is read. The result is the same: each filled stock cell uses up exactly
                    // one item.
                    index++;
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Row 2 appears when there are more than 2 items and starts at item 2.
        if (item.data.size() > 2) {
            ll2.setVisibility(View.VISIBLE);
            int index = 2;
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(si);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockItem) {
                                openStockItem((StockItem) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, Util.dp2px(context, 78));
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    if (TextUtils.isEmpty(si.price)) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_price)).setText("发行价:--");
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_price)).setText("发行价:" + si.price);
                    }

                    index++;
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Row 1 appears for any non-empty list and starts at item 0.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(si);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockItem) {
                                openStockItem((StockItem) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, Util.dp2px(context, 78));
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }

                    if (TextUtils.isEmpty(si.price)) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_price)).setText("发行价:--");
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_price)).setText("发行价:" + si.price);
                    }
                    index++;
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Fills the section for type "tfp" with rows starting at items 0, 2 and 4. Each cell shows an
     * icon chosen by type, the fitted name, and the entry's reason or "--". The title opens
     * openSuspensionPage.
     */
    private void bindTfpSection(View sectionView, StockMovementItem item, String dateStr) {
        if ((item.data == null) || (item.data.size() <= 0)) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        sectionView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(item.total)) {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("共" + item.total + "只");
        } else {
            ((TextView) sectionView.findViewById(R.id.stock_count)).setText("");
        }

        // The title passes the full date string. Unlike most other title taps, openSuspensionPage
        // does not shorten it.
        sectionView.findViewById(R.id.tfpSection_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSuspensionPage(item, dateStr);
            }
        });

        ViewGroup ll1 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_1);
        ViewGroup ll2 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_2);
        ViewGroup ll3 = (ViewGroup) sectionView.findViewById(R.id.stock_ll_3);
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);

        // Row 3 appears only when there are more than 4 items and starts reading at item 4.
        if (item.data.size() > 4) {
            ll3.setVisibility(View.VISIBLE);
            int index = 4;
            for (int i = 0; i < ll3.getChildCount(); i++) {
                View childView = ll3.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    // Names here are fitted to half the screen width, which is wider than in the
                    // other sections, and clamped to the range 10 to 16.
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 2f);
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    // Type "1" shows stock_stop_icon, and every other value, null included, shows
                    // stock_resumption_icon.
                    if ("1".equals(si.type)) {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_stop_icon));
                    } else {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_resumption_icon));
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_desc)).setText(TextUtils.isEmpty(si.reason) ? "--" : si.reason);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Row 2 appears when there are more than 2 items and starts reading at item 2.
        if (item.data.size() > 2) {
            ll2.setVisibility(View.VISIBLE);
            int index = 2;
            for (int i = 0; i < ll2.getChildCount(); i++) {
                View childView = ll2.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 2f);
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    if ("1".equals(si.type)) {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_stop_icon));
                    } else {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_resumption_icon));
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_desc)).setText(TextUtils.isEmpty(si.reason) ? "--" : si.reason);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Row 1 appears for any non-empty list and binds from item 0.
        if (item.data.size() > 0) {
            ll1.setVisibility(View.VISIBLE);
            int index = 0;
            for (int i = 0; i < ll1.getChildCount(); i++) {
                View childView = ll1.getChildAt(i);
                if (childView.findViewById(R.id.tv_financial_stock_code) != null && index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                    StockItem si = item.data.get(index);
                    index++;
                    StockCode sc = new StockCode(si.symbol);
                    childView.setTag(sc);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getTag() != null && view.getTag() instanceof StockCode) {
                                openStockDetail((StockCode) view.getTag());
                            }
                        }
                    });
                    if (sc.getMarketType() == 3) {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(6));
                    } else {
                        ((TextView) childView.findViewById(R.id.tv_financial_stock_code)).setText(sc.toString(8));
                    }
                    TextView nameText = childView.findViewById(R.id.tv_financial_stock_name);
                    String name = TextUtils.isEmpty(si.stockName) ? "" : si.stockName;
                    nameText.setText(name);
                    nameText.setTextSize(16);
                    float fs = TextViewUtil.getShowAllTextFontSize(nameText, name, JarEnv.sScreenWidth / 2f);
                    if (fs > 16) {
                        nameText.setTextSize(16);
                    } else if (fs < 10) {
                        nameText.setTextSize(10);
                    } else {
                        nameText.setTextSize(fs);
                    }
                    if ("1".equals(si.type)) {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_stop_icon));
                    } else {
                        ((ImageView) childView.findViewById(R.id.tv_financial_left_img)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_resumption_icon));
                    }
                    ((TextView) childView.findViewById(R.id.tv_financial_stock_desc)).setText(TextUtils.isEmpty(si.reason) ? "--" : si.reason);
                } else if (index < item.data.size()) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    //占位子view设为INVISIBLE，保持各组布局均衡
                    childView.setTag(null);
                    childView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * The row count is the size of the backing list. onBindViewHolder compares against it to
     * decide which empty-day row shows the tips line.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the date header and the seven section roots of a day card. The bind methods search
     * inside each root for the rows and cells that share ids.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView dateTitle;
        View fhSection;
        View cbfbSection;
        View hySection;
        View zfSection;
        View jjSection;
        View xgSection;
        View tfpSection;

        public ItemHolder(View itemView) {
            super(itemView);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            fhSection = itemView.findViewById(R.id.fhSection);
            cbfbSection = itemView.findViewById(R.id.cbfbSection);
            hySection = itemView.findViewById(R.id.hySection);
            zfSection = itemView.findViewById(R.id.zfSection);
            jjSection = itemView.findViewById(R.id.jjSection);
            xgSection = itemView.findViewById(R.id.xgSection);
            tfpSection = itemView.findViewById(R.id.tfpSection);
        }
    }

    /**
     * Caches the three texts of an empty-day row: the date header, the no-data title and the tips
     * line that only the last row shows.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView dateTitle;
        TextView titleView;
        TextView tipsView;

        public EmptyHolder(View itemView) {
            super(itemView);
            dateTitle = (TextView) itemView.findViewById(R.id.date_title);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

    /**
     * Opens the stock detail page for one stock. The code is sent as a one-element list with
     * current index 0, so the page starts on that stock.
     */
    private void openStockDetail(StockCode sc) {
        Bundle ibundle = new Bundle();
        // The stock is identified only by the toString(12) form of its code, and the other two
        // constructor arguments are empty strings.
        final BaseStockData data = new BaseStockData("", sc.toString(12), "");
        ArrayList<BaseStockData> list = new ArrayList<BaseStockData>();
        list.add(data);
        // The list is stored as a Serializable extra, and the page reads the key "simpledatalist"
        // together with "current".
        ibundle.putSerializable("simpledatalist", list);
        ibundle.putInt("current", 0);
        // The stored context is cast to Activity, so this only works when the adapter was built
        // from an Activity.
        TPActivityHelper.showActivity(((Activity) context), StockDetailsActivity.class, ibundle, 102, 101);
    }

    /**
     * Opens IPODetailActivity with the given market number, the detail object and the bought flag.
     */
    private void openIpoDetail(Object ipo, int market, boolean isbuyed) {
        Bundle ibundle = new Bundle();
        ibundle.putInt("market", market);
        // The detail object is cast to Serializable here, so the object passed in must implement
        // it or the call throws ClassCastException.
        ibundle.putSerializable("ipo_detail_data", (Serializable) ipo);
        ibundle.putBoolean("isbuyed", isbuyed);
        TPActivityHelper.showActivity((Activity) context, IPODetailActivity.class, ibundle, 102, 101);
    }

    /**
     * Sends a new-listing tap to an IPO detail page by market. A hs detail is used only for SH or
     * SZ codes, a hk detail only for market type 2 and a us detail only for market type 3. Any
     * other combination, or a missing detail, does nothing.
     */
    private void openStockItem(StockItem si) {
        StockCode sc = new StockCode(si.symbol);
        // Both the market test and the presence of the matching detail block must hold. Otherwise
        // the next branch is tried.
        if ((sc.isSH() || sc.isSZ()) && si.detail != null && si.detail.hs != null) {
            // The bought flag is true only when sgrq is present and parses to today. An empty sgrq
            // gives false without any parsing.
            boolean isbuyed = TextUtils.isEmpty(si.detail.hs.sgrq) ? false : Util.isToday(new LocalDate(si.detail.hs.sgrq));
            openIpoDetail(si.detail.hs, 0, isbuyed);
        } else if (sc.getMarketType() == 2 && si.detail != null && si.detail.hk != null) {
            openIpoDetail(si.detail.hk, 2, false);
        } else if (sc.getMarketType() == 3 && si.detail != null && si.detail.us != null) {
            Bundle bundle = new Bundle();
            // The us detail is stored under the same "ipo_detail_data" key as the other markets,
            // but through putParcelable.
            bundle.putParcelable("ipo_detail_data", si.detail.us);
            RouterFactory.getInstance().jumpToSchemeWithBundle(context, "qqstock://USIPODetail?", bundle);
        }
    }

    /**
     * Opens the new-listing list on the tab for the market of the section's first item, then
     * reports that market. A null item, an empty list or an empty market opens and reports
     * nothing.
     */
    private void openMarketPage(StockMovementItem item) {
        if (item != null) {

            // Only the first item is read. The market of the whole section is assumed to be the
            // market of that item.
            if (item.data != null && item.data.size() > 0) {
                StockItem si = item.data.get(0);
                if (si != null && !TextUtils.isEmpty(si.market)) {
                    Bundle bundle = new Bundle();
                    String market = si.market;
                    // "hs", "hk" and "us" open tabs 0, 1 and 2. The market variable then holds the
                    // value that is reported.
                    switch (market) {
                        case "hs":
                            FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0);
                            market = "hs";
                            break;
                        case "hk":
                            FinancialNewStockPageJumpHelper.openStockListPage(context, 1, 0);
                            market = "hk";
                            break;
                        case "us":
                            FinancialNewStockPageJumpHelper.openStockListPage(context, 2, 0);
                            market = "us";
                            break;
                        // Any other market string opens tab 0 and is reported as "hs", so the
                        // report always names one of the three known markets.
                        default:
                            FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0);
                            market = "hs";
                            break;
                    }

                    // The report is sent after the page is opened and carries the normalised
                    // market.
                    CBossReporter.reportSingleProperty("invCalendar_micro_IPO", "market", market);
                }

            }

        }
    }


    /**
     * Opens the category page for "cbfb" with the entry market and the first ten characters of the
     * date, then reports the market.
     */
    private void openCbfbPage(StockMovementItem item, String dateStr) {
        Log.d("openCbfb", "openCbfb: " + item + "dateStr:" + dateStr);
        Bundle bundle = new Bundle();
        // findEntryMarket picks the market from the item, and the same value goes into the bundle
        // and into the report.
        String market = FinancialSecondaryBaseActivity.findEntryMarket(item);
        bundle.putString("selected_market", market);
        // Only the first ten characters are kept. A date string shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        dateStr = dateStr.substring(0, 10);
        bundle.putString("date", dateStr);
        TPActivityHelper.showActivity((Activity) context,
                FinancialSecondaryYeJiPiLuActivity.class,
                bundle, 102, 101);
        // The report is sent after the page is opened, with the same market value that was put in
        // the bundle.
        CBossReporter.reportSingleProperty("invCalendar_micro_finance", "market", market);
    }

    /**
     * Opens the category page for "fh" with the entry market and the shortened date. It also sets
     * a flag when the first item is not of type "1".
     */
    private void openFhPage(StockMovementItem item, String dateStr) {
        Log.d("openFh", "openFh: " + item + "dateStr:" + dateStr);
        Bundle bundle = new Bundle();

        // The market is computed here for the bundle and computed again for the report at the end.
        String market = FinancialSecondaryBaseActivity.findEntryMarket(item);
        bundle.putString("selected_market", market);
        // The null checks here only control the jump flag. findEntryMarket has already been called
        // with the same item before them.
        if (item != null) {
            if (item.data != null && item.data.size() > 0) {
                StockItem si = item.data.get(0);
                // This is the same test that picks stock_implement_icon in the section, so the
                // page opens on that part when the first cell shows that icon.
                if (!"1".equals(si.type)) {
                    //true：跳转到实施
                    bundle.putBoolean("jump_to_shishi", true);
                }
            }

        }

        // The date is cut to ten characters, as in the other category pages.
        dateStr = dateStr.substring(0, 10);
        bundle.putString("date", dateStr);
        TPActivityHelper.showActivity((Activity) context, FinancialSecondaryFenHongActivity.class,
                bundle, 102, 101);
        // The report calls findEntryMarket again instead of reusing the market variable.
        CBossReporter.reportSingleProperty("invCalendar_micro_fenhong", "market", FinancialSecondaryBaseActivity.findEntryMarket(item));
    }

    /**
     * Opens the suspension and resumption page only when the item has at least one entry and the
     * date string is not empty. If either check fails, no page opens and no event is reported.
     */
    private void openSuspensionPage(StockMovementItem item, String dateStr) {
        // These checks also keep the unshortened date from being null or empty when it is stored.
        if (item != null && item.data != null && item.data.size() > 0 && !TextUtils.isEmpty(dateStr)) {
            Bundle bundle = new Bundle();
            // The full date string is passed without the ten-character cut that the other pages
            // apply.
            bundle.putString("suspension_resumption_date_key", dateStr);
            TPActivityHelper.showActivity((Activity) context, SuspensionResumptionActivity.class,
                    bundle, 102, 101);
            // Only an event name is reported, with no market property.
            CBossReporter.reportEventName("invCalendar_micro_tingfupai");
        }
    }

    /**
     * Opens the category page for "hy" with the entry market and the first ten characters of the
     * date.
     */
    private void openHyPage(StockMovementItem item, String dateStr) {
        Log.d("openHy", "openHy: " + item + "dateStr:" + dateStr);
        Bundle bundle = new Bundle();
        String market = FinancialSecondaryBaseActivity.findEntryMarket(item);
        bundle.putString("selected_market", market);
        dateStr = dateStr.substring(0, 10);
        bundle.putString("date", dateStr);
        TPActivityHelper.showActivity((Activity) context, FinancialSecondaryHuiYiActivity.class,
                bundle, 102, 101);
        // The market in the report comes from a second findEntryMarket call on the same item.
        CBossReporter.reportSingleProperty("invCalendar_micro_meeting", "market", FinancialSecondaryBaseActivity.findEntryMarket(item));
    }

    /**
     * Opens the category page for "jj" with the entry market and the shortened date, then reports
     * an event with no market property.
     */
    private void openXsjjPage(StockMovementItem item, String dateStr) {
        Log.d("openXsjj", "openXsjj: " + item + "dateStr:" + dateStr);
        Bundle bundle = new Bundle();
        String market = FinancialSecondaryBaseActivity.findEntryMarket(item);
        bundle.putString("selected_market", market);
        dateStr = dateStr.substring(0, 10);
        bundle.putString("date", dateStr);
        TPActivityHelper.showActivity((Activity) context, FinancialSecondaryXianShouJieJinActivity.class,
                bundle, 102, 101);
        // Only the event name is sent, even though the market was computed for the bundle.
        CBossReporter.reportEventName("invCalendar_micro_jiejin");
    }

    /**
     * Opens the category page for "zf" with the entry market and the shortened date, then reports
     * an event by name only.
     */
    private void openZfPage(StockMovementItem item, String dateStr) {
        Log.d("openZf", "openZf: " + item + "dateStr:" + dateStr);
        Bundle bundle = new Bundle();
        String market = FinancialSecondaryBaseActivity.findEntryMarket(item);
        bundle.putString("selected_market", market);
        dateStr = dateStr.substring(0, 10);
        bundle.putString("date", dateStr);
        TPActivityHelper.showActivity((Activity) context, FinancialSecondaryZengFaActivity.class,
                bundle, 102, 101);
        // Like the "jj" page, this report carries no market property.
        CBossReporter.reportEventName("invCalendar_micro_zengfa");
    }
}
