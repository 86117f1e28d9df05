/*
 * Fills each row of the 增发 list from ZengFaRespData DataBean items: stock name, code, a market
 * badge chosen by the symbol prefix, date, issue price, issue amount and a calendar reminder icon.
 * createItemView inflates or reuses a row and links the row's horizontal scroll view to the
 * header's scroll view, which comes from the header layout passed to the constructor. It then
 * hands the item to bindViewHolder. setCalendarView decides whether the icon shows and stores the
 * lookup result on the item in reminderSet and calendarEvent, so later rebinds of the same item
 * skip the calendar search.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.zengfa;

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
import com.tencent.portfolio.financialcalendar.secondary.data.ZengFaRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseListAdapter;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FinancialSecondaryZengFaAdapter extends FinancialSecondaryHorizontalBaseListAdapter {
    /**
     * Header layout that holds hs_indicators_title_horizontal_view; each new row reads it, so it
     * must contain that view before the first row is built.
     */
    private LinearLayout headerContainer;


    FinancialSecondaryZengFaAdapter(Context context, List items, LinearLayout headerContainer) {
        super(context, items);
        this.headerContainer = headerContainer;
    }

    /**
     * Row view references kept in the row's tag, so a recycled convertView is rebound without
     * further findViewById calls.
     */
    static class ViewHolder {

        TextView stockNameText;
        ImageView marketIcon;
        TextView stockCodeText;
        HorizontalScrollView scrollView;

        TextView dateText;
        TextView issuePriceText;
        TextView sharesText;

        ImageView calendarIcon;
    }

    @Override
    public BaseStockData getStockData(int position) {
        Object item = getItem(position);
        if (item == null) return null;
        if (item instanceof ZengFaRespData.DataBeanX.DataBean) {
            ZengFaRespData.DataBeanX.DataBean dataBean = (ZengFaRespData.DataBeanX.DataBean) item;
            return new BaseStockData(dataBean.stockName, dataBean.symbol, null);
        }
        return null;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        View rowView;
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_all, parent, false);

            viewHolder.dateText = (TextView) rowView.findViewById(R.id.item_right_1tv_item1);
            viewHolder.issuePriceText = (TextView) rowView.findViewById(R.id.item_right_1tv_item2);
            viewHolder.sharesText = (TextView) rowView.findViewById(R.id.item_right_1tv_item3);

            viewHolder.calendarIcon = (ImageView) rowView.findViewById(R.id.calendar);
            viewHolder.stockNameText = (TextView) rowView.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            viewHolder.stockCodeText = (TextView) rowView.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            viewHolder.marketIcon = (ImageView) rowView.findViewById(R.id.imageV_listitem_icon);
            final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) rowView.findViewById(R.id.item_scroll_container_scrollView);
            viewHolder.scrollView = scrollViewItem;
            //获取头
            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) headerContainer.findViewById(R.id.hs_indicators_title_horizontal_view);
            // Only newly inflated rows register on the header; recycled rows take the else branch
            // and keep the registration made when they were created.
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));

            //每次填充新Item View的时候，都把Item的scrollView滚动到和titleView一样的位置
            int scrollX = headScrollView.getScrollX();
            if (scrollViewItem.getScrollX() != scrollX) {
                // Posted so it runs after the row's layout pass; the header offset is read again
                // inside run, so the row takes the header's position at that moment rather than
                // the scrollX read above.
                viewHolder.scrollView.post(new Runnable() {
                    public void run() {
                        scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        scrollViewItem.requestLayout();
                    }
                });
            }

            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }

        if (items != null) {
            bindViewHolder(viewHolder, (ZengFaRespData.DataBeanX.DataBean)getItem(position));
        }

        return rowView;
    }

    /**
     * Items that are not DataBean leave the holder exactly as it was last bound.
     */
    protected void bindViewHolder(ViewHolder viewHolder, Object item) {
        if (item instanceof ZengFaRespData.DataBeanX.DataBean) {
            ZengFaRespData.DataBeanX.DataBean itemBean = (ZengFaRespData.DataBeanX.DataBean) item;
            viewHolder.stockNameText.setText(itemBean.stockName);
            viewHolder.stockCodeText.setText(formatStockCode(itemBean.symbol));
            // The badge is picked from the symbol's first two letters, e.g. "sz000001" gets the sz
            // badge. "sh" symbols also query the local stock-type database and get the kcb badge
            // when isHSGP_A_KCB reports true. An empty symbol or any other prefix hides the icon.
            if (!TextUtils.isEmpty(itemBean.symbol) && itemBean.symbol.startsWith("sh")) {
                viewHolder.marketIcon.setVisibility(View.VISIBLE);
                BaseStockData data = new BaseStockData(itemBean.stockName,itemBean.symbol,"");
                SmartDBDataModel.shared().queryStockTypeInDB(data);
                if (data.isHSGP_A_KCB()){
                    viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                }else {
                    viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                }
            } else if (!TextUtils.isEmpty(itemBean.symbol) && itemBean.symbol.startsWith("sz")) {
                viewHolder.marketIcon.setVisibility(View.VISIBLE);
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
            } else if (!TextUtils.isEmpty(itemBean.symbol) && itemBean.symbol.startsWith("hk")) {
                viewHolder.marketIcon.setVisibility(View.VISIBLE);
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
            } else if (!TextUtils.isEmpty(itemBean.symbol) && itemBean.symbol.startsWith("us")) {
                viewHolder.marketIcon.setVisibility(View.VISIBLE);
                viewHolder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so names line up across
                // rows.
                viewHolder.marketIcon.setVisibility(View.INVISIBLE);
            }

            viewHolder.dateText.setText(truncateDate(itemBean.date));
            // The three right-hand values are set in the same order as the header columns the
            // fragment binds: listing date, issue price, issue amount.
            viewHolder.dateText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.issuePriceText.setText(itemBean.price);
            viewHolder.issuePriceText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            viewHolder.sharesText.setText(itemBean.amount);
            viewHolder.sharesText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            setCalendarView(viewHolder.calendarIcon, itemBean);
        }
    }

    /**
     * Chooses icon visibility and tag for one item. The tag is cleared first so a recycled icon
     * never keeps a previous row's event. A date that fails to parse with "yyyy-MM-dd HH:mm:ss"
     * hides the icon and drops the cached event.
     */
    private void setCalendarView(ImageView tv, ZengFaRespData.DataBeanX.DataBean itemBean) {

        // Joda LocalDate without arguments is today's date in the default time zone, with no time
        // part.
        LocalDate currentTime = new LocalDate();
        tv.setTag(null);
        LocalDate time;
        try {
            time = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", itemBean.date));
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            tv.setVisibility(View.INVISIBLE);
            itemBean.calendarEvent = null;
            return;
        }

        // 日期已过去, 隐藏
        if (time.isBefore(currentTime)) {
            tv.setVisibility(View.INVISIBLE);
            itemBean.calendarEvent = null;
            return;
        }

        // Cached path: after the first bind of an item no new calendar search runs. A null cached
        // event hides the icon. A non-negative eventId shows the added-state button. A negative
        // one shows the add button only while the item's time is still ahead.
        if (itemBean.reminderSet) {
            CalendarReminderUtils.EventBean eventBean = itemBean.calendarEvent;
            if (eventBean == null) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                if (eventBean.eventId >= 0) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setTag(eventBean);
                    setupAddedCalendarButton(tv);
                } else {
                    // 过期了,不再展示日历按钮
                    long now = System.currentTimeMillis();
                    Date date = parseDateTime(itemBean.date);
                    if (date == null) {
                        return;
                    }
                    if (now < date.getTime()) {
                        tv.setVisibility(View.VISIBLE);
                        tv.setTag(eventBean);
                        setupAddCalendarButton(tv);
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                        itemBean.calendarEvent = null;
                    }
                }
            }
            return;
        }

        String name = itemBean.stockName;

        // 标题格式: xxxxxx增发股票
        String eventTitle = name + "增发股票";

        // 摘要由原始时间信息和增发数量组成
        String summary =
                CalendarReminderUtils.buildSummary(
                        itemBean.date,
                        "增发" + itemBean.amount);

        Date date = parseDateTime(itemBean.date);
        if (date == null) {
            return;
        }
        long actionTime = date.getTime();
        long now = System.currentTimeMillis();

        // Any event found gives an id of zero or more; the branches below treat a negative id as
        // "not found".
        long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(eventTitle, summary, actionTime);

        // Set before branching, so the search runs once per item whatever it returns. When the
        // time has already passed, calendarEvent stays null, and the cached path above turns that
        // into a hidden icon on later binds.
        itemBean.reminderSet = true;

        if (eventId >= 0) {
            tv.setVisibility(View.VISIBLE);
            CalendarReminderUtils.EventBean eventBean = new CalendarReminderUtils.EventBean(eventId, eventTitle, summary, date.getTime());
            itemBean.calendarEvent = eventBean;
            tv.setTag(eventBean);
            setupAddedCalendarButton(tv);
        } else {
            // With no existing event, the add button is offered only for a time still in the
            // future, compared to the millisecond.
            if (now < actionTime) {
                tv.setVisibility(View.VISIBLE);
                CalendarReminderUtils.EventBean eventBean = new CalendarReminderUtils.EventBean(eventId, eventTitle, summary, date.getTime());
                itemBean.calendarEvent = eventBean;
                tv.setTag(eventBean);
                setupAddCalendarButton(tv);
            } else {
                tv.setVisibility(View.INVISIBLE);
                itemBean.calendarEvent = null;
            }
        }
    }
}
