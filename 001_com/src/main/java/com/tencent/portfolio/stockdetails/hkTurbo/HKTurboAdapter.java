/*
 * Shows a list of Hong Kong warrants for one underlying stock, with one filter-and-sort header row
 * above the data rows. Requests go through the HKWarrantsCallCenter singleton. The adapter
 * receives the results through its GetWarrantsListDelegate callbacks, stores them in items and
 * reports each outcome to an IRequestNotify listener, tagged with listType. The filter state is
 * kept in the static HKTurboRequestConstant.DEFAULT_SERVER_A and DEFAULT_SERVER_B fields, so it
 * lasts beyond one adapter. The sort state (sortField, sortOrder) and the page counter are kept
 * per instance. loadData starts again from page 1, and loadNextPage adds later pages.
 */
package com.tencent.portfolio.stockdetails.hkTurbo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.hkWarrants.WarrantsSelectorPopupWindow;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.hkTurbo.db.HKTurboDBItem;
import com.tencent.portfolio.stockdetails.hkTurbo.db.HKTurboDBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class HKTurboAdapter extends BaseAdapter implements HKWarrantsCallCenter.GetWarrantsListDelegate {
    /**
     * Request outcome read by the listener after a callback: 0 before any response, 1 when page 1
     * returned rows, 2 on failure, 3 when page 1 came back empty.
     */
    public int requestStatus;
    String stockCode;
    Context context;
    ArrayList<HKTurboItem> items;
    private IRequestNotify notifyListener;
    private LayoutInflater layoutInflater;
    /**
     * Sort direction sent with every request; header taps switch it between 1 and 0, and picking a
     * new column resets it to 1.
     */
    int sortOrder;
    /**
     * Server sort key, one of "zxj" (price column), "zdf" (change column) or "cje" (amount
     * column); it starts as "cje".
     */
    String sortField;
    private int fallColor;
    private int riseColor;
    private int flatColor;
    private boolean hasStock;
    private String dbStockCode;
    private String stockName;
    private String warrantTypeCode;
    private String warrantTimeCode;
    private int nameColumnWidth;
    private int priceColumnWidth;
    private int volumeColumnWidth;
    private int listType;
    /**
     * One-based page of the last request; loadData resets it to 1, loadNextPage increments it, and
     * a failed request decrements it.
     */
    private int page;
    /**
     * Starting text size passed to TextViewUtil.setAndShrinkTextSize together with shrinkStep, and
     * the fixed column widths, for every cell.
     */
    private int baseTextSize;
    private int shrinkStep;
    /**
     * Labels for the two header selectors, filled on the first bindHeaderView call; their order
     * must match the switch cases in the popups and the index lookups.
     */
    ArrayList<String> typeNames;
    ArrayList<String> timeNames;

    /**
     * Sets defaults before storing the arguments: sort by "cje" with order 1, page 1, no stock
     * yet. initColumnWidths reads JarEnv.sScreenWidth and PConfiguration.sApplicationContext, so
     * both must be set before an adapter is built.
     */
    public HKTurboAdapter(Context parentContext, IRequestNotify anotifyListener, int atype) {
        this.items = new ArrayList<HKTurboItem>();
        this.listType = 0;
        this.requestStatus = 0;
        this.notifyListener = null;
        this.context = null;
        this.layoutInflater = null;
        // Flat, fall and rise text colours are read from the skin once here, so a skin change
        // after construction is not picked up by this adapter.
        this.flatColor = SkinResourcesUtils.getColor(2131494307);
        this.fallColor = SkinResourcesUtils.getColor(R.color.text_fall);
        this.riseColor = SkinResourcesUtils.getColor(2131494308);
        this.warrantTypeCode = "null";
        this.warrantTimeCode = "null";
        this.typeNames = new ArrayList<String>();
        this.timeNames = new ArrayList<String>();
        this.stockName = null;
        this.baseTextSize = 15;
        this.shrinkStep = 1;
        this.hasStock = false;
        this.sortField = "cje";
        this.sortOrder = 1;
        this.page = 1;
        this.context = parentContext;
        this.notifyListener = anotifyListener;
        this.listType = atype;
        this.layoutInflater = (LayoutInflater) parentContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initColumnWidths();
    }

    @Override
    public int getCount() {
        // One more than the data size because position 0 is always the header row; with no data
        // the list still shows the header.
        return this.items != null ? this.items.size() + 1 : 1;
    }

    @Override
    public Object getItem(int i) {
        // Returns the whole list whatever the index, so callers must not rely on getItem for a
        // single row.
        return this.items;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public int getRequestStatus() {
        return this.requestStatus;
    }

    /**
     * Splits the screen width into fixed text widths for the name, price and volume cells. For
     * example, with width 1080, item padding 30 and column margin 20, the inner width is
     * 1080-60-40=980. Name is 2*980/5-20=372, price is 2*(980*3/5)/7=168, and volume is
     * (1080-60-20)*3/5*3/7=257.
     */
    private void initColumnWidths() {
        int totalWidth = (int) JarEnv.sScreenWidth;
        int itemMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.public_common_list_item_defalut_padding);
        int columnMargin = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.hk_turbo_column_margin);
        this.nameColumnWidth = (int) (2.0f * (totalWidth - itemMargin * 2 - columnMargin * 2) / 5.0 - columnMargin);
        this.priceColumnWidth = (int) (2.0 * ((totalWidth - itemMargin * 2 - columnMargin * 2) * 3.0f / 5.0) / 7.0);
        this.volumeColumnWidth = (int) ((totalWidth - itemMargin * 2 - columnMargin) * 3.0f / 5.0 * 3.0 / 7.0);
    }

    @SuppressLint({"InflateParams"})
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Position 0 maps to view type 0 (header), every other position to type 1 (warrant row).
        int type = this.getItemViewType(position);

        // The header is inflated fresh each time and the recycled view is ignored, so its
        // listeners and labels always reflect the current sort and filter state.
        if (type == 0) {
            HKTurboHeaderHolder headerHolder = new HKTurboHeaderHolder();
            view = layoutInflater.inflate(R.layout.view_zero_market_list_header, null);
            headerHolder.topLayout = view.findViewById(R.id.zero_market_top_layout);
            headerHolder.topLayout.setVisibility(View.GONE);
            headerHolder.headerView = view.findViewById(R.id.zero_market_type_header_layout);
            headerHolder.headerView.setVisibility(View.GONE);
            headerHolder.typeLayout = view.findViewById(R.id.zero_market_type_layout);
            headerHolder.typeText = view.findViewById(R.id.zero_market_type_text);
            headerHolder.typeArrow = view.findViewById(R.id.zero_market_type_arrow);
            headerHolder.timeLayout = view.findViewById(R.id.wi_list_time_layout);
            headerHolder.timeText = view.findViewById(R.id.wi_list_time_text);
            headerHolder.timeArrow = view.findViewById(R.id.wi_list_time_arrow);
            headerHolder.priceLayout = view.findViewById(R.id.zero_market_price_layout);
            headerHolder.priceArrow = view.findViewById(R.id.zero_market_price_arrow);
            headerHolder.changeLayout = view.findViewById(R.id.zero_market_change_layout);
            headerHolder.changeArrow = view.findViewById(R.id.zero_market_change_arrow);
            headerHolder.amountLayout = view.findViewById(R.id.zero_market_amount_layout);
            headerHolder.amountArrow = view.findViewById(R.id.zero_market_amount_arrow);
            view.setTag(headerHolder);
            bindHeaderView(headerHolder);
        } else {
            HKTurboHolder holder = null;
            // A recycled view is reused only if its tag is a row holder; any other view is dropped
            // so a new row gets inflated.
            if (view != null) {
                if (view.getTag() instanceof HKTurboHolder) {
                    holder = (HKTurboHolder) view.getTag();
                } else {
                    view = null;
                }
            }
            if (view == null) {
                holder = new HKTurboHolder();
                view = layoutInflater.inflate(R.layout.view_zero_market_list_item, null);
                holder.nameLayout = view.findViewById(R.id.zero_item_name_layout);
                holder.codeLayout = view.findViewById(R.id.zero_market_code_layout);
                holder.priceLayout = view.findViewById(R.id.zero_item_text2_layout);
                holder.nameText = view.findViewById(R.id.zero_item_name);
                holder.codeText = view.findViewById(R.id.zero_item_text1);
                holder.priceText = view.findViewById(R.id.zero_item_text2);
                holder.changeText = view.findViewById(R.id.zero_item_text3);
                holder.volumeText = view.findViewById(R.id.zero_item_text4);
                view.setTag(holder);
            }
            // Subtracts one to skip the header, so list position 1 binds items[0].
            bindItemView(holder, position - 1);
        }

        return view;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Fills one warrant row from items at the given data index and wires its tap action. The code
     * column is shown only for the first data row (index 0) and hidden for all others.
     */
    private void bindItemView(final HKTurboHolder holder, final int position) {
        if (holder.codeLayout != null) {
            if (position != 0) {
                holder.codeLayout.setVisibility(View.GONE);
            } else {
                holder.codeLayout.setVisibility(View.VISIBLE);
            }

            if (this.items == null) {
                return;
            }
        }
        // All fields are rebound on every call because views are recycled. When the volume cannot
        // be parsed, the volume text view is cleared.
        if (this.items != null && this.items.size() > 0) {
            // The same items entry is read for code, name, price and change; each text is shrunk
            // to fit its column width, starting from baseTextSize.
            holder.codeText.setText(items.get(position).warrant_code);
            TextViewUtil.setAndShrinkTextSize(holder.nameText, nameColumnWidth, items.get(position).warrant_name, baseTextSize, shrinkStep);
            TextViewUtil.setAndShrinkTextSize(holder.priceText, priceColumnWidth, items.get(position).current_price, baseTextSize, shrinkStep);
            TextViewUtil.setAndShrinkTextSize(holder.changeText, priceColumnWidth, items.get(position).zdf + "%", baseTextSize, shrinkStep);

            Double value = 0.0;
            try {
                // The raw volume is divided by 10000 and shown with two decimals; for example
                // "1234567" becomes 123.4567 and is displayed as "123.46".
                value = Double.parseDouble(items.get(position).turn_volume) / 10000;
                DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
                String mMoneyString = mDecimalFormat.format(value);
                TextViewUtil.setAndShrinkTextSize(holder.volumeText, volumeColumnWidth, mMoneyString, baseTextSize, shrinkStep);
            } catch (Exception e) {
                // 成交额无法解析时不显示
                holder.volumeText.setText("");
            }

            Double zxj = 0.0;
            // The change percentage (zdf) picks the colour of both the price and the change text;
            // the current price itself is not used for this.
            zxj = TPDouble.parseDouble(items.get(position).zdf);
            int flucShowMode = BaseUtilsRunningStatus.getInstance().getShowMode();
            // Show mode 0 paints a positive change with riseColor and a negative one with
            // fallColor; any other mode swaps them. A zero or unparsable change uses flatColor in
            // both modes.
            if (flucShowMode == 0) {
                if (zxj > 0.0) {
                    holder.priceText.setTextColor(riseColor);
                    holder.changeText.setTextColor(riseColor);
                } else if (zxj < 0.0) {
                    holder.priceText.setTextColor(fallColor);
                    holder.changeText.setTextColor(fallColor);
                } else {
                    holder.priceText.setTextColor(flatColor);
                    holder.changeText.setTextColor(flatColor);
                }
            } else {
                if (zxj > 0.0) {
                    holder.priceText.setTextColor(fallColor);
                    holder.changeText.setTextColor(fallColor);
                } else if (zxj < 0.0) {
                    holder.priceText.setTextColor(riseColor);
                    holder.changeText.setTextColor(riseColor);
                } else {
                    holder.priceText.setTextColor(flatColor);
                    holder.changeText.setTextColor(flatColor);
                }
            }
            if (holder.nameLayout != null) {
                holder.nameLayout.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            // Tapping the price area opens StockDetailsActivity with a list of at most 50 warrants
            // around the tapped row, plus the tapped row's index within that list.
            holder.priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();

                    int current = 0;
                    int from = 0;
                    int to = 0;

                    // 最多传给详情页50只,当前项尽量居中
                    if (items.size() <= 50) {
                        from = 0;
                        to = items.size() - 1;
                        current = position;
                    } else {
                        // For lists over 50: near the start the window is 0..49; near the end it
                        // is the last 50; otherwise it is centred. For example, with 120 items,
                        // position 60 gives 35..84 with current 25, and position 100 gives 70..119
                        // with current 50-20=30, which is 70+30=100.
                        if (position < 25) {
                            from = 0;
                            to = 50 - 1;
                            current = position;
                        } else if (position >= items.size() - 25) {
                            from = items.size() - 50;
                            to = items.size() - 1;
                            current = 50 - (items.size() - position);
                        } else {
                            from = position - 25;
                            to = position + 25 - 1;
                            current = 25;
                        }
                    }

                    ArrayList<BaseStockData> simpleDataList = new ArrayList<BaseStockData>();
                    for (int i = from; i <= to; i++) {
                        BaseStockData stockItem = new BaseStockData();
                        // Each code gets an "hk" prefix to form the stock code the details page
                        // receives; name and type are copied from the same item.
                        stockItem.mStockCode.setStockCode("hk" + items.get(i).warrant_code);
                        stockItem.mStockName = items.get(i).warrant_name;
                        stockItem.mStockType = items.get(i).type;
                        simpleDataList.add(stockItem);
                    }
                    bundle.putSerializable("simpledatalist", simpleDataList);

                    bundle.putInt("current", current);
                    // The context is cast to Activity here, so this adapter must be built with an
                    // Activity context for row taps to work.
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, bundle, 102, 101);
                }
            });
        }
    }

    /**
     * Sets the header's selector labels from the static filter fields, attaches the selector and
     * sort listeners, and refreshes the sort arrows. It runs on every header getView.
     */
    public void bindHeaderView(final HKTurboHeaderHolder holder) {
        if (typeNames.size() == 0) {
            typeNames.add("全部类型");
            typeNames.add("认购");
            typeNames.add("认沽");
            typeNames.add("牛证");
            typeNames.add("熊证");
        }

        if (timeNames.size() == 0) {
            timeNames.add("全部时间");
            timeNames.add("三个月内");
            timeNames.add("三个月后");
        }

        // typeText is indexed by getTimeIndex, which reads DEFAULT_SERVER_A, and timeText by
        // getTypeIndex, which reads DEFAULT_SERVER_B. These match what showTimePopup and
        // showTypePopup write, so the labels follow the stored selection.
        holder.typeText.setText(typeNames.get(getTimeIndex()));
        holder.timeText.setText(timeNames.get(getTypeIndex()));

        // Tapping typeLayout opens the typeNames selector (showTimePopup). Inside
        // StockDetailsActivity, prepareForPopup is first called on the current fragment and the
        // popup opens 130 ms later; in any other context it opens at once.
        holder.typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    if (context instanceof StockDetailsActivity) {
                        ((StockDetailsActivity) context)._getCurrentFragment().prepareForPopup();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTimePopup(holder);
                            }
                        }, 130);
                    } else {
                        showTimePopup(holder);
                    }
                } else {
                    showTimePopup(holder);
                }
            }
        });
        // Tapping timeLayout opens the timeNames selector (showTypePopup), with the same 130 ms
        // delay after prepareForPopup when hosted by StockDetailsActivity.
        holder.timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    if (context instanceof StockDetailsActivity) {
                        ((StockDetailsActivity) context)._getCurrentFragment().prepareForPopup();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTypePopup(holder);
                            }
                        }, 130);
                    } else {
                        showTypePopup(holder);
                    }
                } else {
                    showTypePopup(holder);
                }
            }
        });

        holder.priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the column already sorted switches the order; tapping another column
                // sorts by it with order 1. A reload from page 1 follows with the current stock
                // code and filters.
                if ("zxj".equals(sortField)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortField = "zxj";
                    sortOrder = 1;
                }
                loadData(stockCode);
                updateSortIcons(holder);
            }
        });

        holder.changeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("zdf".equals(sortField)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortField = "zdf";
                    sortOrder = 1;
                }
                loadData(stockCode);
                updateSortIcons(holder);
            }
        });

        holder.amountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("cje".equals(sortField)) {
                    sortOrder = 1 - sortOrder;
                } else {
                    sortField = "cje";
                    sortOrder = 1;
                }
                loadData(stockCode);
                updateSortIcons(holder);
            }
        });
        updateSortIcons(holder);
    }

    /**
     * Opens the selector over timeNames anchored to timeLayout, with the current choice
     * preselected. It highlights the label and shows the up arrow while open and restores both on
     * dismiss.
     */
    private void showTypePopup(final HKTurboHeaderHolder holder) {
        holder.timeText.setTextColor(SkinResourcesUtils.getColor(R.color.skin_c3_color));
        holder.timeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.icon_arrow_up));
        int selectedIndex = getTypeIndex();

        WarrantsSelectorPopupWindow wiTimeSelectorPopupWindow = new WarrantsSelectorPopupWindow(context,
                timeNames, holder.timeLayout, selectedIndex, new WarrantsSelectorPopupWindow.OnItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                holder.timeText.setText(timeNames.get(position));

                // Index 0 stores the string "null", index 1 stores "3" and index 2 stores "more"
                // into the static DEFAULT_SERVER_B, which loadData then sends as its second filter
                // argument.
                switch (position) {
                    case 0:
                        HKTurboRequestConstant.DEFAULT_SERVER_B = "null";
                        break;
                    case 1:
                        HKTurboRequestConstant.DEFAULT_SERVER_B = "3";
                        break;
                    case 2:
                        HKTurboRequestConstant.DEFAULT_SERVER_B = "more";
                        break;
                }
                loadData(stockCode);
            }
        });
        wiTimeSelectorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                holder.timeText.setTextColor(SkinResourcesUtils.getColor(R.color.grey1_c1));
                holder.timeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.icon_arrow_down));
            }
        });
        wiTimeSelectorPopupWindow.showAtAnchor();
    }

    /**
     * Opens the selector over typeNames anchored to typeLayout. Picking entry n stores n as a
     * string into the static DEFAULT_SERVER_A, with entry 0 storing the string "null", then
     * reloads from page 1.
     */
    final void showTimePopup(final HKTurboHeaderHolder holder) {
        holder.typeText.setTextColor(SkinResourcesUtils.getColor(R.color.skin_c3_color));
        holder.typeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.icon_arrow_up));
        int selectedIndex = getTimeIndex();

        WarrantsSelectorPopupWindow wiTimeSelectorPopupWindow = new WarrantsSelectorPopupWindow(context,
                typeNames, holder.typeLayout, selectedIndex, new WarrantsSelectorPopupWindow.OnItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                holder.typeText.setText(typeNames.get(position));

                switch (position) {
                    case 0:
                        HKTurboRequestConstant.DEFAULT_SERVER_A = "null";
                        break;
                    case 1:
                        HKTurboRequestConstant.DEFAULT_SERVER_A = "1";
                        break;
                    case 2:
                        HKTurboRequestConstant.DEFAULT_SERVER_A = "2";
                        break;
                    case 3:
                        HKTurboRequestConstant.DEFAULT_SERVER_A = "3";
                        break;
                    case 4:
                        HKTurboRequestConstant.DEFAULT_SERVER_A = "4";
                        break;
                }
                loadData(stockCode);
            }
        });
        wiTimeSelectorPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                holder.typeText.setTextColor(SkinResourcesUtils.getColor(R.color.grey1_c1));
                holder.typeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.icon_arrow_down));
            }
        });
        wiTimeSelectorPopupWindow.showAtAnchor();
    }

    /**
     * Maps DEFAULT_SERVER_B back to a timeNames index: "3" gives 1, "more" gives 2, and anything
     * else, including null or "null", gives 0.
     */
    private int getTypeIndex() {
        int selectedIndex = 0;
        String typeCode = HKTurboRequestConstant.DEFAULT_SERVER_B;

        if (typeCode != null) {
            if ("3".equals(typeCode)) {
                selectedIndex = 1;
            } else if ("more".equals(typeCode)) {
                selectedIndex = 2;
            }
        }

        return selectedIndex;
    }

    /**
     * Maps DEFAULT_SERVER_A back to a typeNames index: "1" to "4" give 1 to 4, and anything else
     * gives 0.
     */
    private int getTimeIndex() {
        int selectedIndex = 0;
        String timeCode = HKTurboRequestConstant.DEFAULT_SERVER_A;

        if (timeCode != null) {
            if ("1".equals(timeCode)) {
                selectedIndex = 1;
            } else if ("2".equals(timeCode)) {
                selectedIndex = 2;
            } else if ("3".equals(timeCode)) {
                selectedIndex = 3;
            } else if ("4".equals(timeCode)) {
                selectedIndex = 4;
            }
        }

        return selectedIndex;
    }

    /**
     * The active sort column's arrow shows win_sort_icon_desc for order 1 and win_sort_icon_normal
     * for order 0. The other two columns always show win_sort_icon_asce.
     */
    final void updateSortIcons(final HKTurboHeaderHolder holder) {
        if ("zxj".equals(sortField)) {
            if (0 == sortOrder) {
                holder.priceArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_normal));
            } else if (1 == sortOrder) {
                holder.priceArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_desc));
            }
            holder.changeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_asce));
            holder.amountArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_asce));
        } else if ("zdf".equals(sortField)) {
            if (0 == sortOrder) {
                holder.changeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_normal));
            } else if (1 == sortOrder) {
                holder.changeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_desc));
            }
            holder.priceArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_asce));
            holder.amountArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_asce));
        } else if ("cje".equals(sortField)) {
            if (0 == sortOrder) {
                holder.amountArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_normal));
            } else if (1 == sortOrder) {
                holder.amountArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_desc));
            }
            holder.priceArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_asce));
            holder.changeArrow.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.win_sort_icon_asce));
        }
    }

    /**
     * Reads the stored type and time codes for a stock from the local turbo database into
     * warrantTypeCode and warrantTimeCode. A missing record or null cursor sets both to the string
     * "null". An exception leaves them as they were and is only logged; the cursor is closed in
     * every path.
     */
    private void loadHkTurboInfo(String stockCode) {
        boolean exist = HKTurboDBManager.getInstance().isTurboExist(stockCode);
        if (exist) {
            Cursor cursor = null;
            try {
                cursor = HKTurboDBManager.getInstance().getTurboInfo(stockCode);
                if (cursor == null) {
                    warrantTypeCode = "null";
                    warrantTimeCode = "null";
                    return;
                }

                // Only the first row is read; the lookup is assumed to return at most one record
                // per stock code.
                cursor.moveToFirst();
                HKTurboDBItem data = new HKTurboDBItem();
                data.stockCode = cursor.getString(cursor.getColumnIndex("stockcode"));
                data.type = cursor.getString(cursor.getColumnIndex("type"));
                data.time = cursor.getString(cursor.getColumnIndex("time"));

                warrantTypeCode = cursor.getString(cursor.getColumnIndex("type"));
                warrantTimeCode = cursor.getString(cursor.getColumnIndex("time"));
            } catch (Exception e) {
                QLog.de("rosa", "getHKTurboInfo fail" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            warrantTypeCode = "null";
            warrantTimeCode = "null";
        }

    }

    /**
     * Does nothing when stockName is null, so the stored codes and hasStock keep their earlier
     * values. Otherwise it records the stock and reloads its database codes synchronously on the
     * calling thread.
     */
    public void setStockInfo(String stockCode, String stockName, String marketID) {
        if (stockName != null) {
            this.dbStockCode = stockCode;
            this.hasStock = true;
            this.stockName = stockName;
            this.loadHkTurboInfo(dbStockCode);
        }
    }

    public String getWarrantTypeCode() {
        return warrantTypeCode;
    }

    public String getWarrantTimeCode() {
        return warrantTimeCode;
    }

    /**
     * Starts again from page 1 for the given code. Any pending request is cancelled first, so
     * onRequestSucceeded treats the answer as page 1 and replaces the list.
     */
    public void loadData(String code) {
        stockCode = code;
        page = 1;

        HKWarrantsCallCenter.getInstance().cancelRequest();
        HKWarrantsCallCenter.getInstance().requestWarrantsList(stockCode, HKTurboRequestConstant.DEFAULT_SERVER_A,
                HKTurboRequestConstant.DEFAULT_SERVER_B,
                page, sortField, sortOrder, this);
    }

    /**
     * Requests the next page with the stored code, filters and sort; loadData must have run first
     * so stockCode is set. The response is appended because page is no longer 1.
     */
    public void loadNextPage() {
        page = page + 1;
        QLog.dd("jordanlee", "requestMoreData mPage: " + page);
        HKWarrantsCallCenter.getInstance().cancelRequest();
        HKWarrantsCallCenter.getInstance().requestWarrantsList(stockCode, HKTurboRequestConstant.DEFAULT_SERVER_A
                , HKTurboRequestConstant.DEFAULT_SERVER_B, page, sortField, sortOrder, this);
    }

    /**
     * Total pages come from the first item's pages field and are read only when there are at least
     * two items. An empty or single-item list, or an unparsable value, counts as 0 pages, which
     * gives false.
     */
    public boolean hasMorePages() {
        int pages = 0;
        boolean result = false;
        try {
            if (this.items != null
                    && items.size() > 1) {
                pages = Integer.parseInt(items.get(0).pages);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (page < pages) {
            result = true;
        }
        return result;
    }

    @Override
    public void onRequestSucceeded(ArrayList<HKTurboItem> itemList, boolean isNewItem) {
        QLog.dd("jordanlee", "onGetWarrantsListComplete");
        // A null list is treated as failure; an empty non-null list is a success that yields
        // status 3 on page 1.
        if (itemList != null) { // 成功
            // For page 1, requestStatus is judged from this response: 1 if it holds items, 3 if
            // it is empty. After that the list is replaced. Later
            // pages are appended.
            if (page == 1) {
                if (itemList.size() > 0) {
                    this.requestStatus = 1;
                } else {
                    this.requestStatus = 3; // items为空,没有数据
                }

                if (this.items != null) {
                    this.items.clear();
                }
                items.addAll(itemList);
            } else {
                items.addAll(itemList);
            }
        } else { // 失败
            this.requestStatus = 2; // 2,请求失败
        }

        // The listener is told after items is updated, so it can read requestStatus and refresh
        // the list at once.
        if (notifyListener != null) {
            notifyListener.onRequestCode(this.listType);
        }
    }

    @Override
    public void onRequestFailed(int type, int mMarketId, int status, String stockCode) {
        QLog.dd("jordanlee", "onGetWarrantsListFailed");

        // Rolls back the page increment so a later loadNextPage asks for the same page again; the
        // listener gets the failure details instead of onRequestCode.
        page = page - 1;
        this.requestStatus = 2;  // 2,请求失败
        if (this.notifyListener != null) {
            this.notifyListener.onRequestResult(this.listType, type, mMarketId);
        }
    }

    /**
     * View references for one warrant row, cached as the view's tag so recycled rows skip
     * findViewById.
     */
    class HKTurboHolder {
        TextView nameText;
        LinearLayout codeLayout;
        LinearLayout nameLayout;
        LinearLayout priceLayout;
        TextView changeText;
        TextView priceText;
        TextView codeText;
        TextView volumeText;
    }

    /**
     * View references for the header row: the two filter selectors with their labels and arrows,
     * and the three sortable columns with their sort arrows.
     */
    class HKTurboHeaderHolder {
        LinearLayout topLayout;
        View headerView;
        LinearLayout typeLayout;
        TextView typeText;
        ImageView typeArrow;
        LinearLayout timeLayout;
        TextView timeText;
        ImageView timeArrow;
        LinearLayout priceLayout;
        ImageView priceArrow;
        LinearLayout changeLayout;
        ImageView changeArrow;
        LinearLayout amountLayout;
        ImageView amountArrow;
    }
}
