/*
 * Binds Hong Kong or US dividend rows into horizontally scrolling list items, each with a calendar
 * icon. createItemView inflates or reuses a row, links the row's scroll view to the shared header
 * scroll view, and then bindData fills the texts and market badge and calls setCalendarView.
 * marketCode is set at construction and picks the key date field: cjr when it equals "hk", cqr
 * otherwise. That field drives both the first column and the reminder. setCalendarView stores its
 * outcome on the bean itself (reminderSet, calendarEvent), and appendTradeTime rewrites the date
 * string on the bean, so later binds of the same item reuse both.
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
import com.tencent.portfolio.financialcalendar.secondary.data.FenHongRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseListAdapter;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Desc : 港/美股派发实时
 */
public class FinancialSecondaryFenHongShiShiHkUsAdapter extends FinancialSecondaryHorizontalBaseListAdapter {
    /**
     * Compared only against "hk". Any other value, including null, takes the cqr branch everywhere
     * in this adapter.
     */
    private String marketCode;
    /**
     * Container of the header scroll view that every row's horizontal scroll view follows.
     */
    private LinearLayout titleLayout;

    FinancialSecondaryFenHongShiShiHkUsAdapter(Context context, List list, LinearLayout layout, String code) {
        super(context, list);
        titleLayout = layout;
        marketCode = code;
    }

    @Override
    public BaseStockData getStockData(int position) {
        // Null items and items that are not dividend beans give null. Otherwise a stock record is
        // built from the bean's name and symbol, with null as the third argument.
        Object dataItem = getItem(position);
        if (dataItem == null)
            return null;
        if (dataItem instanceof FenHongRespData.DataBeanX.DataBean) {
            FenHongRespData.DataBeanX.DataBean bean = (FenHongRespData.DataBeanX.DataBean) dataItem;
            return new BaseStockData(bean.stockName, bean.symbol, null);
        }
        return null;
    }

    @Override
    protected View createItemView(int position, View v, ViewGroup parent) {
        View view = v;
        ViewHolder holder;
        // For a new row: inflate it, cache its child views in a ViewHolder stored as the view tag,
        // and link its scroll to the header. Reused rows skip all of this, so each row view
        // registers one header listener only.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_wider150_layout, parent, false);
            holder.valueText1 = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            holder.valueText2 = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            holder.valueText3 = (TextView) view.findViewById(R.id.item_right_1tv_item3);
            holder.valueText4 = (TextView) view.findViewById(R.id.item_right_1tv_item4);
            holder.calendarIcon = (ImageView) view.findViewById(R.id.calendar);
            holder.stockName = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            holder.stockCode = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            holder.marketIcon = (ImageView) view.findViewById(R.id.imageV_listitem_icon);

            final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) view.findViewById(R.id.item_scroll_container_scrollView);
            holder.scrollView = scrollViewItem;

            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) titleLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            // Header scroll events are forwarded to this row's scroll view, which keeps every
            // row's columns aligned with the header while it is dragged.
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            int scrollX = headScrollView.getScrollX();
            // A row created after the header was scrolled would start at offset zero. The scrollTo
            // is posted so it runs after the new row is laid out, and it reads the header position
            // at that moment, not the value captured here.
            if (scrollViewItem.getScrollX() != scrollX) {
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
            holder = (ViewHolder) view.getTag();
        }
        // Binding is skipped while items is null, leaving a recycled row showing its
        // previous content.
        if (items != null)
            bindData(holder, (FenHongRespData.DataBeanX.DataBean) getItem(position));
        return view;
    }

    /**
     * Items that are not dividend beans are ignored and leave the row as it was. The columns are:
     * key date (chosen by marketCode), desc, djr and ffr, each in the stock price color, followed
     * by the calendar icon.
     */
    protected void bindData(ViewHolder viewHolder, Object dataItem) {
        if (dataItem instanceof FenHongRespData.DataBeanX.DataBean) {
            FenHongRespData.DataBeanX.DataBean bean = (FenHongRespData.DataBeanX.DataBean) dataItem;
            viewHolder.stockName.setText(bean.stockName);
            viewHolder.stockCode.setText(formatStockCode(bean.symbol));
            // The badge is chosen by symbol prefix: "hk" or "us" shows that market's badge. An
            // empty symbol or any other prefix uses INVISIBLE, which keeps the badge's space in
            // the row.
            if (!TextUtils.isEmpty(bean.symbol)) {
                if (bean.symbol.startsWith("hk")) {
                    viewHolder.marketIcon.setVisibility(View.VISIBLE);
                    viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (bean.symbol.startsWith("us")) {
                    viewHolder.marketIcon.setVisibility(View.VISIBLE);
                    viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    viewHolder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.marketIcon.setVisibility(View.INVISIBLE);
            }
            // The date shown here is the same field that setCalendarView parses for the reminder.
            if ("hk".equals(marketCode)) {
                viewHolder.valueText1.setText(truncateDate(bean.cjr));
            } else {
                viewHolder.valueText1.setText(truncateDate(bean.cqr));
            }
            viewHolder.valueText1.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.valueText2.setText(bean.desc);
            viewHolder.valueText2.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.valueText3.setText(truncateDate(bean.djr));
            viewHolder.valueText3.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.valueText4.setText(truncateDate(bean.ffr));
            viewHolder.valueText4.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            setCalendarView(viewHolder.calendarIcon, bean);
        }
    }

    /**
     * Decides whether the icon is hidden, shown as already added, or shown as addable. The
     * calendar lookup runs only on the first bind of a bean; after that, reminderSet makes later
     * binds reuse the cached calendarEvent.
     */
    private void setCalendarView(ImageView calenderView, FenHongRespData.DataBeanX.DataBean bean) {
        LocalDate dbDate;
        // The tag is cleared first so that an early return never leaves a recycled row holding the
        // previous row's event.
        calenderView.setTag(null);
        // Must run before parsing, because the pattern below expects a time part, which
        // appendTradeTime adds to ten-character dates.
        bean = appendTradeTime(bean);
        try {
            if ("hk".equals(marketCode)) {
                dbDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", bean.cjr));
            } else {
                dbDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", bean.cqr));
            }
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            calenderView.setVisibility(View.INVISIBLE);
            bean.calendarEvent = null;
            return;
        }
        // The comparison is by day, so a key date of today is not treated as expired here. The
        // exact time is compared with the clock further down.
        if (dbDate.isBefore(new LocalDate())) //日期过期
        {
            calenderView.setVisibility(View.INVISIBLE);
            bean.calendarEvent = null;
            return;
        }
        // calendarEvent holds the earlier outcome. Null means the icon was hidden before. An
        // eventId >= 0 means the event exists. A negative id means adding failed, and the add
        // button is offered again only while the key time is still in the future.
        if (bean.reminderSet) //已经设置过一次
        {
            CalendarReminderUtils.EventBean eb = bean.calendarEvent;
            if (eb == null) {
                calenderView.setVisibility(View.INVISIBLE);
            } else {
                if (eb.eventId >= 0) //已经添加
                {
                    calenderView.setVisibility(View.VISIBLE);
                    calenderView.setTag(eb);
                    setupAddedCalendarButton(calenderView);
                } else //之前未添加成功
                {
                    long currentTimestamp = System.currentTimeMillis();

                    Date date = null;
                    if ("hk".equals(marketCode)) {
                        date = parseDateTime(bean.cjr);
                    } else {
                        date = parseDateTime(bean.cqr);
                    }
                    // An unparsable date returns without changing visibility, so the icon keeps
                    // whatever state the row already had.
                    if (date == null) {
                        return;
                    }
                    if (currentTimestamp < date.getTime()) //尚未到除权登记日
                    {
                        calenderView.setVisibility(View.VISIBLE);
                        calenderView.setTag(eb);
                        setupAddCalendarButton(calenderView);
                    } else //已经过除权登记日
                    {
                        calenderView.setVisibility(View.INVISIBLE);
                        bean.calendarEvent = null;
                    }
                }
            }
        } else //全新流程, 尝试添加
        {
            // First bind of this bean. reminderSet is set right after the lookup, before
            // branching, so no later bind repeats the lookup, whatever the result was.
            String title = bean.stockName + "除权除息";
            // The summary always uses cjr, even when marketCode is not "hk".
            String descr = CalendarReminderUtils.buildSummary(bean.cjr, bean.desc);
            long timestamp = 0;
            Date date = null;
            if ("hk".equals(marketCode)) {
                date = parseDateTime(bean.cjr);
            } else {
                date = parseDateTime(bean.cqr);
            }
            if (date == null) {
                return;
            }
            timestamp = date.getTime();
            long cts = System.currentTimeMillis();

            // A non-negative id means the event was found or added. A negative id with a future
            // timestamp shows the add button with an EventBean carrying that negative id. Once the
            // time has passed, the icon is hidden and nothing is cached.
            long eid = CalendarReminderUtils.findCalendarEventIfAllowed(title, descr, timestamp);
            bean.reminderSet = true;
            if (eid >= 0) //添加或已存在
            {
                calenderView.setVisibility(View.VISIBLE);
                final CalendarReminderUtils.EventBean nEb = new CalendarReminderUtils.EventBean(eid, title, descr, date.getTime());
                bean.calendarEvent = nEb;
                calenderView.setTag(nEb);
                setupAddedCalendarButton(calenderView);
            } else {
                if (cts < timestamp) //未添加, 且尚未过除权登记日
                {
                    calenderView.setVisibility(View.VISIBLE);
                    final CalendarReminderUtils.EventBean nEb = new CalendarReminderUtils.EventBean(eid, title, descr, date.getTime());
                    bean.calendarEvent = nEb;
                    calenderView.setTag(nEb);
                    setupAddCalendarButton(calenderView);
                } else //没有添加成功, 且过了除权登记日
                {
                    calenderView.setVisibility(View.INVISIBLE);
                    bean.calendarEvent = null;
                }
            }
        }
    }

    /**
     * Desc: 港股&美股精确到分
     */
    private FenHongRespData.DataBeanX.DataBean appendTradeTime(FenHongRespData.DataBeanX.DataBean item) {
        // Mutates the bean and returns that same bean. Only a ten-character "yyyy-MM-dd" value is
        // extended. With marketCode "hk", an hk symbol's cjr gets " 09:00:00"; otherwise a us
        // symbol's cqr gets " 16:00:00". After one call the string has 19 characters, so repeated
        // binds leave it unchanged. A symbol whose prefix does not match the market keeps the bare
        // date.
        if (item != null) {
            if (item.symbol != null) {
                if ("hk".equals(marketCode)) {
                    if (item.symbol.startsWith("hk")) {
                        if (item.cjr != null && item.cjr.length() == 10) {
                            item.cjr = item.cjr + " 09:00:00";
                        }
                    }
                } else {
                    if (item.symbol.startsWith("us")) {
                        if (item.cqr != null && item.cqr.length() == 10) {
                            item.cqr = item.cqr + " 16:00:00";
                        }
                    }
                }
            }
        }
        return item;
    }

    /**
     * Holds one row's child views in the row's tag, so reuse avoids repeated findViewById calls.
     */
    static class ViewHolder {
        TextView stockName, stockCode;
        TextView valueText1;
        TextView valueText2;
        TextView valueText3;
        ImageView calendarIcon;
        TextView valueText4;
        ImageView marketIcon;
        // 横向滑动的列表
        HorizontalScrollView scrollView;
    }
}
