/*
 * Renders one list row per meeting, showing the stock name, formatted code, a market icon chosen
 * by symbol prefix, meeting date, meeting name and a calendar-reminder icon. Each newly inflated
 * row's horizontal scroll view is registered as a listener on the header's scroll view, so the
 * columns scroll together. The reminder icon's state is derived from meetingDate and cached on the
 * bean through reminded and eventBean, so the calendar is queried only on a bean's first bind.
 * Before parsing, fixTradeTime rewrites meetingDate on the shared bean, so later binds see the
 * extended string.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.huiyi;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.financialcalendar.secondary.data.HuiYiRespData;
import com.tencent.portfolio.financialcalendar.secondary.ui.base.FinancialSecondaryHorizontalBaseListAdapter;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FinancialSecondaryHuiYiAdapter extends FinancialSecondaryHorizontalBaseListAdapter {

    /**
     * Holds the list header. Its view with id hs_indicators_title_horizontal_view is the scroll
     * view that every inflated row follows.
     */
    private LinearLayout headerLayout;

    /**
     * Caches the row's child views and is stored as the row's tag, so recycled rows skip the
     * findViewById calls.
     */
    static class ViewHolder {
        TextView stockNameText;
        TextView stockCodeText;
        ImageView marketIcon;
        TextView rightText1;
        RelativeLayout itemLayout;
        TextView rightText2;
        ImageView calendarIcon;
        HorizontalScrollView scrollView;
    }

    FinancialSecondaryHuiYiAdapter(Context context, List list, LinearLayout headerLayout) {
        super(context, list);
        this.headerLayout = headerLayout;
    }

    @Override
    public BaseStockData getStockData(int position) {
        Object itemObject = getItem(position);
        if (itemObject == null) return null;
        if (itemObject instanceof HuiYiRespData.DataBeanX.DataBean) {
            HuiYiRespData.DataBeanX.DataBean data = (HuiYiRespData.DataBeanX.DataBean) itemObject;
            return new BaseStockData(data.stockName, data.symbol, null);
        }
        return null;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Half of the screen width left after 10dp and 96dp are taken off. For example, on a
        // 1080px screen at density 3 this is (1080 - 30 - 288) / 2 = 381px.
        final float smartW = (JarEnv.sScreenWidth - JarEnv.dip2pix(10f) - JarEnv.dip2pix(96f)) / 2f;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.calendar_finance_all_indicators_list_item_all,
                    parent, false);
            holder.rightText1 = (TextView) view.findViewById(R.id.item_right_1tv_item1);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.item_right_1tv_item_layout);
            holder.rightText2 = (TextView) view.findViewById(R.id.item_right_1tv_item2);
            holder.calendarIcon = (ImageView) view.findViewById(R.id.calendar);
            holder.stockNameText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt);
            holder.stockCodeText = (TextView) view.findViewById(R.id.hs_all_indicators_item_left1_stock_code_txt);
            holder.marketIcon = (ImageView) view.findViewById(R.id.imageV_listitem_icon);
            final ObserverLinkageHScrollView scrollViewItem = (ObserverLinkageHScrollView) view.findViewById(R.id.item_scroll_container_scrollView);
            holder.scrollView = scrollViewItem;
            // The header must already be laid out with this scroll view, or this lookup fails. One
            // listener is added for each inflated row and none for recycled rows.
            final ObserverLinkageHScrollView headScrollView = (ObserverLinkageHScrollView) headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
            headScrollView.addScrollListener(new OnScrollChangedListenerImp(scrollViewItem));
            int headSCrollViewX = headScrollView.getScrollX();
            int scrollT = scrollViewItem.getScrollX();
            // The scroll is posted, so it runs on a later turn of the UI thread and reads the
            // header's position at that moment, not the value read above.
            if (scrollT != headSCrollViewX) {
                // Align the new row with the header's current horizontal scroll position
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
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // These sizes are applied on every bind, including for recycled views. With smartW = 381px
        // and 103dp = 309px, the right margin is 72px and the second column is 381px wide.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
        layoutParams.rightMargin = (int) (smartW - JarEnv.dip2pix(103f));
        holder.itemLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.rightText2.getLayoutParams();
        layoutParams2.width = (int) smartW;
        holder.rightText2.setLayoutParams(layoutParams2);
        holder.rightText2.setGravity(Gravity.CENTER);

        // Binding is skipped when the adapter has no list, which leaves the row's old content in
        // place.
        if (items != null) {
            bindViewHolder(holder, (HuiYiRespData.DataBeanX.DataBean) getItem(position));
        }
        return view;
    }


    /**
     * Fills the row from a meeting bean and ignores any other item type. A missing or unknown
     * symbol prefix makes the market icon INVISIBLE, so the row keeps its space.
     */
    protected void bindViewHolder(ViewHolder holder, Object itemObject) {
        if (itemObject instanceof HuiYiRespData.DataBeanX.DataBean) {
            HuiYiRespData.DataBeanX.DataBean data = (HuiYiRespData.DataBeanX.DataBean) itemObject;
            holder.stockNameText.setText(data.stockName);
            holder.stockCodeText.setText(formatStockCode(data.symbol));
            if (!TextUtils.isEmpty(data.symbol)) {
                if (data.symbol.startsWith("sh")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    BaseStockData basicStockData = new BaseStockData(data.stockName, data.symbol, "");
                    // The database lookup runs before isHSGP_A_KCB is read, so the type check can
                    // use what it finds. This lets sh symbols choose between two icons.
                    SmartDBDataModel.shared().queryStockTypeInDB(basicStockData);
                    if (basicStockData.isHSGP_A_KCB()) {
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
                    } else {
                        holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
                    }
                } else if (data.symbol.startsWith("sz")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
                } else if (data.symbol.startsWith("hk")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
                } else if (data.symbol.startsWith("us")) {
                    holder.marketIcon.setVisibility(View.VISIBLE);
                    holder.marketIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_us));
                } else {
                    holder.marketIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.marketIcon.setVisibility(View.INVISIBLE);
            }

            holder.rightText1.setText(truncateDate(data.meetingDate));
            holder.rightText1.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));
            holder.rightText2.setText(data.meetingName);
            holder.rightText2.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockPrice_color));

            // Runs after the date text is set. Because fixTradeTime rewrites meetingDate on the
            // bean, later binds of the same bean pass the rewritten string to truncateDate.
            updateCalendarIcon(holder.calendarIcon, data);
        }
    }

    private void updateCalendarIcon(ImageView imageView, HuiYiRespData.DataBeanX.DataBean data) {
        // Clears any bean left on a recycled view. On every path that shows the icon, the tag is
        // then set to the current eventBean.
        imageView.setTag(null);
        data = fixTradeTime(data);
        LocalDate eventDate;
        try {
            // If parseDate throws or returns null, the catch hides the icon and drops the cached
            // bean, because LocalDate.fromDateFields rejects null.
            eventDate = LocalDate.fromDateFields(DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", data.meetingDate));
        } catch (Exception e) {
            QLog.de("setCalendarView", "setCalendarView: cause exception!!!");
            imageView.setVisibility(View.INVISIBLE);
            data.eventBean = null;
            return;
        }

        // Only the calendar day is compared, so a meeting earlier today passes here. Its time of
        // day is checked later against System.currentTimeMillis().
        if (eventDate.isBefore(new LocalDate())) {
            imageView.setVisibility(View.INVISIBLE);
            data.eventBean = null;
        } else {
            // On binds after the first, the cached result is reused without querying the calendar.
            // A null cached bean hides the icon.
            if (data.reminded) {
                CalendarReminderUtils.EventBean eventBean = data.eventBean;
                if (null == eventBean) {
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    // A non-negative eventId marks a calendar event that already exists, so the
                    // icon is shown in its added state.
                    if (eventBean.eventId >= 0) {
                        imageView.setVisibility(View.VISIBLE);
                        imageView.setTag(eventBean);
                        setupAddedCalendarButton(imageView);
                    } else {
                        long now = System.currentTimeMillis();
                        Date eventDateTime = parseDateTime(data.meetingDate);
                        // Returns early with the tag already cleared and the visibility left as it
                        // was.
                        if (eventDateTime == null) {
                            return;
                        }
                        if (now < eventDateTime.getTime()) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setTag(eventBean);
                            setupAddCalendarButton(imageView);
                        } else {
                            imageView.setVisibility(View.INVISIBLE);
                            data.eventBean = null;
                        }
                    }
                }
            } else {
                // The title, the summary built from date and name, and the event time are the
                // values passed to the calendar lookup and stored in the bean. The title is the
                // stock name followed by a fixed suffix.
                final String title = data.stockName + "股东大会";
                final String description = CalendarReminderUtils.buildSummary(data.meetingDate, data.meetingName);
                Date eventDateTime = parseDateTime(data.meetingDate);
                if (eventDateTime == null) {
                    return;
                }
                long eventTime = eventDateTime.getTime();
                long now = System.currentTimeMillis();

                long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(title, description, eventTime);

                // This is set before the branches below, so every later bind of this bean takes
                // the cached path at 208 instead of querying again.
                data.reminded = true;
                if (eventId >= 0) {
                    imageView.setVisibility(View.VISIBLE);
                    data.eventBean = new CalendarReminderUtils.EventBean(eventId, title, description, eventDateTime.getTime());
                    imageView.setTag(data.eventBean);
                    setupAddedCalendarButton(imageView);
                } else {
                    if (now < eventTime) {
                        imageView.setVisibility(View.VISIBLE);
                        // A bean with a negative id is kept, so later binds reach the add-button
                        // branch at 218 without another lookup.
                        data.eventBean = new CalendarReminderUtils.EventBean(eventId, title, description, eventDateTime.getTime());
                        imageView.setTag(data.eventBean);
                        setupAddCalendarButton(imageView);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                        data.eventBean = null;
                    }
                }
            }
        }
    }

    // Gives HK and US meeting dates a default time of day
    private HuiYiRespData.DataBeanX.DataBean fixTradeTime(HuiYiRespData.DataBeanX.DataBean data) {
        // A null bean, symbol or meetingDate is returned untouched.
        if (null == data) return data;

        if (data.symbol == null || data.meetingDate == null) return data;

        if (data.symbol.startsWith("hk")) {
            // Only a bare 10-character date such as "yyyy-MM-dd" gets " 09:00:00" appended, giving
            // 19 characters. Repeated calls then leave it alone, because the length is no longer
            // 10.
            if (data.meetingDate.length() == 10) {
                data.meetingDate = data.meetingDate + " 09:00:00";
            }
        }

        if (data.symbol.startsWith("us")) {
            // Any existing time is replaced. The first 10 characters are kept and " 16:00:00" is
            // appended, so repeated calls produce the same string.
            if (data.meetingDate.length() >= 10) {
                data.meetingDate = data.meetingDate.substring(0, 10) + " 16:00:00";
            }
        }

        return data;
    }
}
