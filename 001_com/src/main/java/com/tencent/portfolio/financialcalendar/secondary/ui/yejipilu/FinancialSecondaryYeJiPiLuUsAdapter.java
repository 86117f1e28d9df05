/*
 * Binds YeJiPiLuRespData.DataBeanX.DataBean report rows for hk and us symbols into rows that
 * scroll sideways, with the same layout and header link as the sh/sz adapter. createItemView
 * inflates or recycles a row and keeps its scroller in line with the header scroller held in
 * headerLayout. bindViewHolder writes the name, code, market icon and five value columns, then
 * runs updateCalendarView. updateCalendarView caches reminderSet and calendarEvent on each bean
 * and tags the icon with the EventBean for the add or added button.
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

public class FinancialSecondaryYeJiPiLuUsAdapter extends FinancialSecondaryHorizontalBaseListAdapter {

    /**
     * Header row holding hs_indicators_title_horizontal_view, the scroller that every row created
     * here follows.
     */
    private LinearLayout headerLayout;

    FinancialSecondaryYeJiPiLuUsAdapter(Context context, List list, LinearLayout headerLayout) {
        super(context, list);
        this.headerLayout = headerLayout;
    }

    /**
     * Returns a BaseStockData made from stockName and symbol. It returns null for an empty
     * position or an item that is not a DataBean.
     */
    @Override
    public BaseStockData getStockData(int position) {
        Object data = getItem(position);
        if (data == null) {
            return null;
        }

        if (data instanceof YeJiPiLuRespData.DataBeanX.DataBean) {
            YeJiPiLuRespData.DataBeanX.DataBean dataBean = (YeJiPiLuRespData.DataBeanX.DataBean) data;
            return new BaseStockData(dataBean.stockName, dataBean.symbol, null);
        } else {
            return null;
        }

    }

    /**
     * Recycled views skip inflation and the scroll linking, and only rebind their data.
     */
    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_all, parent, false);
            holder.priceText = view.findViewById(R.id.item_right_1tv_item1);
            holder.changeText = view.findViewById(R.id.item_right_1tv_item2);
            holder.scaledValueText = ((TextView) view.findViewById(R.id.item_right_1tv_item3));
            holder.scaledValueText2 = ((TextView) view.findViewById(R.id.item_right_1tv_item4));
            holder.scaledValueText3 = ((TextView) view.findViewById(R.id.item_right_1tv_item5));
            holder.calendarIcon = ((ImageView) view.findViewById(R.id.calendar));
            holder.stockNameText = ((TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt));
            holder.stockCodeText = ((TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt));
            holder.marketIcon = ((ImageView) view.findViewById(R.id.imageV_listitem_icon));


            final ObserverLinkageHScrollView scrollViewItem = view.findViewById(R.id.item_scroll_container_scrollView);
            holder.scrollView = scrollViewItem;

            // The listener is added once per inflated row, so header scrolls drive every row built
            // so far.
            final ObserverLinkageHScrollView headScrollView = headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));

            // A new row is aligned to the header only when the two offsets differ. The scroll is
            // posted so it runs after the row joins the hierarchy; for example, a header at 120 px
            // moves a fresh row from 0 to 120.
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

            // The tag is where the recycle branch finds the holder.
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Without items, recycled rows are returned with their old content.
        if (items != null) {
            bindViewHolder(holder, (YeJiPiLuRespData.DataBeanX.DataBean) getItem(position));
        }
        return view;
    }


    /**
     * dataBean 绑定
     */
    protected void bindViewHolder(ViewHolder holder, Object object) {
        // Objects of any other type leave the row showing its previous content.
        if (object instanceof YeJiPiLuRespData.DataBeanX.DataBean) {
            YeJiPiLuRespData.DataBeanX.DataBean dataBean = (YeJiPiLuRespData.DataBeanX.DataBean) object;

            holder.stockNameText.setText(dataBean.stockName);
            holder.stockCodeText.setText(formatStockCode(dataBean.symbol));
            // Only hk and us prefixes get an icon. Any other symbol, and an empty one, hides it.
            // Each path sets visibility so recycled rows lose a stale icon.
            if (!TextUtils.isEmpty(dataBean.symbol)) {
                if (dataBean.symbol.startsWith("hk")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (dataBean.symbol.startsWith("us")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    holder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }
            //披露日期
            holder.priceText.setText(truncateDate(dataBean.date));
            // priceText holds the truncated report date.
            holder.priceText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //净利（亿）
            String r_netProfit = StockQuoteZoneTextUtil.getInstance().formatAmountWithScale(dataBean.jlr, 2);
            holder.changeText.setText(r_netProfit);
            holder.changeText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //每股收益
            String incomPerShare = "--";
            try {
                // mgsy is passed as a string to getScaleNumber, unlike the sh/sz adapter, which
                // parses it first. Any exception leaves "--".
                incomPerShare = NumberUtil.getScaleNumber(dataBean.mgsy, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.scaledValueText.setText(incomPerShare);
            holder.scaledValueText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //营收(亿)
            String yingshou = "--";
            try {
                // yysr is scaled the same way. Failures are logged and show "--".
                yingshou = NumberUtil.getScaleNumber(dataBean.yysr, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.scaledValueText2.setText(yingshou);
            holder.scaledValueText2.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //增长比例
            String percent = "--";
            try {
                // mgxjl is shown with scale 2 and no percent sign, and "--" on failure.
                percent = NumberUtil.getScaleNumber(dataBean.mgxjl, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.scaledValueText3.setText(percent);
            holder.scaledValueText3.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //calendarIcon
            updateCalendarView(holder.calendarIcon, dataBean);
        }
    }

    /**
     * Same state machine as the A-share adapter: it caches reminderSet and calendarEvent on the
     * bean so the calendar is queried once per item.
     */
    private void updateCalendarView(ImageView calendarImageView, YeJiPiLuRespData.DataBeanX.DataBean dataBeanX) {
        //当前日期
        LocalDate now = new LocalDate();
        LocalDate reportDate = null;
        //在没有得到事件内容之前绑定个空的
        calendarImageView.setTag(null);
        try {
            // A date not in "yyyy-MM-dd HH:mm:ss" form throws here. The icon is then hidden and
            // the cached event dropped.
            reportDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", dataBeanX.date));
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            calendarImageView.setVisibility(View.INVISIBLE);
            dataBeanX.calendarEvent = null;
            return;
        }
        //只显示未来的提醒
        if (reportDate.isBefore(now)) {
            // The comparison is by day, so a report later today still reaches the checks below.
            // There, parseDateTime and the current millis decide whether the add button shows.
            calendarImageView.setVisibility(View.INVISIBLE);
            //断开事件关联
            dataBeanX.calendarEvent = null;
            return;
        }

        //设置过日历提醒
        if (dataBeanX.reminderSet) {
            // A reminderSet bean never queries the calendar again. Its cached event alone decides
            // the icon, except a negative eventId, which is re-checked against the clock.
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
                // If the current time is before the report time, the add button shows with the
                // cached EventBean as its tag. Otherwise the cached event is dropped, so later
                // binds hide the icon.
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

            // The title is stockName followed by a fixed suffix. Title, desc and the report millis
            // are used both for the calendar lookup and for the cached EventBean.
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
                // A non-negative eventId counts as an existing event, so the added button shows.
                calendarImageView.setVisibility(View.VISIBLE);
                //把事件提醒信息绑定到Tag中，点击事件取取消
                dataBeanX.calendarEvent = new CalendarReminderUtils.EventBean(eventId, title, desc, date.getTime());
                calendarImageView.setTag(dataBeanX.calendarEvent);
                setupAddedCalendarButton(calendarImageView);
                //没有日历权限，可是当前时间没过财报披露时间
            } else if (current < reportDateMillis) {
                // A negative id is still stored in a new EventBean. On rebind this sends the bean
                // to the clock re-check instead of hiding the icon.
                calendarImageView.setVisibility(View.VISIBLE);
                //把事件提醒信息绑定到Tag中，点击事件取取消
                dataBeanX.calendarEvent = new CalendarReminderUtils.EventBean(eventId, title, desc, date.getTime());
                calendarImageView.setTag(dataBeanX.calendarEvent);
                setupAddCalendarButton(calendarImageView);
                //没有日历权限，披露时间已过
            } else {
                // A past report with no event caches null, so every later bind hides the icon.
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
         * Shows the report date.
         */
        TextView priceText;
        /**
         * Shows jlr.
         */
        TextView changeText;
        /**
         * Shows mgsy.
         */
        TextView scaledValueText;
        /**
         * Shows yysr.
         */
        TextView scaledValueText2;
        /**
         * Shows mgxjl.
         */
        TextView scaledValueText3;

        ImageView calendarIcon;
        HorizontalScrollView scrollView;//横向滚动条控件
    }
}
