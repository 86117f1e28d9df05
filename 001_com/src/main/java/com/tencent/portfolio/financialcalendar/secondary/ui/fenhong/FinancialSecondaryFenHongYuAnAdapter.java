/*
 * Renders one row per dividend record in a list whose rows scroll sideways together with a shared
 * header. createItemView builds the row with the wider150 layout for the "hk" market and the other
 * wider layout for any other market, and links the row's scroll view to the header's. It caches
 * the row's views in a ViewHolder and hands the record to bindItem. bindItem fills the stock name,
 * code, market icon and five columns, then calls setCalendarView to choose the calendar button
 * state. The calendar lookup result is cached on each record in reminderSet and calendarEvent, so
 * scrolling back to a row reuses it instead of querying again.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.fenhong;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.financialcalendar.secondary.data.FenHongRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseListAdapter;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FinancialSecondaryFenHongYuAnAdapter extends FinancialSecondaryHorizontalBaseListAdapter {
    private LinearLayout headerScrollContainer;
    /**
     * Compared exactly with "hk", both when choosing the row layout and when choosing which field
     * fills the fifth column. Any other value, null included, takes the non-hk path.
     */
    private String marketCode;

    /**
     * The header container must contain the header scroll view, because createItemView looks it up on
     * every newly inflated row.
     */
    FinancialSecondaryFenHongYuAnAdapter(Context ctx, List items, LinearLayout headerScrollContainer, String marketCode) {
        super(ctx, items);
        this.headerScrollContainer = headerScrollContainer;
        this.marketCode = marketCode;
    }

    @Override
    public BaseStockData getStockData(int position) {
        // A missing position or an item that is not a DataBean yields null. The third
        // BaseStockData argument is passed as null here.
        Object object = getItem(position);
        if (object == null) {
            return null;
        }

        if (object instanceof FenHongRespData.DataBeanX.DataBean) {
            FenHongRespData.DataBeanX.DataBean item = (FenHongRespData.DataBeanX.DataBean)object;
            return new BaseStockData(item.stockName, item.symbol, null);
        }

        return null;
    }

    @Override
    protected View createItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            if ("hk".equals(marketCode)) {
                view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_wider150_layout, parent, false);
            } else {
                view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_wider_layout, parent, false);
            }

            holder.item1Text = (TextView)view.findViewById(R.id.item_right_1tv_item1);
            holder.item2Text = (TextView)view.findViewById(R.id.item_right_1tv_item2);
            holder.item3Text = (TextView)view.findViewById(R.id.item_right_1tv_item3);
            holder.item4Text = (TextView)view.findViewById(R.id.item_right_1tv_item4);
            holder.item5Text = (TextView)view.findViewById(R.id.item_right_1tv_item5);

            holder.calendarIcon = (ImageView) view.findViewById(R.id.calendar);
            holder.stockNameText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            holder.stockCodeText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);

            holder.marketTypeIcon = view.findViewById(R.id.imageV_listitem_icon);

            final ObserverLinkageHScrollView scrollViewItem = view.findViewById(R.id.item_scroll_container_scrollView);
            holder.scrollView = scrollViewItem;

            // Each newly inflated row registers its own listener on the header scroll view. A
            // recycled row keeps the listener it got when first inflated, so the else branch needs
            // no new registration.
            final ObserverLinkageHScrollView headScrollView = headerScrollContainer.findViewById(R.id.hs_indicators_title_horizontal_view);

            // keep the row's horizontal scroll in sync with the header
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            // A row created after the header has scrolled would otherwise start at offset 0. The
            // post runs after layout and reads the header's position at run time, not this
            // captured value.
            int headScrollViewx = headScrollView.getScrollX();
            if (scrollViewItem.getScrollX() != headScrollViewx) {
                holder.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        scrollViewItem.requestLayout();
                    }
                });
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }

        // Rows are bound only when an item list exists. Each item is cast to DataBean before
        // bindItem sees it.
        if (items != null) {
            bindItem(holder, (FenHongRespData.DataBeanX.DataBean)this.getItem(position));
        }

        return view;
    }

    /**
     * An object that is not a DataBean leaves the holder untouched, so the row keeps what it
     * showed before.
     */
    protected void bindItem(ViewHolder holder, Object object) {
        if (object instanceof FenHongRespData.DataBeanX.DataBean) {
            FenHongRespData.DataBeanX.DataBean item = (FenHongRespData.DataBeanX.DataBean)object;

            holder.stockNameText.setText(item.stockName);
            holder.stockCodeText.setText(formatStockCode(item.symbol));
            // The icon comes from the symbol prefix: "sz…" gives the sz icon and "hk…" the hk
            // icon. An empty symbol or an unknown prefix gives INVISIBLE, which keeps the icon's
            // space. Every branch sets visibility because recycled rows may carry a previous
            // state.
            if (!TextUtils.isEmpty(item.symbol)) {
                if (item.symbol.startsWith("sh")) {
                    holder.marketTypeIcon.setVisibility(View.VISIBLE);

                    // Only "sh" symbols go through the local database lookup on data. After it,
                    // isHSGP_A_KCB picks between the KCB icon and the sh icon.
                    BaseStockData data = new BaseStockData(item.stockName, item.symbol, "");
                    SmartDBDataModel.shared().queryStockTypeInDB(data);
                    if (data.isHSGP_A_KCB()) {
                        holder.marketTypeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        holder.marketTypeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                } else if (item.symbol.startsWith("sz")) {
                    holder.marketTypeIcon.setVisibility(View.VISIBLE);
                    holder.marketTypeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else if (item.symbol.startsWith("hk")) {
                    holder.marketTypeIcon.setVisibility(View.VISIBLE);
                    holder.marketTypeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (item.symbol.startsWith("us")) {
                    holder.marketTypeIcon.setVisibility(View.VISIBLE);
                    holder.marketTypeIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    holder.marketTypeIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.marketTypeIcon.setVisibility(View.INVISIBLE);
            }

            // Column order is date, desc, djr, cqr, then ffr or pxr. This matches the fragment's
            // header keys ggr, fhxq, gqdjr, cqcxr and ffr/pxr.
            holder.item1Text.setText(truncateDate(item.date));
            holder.item1Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            holder.item2Text.setText(item.desc);
            holder.item2Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            holder.item3Text.setText(truncateDate(item.djr));
            holder.item3Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            holder.item4Text.setText(truncateDate(item.cqr));
            holder.item4Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            // Only the "hk" market shows ffr in the fifth column; every other market shows pxr,
            // matching the header titles.
            if ("hk".equals(marketCode)) {
                holder.item5Text.setText(truncateDate(item.ffr));
            } else {
                holder.item5Text.setText(truncateDate(item.pxr));
            }
            holder.item5Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            setCalendarView(holder.calendarIcon, item);
        }
    }

    /**
     * Picks one of three states for the calendar button: hidden, "added" or "add", and records the
     * lookup on the item.
     */
    private void setCalendarView(ImageView calendarButton, FenHongRespData.DataBeanX.DataBean item) {
        LocalDate now = new LocalDate();

        // Clears the tag first so a recycled button never keeps the event of the row it showed
        // before.
        calendarButton.setTag(null);

        // 未来的数据，查找并显示/隐藏
        LocalDate time;
        // item.date must match "yyyy-MM-dd HH:mm:ss". On a parse failure the button is hidden and
        // any cached event is dropped, but reminderSet is left as it was.
        try {
            Date date = DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", item.date);
            time = LocalDate.fromDateFields(date);
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            calendarButton.setVisibility(View.INVISIBLE);
            item.calendarEvent = null;
            return;
        }

        // The comparison is by day. An announcement earlier today is not "before" today, so it
        // goes on to the exact-time checks below.
        if (time.isBefore(now)) {
            calendarButton.setVisibility(View.INVISIBLE);
            item.calendarEvent = null;
            return;
        }

        // When reminderSet is true a lookup already happened. A null event stays hidden, an
        // eventId of 0 or more shows the "added" state, and a negative id shows "add" only while
        // the time is still ahead.
        if (item.reminderSet) {
            // 已经查找过一次提醒
            CalendarReminderUtils.EventBean eventBean = item.calendarEvent;
            if (eventBean == null) {
                calendarButton.setVisibility(View.INVISIBLE);
            } else if (eventBean.eventId >= 0) {
                // 已添加提醒
                calendarButton.setVisibility(View.VISIBLE);
                calendarButton.setTag(eventBean);

                setupAddedCalendarButton(calendarButton);
            } else {
                long timeInMillis = System.currentTimeMillis();
                Date reminderTime = parseDateTime(item.date);
                // A null reminder time returns without changing visibility or the tag set above.
                if (reminderTime == null) {
                    return;
                }
                // The day check passed, but the exact time may already be over today. The button
                // is then hidden and the cache is nulled, so later binds take the eventBean ==
                // null branch and stay hidden.
                if (timeInMillis < reminderTime.getTime()) {
                    calendarButton.setVisibility(View.VISIBLE);
                    calendarButton.setTag(eventBean);

                    setupAddCalendarButton(calendarButton);
                } else {
                    calendarButton.setVisibility(View.INVISIBLE);
                    item.calendarEvent = null;
                }
            }
        } else {
            // First bind for this record. The title is the stock name plus "公告日:" plus the raw
            // date string, with empty content. The same title, content and time are used both to
            // find the event and to build the cached EventBean.
            String reminderTitle = item.stockName + "公告日:" + item.date;
            String reminderContent = "";
            Date reminderTime = parseDateTime(item.date);
            // Returning here happens before reminderSet is set, so the lookup runs again on the
            // next bind.
            if (reminderTime == null) {
                return;
            }
            long reminderMillisec = reminderTime.getTime();
            long timeInMillis = System.currentTimeMillis();
            long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(reminderTitle, reminderContent, reminderMillisec);
            // Set before branching so that scrolling back to this row reuses calendarEvent instead
            // of calling findCalendarEventIfAllowed again.
            item.reminderSet = true;

            if (eventId >= 0) {
                calendarButton.setVisibility(View.VISIBLE);
                item.calendarEvent = new CalendarReminderUtils.EventBean(eventId, reminderTitle, reminderContent, reminderTime.getTime());
                calendarButton.setTag(item.calendarEvent);

                setupAddedCalendarButton(calendarButton);
            } else if (timeInMillis < reminderMillisec) {
                calendarButton.setVisibility(View.VISIBLE);
                // The EventBean is cached even though eventId is negative here. That is why the
                // cached branch can later tell "not added, still addable" (non-null, id < 0) from
                // "hidden" (null).
                item.calendarEvent = new CalendarReminderUtils.EventBean(eventId, reminderTitle, reminderContent, reminderTime.getTime());
                calendarButton.setTag(item.calendarEvent);

                setupAddCalendarButton(calendarButton);
            } else {
                calendarButton.setVisibility(View.INVISIBLE);
                item.calendarEvent = null;
            }
        }
    }

    /**
     * Holds the row's views found once at inflation; it is stored as the row's tag and read back
     * when the row is recycled.
     */
    static class ViewHolder {
        TextView item1Text;
        TextView item2Text;
        TextView item3Text;
        TextView item4Text;
        TextView item5Text;

        ImageView calendarIcon;

        HorizontalScrollView scrollView;

        TextView stockNameText;
        TextView stockCodeText;

        ImageView marketTypeIcon;
    }
}
