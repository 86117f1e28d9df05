/*
 * Fills hk earnings-release list rows whose value cells scroll sideways in step with a shared
 * header. createItemView inflates a new row or reuses a recycled one, links a new row's scroll
 * view to the header's scroll view, and passes the row's DataBean to bindViewHolder.
 * bindViewHolder fills the name, code, market badge, date and three figures, then calls
 * bindCalendarView to decide whether a calendar reminder icon shows. That last step queries the
 * device calendar once per DataBean and caches the result on the bean in reminderSet and
 * calendarEvent, so later binds of the same item reuse the cached event.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.yejipilu;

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
import com.tencent.portfolio.common.utils.NumberUtil;
import com.tencent.portfolio.financialcalendar.secondary.data.YeJiPiLuRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseListAdapter;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FinancialSecondaryYeJiPiLuHkAdapter extends FinancialSecondaryHorizontalBaseListAdapter {
    /**
     * Header layout that holds the header's horizontal scroll view; each newly inflated row
     * registers a listener on it.
     */
    private LinearLayout headerContainer;

    static class ViewHolder {
        HorizontalScrollView scrollView;
        ImageView marketIcon;
        TextView value1Text;
        ImageView calendarIcon;
        TextView value2Text;
        TextView value3Text;
        TextView value4Text;
        TextView stockNameText;
        TextView stockCodeText;
    }

    /**
     * The list goes to the base class; the fragment passes null here and supplies rows later
     * through setItems.
     */
    FinancialSecondaryYeJiPiLuHkAdapter(Context context, List list, LinearLayout hSLinearHearder) {
        super(context, list);
        this.headerContainer = hSLinearHearder;
    }

    @Override
    public BaseStockData getStockData(int i) {
        Object item = getItem(i);
        if (item == null) {
            return null;
        }
        // Empty positions and items that are not DataBean yield null, so callers must handle the
        // case where there is no stock.
        if (item instanceof YeJiPiLuRespData.DataBeanX.DataBean) {
            return new BaseStockData(((YeJiPiLuRespData.DataBeanX.DataBean)item).stockName, ((YeJiPiLuRespData.DataBeanX.DataBean)item).symbol, null);
        }
        return null;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        // Only new rows do the view lookups and the header link; recycled rows reuse the holder
        // kept in the tag, so each inflated row adds exactly one scroll listener.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            View inflate = this.inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_all_four, parent, false);
            viewHolder.value1Text = (TextView) inflate.findViewById(R.id.item_right_1tv_item1);
            viewHolder.value2Text = (TextView) inflate.findViewById(R.id.item_right_1tv_item2);
            viewHolder.value3Text = (TextView) inflate.findViewById(R.id.item_right_1tv_item3);
            viewHolder.value4Text = (TextView) inflate.findViewById(R.id.item_right_1tv_item4);
            viewHolder.calendarIcon = (ImageView) inflate.findViewById(R.id.calendar);
            viewHolder.stockNameText = (TextView) inflate.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            viewHolder.stockCodeText = (TextView) inflate.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            viewHolder.marketIcon = (ImageView) inflate.findViewById(R.id.imageV_listitem_icon);
            final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) inflate.findViewById(R.id.item_scroll_container_scrollView);
            viewHolder.scrollView = scrollViewItem;
            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) this.headerContainer.findViewById(R.id.hs_indicators_title_horizontal_view);
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            // Keep the new row's horizontal offset in step with the header
            int scrollX = headScrollView.getScrollX();
            if (scrollViewItem.getScrollX() != scrollX) {
                // Posted because a freshly inflated HorizontalScrollView has not been measured
                // yet, and an immediate scrollTo could be clamped to zero. The header offset is
                // read again when the runnable runs, so any scrolling in between is picked up.
                viewHolder.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        scrollViewItem.requestLayout();
                    }
                });
            }
            inflate.setTag(viewHolder);
            itemView = inflate;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // getItem may return null; null passes the cast, and bindViewHolder's instanceof check
        // then skips it.
        if (this.items != null) {
            bindViewHolder(viewHolder, (YeJiPiLuRespData.DataBeanX.DataBean) getItem(position));
        }
        return itemView;
    }

    protected void bindViewHolder(ViewHolder holder, Object data) {
        if (data instanceof YeJiPiLuRespData.DataBeanX.DataBean) {
            YeJiPiLuRespData.DataBeanX.DataBean bean = (YeJiPiLuRespData.DataBeanX.DataBean) data;
            holder.stockNameText.setText(bean.stockName);
            holder.stockCodeText.setText(formatStockCode(bean.symbol));
            // INVISIBLE rather than GONE keeps the badge's space, so rows stay aligned; only
            // symbols starting with hk or us get a badge.
            if (!TextUtils.isEmpty(bean.symbol)) {
                if (bean.symbol.startsWith("hk")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (bean.symbol.startsWith("us")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    holder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }
            holder.value1Text.setText(truncateDate(bean.date));
            holder.value1Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            holder.value2Text.setText(StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(bean.yye, 2));
            holder.value2Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            // Any exception while scaling mgtbyl to two decimals leaves "--" in the cell instead
            // of failing the whole bind.
            try {
                holder.value3Text.setText(NumberUtil.getScaleNumber(bean.mgtbyl, 2));
            } catch (Exception e) {
                e.printStackTrace();
                holder.value3Text.setText("--");
            }
            holder.value3Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            // The dividend cell uses the same fallback: it starts at "--" and is overwritten only
            // when scaling succeeds.
            String scaleNumber = "--";
            try {
                scaleNumber = NumberUtil.getScaleNumber(bean.gx, 2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            holder.value4Text.setText(scaleNumber);
            holder.value4Text.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            bindCalendarView(holder.calendarIcon, bean);
        }
    }

    private void bindCalendarView(ImageView iconView, YeJiPiLuRespData.DataBeanX.DataBean item) {
        // Compares whole days in the default time zone, so a release later today passes this check
        // and is settled by the millisecond comparisons below.
        LocalDate now = new LocalDate();
        // The tag is cleared first because a recycled view may still carry another row's event;
        // every branch that shows the icon sets the tag again.
        iconView.setTag(null);
        LocalDate eventDate;
        try {
            // A date that fails to parse hides the icon and drops any cached event.
            eventDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", item.date));
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            iconView.setVisibility(View.INVISIBLE);
            item.calendarEvent = null;
            return;
        }
        if (eventDate.isBefore(now)) {
            iconView.setVisibility(View.INVISIBLE);
            item.calendarEvent = null;
            return;
        }
        CalendarReminderUtils.EventBean event;
        // reminderSet means the calendar lookup has already run for this item, so the cached
        // result is reused and the calendar is not queried again on every bind.
        if (item.reminderSet) {
            event = item.calendarEvent;
            if (event == null) {
                iconView.setVisibility(View.INVISIBLE);
            } else if (event.eventId >= 0) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setTag(event);
                setupAddedCalendarButton(iconView);
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                Date parseDateTime = parseDateTime(item.date);
                if (parseDateTime == null) {
                    return;
                }
                // Example: a release due later today keeps the add button until its time passes.
                // After that, the next bind hides the icon and clears the cached event, and every
                // later bind then takes the null branch above.
                if (currentTimeMillis < parseDateTime.getTime()) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setTag(event);
                    setupAddCalendarButton(iconView);
                    return;
                }
                iconView.setVisibility(View.INVISIBLE);
                item.calendarEvent = null;
            }
        } else {
            // The same title and summary go into the lookup and into the stored EventBean, so the
            // cached event carries exactly the text that was searched for.
            String str = item.stockName + "财报发布";
            String buildSummary = CalendarReminderUtils.buildSummary(item.date, "财报发布");
            Date parseDateTime2 = parseDateTime(item.date);
            if (parseDateTime2 == null) {
                return;
            }
            long time = parseDateTime2.getTime();
            long currentTimeMillis2 = System.currentTimeMillis();
            // A non-negative result is an existing event id. Negative results are stored as well,
            // and the cached branch above reads them as addable.
            long findCalendarEventIfAllowed = CalendarReminderUtils.findCalendarEventIfAllowed(str, buildSummary, time);
            // Set before branching, so a past or missing result is not looked up again. A null
            // from parseDateTime returns before this point, so such items repeat the lookup on
            // every bind.
            item.reminderSet = true;
            if (findCalendarEventIfAllowed >= 0) {
                iconView.setVisibility(View.VISIBLE);
                event = new CalendarReminderUtils.EventBean(findCalendarEventIfAllowed, str, buildSummary, parseDateTime2.getTime());
                item.calendarEvent = event;
                iconView.setTag(event);
                setupAddedCalendarButton(iconView);
            } else if (currentTimeMillis2 < time) {
                iconView.setVisibility(View.VISIBLE);
                event = new CalendarReminderUtils.EventBean(findCalendarEventIfAllowed, str, buildSummary, parseDateTime2.getTime());
                item.calendarEvent = event;
                iconView.setTag(event);
                setupAddCalendarButton(iconView);
            } else {
                iconView.setVisibility(View.INVISIBLE);
                item.calendarEvent = null;
            }
        }
    }
}
