/*
 * Binds lock-up expiry entries into rows that scroll sideways in step with the header's scroll
 * view, and formats each row's date, share amount and ratio. It also decides whether each row
 * shows a calendar reminder icon. The first bind of an entry searches the system calendar and
 * stores the result on the entry itself, in its reminded flag and eventBean. Later binds read that
 * stored state and do not search again.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.xianshoujiejin;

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
import com.tencent.portfolio.financialcalendar.secondary.data.XianShouJieJinRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseListAdapter;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FinancialSecondaryXianShouJieJinAdapter extends FinancialSecondaryHorizontalBaseListAdapter {
    /**
     * Per-row view references, stored as the row view's tag so that recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        TextView sharesText;
        TextView priceText;
        TextView nameText;
        TextView codeText;
        TextView ratioText;
        ImageView marketIcon;
        ImageView calendarIcon;
        HorizontalScrollView scrollView;
    }

    /**
     * Header layout holding the title scroll view; every newly inflated row registers a scroll
     * listener on it.
     */
    private LinearLayout headerLayout;
    FinancialSecondaryXianShouJieJinAdapter(Context context, List list, LinearLayout header) {
        super(context, list);
        headerLayout = header;
    }

    /**
     * Builds stock data from the row's name and symbol, with a null third argument; returns null
     * for a missing item or any item that is not a lock-up entry.
     */
    @Override
    public BaseStockData getStockData(int position) {
        Object object = getItem(position);
        if (object == null) {
            return null;
        }
        if (object instanceof XianShouJieJinRespData.DataBeanX.DataBean) {
            XianShouJieJinRespData.DataBeanX.DataBean data = (XianShouJieJinRespData.DataBeanX.DataBean)getItem(position);
            return new BaseStockData(data.stockName,data.symbol,null);
        }
        return null;
    }

    @Override
    protected View createItemView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // Only freshly inflated rows add a listener to the header, so each row view registers
        // once, however often it is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_all, parent, false);
            holder.priceText = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            holder.sharesText = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            holder.ratioText = (TextView) view.findViewById(R.id.item_right_1tv_item3);
            holder.calendarIcon = (ImageView) view.findViewById(R.id.calendar);
            holder.nameText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            holder.codeText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            holder.marketIcon = (ImageView) view.findViewById(R.id.imageV_listitem_icon);
            final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) view.findViewById(R.id.item_scroll_container_scrollView);
            holder.scrollView = scrollViewItem;
            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            //刷新新行时保持其他行的滚动位置
            int scrollX = headScrollView.getScrollX();
            // A new row starts at scroll 0 while the header may be at, say, 120. The catch-up
            // scroll is posted so it runs after the current pass, once the new row is attached.
            if (scrollViewItem.getScrollX() != scrollX) {
                // 当前的scrollX 和 headScrollView的ScrollX 不一样 说明这个需要滚动了
                holder.scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // 保持头部和列表内容的水平滚动一致
                        scrollViewItem.scrollTo(headScrollView.getScrollX(), headScrollView.getScrollY());
                        // 让当前的ScrollView 重绘一下
                        scrollViewItem.requestLayout();
                    }
                });
            }
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Binding is skipped while the adapter has no list; the fragment creates it with a null
        // one.
        if (items != null) {
            bindViewHolder(holder, (XianShouJieJinRespData.DataBeanX.DataBean) getItem(position));
        }
        return view;
    }

    /**
     * Fills every column of a lock-up entry row; data of any other type leaves the recycled row as
     * it was.
     */
    protected void bindViewHolder(ViewHolder holder, Object data) {
        if (data instanceof XianShouJieJinRespData.DataBeanX.DataBean) {
            XianShouJieJinRespData.DataBeanX.DataBean object = (XianShouJieJinRespData.DataBeanX.DataBean)data;
            //设置股票名称
            holder.nameText.setText(object.stockName);
            //设置股票代码
            holder.codeText.setText(formatStockCode(object.symbol));
            //设置市场类型
            if (!TextUtils.isEmpty(object.symbol)) {
                // The market badge is chosen by symbol prefix, and an empty symbol or an unknown
                // prefix hides it. INVISIBLE is used instead of GONE, so the badge keeps its
                // space.
                if (object.symbol.startsWith("sh")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    // 没有type字段，通过db查一下
                    BaseStockData stockData = new BaseStockData(object.stockName, object.symbol, "");
                    // The DB query runs on the freshly built stock data before isHSGP_A_KCB is
                    // checked, and that check picks the kcb badge over the sh badge.
                    SmartDBDataModel.shared().queryStockTypeInDB(stockData);
                    if (stockData.isHSGP_A_KCB()) {
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                } else if (object.symbol.startsWith("sz")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else if (object.symbol.startsWith("hk")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (object.symbol.startsWith("us")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    holder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }

            //设置解禁日
            holder.priceText.setText(truncateDate(object.date));
            holder.priceText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //设置被解禁数量
            String amount = "--";
            if (!TextUtils.isEmpty(object.amount)) {
                amount = NumberUtil.getScaleNumber(object.amount, 2);
                if (!"--".equals(amount)) {
                    amount += "万股";
                }
            }
            holder.sharesText.setText(amount);
            holder.sharesText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            //设置被解禁比例
            String percent = "--";
            // The ratio is shown as received, with "%" appended and no rounding.
            if (!TextUtils.isEmpty(object.percent)) {
                percent = object.percent + "%";
            }
            holder.ratioText.setText(percent);
            holder.ratioText.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            // This runs last because it can change the entry's reminded flag and eventBean, which
            // later binds rely on.
            updateCalendarIcon(holder.calendarIcon, object);
        }
    }

    /**
     * Shows the reminder icon only for entries that are not yet past, and tags it with the entry's
     * event. The icon uses the "added" setup when the event exists in the system calendar and the
     * "add" setup otherwise.
     */
    private void updateCalendarIcon(ImageView calendarIcon, XianShouJieJinRespData.DataBeanX.DataBean object) {
        String title, location, summary;
        long beginLong;
        long now = System.currentTimeMillis();
        LocalDate currDate = new LocalDate();
        // Clearing the tag first stops a recycled icon from carrying the previous row's event.
        calendarIcon.setTag(null);
        String date = object.date;
        LocalDate itemDate;
        try {
            // A null or malformed date hides the icon and drops any stored event.
            java.util.Date dateTime = DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", date);
            itemDate = LocalDate.fromDateFields(dateTime);
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            calendarIcon.setVisibility(View.INVISIBLE);
            object.eventBean = null;
            return;
        }
        // This check compares whole days, so an entry dated today passes here. The exact begin
        // time is checked again further down.
        if (itemDate.isBefore(currDate) ) {
            calendarIcon.setVisibility(View.INVISIBLE);
            object.eventBean = null;
            return;
        }
        // A reminded entry has already been looked up, so its stored eventBean decides the icon
        // without another calendar search.
        if (object.reminded) {
            if(object.eventBean == null){
                calendarIcon.setVisibility(View.INVISIBLE);
            }else if(object.eventBean.eventId >= 0){
                //如果是系统日历中存在的-->需要设置为可以从系统日历中删除的日历
                calendarIcon.setVisibility(View.VISIBLE);
                calendarIcon.setTag(object.eventBean);
                setupAddedCalendarButton(calendarIcon);
            }else{
                //不是则要重新添加到日历中
                beginLong = System.currentTimeMillis();
                Date beginDate = parseDateTime(object.date);
                if (beginDate == null) {
                    return;
                }
                beginLong = beginDate.getTime();
                // This is an exact-time check. An entry dated today at midnight passes the day
                // check above but fails here once midnight has passed.
                if( beginLong > now) {
                    calendarIcon.setVisibility(View.VISIBLE);
                    calendarIcon.setTag(object.eventBean);
                    setupAddCalendarButton(calendarIcon);
                }else{
                    //已经过期，不显示提醒
                    calendarIcon.setVisibility(View.INVISIBLE);
                    object.eventBean = null;
                }
            }
        } else {
            //查找系统日历中是否已经包含了这个日程
            String _amount = "--";
            if (!TextUtils.isEmpty(object.amount)) {
                _amount = NumberUtil.getScaleNumber(object.amount, 2);
                if (!"--".equals(_amount)) {
                    _amount += "万股";
                }
            }
            title = object.stockName + "限售解禁";
            summary = "解禁" + _amount;
            location = CalendarReminderUtils.buildSummary(object.date,summary);
            Date beginDate = parseDateTime(object.date);
            if (beginDate == null) {
                return;
            }
            beginLong = beginDate.getTime();
            long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(title,location,beginLong);
            // 即便查到了是已经创建过了，内存值也要更新一下
            object.reminded = true;
            if(eventId >= 0){
                //如果是系统日历中存在的-->需要设置为可以从系统日历中删除的日历
                calendarIcon.setVisibility(View.VISIBLE);
                object.eventBean = new CalendarReminderUtils.EventBean(eventId, title,location,beginDate.getTime());
                calendarIcon.setTag(object.eventBean);
                setupAddedCalendarButton(calendarIcon);
            }else{
                if (beginLong > now) {
                    calendarIcon.setVisibility(View.VISIBLE);
                    // The stored event keeps the negative id, so the next bind takes the reminded
                    // branch that offers re-adding.
                    object.eventBean = new CalendarReminderUtils.EventBean(eventId, title,location,beginDate.getTime());
                    calendarIcon.setTag(object.eventBean);
                    setupAddCalendarButton(calendarIcon);
                } else {
                    calendarIcon.setVisibility(View.INVISIBLE);
                    object.eventBean = null;
                }
            }
        }
    }
}
