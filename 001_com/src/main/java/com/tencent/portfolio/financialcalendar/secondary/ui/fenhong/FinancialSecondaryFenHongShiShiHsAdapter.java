/*
 * Binds Shanghai and Shenzhen dividend rows into horizontally scrolling list items, each with a
 * calendar icon. createItemView inflates or reuses a row and links its scroll view to the header
 * scroll view in titleLayout; bindData then fills the columns and market badge and passes the bean
 * to setCalendarView. Every date-related step keys on djr: the first column, the expiry check, and
 * the reminder's title, summary and timestamp. The reminder outcome is cached on the bean
 * (reminderSet, calendarEvent), so the calendar lookup runs once per bean however often its row is
 * rebound.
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

/**
 * Desc : 沪深派发实时
 */
public class FinancialSecondaryFenHongShiShiHsAdapter extends FinancialSecondaryHorizontalBaseListAdapter {
    /**
     * Container whose header scroll view is looked up on each row inflation and drives every row's
     * scroll view.
     */
    private LinearLayout titleLayout;

    FinancialSecondaryFenHongShiShiHsAdapter(Context context, List list, LinearLayout layout) {
        super(context, list);
        titleLayout = layout;
    }

    @Override
    public BaseStockData getStockData(int position) {
        // Null items and items that are not dividend beans give null. Otherwise a stock record is
        // built from the bean's name and symbol.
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
        // New rows inflate the layout, cache their child views in a ViewHolder kept as the tag,
        // and register with the header once. Reused rows only rebind.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_wider_layout, parent, false);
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
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            int scrollX = headScrollView.getScrollX();
            // The alignment is posted so it runs after the new row is laid out, using the header
            // offset at that time. Without it, a row created mid-scroll would sit at zero while
            // the header is shifted.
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
        // Binding is skipped while items is null, leaving a recycled row showing old
        // content.
        if (items != null)
            bindData(holder, (FenHongRespData.DataBeanX.DataBean) getItem(position));
        return view;
    }

    /**
     * Beans of another type leave the row unchanged. The columns are: djr, desc, cqr and pxr, all
     * in the stock price color.
     */
    protected void bindData(ViewHolder viewHolder, Object dataItem) {
        if (dataItem instanceof FenHongRespData.DataBeanX.DataBean) {
            FenHongRespData.DataBeanX.DataBean bean = (FenHongRespData.DataBeanX.DataBean) dataItem;
            viewHolder.stockName.setText(bean.stockName);
            viewHolder.stockCode.setText(formatStockCode(bean.symbol));
            if (!TextUtils.isEmpty(bean.symbol)) {
                // An "sh" symbol needs a database lookup to choose between the KCB badge and the
                // Shanghai badge, and this query runs on every bind of such a row. "sz" gets the
                // Shenzhen badge. Any other prefix, or an empty symbol, hides the badge but keeps
                // its space.
                if (bean.symbol.startsWith("sh")) {
                    viewHolder.marketIcon.setVisibility(View.VISIBLE);
                    // A new record with an empty third argument is passed to queryStockTypeInDB,
                    // and isHSGP_A_KCB on that same object then picks the badge.
                    BaseStockData stock = new BaseStockData(bean.stockName, bean.symbol, "");
                    SmartDBDataModel.shared().queryStockTypeInDB(stock);
                    if (stock.isHSGP_A_KCB())
                        viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    else
                        viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                } else if (bean.symbol.startsWith("sz")) {
                    viewHolder.marketIcon.setVisibility(View.VISIBLE);
                    viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else {
                    viewHolder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.marketIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.valueText1.setText(truncateDate(bean.djr));
            viewHolder.valueText1.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.valueText2.setText(bean.desc);
            viewHolder.valueText2.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.valueText3.setText(truncateDate(bean.cqr));
            viewHolder.valueText3.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.valueText4.setText(truncateDate(bean.pxr));
            viewHolder.valueText4.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            setCalendarView(viewHolder.calendarIcon, bean);
        }
    }

    /**
     * Chooses between a hidden icon, an added state and an addable state, all from djr. djr is
     * parsed as it is, with the date-time pattern, and no time is appended first; any exception
     * from the parse hides the icon and clears the cached event.
     */
    private void setCalendarView(ImageView calenderView, FenHongRespData.DataBeanX.DataBean bean) {
        // Captured once for the day-level expiry check, so a djr of today is not expired. The
        // exact-time checks below read the system clock separately.
        final LocalDate now = new LocalDate();
        LocalDate dbDate;
        // Cleared up front so that an early return cannot leave a recycled row with the previous
        // row's event in its tag.
        calenderView.setTag(null);
        try {
            dbDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", bean.djr));
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            calenderView.setVisibility(View.INVISIBLE);
            bean.calendarEvent = null;
            return;
        }
        if (dbDate.isBefore(now)) //过期
        {
            calenderView.setVisibility(View.INVISIBLE);
            bean.calendarEvent = null;
            return;
        }
        // Reuses the earlier outcome. A null event stays hidden, and a non-negative eventId shows
        // the added state. A negative id shows the add button again only while djr's time is still
        // ahead of the clock.
        if (bean.reminderSet) //已经设置过一次
        {
            final CalendarReminderUtils.EventBean eb = bean.calendarEvent;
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
                    Date date = parseDateTime(bean.djr);
                    // Returns without setting visibility, so the icon keeps the state the row
                    // already had.
                    if (date == null) {
                        return;
                    }
                    if (currentTimestamp < date.getTime()) //未到除权登记日
                    {
                        calenderView.setVisibility(View.VISIBLE);
                        calenderView.setTag(eb);
                        setupAddCalendarButton(calenderView);
                    } else //过了除权登记日
                    {
                        calenderView.setVisibility(View.INVISIBLE);
                        bean.calendarEvent = null;
                    }
                }
            }
        } else //全新流程, 尝试添加
        {
            // First bind of this bean. The title is the stock name plus a fixed suffix, and the
            // summary is built from djr and desc.
            final String title = bean.stockName + "股权登记";
            final String descr = CalendarReminderUtils.buildSummary(bean.djr, bean.desc);
            long timestamp = 0;
            final Date date = parseDateTime(bean.djr);
            if (date == null) {
                return;
            }
            timestamp = date.getTime();
            final long cts = System.currentTimeMillis();

            // reminderSet is set before branching, so the lookup is never repeated for this bean.
            // A non-negative id caches the event as added. A negative id shows the add button
            // while the timestamp is in the future, and otherwise the icon is hidden with nothing
            // cached.
            final long eid = CalendarReminderUtils.findCalendarEventIfAllowed(title, descr, timestamp);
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
     * Holds one row's child views in its tag, so a recycled row is rebound without further
     * lookups.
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
