/*
 * Feeds a grouped RecyclerView of economic-calendar entries: each group in items is one day and
 * becomes a date header followed by its economics children. Each child is drawn in one of three
 * ways, decided by the class of its data: an indicator or event row, an empty-day row, or an
 * effects module view. Indicator rows load a flag image with Glide, build the title text,
 * auto-size the value cells, and bind a calendar-reminder toggle. Per-item state lives on the data
 * objects, so it survives view recycling: the expand or collapse mode in type, and the calendar
 * lookup result in hasSearchCalendar and bean. The context must be an Activity, because toasts and
 * the interpretation screen cast it to one.
 */
package com.tencent.portfolio.financialcalendar.homePage.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.func_bossreportmodule.CBossReporter;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.financialcalendar.homePage.CalendarEffectsModuleView;
import com.tencent.portfolio.financialcalendar.homePage.data.CalendarEffectsData;
import com.tencent.portfolio.financialcalendar.homePage.data.FinancialCalendarData;
import com.tencent.portfolio.financialcalendar.homePage.data.SmartEconomicsItem;
import com.tencent.portfolio.financialcalendar.secondary.InterpretationIndicatorsActivity;
import com.tencent.portfolio.financialcalendar.widget.FinancialEconomicsItem;
import com.tencent.portfolio.financialcalendar.widget.FinancialEmptyItem;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.trade.common.util.DateStyle;
import com.tencent.portfolio.trade.common.util.DateUtil;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;
import com.tencent.portfolio.widget.groupedrecyclerview.BaseViewHolder;
import com.tencent.portfolio.widget.groupedrecyclerview.GroupedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class FinancialEconomics2Adapter extends GroupedRecyclerViewAdapter {

    /**
     * Backing list of day groups; group index equals list index, and every mutator below replaces
     * or extends it and then triggers a full refresh.
     */
    public ArrayList<SmartEconomicsItem> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;


    /**
     * Keeps the context for Glide, permission toasts and opening the interpretation screen, all of
     * which cast or use it as an Activity.
     */
    public FinancialEconomics2Adapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Replaces all groups with a copy of the given list's elements, so later changes to the
     * caller's list are not reflected until another call.
     */
    public void setItems(List<SmartEconomicsItem> items) {
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Appends groups after the existing ones, for example when more days are paged in at the end;
     * duplicates are not filtered.
     */
    public void addItems(List<SmartEconomicsItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Prepends groups at index 0, so every existing group shifts down by items.size() and the
     * whole list is redrawn.
     */
    public void insertItems(List<SmartEconomicsItem> items) {
        this.items.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return this.items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child count is the size of the group's economics list; an empty-day group still reports
        // one child when it holds a single empty item.
        return items.get(groupPosition).economics.size();
    }


    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        FinancialEconomicsItem item = items.get(groupPosition).economics.get(childPosition);
        if (item.data instanceof FinancialCalendarData) {
            return 4;
        } else if (item.data instanceof FinancialEmptyItem) {
            return 3;
        } else if (item.data instanceof CalendarEffectsData) {
            return 5;
        }
        return 3;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.financial_economics_header_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == 3) {
            return R.layout.financial_economics_empty_item;
        } else if (viewType == 4) {
            return R.layout.financial_economics_item;
        } else return R.layout.financial_economics_effects_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The header title shows a fixed today label when the group date is today, otherwise a
        // month-day pattern.
        LocalDate localDate = new LocalDate(items.get(groupPosition).date);
        if (Util.isToday(localDate)) {
            ((TextView) holder.itemView.findViewById(R.id.date_title)).setText("今天");
        } else {
            ((TextView) holder.itemView.findViewById(R.id.date_title)).setText(localDate.toString("MM月dd日"));
        }

        // The top margin is shown only when a previous group exists and its first child is not an
        // empty item, so two consecutive empty days sit without the gap; this reads index 0 of the
        // previous group, so that group must not be empty.
        if (groupPosition != 0 && !(items.get(groupPosition - 1).economics.get(0).data instanceof FinancialEmptyItem)) {
            holder.itemView.findViewById(R.id.last_margin).setVisibility(View.VISIBLE);
        } else {
            holder.itemView.findViewById(R.id.last_margin).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // Branch order matters: effects data is bound only if the recycled view really is a
        // CalendarEffectsModuleView; otherwise no branch matches and the view is left as it was.
        final FinancialEconomicsItem economicsItem = items.get(groupPosition).economics.get(childPosition);
        if (economicsItem.data instanceof CalendarEffectsData && holder.itemView instanceof CalendarEffectsModuleView) {
            ((CalendarEffectsModuleView) holder.itemView).setEffects((CalendarEffectsData) economicsItem.data);
        } else if (economicsItem.data instanceof FinancialCalendarData) {
            // A fresh ItemHolder wraps the recycled itemView on every bind, so view lookups are
            // repeated each time rather than cached on the RecyclerView holder.
            final ItemHolder itemHolder = new ItemHolder(holder.itemView);
            final FinancialCalendarData data = (FinancialCalendarData) economicsItem.data;
            // The data object is stored as the row's tag so the asynchronous Glide callbacks below
            // can detect that the row was rebound to other data before the image arrived.
            itemHolder.itemView.setTag(data);
            itemHolder.time.setText(data.time);
            itemHolder.countryImg.setTag(data.Flag);
            if (!TextUtils.isEmpty(data.Flag) && !TPActivityCheck.isActivityInvalid(context)) {
                // The flag loads only when a URL exists and the Activity is still usable;
                // otherwise, or after the load finishes or fails, bindEventContent builds the
                // title, with the bitmap or with null.
                Glide.with(context).asBitmap().load(data.Flag).into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Identity check, not equals: if recycling has already bound this
                                // view to another item, the late bitmap is dropped rather than
                                // painted onto the wrong row.
                                if (itemHolder.itemView.getTag() != data) {
                                    return;
                                }
                                bindEventContent(itemHolder, economicsItem, resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable placeholder) {
                                if (itemHolder.itemView.getTag() != data) {
                                    return;
                                }
                                bindEventContent(itemHolder, economicsItem, null);
                            }
                        });
            } else {
                bindEventContent(itemHolder, economicsItem, null);
            }

            // Rows with an event text hide the whole value block two parents up; indicator rows
            // show actual, forecast and previous values, with missing ones shown as a dash
            // placeholder.
            if (TextUtils.isEmpty(data.FinancialEvent)) {
                ((View) itemHolder.realValue.getParent().getParent()).setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(data.CurrentValue)) {
                    setAutoSizeText("--", itemHolder.realValue);
                } else {
                    setAutoSizeText(data.CurrentValue, itemHolder.realValue);
                }
                if (TextUtils.isEmpty(data.Predict)) {
                    setAutoSizeText("--", itemHolder.exceptValue);
                } else {
                    setAutoSizeText(data.Predict, itemHolder.exceptValue);
                }
                if (TextUtils.isEmpty(data.Previous)) {
                    setAutoSizeText("--", itemHolder.lastValue);
                } else {
                    setAutoSizeText(data.Previous, itemHolder.lastValue);
                }


            } else {
                ((View) itemHolder.realValue.getParent().getParent()).setVisibility(View.GONE);
            }

            // The listener reads its target from the view tag at click time, so the tag assigned
            // just below decides whether a click does anything.
            itemHolder.read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() == null || !(v.getTag() instanceof FinancialCalendarData)) {
                        return;
                    }
                    openInterpretation((FinancialCalendarData) v.getTag());
                }
            });

            // The read link needs both a column code and content; if either is missing the tag is
            // cleared and the link is hidden but keeps its layout space.
            if (TextUtils.isEmpty(data.ColumnCode) || TextUtils.isEmpty(data.Content)) {
                itemHolder.read.setTag(null);
                itemHolder.read.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.read.setTag(data);
                itemHolder.read.setVisibility(View.VISIBLE);
            }

            // Only weights 1 to 3 set a star drawable; any other value leaves whatever image the
            // recycled view already had.
            switch (data.Weightiness) {
                case 1:
                    final Drawable oneStarDrawable = SkinResourcesUtils.getDrawable(R.drawable.financial_economics_star_1);
                    itemHolder.star.setImageDrawable(oneStarDrawable);
                    break;
                case 2:
                    final Drawable twoStarDrawable = SkinResourcesUtils.getDrawable(R.drawable.financial_economics_star_2);
                    itemHolder.star.setImageDrawable(twoStarDrawable);
                    break;
                case 3:
                    final Drawable threeStarDrawable = SkinResourcesUtils.getDrawable(R.drawable.financial_economics_star_3);
                    itemHolder.star.setImageDrawable(threeStarDrawable);
                    break;
            }

            bindCalendarReminder(itemHolder, economicsItem);
        } else if (economicsItem.data instanceof FinancialEmptyItem) {
            // Empty-day rows build the title from the item's own date, adding a today marker when
            // it matches the current day.
            EmptyHolder emptyHolder = new EmptyHolder(holder.itemView);
            LocalDate localDate = economicsItem.date;
            boolean isToday = Util.isToday(localDate);
            String time = localDate.toString("MM月dd日");
            if (isToday) {
                emptyHolder.title.setText(time + " （今天） 暂无数据");
            } else {
                emptyHolder.title.setText(time + " 暂无数据");
            }

            // The extra tips line appears only in the last group, so it shows once at the bottom
            // of the list.
            if (groupPosition == getGroupCount() - 1) {
                emptyHolder.tips.setVisibility(View.VISIBLE);
            } else {
                emptyHolder.tips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts at 12sp so measurement begins from the maximum, then clamps the size that fits 50dp
     * into the range 8 to 12; for example, a measured 14 becomes 12, 6.5 becomes 8, and 10.5 is
     * kept.
     */
    private void setAutoSizeText(String text, TextView textView) {
        textView.setText(text);
        textView.setTextSize(12);
        float size = TextViewUtil.getShowAllTextFontSize(textView, text, Util.dp2px(context, 50));
        if (size > 12) {
            textView.setTextSize(12);
        } else if (size < 8) {
            textView.setTextSize(8);
        } else {
            textView.setTextSize(size);
        }
    }


    /**
     * Shows the reminder icon only for future entries and caches the calendar lookup on the data,
     * so the calendar provider is queried at most once per data object across rebinds.
     */
    private void bindCalendarReminder(final ItemHolder holder, FinancialEconomicsItem data) {
        final FinancialCalendarData finData = (FinancialCalendarData) data.data;
        new LocalDate();
        // The tag is cleared first so a recycled view never carries the previous row's event bean
        // into the hidden or early-return paths.
        holder.calendar.setTag(null);

        long currentTimeStamp = System.currentTimeMillis();
        Date date;
        // A dash title means no specific time, so the reminder falls at midnight of the day;
        // otherwise the title is parsed as a clock time, so a title like 09:30 is appended to the
        // day's date.
        if ("--".equals(data.title)) {
            date = DateUtil.StringToDate(data.date.toString("yyyy-MM-dd 00:00"), DateStyle.YYYY_MM_DD_HH_MM);
        } else {
            date = DateUtil.StringToDate(data.date.toString("yyyy-MM-dd") + " " + data.title, DateStyle.YYYY_MM_DD_HH_MM);
        }
        long calendarTimeStamp = date == null ? 0 : date.getTime();
        // Unparsable or already-passed times hide the icon and drop any cached bean;
        // hasSearchCalendar is untouched, so a later bind of a past entry returns here again.
        if (date == null || calendarTimeStamp <= currentTimeStamp) {
            holder.calendar.setVisibility(View.INVISIBLE);
            finData.bean = null;
            return;
        }

        // Cached path: a null bean hides the icon, and otherwise the bean's eventId chooses
        // between the added state (id 0 or more) and the add state.
        if (finData.hasSearchCalendar) {//已经查询过
            CalendarReminderUtils.EventBean bean = finData.bean;
            if (bean == null) { //无法添加日历
                holder.calendar.setVisibility(View.INVISIBLE);
            } else {
                if (bean.eventId >= 0) {
                    //显示已添加
                    holder.calendar.setVisibility(View.VISIBLE);
                    holder.calendar.setTag(bean);
                    showAddedCalendar(holder.calendar);
                } else {
                    //显示可添加
                    holder.calendar.setVisibility(View.VISIBLE);
                    holder.calendar.setTag(bean);
                    showAddCalendar(holder.calendar);
                }
            }
        } else {
            // The event is looked up by the same title shown in the row, the event text when
            // present or else the content, with an empty location and the computed start time.
            String eventTitle = TextUtils.isEmpty(finData.FinancialEvent) ? finData.Content : finData.FinancialEvent;
            long eventId = CalendarReminderUtils.findCalendarEventIfAllowed(eventTitle, "", calendarTimeStamp);
            finData.hasSearchCalendar = true;
            if (eventId >= 0) {
                //显示已添加
                holder.calendar.setVisibility(View.VISIBLE);
                // A bean is stored even when no event was found (a negative id), so the add click
                // later has the title and time it needs to create the event.
                CalendarReminderUtils.EventBean bean = finData.bean = new CalendarReminderUtils.EventBean(eventId, eventTitle, "", date.getTime());
                holder.calendar.setTag(bean);
                showAddedCalendar(holder.calendar);
            } else {
                //显示可添加
                holder.calendar.setVisibility(View.VISIBLE);
                CalendarReminderUtils.EventBean bean = finData.bean = new CalendarReminderUtils.EventBean(eventId, eventTitle, "", date.getTime());
                holder.calendar.setTag(bean);
                showAddCalendar(holder.calendar);
            }
        }
    }


    /**
     * Switches the icon to its add state and sets a click handler that asks for calendar read and
     * write permission on every click before adding.
     */
    private void showAddCalendar(final View view) {
        ((ImageView) view.findViewById(R.id.calendar_icon)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.add_calendar));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                CBossReporter.reportEventName("invCalendar_add");
                                // The bean comes from the clicked view's tag, which
                                // bindCalendarReminder set to the same object held in the data, so
                                // updating eventId here also updates the cached state.
                                CalendarReminderUtils.EventBean bean = (CalendarReminderUtils.EventBean) v.getTag();
                                if (bean == null) {
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.no_calendar_permission_tips));
                                    return;
                                }
                                long eventId = CalendarReminderUtils.addCalendarEvent(bean.eventTitle, bean.eventLocation, bean.startTime);
                                // -2 is treated as a permission failure from the calendar
                                // provider; in that case, and for any other negative result, the
                                // bean's eventId is left unchanged.
                                if (eventId == -2) {
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.no_calendar_permission_tips));
                                    return;
                                }
                                if (eventId < 0) {
                                    return;
                                }
                                // Only a non-negative id counts as success: the id is stored on
                                // the bean and the view flips to its added state, whose click
                                // removes the event.
                                DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.add_calendar_event_success_tips));
                                bean.eventId = eventId;
                                showAddedCalendar(v);
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                            }
                        });
            }
        });
    }

    /**
     * Added state: clicking deletes the stored event after the same permission request; a bean
     * with a negative id is ignored.
     */
    private void showAddedCalendar(final View view) {
        ((ImageView) view.findViewById(R.id.calendar_icon)).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.added_calendar));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
                        new CheckRequestPermissionsListener() {
                            @Override
                            public void onAllPermissionOk(Permission[] allPermissions) {
                                CalendarReminderUtils.EventBean bean = (CalendarReminderUtils.EventBean) v.getTag();
                                if (bean == null || bean.eventId < 0) {
                                    return;
                                }
                                // A non-negative state resets the id to -1 and returns to the add
                                // state; -2 shows the permission message; other negative states
                                // change nothing and show nothing.
                                int state = CalendarReminderUtils.deleteCalendarEvent(bean.eventId);
                                if (state >= 0) {
                                    bean.eventId = -1;
                                    showAddCalendar(v);
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, context.getResources().getString(R.string.delete_calendar_event_success_tips));
                                } else if (state == -2) {
                                    DesignSpecificationToast.INSTANCE.showToast((Activity) context, PConfiguration.sApplicationContext.getResources().getString(R.string.no_calendar_permission_tips));
                                }
                            }

                            @Override
                            public void onPermissionDenied(Permission[] refusedPermissions) {
                                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
                            }
                        });
            }
        });
    }

    /**
     * Builds the title as a prefix, a place and a text: leading whitespace only when a flag bitmap
     * exists, then the country name or else the area, then the event or else the content. For
     * example, no bitmap, an empty country and area X gives X plus a space plus the content.
     */
    private void bindEventContent(final ItemHolder holder, final FinancialEconomicsItem data, Bitmap bitmap) {
        final FinancialCalendarData da = (FinancialCalendarData) data.data;
        String s1 = bitmap != null ? "　  " : "";
        String s2 = "";
        if (TextUtils.isEmpty(da.CountryName) && TextUtils.isEmpty(da.Area)) {
            s2 = " ";
        } else if (!TextUtils.isEmpty(da.CountryName)) {
            s2 = da.CountryName + " ";
        } else {
            s2 = da.Area + " ";
        }
        String s3 = TextUtils.isEmpty(da.FinancialEvent) ? da.Content : da.FinancialEvent;
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2 + s3);
        // The flag goes INVISIBLE rather than GONE when missing, so the title keeps the same
        // position whether or not an image loaded.
        if (bitmap != null) {
            holder.countryImg.setVisibility(View.VISIBLE);
            holder.countryImg.setImageBitmap(bitmap);
        } else {
            holder.countryImg.setVisibility(View.INVISIBLE);
        }

        holder.eventTitle.setText(builder);

        // Every bind starts at three lines; expandItem and collapseItem then override this based
        // on the stored type.
        holder.eventTitle.setMaxLines(3);
        // type: 0 not measured yet, 1 expanded, 2 collapsed, 3 fits without toggle
        if (data.type == 0) {
            // Ellipsis can only be read after layout, so the check is posted; the last line's
            // ellipsis count above zero means the text was cut at three lines.
            holder.eventTitle.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = holder.eventTitle.getLayout();
                    if (layout != null) {
                        int lines = layout.getEllipsisCount(holder.eventTitle.getLineCount() - 1);
                        if (lines > 0) {
                            // The type is read again when the runnable runs, so a row still
                            // unmeasured at that point starts collapsed with the expand toggle
                            // visible.
                            if (data.type != 2 && data.type != 0) {
                                expandItem(data, holder);
                            } else {
                                collapseItem(data, holder);
                            }
                        } else {
                            // Text that fits hides both toggles; it is cached as type 3 only when
                            // a flag bitmap was present, so otherwise the next bind measures
                            // again.
                            holder.expend.setVisibility(View.GONE);
                            holder.collapse.setVisibility(View.GONE);
                            if (bitmap != null) {
                                data.type = 3;
                            }
                        }
                    }
                }
            });

        } else if (data.type == 1) {
            expandItem(data, holder);
        } else if (data.type == 2) {
            collapseItem(data, holder);
        } else {
            holder.expend.setVisibility(View.GONE);
            holder.collapse.setVisibility(View.GONE);
        }
    }

    /**
     * Records the expanded mode on the data so rebinds restore it, removes the line limit, and
     * wires the collapse toggle back to collapseItem.
     */
    private void expandItem(final FinancialEconomicsItem data, final ItemHolder holder) {
        data.type = 1;
        holder.eventTitle.setMaxLines(Integer.MAX_VALUE);
        holder.expend.setVisibility(View.GONE);
        holder.collapse.setVisibility(View.VISIBLE);
        holder.collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collapseItem(data, holder);
            }
        });
    }

    /**
     * Records the collapsed mode, restores the three-line limit, and wires the expand toggle to
     * expandItem; the two methods call each other, so the mode toggles on each tap.
     */
    private void collapseItem(final FinancialEconomicsItem data, final ItemHolder holder) {
        data.type = 2;
        holder.eventTitle.setMaxLines(3);
        holder.collapse.setVisibility(View.GONE);
        holder.expend.setVisibility(View.VISIBLE);
        holder.expend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandItem(data, holder);
            }
        });
    }

    /**
     * Repeats the content and column-code checks done when binding the read link, then passes both
     * to the interpretation screen with the given request codes and reports a detail event.
     */
    private void openInterpretation(FinancialCalendarData da) {
        if (da == null) return;
        if (TextUtils.isEmpty(da.Content) || TextUtils.isEmpty(da.ColumnCode)) return;
        Bundle bundle = new Bundle();
        bundle.putString("interpretation_indicators_tag_code", da.ColumnCode);
        bundle.putString("interpretation_indicators_tag_name", da.Content);
        TPActivityHelper.showActivity((Activity) context, InterpretationIndicatorsActivity.class, bundle, 102, 101);
        CBossReporter.reportEventName("invCalendar_macro_detail");
    }

    /**
     * Lightweight view lookup wrapper for the indicator layout; the RecyclerView never holds it,
     * since a new one is made on each bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.tv_financial_type_data_header_time);
            star = (ImageView) itemView.findViewById(R.id.financial_star);
            countryImg = (ImageView) itemView.findViewById(R.id.iv_financial_country_img);
            eventTitle = (TextView) itemView.findViewById(R.id.tv_financial_type_data_title);
            expend = itemView.findViewById(R.id.expend);
            collapse = itemView.findViewById(R.id.collapse);
            realValue = (TextView) itemView.findViewById(R.id.tv_financial_type_data_real_value);
            exceptValue = (TextView) itemView.findViewById(R.id.tv_financial_type_data_except_value);
            lastValue = (TextView) itemView.findViewById(R.id.tv_financial_type_data_last_value);
            calendar = itemView.findViewById(R.id.calendar);
            read = (TextView) itemView.findViewById(R.id.read);
        }

        TextView time;
        ImageView countryImg;
        ImageView star;
        TextView eventTitle;
        View expend;
        View collapse;
        TextView realValue;
        TextView exceptValue;
        TextView lastValue;
        View calendar;
        TextView read;
    }


    /**
     * View lookup wrapper for the empty-day layout, rebuilt on each bind like ItemHolder.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tips = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        private TextView title;
        private TextView tips;
    }
}
