/*
 * Shows the warrants of one underlying stock as an Android list: row 0 is a header with a type
 * dropdown, an expiry-time dropdown and three sortable column labels, and every later row shows
 * one entry of warrantItems. The header's controls write shared state (typeFilter, timeFilter,
 * filterQuery, sortField, sortDirection) and then call loadWarrants, which builds a request URL
 * from that state. On success it replaces warrantItems, sets loadState and reports back through
 * the IRequestNotify listener tagged with listType. setStockData has to supply a stock before
 * loadWarrants, because the URL is built from that stock's code. Tapping a row opens
 * StockDetailsActivity with at most 50 warrants taken around the tapped one and its index among
 * them.
 */
package com.tencent.portfolio.stockdetails.hkWarrants;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.StockDetailsFragment;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantItem;
import com.tencent.portfolio.stockdetails.hkWarrants.data.HKWarrantsListJson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

public class HKTurboAdapter extends BaseAdapter {
    private Context context;
    /**
     * Told when each load finishes, on success through onRequestCode and on failure through
     * onRequestResult; both calls carry listType, which the adapter otherwise only stores and
     * passes on.
     */
    private final IRequestNotify requestListener;
    private final int listType;
    /**
     * Data rows 1..n of the list map to indexes 0..n-1 here. Only loadWarrants writes it, clearing
     * and refilling it in place, so the row click handlers that read it later see the current
     * contents.
     */
    private final ArrayList<HKWarrantItem> warrantItems = new ArrayList<>();
    /**
     * bindItem picks one of these three colours for the price and zdf text of each row, from the
     * sign of zdf and the show mode.
     */
    private final int neutralColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
    private final int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
    private final int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
    /**
     * Upper and lower text size bounds passed to every TextViewUtil.setAndShrinkTextSize call in
     * bindItem.
     */
    private final int maxTextSize = 15;
    private final int minTextSize = 1;
    /**
     * Dropdown labels, filled once by bindHeader. Their indexes 0..4 line up with the filter
     * strings "null", "1", "2", "3", "4" that the popups write and getTypeIndex/getTimeIndex read
     * back.
     */
    private final ArrayList<String> typeOptions = new ArrayList<>();
    private final ArrayList<String> timeOptions = new ArrayList<>();
    private BaseStockData stockData;
    private TPAsyncCommonRequest commonRequest;
    /**
     * Sent as sort_type. Together with the starting sortDirection of -1, the first load asks for
     * "Turnover" in direction "down". An empty string means the sort parameters are left out of
     * the URL.
     */
    private String sortField = "Turnover";
    /**
     * Rebuilt from timeFilter and typeFilter after each dropdown pick. It stays null until the
     * first pick, so no filter parameter is appended before then.
     */
    private String filterQuery;
    /**
     * The literal text "null" selects dropdown index 0, the first label; "1" to "4" select the
     * other four. Any other value also reads back as index 0.
     */
    public String typeFilter = "null";
    public String timeFilter = "null";
    /**
     * Pixel widths for the name, price/zdf and turnover cells, computed once from the screen width
     * in initColumnWidths and used as the shrink-to-fit limits.
     */
    private int nameColumnWidth;
    private int priceColumnWidth;
    private int turnoverColumnWidth;
    // loading state: 0 loading, 1 loaded, 2 error
    public int loadState = 0;
    // -1 desc, 1 asc
    private int sortDirection = -1;
    private LayoutInflater inflater;

    /**
     * Stores the context, the listener and listType, gets the inflater and computes the column
     * widths. Nothing is requested until loadWarrants is called.
     */
    public HKTurboAdapter(Context context, IRequestNotify requestListener, int listType) {
        super();
        this.context = context;
        this.requestListener = requestListener;
        this.listType = listType;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initColumnWidths();
    }

    /**
     * Rounds value half-up to scale decimals through BigDecimal, then prints it with a
     * fixed-decimal pattern under Locale.US so the separator is always a dot. Example:
     * formatNumber(1.25, 1) rounds the exactly representable 1.25 to 1.3 and returns "1.3". Scales
     * other than 1 to 4 fall back to Double.toString, so formatNumber(7.5, 0) gives 8.0 and
     * returns "8.0".
     */
    public static String formatNumber(double value, int scale) {
        try {
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity. The catch
            // block then prints the unrounded value with the same pattern choice, which yields
            // text such as "NaN".
            Double d = new BigDecimal(value).setScale(scale,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
            if (scale == 1) {
                return String.format(Locale.US, "%.1f", d);
            } else if (scale == 2) {
                return String.format(Locale.US, "%.2f", d);
            } else if (scale == 3) {
                return String.format(Locale.US, "%.3f", d);
            } else {
                if (scale == 4) {
                    return String.format(Locale.US, "%.4f", d);
                }
                return d.toString();
            }
        } catch (Exception e) {
            if (scale == 1) {
                return String.format(Locale.US, "%.1f", value);
            } else if (scale == 2) {
                return String.format(Locale.US, "%.2f", value);
            } else if (scale == 3) {
                return String.format(Locale.US, "%.3f", value);
            } else if (scale == 4) {
                return String.format(Locale.US, "%.4f", value);
            }
            return "" + value;
        }
    }

    @Override
    public int getCount() {
        // One extra row for the header at position 0. With an empty list the count is 1 and only
        // the header shows.
        return warrantItems != null ? warrantItems.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return warrantItems;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and every other position is an item. The two view types
        // keep recycled item views apart from the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getLoadState() {
        return loadState;
    }

    /**
     * Splits the usable screen width between the columns. Name takes 2/5 minus one padding, and
     * the remaining 3/5 is split 2:7 for price and 3:7 for turnover. Example with width 1080,
     * margin 30, padding 10: the base is 1000, so name = 390 and price = 171. Turnover starts from
     * a base of 1010 because padding is subtracted only once there, giving (int) 259.7 = 259.
     */
    private void initColumnWidths() {
        Resources res = PConfiguration.sApplicationContext.getResources();
        int innerHeadMargin = res.getDimensionPixelOffset(R.dimen.hkturbo_item_layout_paddingLeft);
        int innerViewPadding = res.getDimensionPixelOffset(R.dimen.hkturbo_item_paddingLeft);
        nameColumnWidth = (int) ((JarEnv.sScreenWidth - innerHeadMargin * 2 - innerViewPadding * 2) * 2f / 5.0 - innerViewPadding);
        priceColumnWidth = (int) ((JarEnv.sScreenWidth - innerHeadMargin * 2 - innerViewPadding * 2) * 3f / 5.0 * 2.0 / 7.0);
        turnoverColumnWidth = (int) ((JarEnv.sScreenWidth - innerHeadMargin * 2 - innerViewPadding) * 3f / 5.0 * 3.0 / 7.0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // The header is inflated fresh on every call instead of reusing convertView.
            // bindHeader therefore always wires its listeners to a new holder built from the
            // current filter and sort state.
            final HKTurboHeaderHolder holder = new HKTurboHeaderHolder();
            convertView = inflater.inflate(R.layout.hkturbo_list_header2, null);

            // This header layout's price row and divider are hidden, leaving only the dropdowns
            // and the sort labels visible.
            holder.stockPriceRow = (LinearLayout) convertView.findViewById(R.id.stock_price_rl);
            holder.stockPriceRow.setVisibility(View.GONE);
            holder.divider = convertView.findViewById(R.id.hkturbo_header_divider);
            holder.divider.setVisibility(View.GONE);

            holder.typeButton = (LinearLayout) convertView.findViewById(R.id.hkturbo_type_btn);
            holder.typeText = (TextView) convertView.findViewById(R.id.hkturbo_type_tv);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.hkturbo_type_icon);

            holder.timeButton = (LinearLayout) convertView.findViewById(R.id.hkturbo_time_btn);
            holder.timeText = (TextView) convertView.findViewById(R.id.hkturbo_time_tv);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.hkturbo_time_icon);

            holder.priceLabelLayout = (LinearLayout) convertView.findViewById(R.id.stock_price_label_ll);
            holder.priceOrderIcon = (ImageView) convertView.findViewById(R.id.stock_price_order_icon);
            holder.priceOrderText = (TextView) convertView.findViewById(R.id.stock_price_order_tv);

            holder.priceMoveLabelLayout = (LinearLayout) convertView.findViewById(R.id.stock_price_move_label_ll);
            holder.priceMoveOrderIcon = (ImageView) convertView.findViewById(R.id.stock_price_move_order_icon);
            holder.priceMoveOrderText = (TextView) convertView.findViewById(R.id.stock_price_move_order_tv);

            holder.cjeLabelLayout = (LinearLayout) convertView.findViewById(R.id.stock_cje_label_ll);
            holder.cjeOrderIcon = (ImageView) convertView.findViewById(R.id.stock_cje_order_icon);
            holder.cjeOrderText = (TextView) convertView.findViewById(R.id.stock_cje_order_tv);

            convertView.setTag(holder);
            bindHeader(holder);

        } else {
            HKTurboHolder holder = null;
            // A recycled view is reused only if its tag is an item holder. Anything else, such as
            // a header view, is dropped so that a new item layout is inflated below.
            if (convertView != null && convertView.getTag() instanceof HKTurboHolder) {
                holder = (HKTurboHolder) convertView.getTag();
            } else {
                convertView = null;
            }
            if (convertView == null) {
                holder = new HKTurboHolder();
                convertView = inflater.inflate(R.layout.hkturbo_list_item, null);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.hkturbine_item_layout);
                holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.hkturbine_title_layout);
                holder.listLayout = (LinearLayout) convertView.findViewById(R.id.hkturbine_list_layout);
                holder.nameText = (TextView) convertView.findViewById(R.id.hkturbine_list_name);
                holder.codeText = (TextView) convertView.findViewById(R.id.hkturbine_list_code);
                holder.priceText = (TextView) convertView.findViewById(R.id.hkturbine_list_price);
                holder.zdfText = (TextView) convertView.findViewById(R.id.hkturbine_list_zdf);
                holder.volumeText = (TextView) convertView.findViewById(R.id.hkturbine_list_volume);
                convertView.setTag(holder);
            }
            // Subtracts one because list row 0 is the header, so bindItem receives an index into
            // warrantItems.
            bindItem(holder, position - 1);
        }
        return convertView;
    }

    /**
     * Fills one item row from warrantItems.get(position), where position is already a data index.
     * It also installs the click handler that opens the details screen for that row.
     */
    private void bindItem(HKTurboHolder holder, final int position) {
        if (holder.titleLayout != null) {
            // Only the first data row shows its title strip, so the column titles appear once,
            // right under the header.
            if (position != 0) {
                holder.titleLayout.setVisibility(View.GONE);
            } else {
                holder.titleLayout.setVisibility(View.VISIBLE);
            }
            if (warrantItems == null) {
                return;
            }
        }
        // An empty list leaves the row's views as they are and installs no click handler.
        if (warrantItems != null && warrantItems.size() > 0) {
            StockCode code = new StockCode(warrantItems.get(position).warrant_code);
            holder.codeText.setText(code.toString(11));
            TextViewUtil.setAndShrinkTextSize(holder.nameText, nameColumnWidth, warrantItems.get(position).warrant_name,
                    maxTextSize, minTextSize);
            TextViewUtil.setAndShrinkTextSize(holder.priceText, priceColumnWidth, warrantItems.get(position).current_price,
                    maxTextSize, minTextSize);
            // zdf is printed with toPStringP only when it exists and isNormal is set. Otherwise
            // the cell shows "--".
            if (warrantItems.get(position).zdf != null && warrantItems.get(position).zdf.isNormal) {
                //zdf
                TextViewUtil.setAndShrinkTextSize(holder.zdfText, priceColumnWidth, warrantItems.get(position).zdf.toPStringP(),
                        maxTextSize, minTextSize);
            } else {
                TextViewUtil.setAndShrinkTextSize(holder.zdfText, priceColumnWidth, "--",
                        maxTextSize, minTextSize);
            }
            //turnover volume
            String turnoverText = formatTurnover(warrantItems.get(position).turn_volume);
            TextViewUtil.setAndShrinkTextSize(holder.volumeText, turnoverColumnWidth, turnoverText,
                    maxTextSize, minTextSize);

            // A missing or non-normal zdf counts as 0, so the price and zdf text get the neutral
            // colour.
            Double zdfDouble = 0d;
            if (warrantItems.get(position).zdf != null && warrantItems.get(position).zdf.isNormal) {
                zdfDouble = warrantItems.get(position).zdf.doubleValue;
            }
            // Show mode 0 paints a positive zdf red and a negative one green, and any other mode
            // swaps the two. Example: zdf +1.2 is red in mode 0 and green otherwise, while 0 is
            // neutral in both.
            if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0) {
                if (zdfDouble > 0) {
                    holder.priceText.setTextColor(redColor);
                    holder.zdfText.setTextColor(redColor);
                } else if (zdfDouble < 0) {
                    holder.priceText.setTextColor(greenColor);
                    holder.zdfText.setTextColor(greenColor);
                } else {
                    holder.priceText.setTextColor(neutralColor);
                    holder.zdfText.setTextColor(neutralColor);
                }
            } else {
                if (zdfDouble > 0) {
                    holder.priceText.setTextColor(greenColor);
                    holder.zdfText.setTextColor(greenColor);
                } else if (zdfDouble < 0) {
                    holder.priceText.setTextColor(redColor);
                    holder.zdfText.setTextColor(redColor);
                } else {
                    holder.priceText.setTextColor(neutralColor);
                    holder.zdfText.setTextColor(neutralColor);
                }
            }
            if (holder.itemLayout != null) {
                // The touch listener returns false, so it never consumes events and the click
                // listener on listLayout still fires.
                holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }
            // Each bind replaces the click listener, and it captures the data index the row shows
            // now. A recycled row therefore opens the warrant it currently displays.
            holder.listLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Bundle mData = new Bundle();
                    ArrayList<BaseStockData> datas = new ArrayList<>();
                    int curIndex;
                    int start;
                    int end;
                    // Sends at most 50 warrants to the details screen, taken as a window around
                    // the tapped one. curIndex is the tapped item's place inside the window, so
                    // start + curIndex always equals position. Example with 120 items: position 10
                    // gives 0..49 and index 10; position 60 gives 35..84 and index 25; position
                    // 100 falls in the last 25, giving 70..119 and index 50 - (120 - 100) = 30.
                    if (warrantItems.size() <= 50) {
                        curIndex = position;
                        start = 0;
                        end = warrantItems.size() - 1;
                    } else {
                        if (position < 25) {
                            curIndex = position;
                            start = 0;
                            end = 49;
                        } else if (position >= warrantItems.size() - 25) {
                            curIndex = 50 - (warrantItems.size() - position);
                            start = warrantItems.size() - 50;
                            end = warrantItems.size() - 1;
                        } else {
                            curIndex = 25;
                            start = position - 25;
                            end = position + 24;
                        }
                    }
                    // Each entry carries only the warrant's code, name and type.
                    for (int i = start; i <= end; i++) {
                        BaseStockData data = new BaseStockData();
                        data.mStockCode.setStockCode(warrantItems.get(i).warrant_code);
                        data.mStockName = warrantItems.get(i).warrant_name;
                        data.mStockType = warrantItems.get(i).type;
                        datas.add(data);
                    }

                    // The list and the index go into the Bundle under "simpledatalist" and
                    // "current". The values 102 and 101 are passed to
                    // TPActivityHelper.showActivity unchanged.
                    mData.putSerializable("simpledatalist", datas);
                    mData.putInt("current", curIndex);
                    TPActivityHelper.showActivity((Activity) context, StockDetailsActivity.class, mData, 102
                            , 101);
                }
            });
        }
    }

    /**
     * Binds a freshly inflated header: sets the dropdown labels from the current filters, wires
     * the two dropdown buttons and the three sort labels, and draws the sort icons. Every control
     * that changes state ends by calling loadWarrants.
     */
    public void bindHeader(final HKTurboHeaderHolder holder) {
        // Labels are added only while the lists are empty, so binding the header again never
        // duplicates them.
        if (typeOptions.size() == 0) {
            typeOptions.add("全部类型");
            typeOptions.add("认购");
            typeOptions.add("认沽");
            typeOptions.add("牛证");
            typeOptions.add("熊证");
        }
        if (timeOptions.size() == 0) {
            timeOptions.add("全部时间");
            timeOptions.add("三个月内");
            timeOptions.add("三~六个月");
            timeOptions.add("六~十二个月");
            timeOptions.add("十二个月后");
        }
        // The shown labels come from the current filter strings, so a re-inflated header keeps the
        // user's choices.
        holder.typeText.setText(typeOptions.get(getTypeIndex()));
        holder.timeText.setText(timeOptions.get(getTimeIndex()));
        holder.typeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inside StockDetailsActivity, the current StockDetailsFragment is first told to
                // scrollToCurrentGroup, and the popup is posted to open 130 ms later through a
                // Handler on the clicking thread. If the current fragment is some other kind, the
                // tap does nothing. Outside that activity the popup opens at once.
                if (context != null && context instanceof StockDetailsActivity) {
                    TPBaseFragment fragment = ((StockDetailsActivity) context)._getCurrentFragment();
                    if (fragment instanceof StockDetailsFragment) {
                        ((StockDetailsFragment) fragment).scrollToCurrentGroup();
                    } else {
                        return;
                    }
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTypePopup(holder);
                        }
                    }, 130);
                } else {
                    showTypePopup(holder);
                }
            }
        });
        // Same flow as the type button, ending in showTimePopup.
        holder.timeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (context != null && context instanceof StockDetailsActivity) {
                    TPBaseFragment fragment = ((StockDetailsActivity) context)._getCurrentFragment();
                    if (fragment instanceof StockDetailsFragment) {
                        ((StockDetailsFragment) fragment).scrollToCurrentGroup();
                    } else {
                        return;
                    }
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showTimePopup(holder);
                        }
                    }, 130);
                } else {
                    showTimePopup(holder);
                }
            }
        });
        // Tapping the active column steps sortDirection: from -1 it drops to -2, which wraps to 1
        // (ascending), and from 1 it drops to 0, which clears sortField. Tapping a column that is
        // not active, including any column after a clear, starts it at -1. So three taps on price
        // give "down", then "up", then no sort parameters. Each tap reloads and then redraws the
        // icons.
        holder.priceLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Price".equals(sortField)) {
                    sortDirection--;
                    if (sortDirection == -2) {
                        sortDirection = 1;
                    }
                    if (sortDirection == 0) {
                        sortField = "";
                    }
                } else {
                    sortField = "Price";
                    sortDirection = -1;
                }
                loadWarrants();
                updateSortIcons(holder);
            }
        });
        // Same three-step cycle as the price label, keyed on "PriceRatio".
        holder.priceMoveLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("PriceRatio".equals(sortField)) {
                    sortDirection--;
                    if (sortDirection == -2) {
                        sortDirection = 1;
                    }
                    if (sortDirection == 0) {
                        sortField = "";
                    }
                } else {
                    sortField = "PriceRatio";
                    sortDirection = -1;
                }
                loadWarrants();
                updateSortIcons(holder);
            }
        });
        // Same three-step cycle keyed on "Turnover", which starts out active, so the first tap
        // here switches to ascending.
        holder.cjeLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("Turnover".equals(sortField)) {
                    sortDirection--;
                    if (sortDirection == -2) {
                        sortDirection = 1;
                    }
                    if (sortDirection == 0) {
                        sortField = "";
                    }
                } else {
                    sortField = "Turnover";
                    sortDirection = -1;
                }
                loadWarrants();
                updateSortIcons(holder);
            }
        });

        // Draws the icons for the current sortField, so a re-inflated header matches the last
        // sort.
        updateSortIcons(holder);
    }

    /**
     * Highlights the time label and flips its arrow up, then opens the selector anchored on the
     * time button with the current choice preselected. A pick updates the label and timeFilter,
     * rebuilds filterQuery and reloads. Dismissing the selector restores the normal colour and the
     * down arrow.
     */
    private void showTimePopup(final HKTurboHeaderHolder holder) {
        holder.timeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
        holder.timeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_up));
        int selectedIndex = getTimeIndex();
        WarrantsSelectorPopupWindow popup = new WarrantsSelectorPopupWindow(context, timeOptions,
                holder.timeButton, selectedIndex,
                new WarrantsSelectorPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        holder.timeText.setText(timeOptions.get(position));
                        // Dropdown index 0 maps to "null" and 1..4 to the matching digit string.
                        // getTimeIndex does the reverse mapping, and an index outside 0..4 leaves
                        // timeFilter unchanged.
                        switch (position) {
                            case 0:
                                timeFilter = "null";
                                break;
                            case 1:
                                timeFilter = "1";
                                break;
                            case 2:
                                timeFilter = "2";
                                break;
                            case 3:
                                timeFilter = "3";
                                break;
                            case 4:
                                timeFilter = "4";
                                break;
                        }
                        // Built from both filters, so changing the time keeps the current type
                        // choice in the request.
                        filterQuery = WarrantsFilterPopupWindow.buildFilterJsonFromParams(timeFilter, typeFilter);
                        loadWarrants();
                    }
                });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                holder.timeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                holder.timeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_down));
            }
        });
        popup.showAtAnchor();
    }

    /**
     * Mirror of showTimePopup for the type dropdown: it highlights the type label, preselects
     * getTypeIndex, and on a pick sets typeFilter, rebuilds filterQuery from both filters and
     * reloads.
     */
    private void showTypePopup(final HKTurboHeaderHolder holder) {
        holder.typeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name_selected));
        holder.typeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_up));
        int selectedIndex = getTypeIndex();

        WarrantsSelectorPopupWindow popup = new WarrantsSelectorPopupWindow(context, typeOptions,
                holder.typeButton, selectedIndex,
                new WarrantsSelectorPopupWindow.OnItemClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        holder.typeText.setText(typeOptions.get(position));
                        // Index 0 maps to "null" and 1..4 to their digit strings, matching
                        // getTypeIndex.
                        switch (position) {
                            case 0:
                                typeFilter = "null";
                                break;
                            case 1:
                                typeFilter = "1";
                                break;
                            case 2:
                                typeFilter = "2";
                                break;
                            case 3:
                                typeFilter = "3";
                                break;
                            case 4:
                                typeFilter = "4";
                                break;
                        }
                        filterQuery = WarrantsFilterPopupWindow.buildFilterJsonFromParams(timeFilter, typeFilter);
                        loadWarrants();
                    }
                });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                holder.typeText.setTextColor(SkinResourcesUtils.getColor(R.color.warrants_selector_option_name));
                holder.typeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.warrants_selector_btn_down));
            }
        });
        popup.showAtAnchor();
    }

    /**
     * Reverse of the time popup's mapping. A null or unrecognised filter string gives 0, so the
     * first label is shown and preselected.
     */
    private int getTimeIndex() {
        int selectedIndex = 0;
        if (timeFilter != null) {
            if ("null".equals(timeFilter)) {
                selectedIndex = 0;
            } else if ("1".equals(timeFilter)) {
                selectedIndex = 1;
            } else if ("2".equals(timeFilter)) {
                selectedIndex = 2;
            } else if ("3".equals(timeFilter)) {
                selectedIndex = 3;
            } else if ("4".equals(timeFilter)) {
                selectedIndex = 4;
            }
        }
        return selectedIndex;
    }

    /**
     * Reverse of the type popup's mapping, with null or unknown values falling back to 0 in the
     * same way.
     */
    private int getTypeIndex() {
        int selectedIndex = 0;
        if (typeFilter != null) {
            if ("null".equals(typeFilter)) {
                selectedIndex = 0;
            } else if ("1".equals(typeFilter)) {
                selectedIndex = 1;
            } else if ("2".equals(typeFilter)) {
                selectedIndex = 2;
            } else if ("3".equals(typeFilter)) {
                selectedIndex = 3;
            } else if ("4".equals(typeFilter)) {
                selectedIndex = 4;
            }
        }
        return selectedIndex;
    }

    /**
     * Only the column named by sortField gets a directional icon and the selected text colour: an
     * up arrow for 1, a down arrow for -1 and the unsorted icon otherwise. The other two columns
     * are reset to the unsorted style. An empty sortField matches no branch, so nothing is
     * redrawn.
     */
    private void updateSortIcons(HKTurboHeaderHolder holder) {
        if ("Price".equals(sortField)) {
            if (sortDirection == 1)//正向排序
            {
                holder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
                holder.priceOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
            } else if (sortDirection == -1) {
                holder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                holder.priceOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
            } else {
                holder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
                holder.priceOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
            }
            holder.priceMoveOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            holder.cjeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            holder.priceMoveOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
            holder.cjeOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
        } else if ("PriceRatio".equals(sortField)) {
            if (sortDirection == 1)//正向排序
            {
                holder.priceMoveOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
                holder.priceMoveOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
            } else if (sortDirection == -1) {
                holder.priceMoveOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                holder.priceMoveOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
            } else {
                holder.priceMoveOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
                holder.priceMoveOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
            }
            holder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            holder.cjeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            holder.priceOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
            holder.cjeOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
        } else if ("Turnover".equals(sortField)) {
            if (sortDirection == 1)//正向排序
            {
                holder.cjeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort));
                holder.cjeOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
            } else if (sortDirection == -1) {
                holder.cjeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort));
                holder.cjeOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_select_text_color));
            } else {
                holder.cjeOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
                holder.cjeOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
            }
            holder.priceOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            holder.priceMoveOrderIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort));
            holder.priceOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
            holder.priceMoveOrderText.setTextColor(SkinResourcesUtils.getColor(R.color.group_pager_sort_by_market_un_select_text_color));
        }
    }

    /**
     * A null argument is ignored and the previous stock is kept. loadWarrants reads stockData
     * without a null check, so this must have been called with a stock first.
     */
    public void setStockData(BaseStockData data) {
        if (data == null) {
            return;
        }
        stockData = data;
    }

    public boolean isColorInverted() {
        return false;
    }

    // loadWarrants fetches the whole filtered list in one request; there is no further page to load.
    public boolean hasMoreData() {
        return false;
    }

    /**
     * Builds the filter URL from the current state and starts an asynchronous request whose
     * callback replaces warrantItems and updates loadState. Each call cancels the request still
     * held from the previous call, so only the newest sort or filter choice starts a live request.
     */
    public void loadWarrants() {
        if (commonRequest != null) {
            commonRequest.cancelRequest();
        }
        // An empty main code returns before any request is built, leaving loadState and the list
        // as they were. The previous request has already been cancelled at this point.
        if (TextUtils.isEmpty(stockData.mStockCode.toString(12))) {
            return;
        }
        // Query layout: main_code always; sort_type and direct only when sortField is non-empty,
        // with direct "up" for a positive sortDirection and "down" otherwise; filter only when
        // filterQuery is non-empty. Example: sortField "Price" with direction 1 appends
        // "&sort_type=Price&direct=up".
        StringBuilder sb = new StringBuilder(DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/hk/warrant/filter?");
        sb.append("main_code=").append(stockData.mStockCode.toString(12));

        if (!TextUtils.isEmpty(sortField)) {
            sb.append("&sort_type=" + sortField + "&direct=" + (sortDirection > 0 ? "up" : "down"));
        }

        if (!TextUtils.isEmpty(filterQuery)) {
            sb.append("&filter=" + filterQuery);
        }

        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(sb.toString());
        // The state returns to loading only when no rows are held, so during a refresh the
        // existing rows keep their loaded or error state.
        if (warrantItems.isEmpty()) {
            loadState = 0;
        }
        commonRequest = new WarrantsRequest();
        commonRequest.requestData(reqBaseStruct, HKWarrantsListJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object data, TPAsyncRequest.AsyncRequestStruct requestInfo) {
                HKWarrantsListJson itemsData = (HKWarrantsListJson) data;
                // A response with data replaces the list wholesale. A null list inside it leaves
                // the list empty but still counts as loaded. A response without data sets the
                // error state and keeps the previous rows.
                if (itemsData != null && itemsData.data != null) {
                    warrantItems.clear();
                    if (itemsData.data.list != null) {
                        warrantItems.addAll(itemsData.data.list);
                    }
                    loadState = 1;
                } else {
                    loadState = 2;
                }
                // The adapter does not call notifyDataSetChanged itself. The listener is only told
                // which list, by listType, has finished.
                if (requestListener != null) {
                    requestListener.onRequestCode(listType);
                }
            }

            @Override
            public void commonRequestFail(int iRequeststate, int iFunType, String strErrorInfo,
                                          TPAsyncRequest.AsyncRequestStruct requestInfo) {
                // A failure keeps the previous rows and forwards the request state and function
                // type to the listener.
                loadState = 2;
                if (requestListener != null) {
                    requestListener.onRequestResult(listType, iRequeststate, iFunType);
                }
            }
        });
    }

    /**
     * Scales a turnover for display: values of at least 100000000 are divided by that and get the
     * 亿 suffix, and values of at least 10000 are divided by 10000 and get the 万 suffix, each with
     * two decimals. Example: 250000000 gives "2.50亿", and 35000 gives "3.50万". A null or
     * non-normal value gives "--".
     */
    private String formatTurnover(TNumber tnumber) {
        if (tnumber == null || !tnumber.isNormal) {
            return "--";
        }
        try {
            Double tempDouble = new Double(tnumber.doubleValue);
            double zy = tempDouble / 100000000;
            if (zy >= 1) {
                return formatNumber(zy, 2) + "亿";
            }
            double tw = tempDouble / 10000;
            if (tw >= 1) {
                return formatNumber(tw, 2) + "万";
            }
            // Values below 10000 use the TNumber's own text without scaling.
            return tnumber.toString();
        } catch (NumberFormatException ex) {
            return "--";
        }
    }

    /**
     * Views of one header inflation, looked up once in getView and captured by the listeners
     * bindHeader installs, so every popup and sort tap updates the header it came from.
     */
    private class HKTurboHeaderHolder {
        View divider;
        LinearLayout stockPriceRow;

        LinearLayout typeButton, timeButton;
        TextView typeText, timeText;
        ImageView typeIcon, timeIcon;

        LinearLayout priceLabelLayout;
        LinearLayout priceMoveLabelLayout;
        LinearLayout cjeLabelLayout;
        TextView priceOrderText;
        TextView priceMoveOrderText;
        TextView cjeOrderText;
        ImageView priceOrderIcon;
        ImageView priceMoveOrderIcon;
        ImageView cjeOrderIcon;
    }


    /**
     * Views of one item row, cached in the row's tag so that recycled rows skip findViewById and
     * only need bindItem.
     */
    private class HKTurboHolder {
        LinearLayout itemLayout;
        LinearLayout titleLayout;
        LinearLayout listLayout;
        TextView nameText;
        TextView codeText;
        TextView priceText;
        TextView zdfText;
        TextView volumeText;
    }
}
