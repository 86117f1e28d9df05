/*
 * Turns a list of YeJiPiLuRespData.DataBeanX.DataBean report rows for sh and sz symbols into list
 * rows that scroll sideways. Each row has a fixed name and code column, five value columns and a
 * calendar reminder icon. createItemView builds or recycles a row, ties the row's horizontal
 * scroller to the header scroller found in headerLayout, and then calls bindViewHolder.
 * bindViewHolder fills the texts and the market icon, then hands off to updateCalendarView. The
 * calendar state is cached on each bean in reminderSet and calendarEvent, so later binds of the
 * same item reuse what the first bind found. The icon's tag holds that EventBean, or null, next to
 * the button set by setupAddCalendarButton or setupAddedCalendarButton.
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
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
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

public class FinancialSecondaryYeJiPiLuHsAdapter extends FinancialSecondaryHorizontalBaseListAdapter {

    /**
     * Header row whose horizontal scroller every created row follows. It must contain
     * hs_indicators_title_horizontal_view, or createItemView dereferences a null scroller.
     */
    private LinearLayout headerLayout;

    FinancialSecondaryYeJiPiLuHsAdapter(Context context, List list, LinearLayout headerLayout) {
        super(context, list);
        this.headerLayout = headerLayout;
    }

    /**
     * Builds the stock identity from the item's stockName and symbol. It returns null when the
     * position holds nothing or holds an item of another type, so callers must check for null.
     */
    @Override
    public BaseStockData getStockData(int position) {
        Object obj = getItem(position);
        if (obj == null) {
            return null;
        }

        if (obj instanceof YeJiPiLuRespData.DataBeanX.DataBean) {
            YeJiPiLuRespData.DataBeanX.DataBean item = (YeJiPiLuRespData.DataBeanX.DataBean) obj;
            return new BaseStockData(item.stockName, item.symbol, null);
        } else {
            return null;
        }
    }

    /**
     * A row is inflated only when convertView is null. A recycled row reuses the ViewHolder stored
     * in its tag and is only rebound.
     */
    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_all, parent, false);
            holder.priceText = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            holder.changeText = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            holder.scaledValueText = ((TextView) view.findViewById(R.id.item_right_1tv_item3));
            holder.quoteZoneText = ((TextView) view.findViewById(R.id.item_right_1tv_item4));
            holder.percentText = ((TextView) view.findViewById(R.id.item_right_1tv_item5));
            holder.calendarIcon = ((ImageView) view.findViewById(R.id.calendar));
            holder.stockNameText = ((TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt));
            holder.stockCodeText = ((TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt));
            holder.marketIcon = ((ImageView) view.findViewById(R.id.imageV_listitem_icon));


            final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) view.findViewById(R.id.item_scroll_container_scrollView);
            holder.scrollView = scrollViewItem;

            // Each newly created row adds its own listener to the header scroller, so scrolling
            // the header moves every row created so far. Recycled rows are already registered and
            // skip this step.
            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));

            // A row created after the header has scrolled starts at 0, so it is out of line with
            // the header. The scroll is posted so it runs in a later turn of the message loop,
            // once the row is in the hierarchy. For example, a header at 240 px and a row at 0
            // leads to scrollTo(240, ...) on the row.
            int scrollX = headScrollView.getScrollX();
            int scrollYY = scrollViewItem.getScrollX();
            if (scrollYY != scrollX) {
                scrollViewItem.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        scrollViewItem.requestLayout();
                    }
                });
            }
            // The recycle branch reads the holder back from this tag, so it must be stored before
            // the view is returned.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Rows are bound only once items exists; otherwise a recycled view keeps its
        // previous row's text.
        if (items != null) {
            bindViewHolder(holder, (YeJiPiLuRespData.DataBeanX.DataBean) getItem(position));
        }
        return view;
    }


    /**
     * dataBean 绑定
     */
    protected void bindViewHolder(ViewHolder holder, Object object) {
        // An object that is not a DataBean leaves the row as it is, still showing its previous
        // content.
        if (object instanceof YeJiPiLuRespData.DataBeanX.DataBean) {
            YeJiPiLuRespData.DataBeanX.DataBean dataBean = (YeJiPiLuRespData.DataBeanX.DataBean) object;

            holder.stockNameText.setText(dataBean.stockName);
            holder.stockCodeText.setText(formatStockCode(dataBean.symbol));

            // Every branch sets the icon's visibility, because a recycled row may still show the
            // previous symbol's icon. INVISIBLE rather than GONE keeps the icon's space in the
            // layout.
            if (!TextUtils.isEmpty(dataBean.symbol)) {
                if (dataBean.symbol.startsWith("sh")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    // Only sh symbols need the stock-type query. It runs on this temporary
                    // BaseStockData before isHSGP_A_KCB is read from it, and that result picks the
                    // kcb icon or the sh icon.
                    BaseStockData stockData = new BaseStockData(dataBean.stockName, dataBean.symbol, "");
                    SmartDBDataModel.shared().queryStockTypeInDB(stockData);
                    if (stockData.isHSGP_A_KCB()) {
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                } else if (dataBean.symbol.startsWith("sz")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else {
                    holder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }

            //披露日期
            holder.priceText.setText(truncateDate(dataBean.date));
            // Despite its name, priceText shows the report date from truncateDate, not a price.
            holder.priceText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //每股收益
            String incomPerShare = "--";
            // mgsy must parse as a double. A null or non-numeric value throws, the exception is
            // caught, and the cell keeps "--". A parsed value goes through NumberUtil.setScales
            // with a scale of 2 before it becomes text.
            try {
                double eps = Double.parseDouble(dataBean.mgsy);
                incomPerShare = String.valueOf(NumberUtil.setScales(eps, 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.changeText.setText(incomPerShare);
            holder.changeText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //营收
            String yingshou = "--";
            try {
                // yysr goes to NumberUtil.getScaleNumber unchanged. Any exception it throws is
                // swallowed and the cell shows "--".
                yingshou = NumberUtil.getScaleNumber(dataBean.yysr, 2);
            } catch (Exception e) {
            }
            holder.scaledValueText.setText(yingshou);
            holder.scaledValueText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //净利
            String profit = StockQuoteZoneTextUtil.getInstance().formatYiAmount(dataBean.jlr);
            holder.quoteZoneText.setText(profit);
            holder.quoteZoneText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));


            //增长比例
            String percent = "--";
            try {
                // jzcsyl is printed with two decimals and a percent sign, so "8.5" becomes
                // "8.50%". On a parse failure the catch writes "--", so a recycled row never keeps
                // an old percentage.
                double increaseQuota = Double.parseDouble(dataBean.jzcsyl);
                percent = String.format("%.2f%%", increaseQuota);
                holder.percentText.setText(percent);
                holder.percentText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            } catch (Exception e) {
                holder.percentText.setText("--");
                holder.percentText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
                e.printStackTrace();
            }

            //calendarIcon
            updateCalendarView(holder.calendarIcon, dataBean);
        }
    }

    /**
     * Chooses the calendar icon state and caches it on the bean through reminderSet and
     * calendarEvent, so the calendar is queried once per item and not on every rebind.
     */
    private void updateCalendarView(ImageView calendarImageView, YeJiPiLuRespData.DataBeanX.DataBean dataBeanX) {
        //当前日期
        LocalDate now = new LocalDate();
        LocalDate reportDate = null;
        //在没有得到事件内容之前绑定个空的
        calendarImageView.setTag(null);

        // The tag is cleared before any early return, so the icon can never carry another row's
        // EventBean from an earlier bind.
        try {
            // date must match "yyyy-MM-dd HH:mm:ss"; any parse failure hides the icon and
            // drops the cached event.
            reportDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", dataBeanX.date));
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            calendarImageView.setVisibility(View.INVISIBLE);
            dataBeanX.calendarEvent = null;
            return;
        }

        //只显示未来的提醒
        if (reportDate.isBefore(now)) {
            // This check compares calendar days, so a report due later today passes it and is
            // judged by the millisecond checks below. For example, with a report today at 18:00
            // and no event found, the icon shows at 10:00 and is hidden at 19:00.
            calendarImageView.setVisibility(View.INVISIBLE);
            //断开事件关联
            dataBeanX.calendarEvent = null;
            return;
        }

        //设置过日历提醒
        if (dataBeanX.reminderSet) {
            // Later binds reuse the cached result. A null event hides the icon, and a non-negative
            // eventId shows the added state. A negative eventId means no event was found, so it is
            // checked against the clock again, since time may have passed since the first bind.
            CalendarReminderUtils.EventBean event = dataBeanX.calendarEvent;
            if (event == null) {
                calendarImageView.setVisibility(View.INVISIBLE);
            } else if (event.eventId >= 0) {
                calendarImageView.setVisibility(View.VISIBLE);
                //把事件提醒信息绑定到Tag中，点击事件取取消
                calendarImageView.setTag(event);
                setupAddedCalendarButton(calendarImageView);
            } else {
                //未设置过提醒，则检查时间显示
                long now1 = System.currentTimeMillis();
                Date date = parseDateTime(dataBeanX.date);
                if (date == null) {
                    return;
                }
                long reported = date.getTime();

                if (now1 < reported) {
                    calendarImageView.setVisibility(View.VISIBLE);
                    //把事件提醒信息绑定到Tag中，点击事件取取消
                    calendarImageView.setTag(event);
                    setupAddCalendarButton(calendarImageView);
                } else {
                    calendarImageView.setVisibility(View.INVISIBLE);
                    //断开事件关联
                    dataBeanX.calendarEvent = null;
                }
            }

        } else {
            //设置日历提醒
            String title = dataBeanX.stockName + "财报发布";

            // On the first bind, title, desc and the report time are passed to
            // findCalendarEventIfAllowed and also stored in the EventBean. The lookup and any
            // later use of the event therefore share the same three values.
            String desc = CalendarReminderUtils.buildSummary(dataBeanX.date, "财报发布");
            Date date = parseDateTime(dataBeanX.date);
            if (date == null) {
                return;
            }
            long reportDateMillis = date.getTime();
            long current = System.currentTimeMillis();
            //查看有没有权限
            long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(title, desc, reportDateMillis);
            //标记已经设置过日历提醒了
            dataBeanX.reminderSet = true;
            //有日历权限
            if (eventId >= 0) {
                // A non-negative id counts as an existing event and shows the added button. Any
                // negative result falls through to the time check.
                calendarImageView.setVisibility(View.VISIBLE);
                //把事件提醒信息绑定到Tag中，点击事件取取消
                dataBeanX.calendarEvent = new CalendarReminderUtils.EventBean(eventId, title, desc, date.getTime());
                calendarImageView.setTag(dataBeanX.calendarEvent);
                setupAddedCalendarButton(calendarImageView);
                //没有日历权限，可是当前时间没过财报披露时间
            } else if (current < reportDateMillis) {
                calendarImageView.setVisibility(View.VISIBLE);
                //把事件提醒信息绑定到Tag中，点击事件取取消
                dataBeanX.calendarEvent = new CalendarReminderUtils.EventBean(eventId, title, desc, date.getTime());
                calendarImageView.setTag(dataBeanX.calendarEvent);
                setupAddCalendarButton(calendarImageView);
                //没有日历权限，披露时间已过
            } else {
                // For a past report with no event, nothing is cached. reminderSet is already true,
                // so later binds take the event == null branch and the icon stays hidden.
                calendarImageView.setVisibility(View.INVISIBLE);
                //断开事件关联
                dataBeanX.calendarEvent = null;
            }
        }
    }

    /**
     * 内嵌类
     */
    static class ViewHolder {
        ImageView marketIcon;//市场图标
        TextView stockNameText;//股票名称
        TextView stockCodeText;//股票代码
        /**
         * Shows the report date, not a price.
         */
        TextView priceText;
        /**
         * Shows mgsy with two decimals, or "--".
         */
        TextView changeText;
        /**
         * Shows yysr scaled by NumberUtil.getScaleNumber.
         */
        TextView scaledValueText;
        /**
         * Shows jlr formatted by formatYiAmount.
         */
        TextView quoteZoneText;
        /**
         * Shows jzcsyl as a two-decimal percentage.
         */
        TextView percentText;

        ImageView calendarIcon;

        HorizontalScrollView scrollView;//横向滚动条控件

    }
}
