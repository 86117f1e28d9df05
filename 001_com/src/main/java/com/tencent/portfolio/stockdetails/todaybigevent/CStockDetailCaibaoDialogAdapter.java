/*
 * Binds a list of big events to rows showing a description, a date and a calendar button that
 * toggles a system calendar reminder. `getView` formats the date by market and hands it to
 * `bindCalendarEvent`. That method looks up an existing reminder and stores an `EventBean` in the
 * button's tag. The add and added button styles swap click listeners, and each listener requests
 * calendar permissions before it reads that tag. It then adds or deletes the reminder and updates
 * the tag's `eventId`, so the tag holds a row's reminder state between clicks.
 */
package com.tencent.portfolio.stockdetails.todaybigevent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;

import java.util.Date;
import java.util.List;

public class CStockDetailCaibaoDialogAdapter extends BaseAdapter {
    private Context context;
    private String stockName;
    private LayoutInflater inflater = null;
    /**
     * Aliases the bean's `mCaibaoList` without copying, so edits to that list show after
     * `notifyDataSetChanged`.
     */
    private List<CStockDetailTodayBigEventBean.BigEvent> events;

    private class ViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView calendarButton;
    }

    public CStockDetailCaibaoDialogAdapter(Context context, CStockDetailTodayBigEventBean eventBean,
                                           String stockName) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // With a null bean, `events` stays null, and the count is 0 and `getItem` returns null.
        events = null;
        if (eventBean != null)
            events = eventBean.mCaibaoList;
        this.stockName = stockName;
    }

    @Override
    public int getCount() {
        if (events != null)
            return events.size();
        return 0;
    }

    @Override
    public Object getItem(int index) {
        if (events != null)
            return events.get(index);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is given; its holder is kept in the tag
        // so later binds skip `findViewById`.
        if (view == null) {
            view = inflater.inflate(R.layout.stockdetails_caibao_dialog_list_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) view.findViewById(R.id.caibao_title_label);
            viewHolder.timeView = (TextView) view.findViewById(R.id.caibao_time_label);
            viewHolder.calendarButton = (ImageView) view.findViewById(R.id.bt_calender);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Safe to cast without a null check because `getView` is only called for positions below
        // `getCount`, which is 0 when `events` is null.
        CStockDetailTodayBigEventBean.BigEvent eventBean = (CStockDetailTodayBigEventBean.BigEvent) getItem(index);
        if (eventBean.desc != null) {
            viewHolder.titleView.setText(eventBean.desc);
        } else {
            viewHolder.titleView.setText("--");
        }
        // Stays null unless a symbol is present; a null `dateEn` later makes `bindCalendarEvent`
        // hide the calendar button.
        String dateEn = null;
        if (eventBean.date != null) {
            String date = null;
            // With a date but no symbol, `date` stays null, so the time label is set to null text
            // rather than "--".
            if (eventBean.symbol != null) {
                StockCode stockCode = new StockCode(eventBean.symbol);
                Date searchDate = DateUtil.StringToDate(eventBean.date, DateStyle.YYYY_MM_DD_HH_MM_SS);
                // For market type 3, times are converted to Los Angeles time and marked with a
                // suffix, except for `.PS` and `.OTC` codes, which keep the raw time like other
                // markets.
                if (3 == stockCode.getMarketType()) {
                    if (!".PS".equals(stockCode.getPlaceSuffixNew()) && !".OTC"
                            .equals(stockCode.getPlaceSuffixNew())) {
                        // shown in converted US time
                        Date losAngelesDate = DateUtil.convertToLosAngeles(searchDate);
                        date = DateUtil.getDate(losAngelesDate) + "(美东)";
                        // Uses the same converted date as the visible label, so the reminder
                        // description matches the row.
                        dateEn = DateUtil.DateToString(losAngelesDate, DateStyle.YYYY_MM_DD_EN) + "(美东)";
                    } else {
                        date = DateUtil.getDate(searchDate);
                        dateEn = DateUtil.DateToString(searchDate, DateStyle.YYYY_MM_DD_EN);
                    }
                } else {
                    date = DateUtil.getDate(searchDate);
                    dateEn = DateUtil.DateToString(searchDate, DateStyle.YYYY_MM_DD_EN);
                }
            }
            viewHolder.timeView.setText(date);
            // Only rows with a date reach this; on a null date the button is hidden and its tag
            // cleared.
            bindCalendarEvent(viewHolder.calendarButton, eventBean, dateEn);
        } else {
            viewHolder.timeView.setText("--");
            viewHolder.calendarButton.setVisibility(View.INVISIBLE);
            viewHolder.calendarButton.setTag(null);
        }
        return view;
    }

    /**
     * Builds the reminder title from stock name and event type, and the description from the
     * English date and event text.
     */
    private void bindCalendarEvent(ImageView calendarButton, CStockDetailTodayBigEventBean.BigEvent bigEvent,
                                   String dateEn) {
        String title = CalendarReminderUtils.joinTexts(
                stockName,
                bigEvent.typename);
        String description = CalendarReminderUtils.joinWithSpace(dateEn, bigEvent.desc);
        Date searchDate = DateUtil.StringToDate(bigEvent.date, DateStyle.YYYY_MM_DD_HH_MM_SS);
        // All four values are needed to build a reminder; if any is missing the button is hidden
        // but its tag is left as is. An invisible view gets no clicks, so the stale tag is never
        // read.
        if (searchDate == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(dateEn) || TextUtils.isEmpty(bigEvent.desc)) {
            calendarButton.setVisibility(View.INVISIBLE);
        } else {
            calendarButton.setVisibility(View.VISIBLE);
            // A positive id means a matching reminder already exists, and the button shows the
            // added style. Any other value shows the add style.
            long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(title, description, searchDate.getTime());
            // The tag is replaced on every bind, so a recycled button always carries the current
            // row's reminder data.
            calendarButton.setTag(new EventBean(eventId, title, description, searchDate.getTime()));
            if (eventId > 0) {
                showAddedCalendarButton(calendarButton);
            } else {
                showAddCalendarButton(calendarButton);
            }
        }
    }

    /**
     * 显示可添加按钮的样式
     */
    private void showAddCalendarButton(ImageView calendarButton) {
        // The click listener is set again on each switch of style, which replaces the delete
        // listener from `showAddedCalendarButton`.
        calendarButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.add_calendar_icon));
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission
                        .READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), new CheckRequestPermissionsListener() {

                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        // The tag is read only after permission is granted, so it reflects the
                        // latest bind even if the row was recycled meanwhile.
                        EventBean eventBean = (EventBean) v.getTag();
                        if (eventBean == null) {
                            // 弹窗提示
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.no_calendar_permission_tips));
                            return;
                        }

                        long eventId = CalendarReminderUtils.addCalendarEvent(
                                eventBean.title,
                                eventBean.description,
                                eventBean.startTime
                        );
                        // -2 is treated as no calendar permission and other negative values give no
                        // feedback; any other id counts as success and is stored on the tag.
                        if (eventId == -2L) {
                            // 弹窗提示
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.no_calendar_permission_tips));
                        } else if (eventId < 0) {
                            return;
                        } else {
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.add_calendar_event_success_tips));
                            // Updating the tagged bean in place lets the delete path find the new
                            // id without rebinding the row.
                            eventBean.eventId = eventId;
                            showAddedCalendarButton((ImageView) v);
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string
                                .common_calendar_deny_tips));
                    }
                });
            }
        });
    }

    /**
     * 显示已添加按钮的样式
     */
    private void showAddedCalendarButton(ImageView calendarButton) {
        // Switches the button to delete mode, and it mirrors `showAddCalendarButton`.
        calendarButton.setBackground(SkinResourcesUtils.getDrawable(R.drawable.added_calendar_icon));
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission
                        .READ_CALENDAR, Manifest.permission.WRITE_CALENDAR), new CheckRequestPermissionsListener() {

                    @Override
                    public void onAllPermissionOk(Permission[] allPermissions) {
                        EventBean eventBean = (EventBean) v.getTag();
                        // 删除日历事件
                        if (eventBean == null || eventBean.eventId < 0) {
                            return;
                        }

                        // A result of 0 or more counts as deleted; -2 triggers the permission tip,
                        // and other negative results are ignored.
                        int result = CalendarReminderUtils.deleteCalendarEvent(eventBean.eventId);
                        if (result >= 0) {
                            // Setting -1 marks the reminder as gone, so a second delete click
                            // returns early.
                            eventBean.eventId = -1;
                            showAddCalendarButton((ImageView) v);
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.delete_calendar_event_success_tips));
                        } else if (result == -2) {
                            // 弹窗提示
                            DesignSpecificationToast.INSTANCE.showToast((Activity) context, PConfiguration.sApplicationContext.getResources()
                                    .getString(R.string.no_calendar_permission_tips));
                        }
                    }

                    @Override
                    public void onPermissionDenied(Permission[] refusedPermissions) {
                        TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string
                                .common_calendar_deny_tips));
                    }
                });
            }
        });
    }


    /**
     * Per-row reminder state kept in the calendar button's tag; `eventId` above 0 means a reminder
     * exists.
     */
    private class EventBean {
        long eventId;
        String title;
        String description;
        long startTime;

        public EventBean(long eventId, String title, String description, long startTime) {
            this.eventId = eventId;
            this.title = title;
            this.description = description;
            this.startTime = startTime;
        }
    }
}
